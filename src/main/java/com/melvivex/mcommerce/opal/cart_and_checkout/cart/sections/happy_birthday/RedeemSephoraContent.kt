/*
 * Draws a gift-redemption screen in Jetpack Compose from a SephoraGiftViewModel's uiState and
 * loadingState flows. RedeemSephoraContent chooses what to draw from the current state: a list of
 * in-stock gifts, a dialog that closes the hosting activity, or a hand-off to the caller's
 * callback. The list and each gift card read the view model's giftData to decide which radio
 * button is checked, and they pass taps to its onOptionSelected function. The bottom bar's Redeem
 * button goes through onRedeemThisGiftButtonClick, which redeems whatever giftData holds when it
 * is pressed, as long as its productId is not empty.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday

import android.content.Context

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomAppBar
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope

import coil.compose.AsyncImage

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.core.view.ui.component.showAlertDialog
import com.melvivex.mcommerce.opal.mykohls.utilities.findActivity

import colors.AppColors
import app.ui.dimens.Dimens
import app.ext.collectAsStateLifecycleAware
import app.checkout.ui.GiftData
import theme2.InterFonts

import kotlinx.coroutines.launch

/**
 * Screen body. A Success state can lead to the caller's callback, the gift list or the no-gifts
 * dialog, depending on its data. An Error state shows its message in a dialog. The bottom bar with
 * the Redeem button is part of the Scaffold in every state.
 */
@Composable
fun RedeemSephoraContent(
    giftViewModel: SephoraGiftViewModel,
    onSuccessfulRedeemSephoraGift: () -> Unit,
) {

    val uiState = giftViewModel.uiState.collectAsStateLifecycleAware().value
    val loadingState = giftViewModel.loadingState.collectAsStateLifecycleAware().value
    val context = LocalContext.current

    // Show loading dialog
    if (loadingState) {
        // loadingState is checked separately from uiState, so the progress dialog can appear on
        // top of the gift list or one of the alert dialogs.
        ShowProgressDialog()
    }


    Scaffold(
        topBar = {},
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .systemBarsPadding()
                    .padding(top = Dimens.contentPadding())
                    .padding(innerPadding)
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {

                // Only Success and Error draw anything here. Any other UiState leaves the column
                // empty, but the Redeem button is still shown and can still be pressed.
                when (uiState) {
                    is SephoraGiftViewModel.UiState.Success -> {
                        // Display list of gifts
                        if ((uiState as SephoraGiftViewModel.UiState.Success).giftUIStateData.isLoading) {
                            // A Success state with isLoading set hands control to the caller's
                            // callback instead of drawing the list. The callback runs once per
                            // such state, not on every recomposition.
                            LaunchedEffect(uiState) {
                                onSuccessfulRedeemSephoraGift.invoke()
                            }
                        } else if ((uiState as SephoraGiftViewModel.UiState.Success).giftUIStateData.giftsList.any { it.inStock }) {
                            // The whole list is passed down, out-of-stock items included.
                            // ShowRedeemGiftOption filters them out itself.
                            Row(
                                Modifier
                                    .fillMaxWidth()
                            ) {
                                ShowRedeemGiftOption(
                                    (uiState as SephoraGiftViewModel.UiState.Success).giftUIStateData.giftsList,
                                    giftViewModel
                                )
                            }

                        } else {
                            // Reached when no gift in the list is in stock. OK finishes the
                            // hosting activity, and the negative button text is left empty.
                            showAlertDialog(
                                show = true,
                                title = context.getString(R.string.cnc_no_gifts_popup_title),
                                message = context.getString(R.string.cnc_no_gifts_popup_message),
                                positiveButtonText = context.getString(R.string.ok),
                                negativeButtonText = "",
                                onPositiveButtonClick = { context.findActivity()?.finish() },
                                onNegativeButtonClick = { /* Do Nothing */ }
                            )
                        }

                    }

                    is SephoraGiftViewModel.UiState.Error -> {
                        // The error's message is shown as it is, under the R.string.melvivex
                        // title. As with the no-gifts dialog, OK finishes the hosting activity.
                        val error = uiState as SephoraGiftViewModel.UiState.Error
                        showAlertDialog(
                            show = true,
                            title = context.getString(R.string.melvivex),
                            message = error.message,
                            positiveButtonText = context.getString(R.string.ok),
                            negativeButtonText = "",
                            onPositiveButtonClick = { context.findActivity()?.finish() },
                            onNegativeButtonClick = { /* Do Nothing */ }
                        )
                    }

                    else -> {
                    }
                }
            }


        },
        bottomBar = {
            BottomAppBarSection(
                redeemThisGiftButtonClick = {
                    onRedeemThisGiftButtonClick(giftViewModel, context)
                }
            )
        }
    )


}

