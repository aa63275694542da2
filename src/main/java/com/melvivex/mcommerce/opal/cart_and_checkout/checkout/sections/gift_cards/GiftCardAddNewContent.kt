/*
 * Renders the gift card entry form: a card with an optional error header, a card number field with
 * a scan action, a PIN field, and cancel and add buttons, all bound to one view model. Three model
 * streams (error visibility, error messages, add status) are collected in a lifecycle-aware way
 * and drive what is shown. Each edit writes its value to the model first and then asks the model
 * to revalidate, and the resulting validation flag only changes the add button's colors. Optional
 * model hooks for scanning, PIN changes and cancel navigation are called only when the matching
 * has-check returns true.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.checkout.cvv.ShowErrorHeaderContent as showErrorHeaderContent
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens

import colors.AppColors
import colors.AppShapes

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.CouponPinEntry
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.core.view.ui.component.TextEntryWithScanIconContent

import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.UIComponentState
import com.solvolia.nudetect.registerListeners

/**
 * Composable function for the content displayed when adding a new gift card.
 *
 * @param giftCardAddNewViewModel The ViewModel representing the state and data for adding a new gift card.
 * @param onGiftCardAdded Callback function invoked when a new gift card is successfully added.
 * Defaults to an empty action.
 *
 * The composable function observes the state of the model for errors and add card status.
 * If the add card status is SUCCESS, it triggers the `onGiftCardAdded` callback.
 * If the add card status is LOADING, it displays a progress dialog.
 *
 * The content is displayed within a Card with specified styling and elevation. It includes
 * error messages (if any), a text entry field for the card number, a PIN entry field,
 * and buttons for cancel and add actions.
 */
