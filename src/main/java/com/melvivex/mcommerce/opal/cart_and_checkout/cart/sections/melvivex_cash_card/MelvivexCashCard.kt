/*
 * Draws the cash card pieces of the cart: a clickable card, a non-clickable stacked variant and an
 * expand/collapse control strip. melvivexCashCard and stackedChildMelvivexCashCard both wrap
 * cardItem in a Material Card and pick the background from kcData.isSelected.value. cardItem reads
 * the same isSelected value to choose the icon, the second text line, the apply hint and the
 * used-amount line, so one flag drives the whole card's look. melvivexCashCartControlView only
 * reads isExpanded to pick its label and arrow; changing that state is left to the handleOnClick
 * callback.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.melvivex_cash_card

import analytics.apptentive.AnalyticsTracker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexApptentiveEvents

import colors.AppShapes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import theme2.InterFonts

import app.checkout.ui.KCData

import utils.ContextHelper

/**
 * Card guts/innards
 */
@Composable
fun cardItem( kcData: KCData,
              useTodayText: Boolean,
              onInfoIconClick: () -> Unit  ) {

    // The themed composition context is unwrapped before use because every KCData formatting call
    // below is given the unwrapped context rather than the themed one.
    val themedContext = LocalContext.current
    val unwrappedContext = ContextHelper.unwrap (themedContext)

    // Content descriptions give screen readers a different label for each icon state, so the two
    // icons can be told apart.
    val selectedIconDescription =  "selected acme cash"

    val unSelectedIconDescription = "unselected acme cash"

    // These padding and icon-size dimensions are resolved once per composition so the nested
    // layouts below can reuse them.
    val topPaddingStart =  dimensionResource(R.dimen.cnc_common_padding_12dp)

    val kcPriceStartPadding = dimensionResource(R.dimen.cnc_common_padding_8dp)
    val kcCardPriceEndPadding = dimensionResource(R.dimen.cnc_common_padding_8dp)
    val iconWidth =  dimensionResource(R.dimen.cnc_kc_icon_width)
    val iconHeight = dimensionResource(R.dimen.cnc_kc_icon_height)

    // The `!!` throws a NullPointerException here if unwrap returned null. Because
    // unwrappedContext is a local val, Kotlin smart-casts it to non-null after this line, which is
    // why the later formatter calls pass it without `!!`.
    val textToDisplay = kcData.formatAvailableBalance(unwrappedContext!!, useTodayText)

    val textColor = colorResource(id = R.color.color_melvivex_cash_title)

    // The outer column stacks two regions: a Box with the icon, balance, info icon and apply hint,
    // then a second Box that holds the used amount only when the card is selected.
    Column(modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.cnc_common_padding_8dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // Box overlays its children instead of placing them side by side, so the widths are split
        // by fractions. On a 300dp-wide box, the left column gets 0.8 of the width (240dp) and
        // each right column gets 0.2 (60dp). The info column sits at TopEnd and the apply hint at
        // CenterEnd in that same right strip.
        Box( contentAlignment = Alignment.TopStart,
            modifier = Modifier.fillMaxWidth() ) {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .padding(top = topPaddingStart)
                    .align(Alignment.TopStart)
            ) {

                //fetch the drawable resource id
                val statusImageRes =
                    if (kcData.isSelected.value) R.drawable.ic_cash_selected_icon
                    else R.drawable.ic_combined_shape

                // The row puts the status icon first and the text column after it. The icon's
                // shape depends on selection, so the text's start edge follows whichever icon is
                // drawn.
                Row(horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // When the card is unselected, the image sits in a fixed iconWidth by
                    // iconHeight box with a 1dp border and 10 percent rounded corners. When it is
                    // selected, the image is drawn bare at its intrinsic size.
                    if (!kcData.isSelected.value) {
                        Box(
                            modifier = androidx.compose.ui.Modifier
                                .width(iconWidth)
                                .height(iconHeight)
                                .border(
                                    BorderStroke(1.dp, colorResource(id = R.color.melvivex_cash_title_color)),
                                    RoundedCornerShape(10)
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            //use the drawable resource id to load the image
                            Image(
                                painter = painterResource(statusImageRes),
                                contentDescription = unSelectedIconDescription,
                                modifier = androidx.compose.ui.Modifier.align(Alignment.Center),
                                alignment = Alignment.Center
                            )
                        }
                    }
                    else {
                        //use the drawable resource id to load the image
                        Image(
                            painter = painterResource(statusImageRes),
                            contentDescription = selectedIconDescription,
                            alignment = Alignment.Center
                        )
                    }

                    // In a Row without weights, fillMaxWidth fills the width still left after the
                    // icon is measured. The text therefore takes the rest of the 80 percent
                    // column, minus the 8dp start and end padding.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start =kcPriceStartPadding , end = kcCardPriceEndPadding)
                    ) {

                        // The first line always shows the available balance. useTodayText is
                        // passed through to formatAvailableBalance, so the same flag can change
                        // this wording as well as the second line.
                        Text(
                            text = textToDisplay,
                            color = textColor,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Left,
                            style= InterFonts.melvivexInterTypography().subtitle2
                        )

                        // Selection is checked before useTodayText, so a selected card always
                        // shows the being-used-today text whatever useTodayText is. Only
                        // unselected cards choose between the fixed to-use-today string (when
                        // useTodayText is true) and the expiry text.
                        val text = if (kcData.isSelected.value) {
                            kcData.formatBeingUsedToday(unwrappedContext)
                        }  else if (useTodayText) {
                            stringResource(id = R.string.to_use_today_string)
                        }   else {
                            kcData.getExpiringText(unwrappedContext)
                        }

                        Text(
                            text = text,
                            textAlign = TextAlign.Left,
                            style= InterFonts.melvivexInterTypography().caption
                        )

                    }
                }
            }

            // The clickable modifier sits on the whole 20 percent column, not on the image, so the
            // tap area is the full strip width. In Compose a tap there is handled by this inner
            // clickable, not by the enclosing Card's onClick.
            Column(  horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .fillMaxWidth(0.2f)
                    .align(Alignment.TopEnd)
                    .clickable {
                        onInfoIconClick()
                    },
                ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_info_icon),
                    contentDescription = "info",
                    alignment = Alignment.TopEnd,

                )
            }

            // The apply hint appears only while the card is unselected and is aligned CenterEnd,
            // below the info icon in the same strip. maxLines = 2 keeps a long localized string
            // within two lines in the narrow column.
            if (!kcData.isSelected.value) {
                Column(horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,

                    modifier = Modifier
                        .fillMaxWidth(0.2f)
                        .align(Alignment.CenterEnd)
                        .padding(
                            start = dimensionResource(R.dimen.cnc_common_padding_0dp),
                            top = dimensionResource(R.dimen.cnc_common_padding_8dp),
                            end = dimensionResource(R.dimen.cnc_common_padding_8dp),
                            bottom = dimensionResource(R.dimen.cnc_common_padding_0dp),
                        )
                ) {


                    Text(
                        text = stringResource(id = R.string.click_to_apply_text),
                        modifier = Modifier.padding(dimensionResource(id = R.dimen.cnc_common_padding_2dp), dimensionResource(id = R.dimen.cnc_common_padding_2dp)),
                        color = colorResource(id = R.color.melvivex_unslect_color),
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        style = InterFonts.melvivexInterTypography().caption,
                        maxLines = 2
                    )
                }
            }

        }

        // The Box sizes itself to its largest child. When the card is unselected, only the 12dp
        // Spacer is present and it acts as bottom spacing. When it is selected, the used-amount
        // text is drawn over the spacer rather than after it.
        Box( contentAlignment = Alignment.TopStart,
        ) {

            Spacer(modifier = Modifier
                .height(12.dp)
                .align(Alignment.TopStart))

            // The used amount appears only for a selected card. It is right-aligned across the
            // full width, under the balance area.
            if (kcData.isSelected.value) {
                Text(
                    text =kcData.formatUsedAmount(unwrappedContext),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align( Alignment.TopEnd ),
                    color = colorResource(id = R.color.color_128500),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Right,
                    style= InterFonts.melvivexInterTypography().subtitle2
                )
            }
        }
    }
}

