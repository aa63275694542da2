/*
 * Renders the checkout gift-card section: a card that lists the gift cards from the view model,
 * each with an icon showing whether it is applied, its available amount and its last digits.
 * GiftCardsCard collects the view model's gift-card flow and splits it into the first four cards
 * and the rest. It hands both lists to GiftCardsCardContent, which draws the header, an optional
 * order-covered notice, the first four cards and an expandable block for the remainder. Taps on
 * the add button, the expand arrow and each card row go to the private handlers at the bottom of
 * the file, which call back into the view model; the view model's state then drives the next
 * recomposition.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.UIComponentState
import com.solvolia.nudetect.registerListeners

import app.checkout.ui.ApplicableGiftCardUI
import app.ext.collectValueAsStateLifecycleAware
import app.ext.formatFloatCurrency
import app.ui.dimens.Dimens
import colors.AppColors
import colors.AppShapes
import theme2.InterFonts

/**
 * Splits the collected gift cards at index four so that at most four rows show before the
 * expandable block; the split is recomputed on each recomposition from the latest collected value.
 */
@Composable
fun GiftCardsCard(giftCardsViewModel: GiftCardsViewModel) {
  // The flow is collected only while the lifecycle is active, so the list reflects the most recent
  // emission and recomposes the card when it changes.
  val applicableGiftCards =
    collectValueAsStateLifecycleAware(giftCardsViewModel.giftCards).value

  // Define an empty list constant
  val emptyList = emptyList<ApplicableGiftCardUI>()

  // Use if expressions to assign values to the lists
  val firstFourGiftCards =
    if (applicableGiftCards.size > 4) applicableGiftCards.subList(0, 4).toList() else applicableGiftCards.toList()
  // With 6 cards, the first list holds indices 0 to 3 and this one holds 4 and 5; with 3 or 4
  // cards, all go to the first list and this one is empty, which later hides the show-more block.
  val remainingGiftCards =
    if (applicableGiftCards.size > 4) applicableGiftCards.subList(4, applicableGiftCards.size).toList() else emptyList

  Card(
    modifier = Modifier
      .fillMaxWidth()
      .padding(
        start = Dimens.paddingStart(),
        top = Dimens.paddingTop(),
        end = Dimens.paddingEnd(),
        bottom = Dimens.paddingBottom()
      )
    ,
    shape = AppShapes.shapes().medium,
    elevation = Dimens.cardElevation()
  ) {
    // Both slices are passed down already copied with toList, so the content composable never
    // reads the view model's list directly.
    GiftCardsCardContent(giftCardsViewModel, firstFourGiftCards, remainingGiftCards)
  }
}

/**
 * The loading column and the section column are both emitted straight into the Card's content, so
 * they share the same area instead of being stacked vertically.
 */
@Composable
private fun GiftCardsCardContent(
  giftCardsViewModel: GiftCardsViewModel,
  firstFourGiftCards: List<ApplicableGiftCardUI>,
  remainingGiftCards: List<ApplicableGiftCardUI>
) {
  // The spinner is centred in a column that fills the card, so it shows while isLoading is true
  // even when no gift cards are listed yet.
  Column(
    modifier = Modifier
      .fillMaxSize(),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Center
  ) {
    // Observe the value of isLoading and show a progress indicator when it's true
    if (giftCardsViewModel.isLoading.value) {
      CircularProgressIndicator(
        modifier = Modifier
          .padding(top = Dimens.loadingIndicatorTopPadding())
          .height(50.dp)
          .width(50.dp)
          .align(Alignment.CenterHorizontally),
        color = AppColors.progressIndicatorColor()
      )
    }
  }
  Column(
    modifier = Modifier
      .padding(vertical = Dimens.sectionPadding())
  ) {
    Row(
      modifier = Modifier.padding(
        start = Dimens.paddingStart(),
        top = Dimens.paddingTop(),
        end = Dimens.paddingEnd(),
        bottom = 0.dp
      ),
      verticalAlignment = Alignment.Top
    ) {
      Text(
        stringResource(R.string.cnc_checkout_gift_cards_title),
        fontWeight = FontWeight.Medium,
        style = InterFonts.interTypography().subtitle1
      )
      Spacer(modifier = Modifier.weight(1f))
      Box(
        modifier = Modifier.align(Alignment.CenterVertically)
      ) {
        // The add-card row is the click target for both the plus icon and the label, and it
        // registers touch, keyboard and focus listeners under the label addGiftCardButton.
        Row(
          modifier = Modifier
            .clickable(onClick = {
              onAddCardClick(giftCardsViewModel)
            })
            .registerListeners(
              UIComponentState("addGiftCardButton"),
              ListenerConfiguration.Builder()
                .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)

                .build()
            ),


          verticalAlignment = Alignment.CenterVertically
        ) {
          // Add the "+" icon at the start of the row
          Image(
            painter = painterResource(R.drawable.ic_plus_icon),
            contentDescription = "",
            modifier = Modifier.padding(end = 2.dp)
          )

          // Add the text at the end of the row
          Text(
            stringResource(R.string.cnc_checkout_gift_cards_add_card),
            fontWeight = FontWeight.Medium,
            textDecoration = TextDecoration.Underline,
            style = InterFonts.interTypography().subtitle1
          )
        }

      }
    }
    // This notice appears only when the view model reports that the gift cards exceed the cart
    // total; the text is a literal string rather than a string resource.
    if (giftCardsViewModel.isOverCartTotal()) {
      Row(
        modifier = Modifier
          .padding(
            start = Dimens.paddingStart(),
            top = Dimens.paddingTop(),
            end = Dimens.paddingEnd(),
            bottom = Dimens.paddingBottom()
          )
      ) {
        Text(
          "Order total covered by gift card(s)!",
          color = AppColors.orderCoveredTextColor(),
          style = InterFonts.interTypography().body2
        )
      }
    }
    // Display the first four gift cards
    for (giftCard in firstFourGiftCards) {
      NewGiftCardContent(giftCard,giftCardsViewModel)
    }

    // Display remaining gift cards based on the show-more state
    if (!giftCardsViewModel.isShowMoreHidden() && remainingGiftCards.isNotEmpty()) {
      // The divider and toggle row exist only when the view model does not hide show-more and at
      // least five cards were loaded, so up to four cards never show this control.
      Divider(modifier = Modifier.padding(top = 13.dp, bottom = 16.dp))
      Row(
        modifier = Modifier.padding(
          start = Dimens.sectionPadding(), end = Dimens.sectionPadding(), bottom = Dimens.sectionPadding()
        ), verticalAlignment = Alignment.CenterVertically
      ) {
        // The label and the arrow both read showMore().value, so they switch together between the
        // expand and collapse states.
        Text(
          text = if (!giftCardsViewModel.showMore().value) {
            stringResource(id = R.string.cnc_checkout_gift_cards_show_more)
          } else {
            stringResource(id = R.string.cnc_checkout_gift_cards_show_fewer)
          },
          modifier = Modifier.weight(1f),
          fontWeight = FontWeight.Medium,
          style = InterFonts.interTypography().subtitle2
        )

        Image(
          painter = if (!giftCardsViewModel.showMore().value) {
            painterResource(id = R.drawable.ic_expand_section_arrow)
          } else {
            painterResource(id = R.drawable.ic_collapse_section_arrow)
          },
          contentDescription = "",
          modifier = Modifier
            .clickable(onClick = {
              onToggleShowMore(giftCardsViewModel)
            })
        )
      }
      // The remaining cards are drawn only while show-more is on; otherwise the block keeps just
      // the divider and the toggle row.
      if (giftCardsViewModel.showMore().value) {
        for (giftCard in remainingGiftCards) {
          NewGiftCardContent(giftCard,giftCardsViewModel)
        }
      }
    }
  }
}