@Composable
fun GiftCardAddNewContent(
    giftCardAddNewViewModel: GiftCardAddNewViewModel,
    onGiftCardAdded: () -> Unit = {},
) {
    // showErrors alone decides whether the header appears; a non-empty errors list is not shown
    // while it is false.
    val showErrors = giftCardAddNewViewModel.errorVisible.collectValueAsStateLifecycleAware()
    val errors = giftCardAddNewViewModel.errorMessageState.collectValueAsStateLifecycleAware()
    val addCardStatus = giftCardAddNewViewModel.addStatus.collectValueAsStateLifecycleAware()

    // Keying the effect on the status value means it restarts only when the status changes, so
    // onGiftCardAdded fires once per move into SUCCESS, not on every recomposition while the
    // status stays SUCCESS.
    LaunchedEffect(addCardStatus.value) {
        when (addCardStatus.value) {
            GiftCardAddStatus.SUCCESS -> {
                onGiftCardAdded()
            }

            else -> {}
        }
    }

    // The dialog is part of the composition, so it stays while the status is LOADING and is
    // dropped on the first recomposition after the status leaves LOADING.
    if (addCardStatus.value == GiftCardAddStatus.LOADING) {
        ShowProgressDialog()
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = Dimens.spacingSmall(), bottom = Dimens.spacingMedium()
            ),
        shape = AppShapes.medium, // Applying custom shape
        backgroundColor = Color.White, // Set the background color of the Card
        elevation = Dimens.cardElevation() // Apply the dynamic elevation based on device size
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier) {
                if (showErrors.value) {
                    // toMutableList passes the header a new list copied from the collected value.
                    showErrorHeaderContent(errors.value.toMutableList())
                }
                // Arguments in order: title and label string resources, the input and number state
                // holders, the scan action, then the value-change handler.
                TextEntryWithScanIconContent(
                    R.string.cnc_checkout_gift_cards_add_card_title,
                    R.string.cnc_checkout_gift_cards_add_card_label,
                    giftCardAddNewViewModel.cardInputState,
                    giftCardAddNewViewModel.cardNumberState,
                    {
                        // Without a registered scan handler, tapping the scan icon does nothing.
                        if (giftCardAddNewViewModel.hasOnScanButton()) {
                            giftCardAddNewViewModel.onScanButton.invoke()
                        }
                    },
                    {
                        // The number is stored before revalidating so updateFormValidated sees the
                        // value just typed.
                        giftCardAddNewViewModel.setCardNumber(it)
                        giftCardAddNewViewModel.updateFormValidated()
                    })

                // Reading pinState.value during composition makes a PIN change recompose the entry
                // with the new value.
                val pin = giftCardAddNewViewModel.pinState.value

                CouponPinEntry(pin) {
                    // Same order as the card number: store, revalidate, then pass the raw new PIN
                    // to the optional hook, which runs after the model already holds it.
                    giftCardAddNewViewModel.setPin(it)
                    giftCardAddNewViewModel.updateFormValidated()
                    if (giftCardAddNewViewModel.hasOnPINValueChange()) {
                        giftCardAddNewViewModel.onPINValueChange.invoke(it)
                    }
                }

                // weight(0.55f) comes from the Column scope and sizes this row against the
                // column's other weighted children; Arrangement.End pins both buttons to the right
                // edge.
                Row(
                    modifier = Modifier
                        .padding(start = Dimens.startSpacing(), end = Dimens.endSpacing())
                        .fillMaxWidth()
                        .weight(0.55f),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Tagged as "cancelAddGiftCardButton" for the registered touch, keyboard and
                    // focus listeners; the add button below uses the same setup under its own tag.
                    OutlinedButton(
                        modifier = Modifier
                            .padding(
                                top = Dimens.spacingSmall(),
                                bottom = Dimens.spacingMedium()
                            )
                            .registerListeners(
                                UIComponentState("cancelAddGiftCardButton"),
                                ListenerConfiguration.Builder()
                                    .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                                    .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                                    .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                                    .build()
                            ),
                        shape = RoundedCornerShape(50), // Adjust roundness
                        border = BorderStroke(3.dp, AppColors.primary()),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = AppColors.surface(),
                            contentColor = AppColors.primary()
                        ),
                        onClick = {
                            if (giftCardAddNewViewModel.hasOnCancelAddGiftCardNavigate()) {
                                // Cancel only forwards to the navigation hook when one exists; it
                                // does not clear the entered number or PIN here.
                                giftCardAddNewViewModel.onCancelAddGiftCardNavigate.invoke()
                            }

                        }
                    ) {
                        // The shared cancel content is invoked with the button's RowScope receiver
                        // so it can use row-scoped modifiers.
                        GiftCardButtons.cancelButtonContent.invoke(this)
                    }

                    // Read during composition, so a change in isFormValidated recomposes the
                    // button: true gives primary border and fill, false gives the disabled color
                    // for both, and the text stays the surface color either way.
                    val validated = giftCardAddNewViewModel.isFormValidated.value

                    // A click delegates to handleAddGiftCard; this composable reacts to the
                    // outcome only through addStatus, showing the dialog on LOADING and calling
                    // onGiftCardAdded on SUCCESS.
                    OutlinedButton(
                        modifier = Modifier
                            .padding(
                                start = Dimens.buttonStartSpacing(),
                                top = Dimens.spacingSmall(),
                                bottom = Dimens.spacingMedium()
                            )
                            .registerListeners(
                                UIComponentState("addGiftCardButton"),
                                ListenerConfiguration.Builder()
                                    .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                                    .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                                    .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                                    .build()
                            ),
                        shape = RoundedCornerShape(50), // Adjust roundness
                        border = BorderStroke(3.dp, if (validated) AppColors.primary() else AppColors.disabled()),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = if (validated) AppColors.primary() else AppColors.disabled(),
                            contentColor = AppColors.surface()
                        ),
                        onClick = {
                            giftCardAddNewViewModel.handleAddGiftCard()
                        }
                    ) {
                        // Invoked with the RowScope receiver, like the cancel content above.
                        GiftCardButtons.addButtonContent.invoke(this)
                    }
                }

            }
        }
    }
}