/**
 * Selectable cash card
 * @param withPadding value to determine whether we need padding for the cash card
 * @param useTodayText value to determine whether we should use Today text for non-selected cards
 * @param onCardClick invoked when the cash card is selected
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun melvivexCashCard(
    kcData: KCData,
    withPadding: Boolean,
    useTodayText: Boolean,
    onCardClick: () -> Unit,
    onInfoIconClick: () -> Unit) {

    // These four card padding values are applied only when withPadding is true.
    val startPadding =    dimensionResource(R.dimen.cnc_card_padding_start)
    val topPadding =      dimensionResource(R.dimen.cnc_card_padding_top)
    val endPadding =      dimensionResource(R.dimen.cnc_card_padding_end)
    val bottomPadding =   dimensionResource(R.dimen.cnc_card_padding_bottom)

    val appliedColor = colorResource(id = R.color.color_selected_melvivex_cash_card_background)
    val notAppliedColor = Color.White

    // The background is the applied colour when selected and plain white otherwise, so a selection
    // change also recolours the card.
    val backgroundColor = if (kcData.isSelected.value) appliedColor else notAppliedColor

    // This coroutine scope is tied to the composition and is cancelled when the card leaves it, so
    // a launched job does not outlive the card.
    val analyticsTrackerCoroutineScope = rememberCoroutineScope()

    // Both branches fill the width. withPadding adds only the outer card padding and does not
    // change the inner cardItem layout.
    val modifierPadding = if (withPadding)  Modifier
        .fillMaxWidth().padding(
            start=startPadding,
            top=topPadding,
            end=endPadding,
            bottom=bottomPadding
        )
    else  Modifier
        .fillMaxWidth()

    val elevation = dimensionResource(R.dimen.cnc_card_elevation)

    val shape = AppShapes.medium

    // On a tap, onCardClick runs first, then the delayed analytics event is recorded, then work is
    // launched on Dispatchers.IO. A selection change made by the caller therefore does not wait on
    // analytics.
    Card(
        onClick = {
            onCardClick()


            AnalyticsTracker.trackEventDelayed(
                "CartApplyCouponsandMelvivexCash"
            )

            analyticsTrackerCoroutineScope.launch (Dispatchers.IO) {
                MyMelvivexApptentiveEvents.MyMelvivex
            }
        },
        modifier = modifierPadding,
        shape = shape,
        backgroundColor = backgroundColor,
        elevation = elevation
    ) {
        // The info click is passed straight through to cardItem, which binds it to its own
        // clickable column, separate from the card's onClick.
        cardItem(
            kcData,
            useTodayText,
            onInfoIconClick = onInfoIconClick)
    }
}

/**
 * Draws a fixed-size tappable strip whose label and arrow show whether the stack is expanded. It
 * never writes isExpanded itself; the caller must toggle the state inside handleOnClick.
 */
