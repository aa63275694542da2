/*
 * Renders the guest checkout payment card: an amount header, fields for name, card number,
 * expiration date and CVV, an optional save-card checkbox, a submit button and optional PayPal and
 * Venmo buttons. Field text, error flags, the detected card type, the brand code and whether
 * expiration and CVV are shown all live in rememberSaveable states owned by PayWithContentGuest.
 * Each edit passes through a fraud wrapper into a handler that updates local state, forwards the
 * text to PayWithViewModelGuest and then copies a view-model error state into that field's flag.
 * Card number edits also derive the card type, brand code, section visibility and save-card
 * default. The submit button hands the current states to submitPayment, which calls
 * addPaymentCardGuest.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment

import android.text.TextUtils

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.solraren.android.compose.norlavo.masking.applyMasking as norlaVoMask
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.utils.CardUtils
import com.melvivex.mcommerce.opal.cart_and_checkout.datamodel.PaymentIncompleteReason
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.core.view.ui.component.ErrorBannerCompose as ErrorBanner
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.fraud.tmxTextFieldWrapper
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener.ListenerType
import com.solvolia.nudetect.UIComponentState
import com.solvolia.nudetect.registerListeners

import editbox.EditTextBoxWithHeader
import editbox.CardIcon

import app.ext.collectValueAsStateLifecycleAware as collectState
import app.ext.formatFloatCurrency

import app.ui.dimens.Dimens

import colors.AppColors
import colors.AppShapes

import theme2.InterFonts

import textmask.CardNumberVisualTransformation
import textmask.SlashMaskTransformation
import androidx.compose.ui.text.input.PasswordVisualTransformation

/**
 * Composes the whole form from the view model's cart flow and local saveable state. The three
 * click callbacks go straight to the CVV info icon and the wallet buttons, so navigation stays
 * with the caller.
 */