// Redeems the selected gift, or tells the user to pick one first
private fun onRedeemThisGiftButtonClick(viewModel: SephoraGiftViewModel, context: Context) {
    // giftData is read when the button is clicked, not when the screen is drawn, so the most
    // recent selection is the one that gets redeemed. A non-empty productId calls
    // redeemSephoraGift with that GiftData. Otherwise only the toast is shown.
    if (viewModel.giftData.value.productId.isNotEmpty()) {
        viewModel.redeemSephoraGift(viewModel.giftData.value)
    } else {
        // viewModelScope runs on the main dispatcher, and nothing launches once the view model has
        // been cleared. The toast text is hard-coded rather than taken from resources.
        viewModel.viewModelScope.launch {
            UtilityMethods.showToast(context, "Please select a gift item to redeem.", 0)
        }
    }
}

/**
 * Draws the selectable list. Every card is checked against the same viewModel.giftData.value, so
 * no more than one card can be marked unless two items compare equal.
 */
@Composable
private fun ShowRedeemGiftOption(giftItems: List<GiftData>, viewModel: SephoraGiftViewModel) {

    LazyColumn {
        // Only in-stock gifts are listed. When no gift is in stock, the no-gifts dialog is shown
        // instead of this list.
        val gifts = giftItems.filter { it.inStock }

        // The index counts the filtered list. For example, with 5 gifts of which 3 are in stock,
        // the index runs 0 to 2, lastIndex is 2, and dividers follow items 0 and 1 only.
        itemsIndexed(gifts) { index: Int, item: GiftData ->

            // Display Gift Card
            ShowGiftCardContent(item, viewModel.giftData.value, viewModel.onOptionSelected)

            // Display Divider only if it's not the last item
            if (index < gifts.lastIndex) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = colorResource(R.color.swatch_divider_color),
                    thickness = 1.dp
                )
            }
        }
    }

}

/**
 * Draws one gift row. A card shows as selected when item == onOptionSelected, using GiftData's
 * equality. Tapping the card or its radio button passes the item to onGiftSelected.
 */
@Composable
private fun ShowGiftCardContent(
    item: GiftData,
    onOptionSelected: GiftData,
    onGiftSelected: (GiftData) -> Unit
) {

    // Because the whole row is selectable and the radio button has its own onClick, a tap anywhere
    // on the row gives the same result as tapping the button.
    Row(
        Modifier
            .padding(top = Dimens.giftItemVerticalPadding(), bottom = Dimens.giftItemVerticalPadding())
            .selectable(
                selected = (item == onOptionSelected),
                onClick = { onGiftCardClick(onGiftSelected, item) },
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    )
    {
        RadioButton(
            selected = (item == onOptionSelected),
            onClick = { onGiftRadioClick(onGiftSelected, item) },
            colors = RadioButtonDefaults.colors(
                selectedColor = Color.Black
            ),
        )

        // The same drawable is used while the image loads, when loading fails, and when imageUrl
        // is null, which Coil treats as having no image to load.
        AsyncImage(
            modifier = Modifier
                .width(Dimens.giftImageSize())
                .height(Dimens.giftImageSize()),
            model = item.imageUrl,
            placeholder = painterResource(id = R.drawable.image_coming_soon),
            error = painterResource(id = R.drawable.image_coming_soon),
            fallback = painterResource(id = R.drawable.image_coming_soon),
            contentDescription = stringResource(
                id = R.string.cart_and_checkout_shipping_pickup_ic_truck_content_description
            )
        )

        // A null displayName is drawn as empty text, so the row still shows its radio button and
        // image.
        Text(
            text = item.displayName ?: "",
            modifier = Modifier.padding(start = Dimens.giftNameHorizontalPadding(), end = Dimens.giftNameHorizontalPadding()),
            style = InterFonts.current.subtitle2,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start
        )

    }
}

/**
 * Forwards a row tap to the selection callback. It does the same thing as onGiftRadioClick.
 */
private fun onGiftCardClick(
    onGiftSelected: (GiftData) -> Unit,
    item: GiftData
) {
    onGiftSelected.invoke(item)
}

/**
 * Forwards a radio-button tap to the selection callback. It does the same thing as
 * onGiftCardClick.
 */
private fun onGiftRadioClick(
    onGiftSelected: (GiftData) -> Unit,
    item: GiftData
) {
    onGiftSelected.invoke(item)
}

/**
 * Bottom bar that holds the Redeem button. The button is always enabled, so a missing selection is
 * caught by onRedeemThisGiftButtonClick after the click rather than by disabling the button.
 */
@Composable
fun BottomAppBarSection(
    redeemThisGiftButtonClick: () -> Unit
) {
    BottomAppBar(
        modifier = Modifier
            .height(Dimens.bottomBarHeight()),
        backgroundColor = Color.White,
        contentColor = Color.Black
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.contentPadding()),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // RoundedCornerShape(50) rounds the corners by 50 percent of the button's size, which
            // gives the button a pill shape with a 2 dp black border.
            Button(
                modifier = Modifier
                    .width(Dimens.redeemButtonWidth())
                    .align(Alignment.CenterHorizontally),
                onClick = { redeemThisGiftButtonClick.invoke() },
                enabled = true,
                shape = RoundedCornerShape(50),
                border = BorderStroke(2.dp, Color.Black),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.redeemButtonColor(),
                    contentColor = Color.White
                ),
            ) {
                // The label is a hard-coded string and does not come from the string resources the
                // rest of the screen uses.
                Text(text = "Redeem")
            }
        }
    }
}