@Composable
fun melvivexCashCartControlView(isExpanded: MutableState<Boolean>,
                             handleOnClick : () -> Unit) {

    // Despite the 10dp in the names, the top corners use the 0dp resource and the bottom corners
    // the 8dp one, so only the bottom edge is rounded.
    val cornerRadiusTopStart10dp =   dimensionResource(id = R.dimen.cnc_common_padding_0dp)
    val cornerRadiusTopEnd10dp =   dimensionResource(id = R.dimen.cnc_common_padding_0dp)
    val cornerRadiusBottomEnd10dp =   dimensionResource(id = R.dimen.cnc_common_padding_8dp)
    val cornerRadiusBottomStart10dp =   dimensionResource(id = R.dimen.cnc_common_padding_8dp)

    Card(
        shape = RoundedCornerShape(
            topStart = cornerRadiusTopStart10dp,
            topEnd = cornerRadiusTopEnd10dp,
            bottomEnd =cornerRadiusBottomEnd10dp,
            bottomStart = cornerRadiusBottomStart10dp)
    ) {

        val boxWidth =  dimensionResource(R.dimen.cnc_kc_stack_control_view_width)
        val boxHeight  =  dimensionResource(R.dimen.cnc_kc_stack_control_view_height)
        val backgroundColor =  colorResource(id = R.color.swatch_divider_color)

        // wrapContentWidth with CenterHorizontally sizes the row to its label and arrow and
        // centres that pair inside the fixed-width box.
        val rowWidth = Modifier
            .wrapContentWidth(Alignment.CenterHorizontally)
        val topPadding6dp =     dimensionResource(id = R.dimen.cnc_common_padding_6dp)
        val imagePadding4dp =     dimensionResource(id = R.dimen.cnc_common_padding_4dp)

        // The clickable is applied after the size and background, so the whole boxWidth by
        // boxHeight area responds to taps.
        val modifiers = Modifier
            .width(boxWidth)
            .height(boxHeight)
            .background(backgroundColor)
            .clickable { handleOnClick() }
        Box(modifier = modifiers,
            contentAlignment = Alignment.Center   ) {

            Row(modifier = rowWidth
                .align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                // The label reads collapse while expanded and expand while collapsed, so it names
                // the action a tap will perform.
                val text = if (isExpanded.value) { stringResource(id = R.string.collapse_card_text)}
                else  {stringResource(id = R.string.expand_card_text) }
                Text(
                    text = text,
                    modifier = Modifier
                        .wrapContentWidth()
                        .absolutePadding(
                            left = dimensionResource(id = R.dimen.cnc_common_padding_0dp),
                            top = topPadding6dp,
                            right = dimensionResource(id = R.dimen.cnc_common_padding_0dp),
                            bottom = topPadding6dp
                        ),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    style = InterFonts.melvivexInterTypography().caption)

                // The arrow points up while expanded and down while collapsed, matching the label
                // chosen above.
                val image =
                    if (isExpanded.value) {
                        painterResource(id = R.drawable.ic_icon_up)
                    } else {
                        painterResource(id = R.drawable.ic_icon_down)
                    }
                Image(painter = image,
                    contentDescription = "expand or collapse",
                    modifier = Modifier
                        .padding(start = imagePadding4dp, end = imagePadding4dp),
                    alignment = Alignment.Center)
            }
        }
    }
}