@Composable
fun PayWithContentGuest(
    payWithViewModelGuest: PayWithViewModelGuest,
    onCvvInfoClick: () -> Unit,
    onPayPalClick: () -> Unit,
    onVenmoClick: () -> Unit
) {
    // Nullable because no software keyboard controller may be available; the Done actions call
    // hide() through ?. so they do nothing in that case.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Collects cartFlow with lifecycle awareness and reads its current value, so the form
    // recomposes when the cart's payment data changes; the border, error banner and header amount
    // all come from this snapshot.
    val paymentData = payWithViewModelGuest.cartFlow.collectState().value

    // Every field and flag here uses rememberSaveable, so typed text, flags and detected card data
    // survive configuration changes; all values are Strings or Booleans, which the default saver
    // handles.
    val nameText = rememberSaveable { mutableStateOf("") }
    val cardNumText = rememberSaveable { mutableStateOf("") }
    val expDateText = rememberSaveable { mutableStateOf("") }
    val cvvText = rememberSaveable { mutableStateOf("") }
    // Starts false; changed by the checkbox row, and also overwritten from isPlccOrCbcc on every
    // accepted card number edit.
    val saveCardChecked = rememberSaveable { mutableStateOf(false) }
    // Error flags start false, so no field shows an error until its handler has run at least once.
    val nameErrorFlag = rememberSaveable { mutableStateOf(false) }
    val cardNumErrorFlag = rememberSaveable { mutableStateOf(false) }
    val expDateErrorFlag = rememberSaveable { mutableStateOf(false) }
    val cvvErrorFlag = rememberSaveable { mutableStateOf(false) }
    // Starts hidden and is only changed by the card number handler, so expiration date and CVV
    // stay hidden until an edit detects a card type.
    val sectionVisible = rememberSaveable { mutableStateOf(false) }
    // Holds the card type as it will be sent, after remapping, not the raw detection.
    val cardType = rememberSaveable { mutableStateOf("") }
    // Stays empty unless the detected type is FIELD_MELVIVEX or FIELD_CAPITAL_ONE.
    val brandCode = rememberSaveable { mutableStateOf("") }

    // The progress dialog is composed alongside the card while the view model reports processing,
    // and drops out on the first recomposition after the flag turns false.
    if (payWithViewModelGuest.isProcessingState.value) {
        ShowProgressDialog()
    }

    Card(
        modifier = Modifier
            .norlaVoMask(true)
            .fillMaxWidth()
            .padding(
                start = Dimens.cardPaddingStart(),
                top = Dimens.cardPaddingTop(),
                end = Dimens.cardPaddingEnd(),
                bottom = Dimens.cardPaddingBottom()
            ),
        shape = AppShapes.shapes().medium,
        backgroundColor = AppColors.cardBackground(),
        border = if (paymentData.incompleteInformationForCheckout) {
            // A 2dp error border marks the card when checkout found the payment information
            // incomplete; otherwise a zero-width transparent stroke leaves no visible border.
            BorderStroke(2.dp, AppColors.errorBorder())
        } else {
            BorderStroke(0.dp, Color.Transparent)
        },
        elevation = Dimens.cardElevation()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.cardPaddingStart(),
                    top = Dimens.contentPaddingVertical(),
                    end = Dimens.cardPaddingEnd(),
                    bottom = Dimens.contentPaddingVertical()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // ----- Error banner
            if (paymentData.incompleteInformationForCheckout) {
                // Only two reasons have messages; any other reason yields an empty string, and the
                // banner is still shown with that empty text.
                val errorMessage = when (paymentData.paymentIncompleteReason) {
                    PaymentIncompleteReason.NO_PAYMENT_PROVIDED ->
                        stringResource(R.string.cnc_checkout_place_order_error_no_payment_provided)
                    PaymentIncompleteReason.NO_CVV_PROVIDED ->
                        stringResource(R.string.cnc_checkout_place_order_error_no_cvv_provided)
                    else -> ""
                }
                ErrorBanner(errorMessage, Modifier.padding(bottom = Dimens.cardPaddingBottom()))
            }
            // ------ Payment Section Header
            val payAmount = if (paymentData.defaultCards.isEmpty()) {
                // With no default cards the full cart payAmount is shown; otherwise the first
                // default card's appliedAmount is used, and any further default cards are ignored.
                paymentData.payAmount
            } else {
                paymentData.defaultCards[0].appliedAmount
            }
            // The amount is formatted as currency and inserted into the header string resource.
            Text(
                stringResource(
                    R.string.cnc_checkout_payment_section_header, formatFloatCurrency(payAmount)
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimens.headerPaddingBottom()),
                style = InterFonts.melvivexInterTypography().subtitle1,
                fontWeight = FontWeight.Medium
            )

            // ---- Name on Card
            // Wraps the value-change callback and the modifier of the field for fraud detection
            val (nameValueChanged, nameFraudModifier) = tmxTextFieldWrapper(
                PAYWITH_CONTENT_GUEST_PAY_VIEW_PAY_NAME_INPUT_TEXT,
                nameText.value,
                KeyboardOptions(imeAction = ImeAction.Next)
            ) {
                // Order matters: the local state is set first, then the view model receives the
                // text, and only after that is nameOnCardErrorState read into the flag, so the
                // flag reflects whatever onNameOnCardChanged has just set.
                nameText.value = it
                payWithViewModelGuest.onNameOnCardChanged(it)
                setNameErrorFlag(
                    nameErrorFlag,
                    !payWithViewModelGuest.nameOnCardErrorState.value
                )
            }
            // The field registers touch, keyboard and focus listeners under
            // GUEST_PAY_NAME_INPUT_TEXT with the nameText state, then chains the fraud wrapper's
            // modifier; edits reach nameText only through nameValueChanged.
            EditTextBoxWithHeader(
                modifier = Modifier
                    .registerListeners(
                        UIComponentState(GUEST_PAY_NAME_INPUT_TEXT, nameText),
                        ListenerConfiguration.Builder()
                            .add(ListenerType.NDS_LISTEN_TOUCH)
                            .add(ListenerType.NDS_LISTEN_KEYBOARD)
                            .add(ListenerType.NDS_LISTEN_FOCUS)
                            .build()
                    )
                    .then(nameFraudModifier),
                headerText = stringResource(R.string.cnc_checkout_payment_name_on_card),
                editTextValue = nameText.value,
                onEditTextValueChange = nameValueChanged,
                isError = getNameErrorFlag(nameErrorFlag),
                errorText = stringResource(
                    R.string.cnc_checkout_payment_card_name_error_message
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
            )
            // ---- Card Number
            val (cardNumValueChanged, cardNumFraudModifier) = tmxTextFieldWrapper(
                PAYWITH_CONTENT_GUEST_PAY_VIEW_PAY_CARD_NUM_INPUT_TEXT,
                cardNumText.value,
                KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = if (isSectionVisible(sectionVisible)) ImeAction.Next else ImeAction.Done
                )
            ) { newText ->
                val formatter = CardUtils
                // Detection runs on the raw new text, before non-digit characters are stripped.
                val detectCardType: String = formatter.getCardTypeByCardNum(newText)
                // An edit whose raw text is longer than 16 characters is dropped entirely, so the
                // field keeps its previous value and none of the derived states change.
                if (newText.length <= 16) {
                    // Only digits are stored: a raw "4111 1111" of 9 characters passes the length
                    // check and is stored as "41111111". Display formatting is left to
                    // CardNumberVisualTransformation.
                    cardNumText.value = newText.replace("[^0-9]".toRegex(), "")
                    // Card type and brand code sent with the payment
                    val cardTypeApi = when (detectCardType) {
                        // The detected type is remapped for the payment request. FIELD_MELVIVEX is
                        // sent as FIELD_VISA and FIELD_CAPITAL_ONE as FIELD_MELVIVEX_CHARGE. Any
                        // other type, including an empty one, is sent as detected.
                        FIELD_MELVIVEX -> FIELD_VISA
                        FIELD_CAPITAL_ONE -> FIELD_MELVIVEX_CHARGE
                        else -> detectCardType
                    }
                    // Worked cases: a FIELD_CAPITAL_ONE detection ends with cardType
                    // FIELD_MELVIVEX_CHARGE and brandCode FIELD_CAPITAL_ONE; a FIELD_MELVIVEX
                    // detection ends with cardType FIELD_VISA and brandCode FIELD_MELVIVEX.
                    cardType.value = cardTypeApi
                    // The brand code keeps the raw detection for the two remapped types, so the
                    // pair of cardType and brandCode still tells them apart from a plain
                    // FIELD_VISA detection, which gets an empty brand code.
                    val cardBrandCode = when (detectCardType) {
                        FIELD_MELVIVEX -> FIELD_MELVIVEX
                        FIELD_CAPITAL_ONE -> FIELD_CAPITAL_ONE
                        else -> ""
                    }
                    brandCode.value = cardBrandCode
                    // The view model receives the raw newText, not the digits-only value stored in
                    // cardNumText.
                    payWithViewModelGuest.onCardNumChanged(newText)
                    // As with the name field, the error flag is read only after the view model has
                    // processed the new number.
                    setCardNumErrorFlag(cardNumErrorFlag, !payWithViewModelGuest.cardNumErrorState.value)
                    // Expiration date and CVV are shown for any detected card except Kohl's Charge
                    val showExpDateAndCvv = !TextUtils.isEmpty(detectCardType)
                            && detectCardType.lowercase() != "kohlscharge"
                    // This reads the detected type before remapping. A FIELD_CAPITAL_ONE detection
                    // therefore shows the fields even though it is sent as FIELD_MELVIVEX_CHARGE, and
                    // an empty detection hides them.
                    setSectionVisible(sectionVisible, showExpDateAndCvv)
                    // Runs after cardType and brandCode have been assigned above, so isPlccOrCbcc
                    // sees the remapped type and brand code from this same edit; its result
                    // replaces any earlier checkbox choice.
                    setSaveCardChecked(
                        saveCardChecked, formatter.isPlccOrCbcc(
                            getCardType(cardType), getBrandCode(brandCode)
                        )
                    )
                }
            }
            // The ImeAction follows sectionVisible: with expiration and CVV hidden the card number
            // is the last field, so it offers Done, whose action hides the keyboard.
            EditTextBoxWithHeader(
                modifier = Modifier
                    .registerListeners(
                        UIComponentState(GUEST_PAY_CARD_NUM_INPUT_TEXT, cardNumText),
                        ListenerConfiguration.Builder()
                            .add(ListenerType.NDS_LISTEN_TOUCH)
                            .add(ListenerType.NDS_LISTEN_KEYBOARD)
                            .add(ListenerType.NDS_LISTEN_FOCUS)
                            .build()
                    )
                    .then(cardNumFraudModifier),
                headerText = stringResource(R.string.cnc_checkout_payment_card_number),
                editTextValue = cardNumText.value,
                onEditTextValueChange = cardNumValueChanged,
                visualTransformation = CardNumberVisualTransformation(),
                trailingIcon = {
                    CardIcon(cardNum = cardNumText.value)
                },
                isError = getCardNumErrorFlag(cardNumErrorFlag),
                errorText = stringResource(id = R.string.cnc_checkout_payment_card_num_error_message),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = if (isSectionVisible(sectionVisible)) ImeAction.Next else ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    keyboardController?.hide()
                })
            )

            // -------- Exp Date and CVV fields -------
            AnimatedVisibility(visible = isSectionVisible(sectionVisible)) {
                // AnimatedVisibility animates this row in and out; the weights 0.4, 0.3 and 0.3
                // split the width between expiration date, CVV and an empty spacer.
                Row(verticalAlignment = Alignment.Top) {
                    // Exp Date
                    Column(
                        modifier = Modifier
                            .padding(end = Dimens.fieldSpacing())
                            .weight(0.4f),
                    ) {
                        // At most 4 characters are accepted and a longer edit is ignored. The
                        // stored value has no separator; the slash comes only from
                        // SlashMaskTransformation at display time.
                        val (expDateValueChanged, expDateFraudModifier) = tmxTextFieldWrapper(
                            PAYWITH_CONTENT_GUEST_PAY_VIEW_PAY_EXP_DATE_INPUT_TEXT,
                            expDateText.value,
                            KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next)
                        ) { newText ->
                            if (newText.length <= 4) {
                                expDateText.value = newText
                                payWithViewModelGuest.onExpDateChanged(newText)
                                setExpDateErrorFlag(expDateErrorFlag, !payWithViewModelGuest.expDateErrorState.value)
                            }
                        }
                        // Uses the shared expiry placeholder from PaymentCardComposables, and
                        // flags errors from expDateErrorFlag, which the handler above refreshes
                        // after onExpDateChanged.
                        EditTextBoxWithHeader(
                            modifier = Modifier
                                .registerListeners(
                                    UIComponentState(GUEST_PAY_EXP_DATE_INPUT_TEXT, expDateText),
                                    ListenerConfiguration.Builder()
                                        .add(ListenerType.NDS_LISTEN_TOUCH)
                                        .add(ListenerType.NDS_LISTEN_KEYBOARD)
                                        .add(ListenerType.NDS_LISTEN_FOCUS)
                                        .build()
                                )
                                .then(expDateFraudModifier),
                            headerText = stringResource(id = R.string.cnc_checkout_payment_expiration_date),
                            editTextValue = expDateText.value,
                            onEditTextValueChange = expDateValueChanged,
                            placeholder = PaymentCardComposables.expiryLabelComposable,
                            visualTransformation = SlashMaskTransformation(),
                            isError = getExpDateErrorFlag(expDateErrorFlag),
                            errorText = stringResource(R.string.cnc_checkout_payment_card_exp_date_error_message),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next
                            )
                        )
                    }
                    // Cvv Number and information icon
                    Column(
                        modifier = Modifier.weight(0.3f),
                    ) {
                        // Every CVV edit is stored and forwarded to onCvvChanged, after which
                        // cvvErrorState is read into the flag.
                        val (cvvValueChanged, cvvFraudModifier) = tmxTextFieldWrapper(
                            PAYWITH_CONTENT_GUEST_PAY_VIEW_PAY_CVV_INPUT_TEXT,
                            cvvText.value,
                            KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
                        ) { newText ->
                            cvvText.value = newText
                            payWithViewModelGuest.onCvvChanged(newText)
                            setCvvErrorFlag(cvvErrorFlag, !payWithViewModelGuest.cvvErrorState.value)
                        }
                        // PasswordVisualTransformation masks the digits on screen only; cvvText
                        // holds the plain value that submitPayment sends. The info icon runs the
                        // caller's onCvvInfoClick.
                        EditTextBoxWithHeader(
                            modifier = Modifier
                                .registerListeners(
                                    UIComponentState(GUEST_PAY_CVV_INPUT_TEXT, cvvText),
                                    ListenerConfiguration.Builder()
                                        .add(ListenerType.NDS_LISTEN_TOUCH)
                                        .add(ListenerType.NDS_LISTEN_KEYBOARD)
                                        .add(ListenerType.NDS_LISTEN_FOCUS)
                                        .build()
                                )
                                .then(cvvFraudModifier),
                            headerText = stringResource(id = R.string.cnc_checkout_payment_cvv),
                            visualTransformation = PasswordVisualTransformation(),
                            editTextValue = cvvText.value,
                            onEditTextValueChange = cvvValueChanged,
                            isError = getCvvErrorFlag(cvvErrorFlag),
                            errorText = stringResource(R.string.cnc_checkout_payment_card_cvv_error_message),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = {
                                keyboardController?.hide()
                            }),
                            onInfoIconClick = onCvvInfoClick
                        )
                    }
                    // Extra space
                    Spacer(Modifier.weight(0.3f))
                }
            }

            // --------- Save For Next Time ----
            if (payWithViewModelGuest.isRegisteredUser()) {
                // Composed only for registered users, yet saveCardChecked is still set from
                // isPlccOrCbcc and submitted for everyone. The whole row is clickable and toggles
                // the state, so tapping the label acts like tapping the box.
                Row(modifier = Modifier
                    .clickable {
                        onSaveCardCheckedChange(
                            saveCardChecked,
                            !isSaveCardChecked(saveCardChecked)
                        )
                    }
                    .padding(bottom = Dimens.contentPaddingVertical()),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Turning off minimum touch target enforcement stops Material from padding the
                    // Checkbox out to its minimum touch size, so it sits flush with the label
                    // while the clickable row gives the larger tap area.
                    CompositionLocalProvider(
                        LocalMinimumTouchTargetEnforcement provides false,
                    ) {
                        // Reads and writes the same saveCardChecked state that the row click and
                        // the card number handler change.
                        Checkbox(
                            checked = isSaveCardChecked(saveCardChecked),
                            onCheckedChange = { onSaveCardCheckedChange(saveCardChecked, it) },
                            colors = CheckboxDefaults.colors(
                                checkedColor = AppColors.primaryButton(),
                            )
                        )
                    }

                    Text(
                        stringResource(R.string.cnc_checkout_payment_save_card_for_next_time),
                        modifier = Modifier.padding(start = Dimens.fieldSpacing()),
                        style = InterFonts.melvivexInterTypography().body2
                    )
                }
            }


            // --------- Use this card button ------
            TextButton(
                onClick = {
                    submitPayment(
                        payWithViewModelGuest, nameText, cardNumText, cardType, brandCode, expDateText,
                        cvvText, saveCardChecked
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .registerListeners(
                        UIComponentState(PAYWITH_CONTENT_GUEST_GUEST_CHECKOUT_USE_THIS_CARD_BUTTON),
                        ListenerConfiguration.Builder()
                            .add(ListenerType.NDS_LISTEN_TOUCH)
                            .add(ListenerType.NDS_LISTEN_KEYBOARD)
                            .add(ListenerType.NDS_LISTEN_FOCUS)
                            .build()
                    ),
                shape = RoundedCornerShape(100),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.primaryButton()
                ),
                content = PaymentCardComposables.useThisCardButtonContent
            )

            // config is nullable; comparing with true treats a missing config or a missing flag as
            // disabled.
            val payPalEnabled = MelvivexPhoneApplication.config?.isPayPalCheckoutEnabled == true
            val venmoEnabled = MelvivexPhoneApplication.config?.isVenmoCheckoutEnabled == true
            // The wallet row is composed only when at least one option is enabled; each button has
            // weight 1f, so a single enabled button takes the full width.
            if (payPalEnabled || venmoEnabled) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                if (payPalEnabled) {
                    // Transparent background, no visible border and zero content padding leave the
                    // button's look entirely to the loaded image.
                    OutlinedButton(
                        onClick = onPayPalClick,
                        modifier = Modifier
                            .height(40.dp)
                            .weight(1f),
                        shape = RoundedCornerShape(100), // Pill shape
                        border = BorderStroke(0.dp, Color.Transparent),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        // Coil loads the image asynchronously from a remote address, so the button
                        // has no visible content until that load completes.
                        AsyncImage(
                            model = "https://www.paypalobjects.com/digitalassets/c/website/marketing/apac/C2/logos-buttons/optimize/44_Yellow_PayPal_Pill_Button.png",
                            contentDescription = "PayPal",
                            modifier = Modifier
                                .height(50.dp) // Adjust height to fit the button
                                .clickable { onPayPalClick.invoke() }
                        )
                    }
                }
                if (venmoEnabled) {
                    // Unlike the PayPal button, this one is filled with AppColors.venmoBlue and
                    // takes its logo from PaymentCardComposables.venmoLogoContent; its start and
                    // end padding set it apart from its neighbour.
                    OutlinedButton(
                        onClick = onVenmoClick,
                        modifier = Modifier
                            .height(40.dp)
                            .weight(1f)
                            .padding(start = 10.dp, end = 5.dp),
                        shape = RoundedCornerShape(100), // Pill shape
                        border = BorderStroke(0.dp, AppColors.venmoBlue()),
                        colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.venmoBlue()),
                        contentPadding = PaddingValues(horizontal = 10.dp),
                        content = PaymentCardComposables.venmoLogoContent
                    )
                }
            }
            }
        }
    }
}