private fun onAddCardClick(giftCardsViewModel: GiftCardsViewModel){
  // The callback is invoked only when the view model reports that one is set, so a tap does
  // nothing until a handler is attached.
  if (giftCardsViewModel.hasOnAddNewGiftCard()){
    giftCardsViewModel.onAddNewGiftCard.invoke()
  }
}

private fun onToggleShowMore(giftCardsViewModel:GiftCardsViewModel){
  giftCardsViewModel.toggleShowMore()
}

/**
 * Draws one gift card as a bordered, clickable row; tapping it applies or removes the card through
 * onGiftCardClick.
 */
@Composable
fun NewGiftCardContent(giftCard: ApplicableGiftCardUI,giftCardsViewModel:GiftCardsViewModel) {
  Box(
    modifier = Modifier.clickable(onClick = {
      onGiftCardClick(giftCard,giftCardsViewModel)
    })
      .fillMaxWidth()
      .padding(
        start = Dimens.paddingStart(),
        top = Dimens.paddingTop(),
        end = Dimens.paddingEnd(),
        bottom = Dimens.paddingBottom()
      )
      .clip(shape = RoundedCornerShape(4.dp))
      .border(width = 1.dp, color = AppColors.cardBorderColor())
  ) {
    Row(
      modifier = Modifier.padding(
        start = Dimens.paddingStart(),
        top = Dimens.paddingTop(),
        end = Dimens.paddingEnd(),
        bottom =Dimens.paddingBottom()
      ),
      verticalAlignment = Alignment.CenterVertically
    ) {

      // Comparing applied with true means a null applied value is shown like an unapplied card,
      // with the credit-card icon.
      Image(
        painter = if(giftCard.applied==true) painterResource(id = R.drawable.ic_giftcardappliedcheck) else painterResource(id = R.drawable.ic_credit_card),
        contentDescription = if(giftCard.applied==true) "Applied Gift Card Check icon" else "Credit Card icon"
      )
      Column(
        modifier = Modifier.padding(start = 8.dp)
      ) {
        // When amountAvailable is null, the line shows as empty text rather than being removed.
        Text(
          giftCard.amountAvailable?.let { "${formatFloatCurrency(it)} available" }.orEmpty(),
          fontWeight = FontWeight.Bold, style = InterFonts.interTypography().body2
        )
        Text(
          "Ending in ${giftCard.code4Digits}",
          fontWeight = FontWeight.Light, style = InterFonts.interTypography().caption
        )
      }
      Spacer(modifier = Modifier.weight(1f))
      // The tap-to-apply hint appears only when applied is exactly false, so a card with a null
      // applied value shows neither the check icon nor this hint.
      if (giftCard.applied == false) {
        Text(
          text = stringResource(R.string.cnc_checkout_gift_cards_tap_to_apply),
          color = colorResource(R.color.melvivex_unslect_color),
          fontWeight = FontWeight.Bold,
          style = InterFonts.interTypography().overline
        )
      }

    }
  }

}
/**
 * An applied card is removed by its paymentId, while any other card, including one whose applied
 * value is null, is applied by its giftCardItemKey. If the needed id is null, the tap has no
 * effect.
 */
private fun onGiftCardClick(giftCard:ApplicableGiftCardUI,giftCardsViewModel: GiftCardsViewModel) {
    if(giftCard.applied == true){
      giftCard.paymentId?.let { giftCardsViewModel.unApplyGiftCard(it) }
    }else{
      giftCard.giftCardItemKey?.let { giftCardsViewModel.applyGiftCard(it) }
    }

}