/**
 * stackedChildMelvivexCashCard -
 * A composable function that displays a cash card when stacked
 * @param kcData represents the data to be used in the Card
 */
@Composable
fun stackedChildMelvivexCashCard(kcData: KCData) {

    // The stacked card resolves colours the same way as melvivexCashCard but has no padding option
    // and no click handling.
    val appliedColor = colorResource(id = R.color.color_selected_melvivex_cash_card_background)
    val notAppliedColor = Color.White

    // The stacked card reuses the same selected and unselected colours as melvivexCashCard, so a card
    // looks the same whether it is shown alone or in a stack.
    val backgroundColor = if (kcData.isSelected.value) appliedColor else notAppliedColor
    // The stacked card always fills the width with no outer padding, unlike melvivexCashCard,
    // where padding depends on withPadding.
    val modifierPadding =  Modifier.fillMaxWidth()

    val cardElevation = dimensionResource(R.dimen.cnc_card_elevation)
    val shape = AppShapes.medium

    // This Card has no onClick, so a stacked card cannot be tapped to select it; only the parent's
    // control view reacts to taps.
    Card(
        modifier = modifierPadding,
        shape = shape,
        backgroundColor = backgroundColor,
        elevation = cardElevation
    ) {
        // stacked cards have no info action
        cardItem(
            kcData,
            false,
            onInfoIconClick = { })
    }
}