/**
 * These helpers only read or write the given MutableState; writes made in event handlers trigger
 * recomposition of the reads in PayWithContentGuest.
 */
private fun isSectionVisible(sectionVisible: MutableState<Boolean>): Boolean = sectionVisible.value
private fun setSectionVisible(sectionVisible: MutableState<Boolean>, visible: Boolean) {
    sectionVisible.value = visible
}
private fun isSaveCardChecked(saveCardChecked: MutableState<Boolean>): Boolean = saveCardChecked.value
private fun setSaveCardChecked(saveCardChecked: MutableState<Boolean>, checked: Boolean) {
    saveCardChecked.value = checked
}
private fun getBrandCode(brandCode: MutableState<String>): String = brandCode.value
private fun getNameErrorFlag(nameErrorFlag: MutableState<Boolean>) = nameErrorFlag.value
private fun setNameErrorFlag(nameErrorFlag: MutableState<Boolean>, value: Boolean) {
    nameErrorFlag.value = value
}
private fun getCvvErrorFlag(cvvErrorFlag: MutableState<Boolean>) = cvvErrorFlag.value
private fun setCvvErrorFlag(cvvErrorFlag: MutableState<Boolean>, value: Boolean) {
    cvvErrorFlag.value = value
}
private fun getExpDateErrorFlag(expDateErrorFlag: MutableState<Boolean>) = expDateErrorFlag.value
private fun setExpDateErrorFlag(expDateErrorFlag: MutableState<Boolean>, value: Boolean) {
    expDateErrorFlag.value = value
}
/**
 * Returns the remapped type used for the request, not the raw detection.
 */
