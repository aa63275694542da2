/*
 * Shows a checkout sheet that asks for the CVV of the selected default card, checks its length,
 * sends it to the checkout view model and places the order on success. The card list comes from
 * the view model's address flow, and the typed CVV is stored in the view model through cvvInput
 * and setCvvInput. The error message and the info-panel toggle are local remembered state. The
 * button clears any error, then checks the length. It calls updateCvv only when a card is
 * selected. Its success callback places the order and closes the sheet, and its CVV-error callback
 * sets a message for the card type.
 */
package app.checkout.cvv

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.CheckoutViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.getCardText
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.utils.CardUtils
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.CreditCard
import theme2.InterFonts

@Composable
fun ShowCvvErrorContent(
    checkoutViewModel: CheckoutViewModel,
    onCloseBottomSheetClick: () -> Unit,
    errorMessage: String = ""
) {
    // Collected with lifecycle awareness, so a new emission recomposes the sheet and re-runs the
    // card scan below.
    val defaultCardsList = collectValueAsStateLifecycleAware(checkoutViewModel.addressFlow).value.defaultCards
    val keyboardController = LocalSoftwareKeyboardController.current
    val showInfoViewBool = remember { mutableStateOf(false) }
    // Because remember has no key, errorMessage seeds the state only on first composition, and
    // later changes to the parameter are ignored.
    val errorText = remember { mutableStateOf(errorMessage) }

    // These are plain locals rebuilt on each recomposition, not state. If no card is selected,
    // isAmericanExpress stays true, so the button asks for four digits and then does nothing
    // because selectedCard is null.
    var selectedCard: CreditCard? = null
    var isAmericanExpress = true

    // The scan does not stop at the first match, so if several cards are flagged selected, the
    // last one wins.
    defaultCardsList.forEach {
        if (it.isSelected) {
            selectedCard = it
            // A card of type "visa" gives false, so three digits are required. Only the exact
            // string "americanexpress" gives true.
            isAmericanExpress = selectedCard?.type == "americanexpress"
        }
    }

    Column(
        modifier = Modifier
            .padding(start = 20.dp, top = 5.dp, end = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.cnc_checkout_payment_cvv_error_message_body),
            color = AppColors.textPrimary(),
            style = InterFonts.melvivexInterTypography().body2,
        )

        // The card row is drawn only when a selected card was found. A null type or subType is
        // passed to the image lookup as an empty string.
        selectedCard?.let {
            Row(
                modifier = Modifier
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = CardUtils.getCardImageByTypes(it.type ?: "", it.subType ?: "")),
                    contentDescription = null,
                    modifier = Modifier
                        .size(width = 55.dp, height = 35.dp)
                        .padding(end = Dimens.cardImageEndPadding()),
                    contentScale = ContentScale.Fit
                )
                Text(text = getCardText(it), style = InterFonts.melvivexInterTypography().body2)
            }
        }

        Row(
            modifier = Modifier
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label switches to the error colour whenever any error message is present.
            Text(
                text = stringResource(id = R.string.cnc_checkout_payment_cvv),
                color = if (errorText.value.isNotEmpty()) AppColors.textError() else AppColors.textPrimary(),
                style = InterFonts.melvivexInterTypography().body2,
            )
            // The info icon is hidden while an error shows. Tapping it flips the toggle that
            // drives the panel below.
            if (errorText.value.isEmpty()) {
                Image(
                    painter = painterResource(id = R.drawable.ic_info_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 6.dp)
                        .height(15.dp)
                        .clickable {
                            showInfoViewBool.value = !showInfoViewBool.value
                        }
                )
            }
        }

        // Both conditions must hold. An error hides an open panel without resetting the toggle, so
        // the panel comes back once the error is cleared.
        AnimatedVisibility(
            visible = showInfoViewBool.value && errorText.value.isEmpty(),
            content = CvvErrorComposables.infoMessageLambda
        )

        // The number keyboard does not filter or cap the text. Length is checked only when the
        // button is pressed.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = checkoutViewModel.cvvInput.value,
            onValueChange = { checkoutViewModel.setCvvInput(it) },
            label = CvvErrorComposables.hintLambda,
            isError = errorText.value.isNotEmpty(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            singleLine = true
        )

        // The message appears under the field, whether it came from the parameter, from validation
        // or from the server callback.
        if (errorText.value.isNotEmpty()) {
            Text(
                text = errorText.value,
                modifier = Modifier.padding(top = 3.dp),
                color = AppColors.textError(),
                style = InterFonts.melvivexInterTypography().body2
            )
        }

        // The click resets the error first, so an input that now passes validation no longer shows
        // a stale message.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.buttonTopPadding(), bottom = Dimens.buttonBottomPadding()),
            onClick = {
                errorText.value = ""
                if (!isAmericanExpress && checkoutViewModel.cvvInput.value.length < 3) {
                    // Only a minimum is checked. For example, "12" on a non-Amex card fails here,
                    // while "1234" passes this check.
                    errorText.value = "Please enter 3 numbers for the CVV."
                } else if (isAmericanExpress && checkoutViewModel.cvvInput.value.length < 4) {
                    errorText.value = "Please enter 4 numbers for the CVV."
                } else {
                    selectedCard?.let {
                        // The order is placed before the sheet closes. The four scroll callbacks
                        // are no-ops, so placing the order from this sheet never scrolls the
                        // checkout page.
                        checkoutViewModel.updateCvv(it, checkoutViewModel.cvvInput.value,
                            onSuccess = {
                                checkoutViewModel.placeOrder(
                                    scrollToUserInfoSection = {},
                                    scrollToPaymentSection = {},
                                    scrollToShippingInfoSection = {},
                                    scrollToBillingInfoSection = {}
                                )
                                onCloseBottomSheetClick()
                            },
                            onCvvError = {
                                if (!isAmericanExpress) {
                                    // A rejected CVV gives a message that points to the
                                    // three-digit code on the back of the card for non-Amex cards.
                                    errorText.value = "The CVV you entered is incorrect. Please check the 3-digit code on the back of your card."
                                } else {
                                    // For Amex cards, the message points to the four-digit code on
                                    // the front of the card instead.
                                    errorText.value = "The CVV you entered is incorrect. Please check the 4-digit code on the front of your card."
                                }
                            }
                        )
                    }
                }
            },
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Black, contentColor = Color.White),
            content = CvvErrorComposables.callToActionLambda,
        )
    }
}