private fun getCardType(cardType: MutableState<String>): String = cardType.value
private fun getCardNumErrorFlag(cardNumErrorFlag: MutableState<Boolean>) = cardNumErrorFlag.value
private fun setCardNumErrorFlag(cardNumErrorFlag: MutableState<Boolean>, value: Boolean) {
    cardNumErrorFlag.value = value
}
/**
 * Both the row click and the Checkbox callback go through here, so both paths set the same state.
 */
private fun onSaveCardCheckedChange(saveCardChecked: MutableState<Boolean>, newValue: Boolean) {
    setSaveCardChecked(saveCardChecked, newValue)
}
/**
 * Reads every state at click time, so the payment uses what the fields hold at that moment,
 * including expiration and CVV values kept while their section is hidden.
 */
private fun submitPayment(
    guestPayWithContent: PayWithViewModelGuest,
    nameText: MutableState<String>,
    cardNumText: MutableState<String>,
    cardType: MutableState<String>,
    brandCode: MutableState<String>,
    expDateText: MutableState<String>,
    cvvText: MutableState<String>,
    saveCardChecked: MutableState<Boolean>
) {
    // Arguments go in the order addPaymentCardGuest expects: cardType is the remapped value,
    // brandCode the raw detection, and the expiration date has no slash.
    guestPayWithContent.addPaymentCardGuest(
        nameText.value, cardNumText.value,
        getCardType(cardType), getBrandCode(brandCode),
        expDateText.value, cvvText.value, isSaveCardChecked(saveCardChecked)
    )
}
// ------- Card types
private const val FIELD_VISA = "visa"
/**
 * Used both as a detected card type and as a brand code.
 */
private const val FIELD_MELVIVEX = "melvivex"
private const val FIELD_CAPITAL_ONE = "capone"
/**
 * Serves as the target of the FIELD_CAPITAL_ONE remap; the visibility check compares detections
 * against the same literal, so a direct detection of this value hides expiration and CVV.
 */
private const val FIELD_MELVIVEX_CHARGE = "kohlscharge"
// ------- Test tags
private const val PAYWITH_CONTENT_GUEST_PAY_VIEW_PAY_NAME_INPUT_TEXT =
    "payWithContentGuest.payNameInputText"
/**
 * Passed as the first argument to tmxTextFieldWrapper for the card number field; each
 * PAYWITH_CONTENT_GUEST_ input constant is used the same way for its own field.
 */
private const val PAYWITH_CONTENT_GUEST_PAY_VIEW_PAY_CARD_NUM_INPUT_TEXT =
    "payWithContentGuest.payCardNumInputText"
private const val PAYWITH_CONTENT_GUEST_PAY_VIEW_PAY_EXP_DATE_INPUT_TEXT =
    "payWithContentGuest.payExpDateInputText"
private const val PAYWITH_CONTENT_GUEST_PAY_VIEW_PAY_CVV_INPUT_TEXT =
    "payWithContentGuest.payCvvInputText"
/**
 * Identifies the submit button to registerListeners; unlike the field ids it is registered without
 * a state.
 */
private const val PAYWITH_CONTENT_GUEST_GUEST_CHECKOUT_USE_THIS_CARD_BUTTON =
    "guestCheckoutUseThisCardButton"
/**
 * These ids pair each field's MutableState with its listener registration through
 * UIComponentState.
 */
private const val GUEST_PAY_NAME_INPUT_TEXT = "guestPayNameInputText"
private const val GUEST_PAY_CARD_NUM_INPUT_TEXT = "guestPayCardNumInputText"
private const val GUEST_PAY_EXP_DATE_INPUT_TEXT = "guestPayExpDateInputText"
private const val GUEST_PAY_CVV_INPUT_TEXT = "guestPayCvvInputText"
