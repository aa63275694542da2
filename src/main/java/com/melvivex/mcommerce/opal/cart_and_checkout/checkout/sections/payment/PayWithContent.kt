/*
 * Renders the checkout payment section in Compose: a card listing the default payment cards, a
 * collapsible list of other saved cards, an add-card button and optional PayPal and Venmo buttons.
 * PayWithContentScreen reads state from PayWithViewModel and passes its methods into
 * PayWithContentUI, which builds one CreditCardRow per card. Each row shows a label from
 * getCardText and, when the card needs a CVV, either a spinner or the CreditCardEditCvv entry. All
 * rows share the view model's mutable map of CVV update states and its map of CVV validation
 * results, both keyed by payment id. Selection is held locally in PayWithContentUI and also
 * reported upward through onCardSelected.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment

import android.text.TextUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.solraren.android.compose.norlavo.masking.applyMasking as norlaVoMask
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.utils.CardUtils
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.CreditCard
import com.melvivex.mcommerce.opal.cart_and_checkout.datamodel.PaymentIncompleteReason
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.core.view.ui.component.ErrorBannerCompose
import com.melvivex.mcommerce.opal.fraud.tmxTextFieldWrapper
import app.ui.dimens.Dimens
import app.ext.formatCurrency
import app.ext.collectValueAsStateLifecycleAware as collectState
import app.checkout.ui.PaymentUIData
import colors.AppColors
import colors.AppShapes
import theme2.InterFonts

/**
 * Draws one selectable payment row: optional radio button, card-brand image, label lines and an
 * edit icon, followed by the CVV area when the card requires one. Selection is decided by the
 * isSelected predicate passed in, so the row holds no selection state of its own. A click anywhere
 * on the row, or on the radio button, goes to onCardSelected. The CVV callbacks and maps are
 * passed straight through to CreditCardEditCvv.
 */
@Composable
fun CreditCardRow(
    paymentUIData: PaymentUIData,
    card: CreditCard,
    isSelected: (CreditCard) -> Boolean,
    onCardSelected: (CreditCard) -> Unit,
    onCvvUpdate: (CreditCard, String) -> Unit = { creditCard, cvv -> },
    updateCvvStates: MutableMap<String, PayWithViewModel.UpdateCvvState?>,
    onCvvChange: (String, String) -> Unit = { paymentId, cvv -> },
    cvvValidationResult: Map<String, Boolean?>,
    onCvvInfo: () -> Unit = {},
    onCardDetails: (String, String, String, String, String, String, String, String) -> Unit =
        { paymentId, nameOnCard, cardNum, type, subType, expMonth, expYear, cvv -> },
    hideRadioButton: Boolean = false
) {
    val showCvvIndicator = remember { mutableStateOf(false) }
    // selectable with Role.RadioButton makes the whole row one selectable element for
    // accessibility. It calls the same onCardSelected as the radio button, so hiding the radio
    // button still leaves the row clickable.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(
                top = Dimens.itemTopPadding(),
                bottom = Dimens.itemBottomPadding()
            )
            .selectable(
                selected = isSelected(card),
                onClick = { onCardSelected(card) },
                role = Role.RadioButton
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // hideRadioButton only removes the radio control. Selection still works through the row's
        // selectable modifier and still shows as bold text.
        if (!hideRadioButton) {
            RadioButton(
                selected = isSelected(card),
                onClick = { onCardSelected(card) },
                colors = RadioButtonDefaults.colors(selectedColor = AppColors.accentColor()),
                modifier = Modifier
                    .size(20.dp, 20.dp)
                    .padding(end = Dimens.iconEndPadding())
            )
        }
        // Null type or subType becomes an empty string before the lookup, so
        // CardUtils.getCardImageByTypes always receives non-null strings and must return a
        // drawable id for any pair, empty ones included.
        Image(
            painterResource(
                CardUtils.getCardImageByTypes(
                    card.type ?: "",
                    card.subType ?: ""
                )
            ),
            null,
            modifier = Modifier
                .size(55.dp, 35.dp)
                .padding(end = Dimens.iconEndPadding()),
            contentScale = ContentScale.Fit
        )
        // weight(1f) lets the text column take all width left over by the fixed 55x35 dp image and
        // the edit icon, which pushes the edit icon to the end of the row.
        Column(Modifier.weight(1f)) {
            Text(
                text = getCardText(card),
                style = InterFonts.typography().body2,
                fontWeight = if (isSelected(card)) FontWeight.Bold else FontWeight.Normal
            )
            // This match is exact and case-sensitive, unlike getCardText, which lowercases the
            // type. A type of "PayPal" therefore gets the PayPal label but not this second line.
            // For these two types the cardNum field is shown as is, with no masking or trimming.
            if (card.type == "paypal" || card.type == "venmo") {
                card.cardNum?.let { cardNum ->
                    Text(
                        text = cardNum,
                        color = AppColors.secondaryTextColor(),
                        style = InterFonts.typography().caption,
                        fontWeight = if (isSelected(card)) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
            // The reward line needs both a positive upsell amount and a card that
            // CardUtils.isPlccOrCbcc accepts. With an amount of 0.0 nothing is shown for any card.
            if (paymentUIData.everydayKccUpsellAmount > 0.0) {
                if (CardUtils.isPlccOrCbcc(card.type ?: "", card.subType ?: "")) {
                    Text(
                        text = stringResource(
                            id = R.string.cnc_checkout_payment_melvivex_reward_card_text,
                            formatCurrency(paymentUIData.everydayKccUpsellAmount)
                        ),
                        style = InterFonts.typography().caption,
                        color = AppColors.secondaryTextColor(),
                        fontWeight = if (isSelected(card)) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
        }
        // The edit icon sends the card's fields to onCardDetails as eight strings, in the same
        // order as the lambda's parameters. Null text fields become empty strings, and the expiry
        // month and year are turned into text with toString().
        Image(
            painterResource(R.drawable.ic_edit),
            null,
            modifier = Modifier.clickable {
                showCvvIndicator.value = true
                onCardDetails.invoke(
                    card.paymentId ?: "",
                    card.nameOnCard ?: "",
                    card.cardNum ?: "",
                    card.type ?: "",
                    card.subType ?: "",
                    card.expMonth.toString(),
                    card.expYear.toString(),
                    card.cvv ?: ""
                )
            },
            alignment = Alignment.CenterEnd
        )
    }
    // The CVV area sits below the row and outside the Row, so it spans the full width. Cards with
    // cvvRequired false never show CVV input.
    if (card.cvvRequired) {
        // A missing map entry reads as null, which is neither LOADING nor SUCCESS, so the entry
        // field is shown. PayWithContentUI seeds NONE for each rendered card before calling this
        // row. A card with a null paymentId is looked up under the key null here, while the
        // seeding uses the key "".
        if (updateCvvStates[card.paymentId] == PayWithViewModel.UpdateCvvState.LOADING)
            CircularProgressIndicator()
        else {
            // The CVV entry stays visible until the update succeeds
            AnimatedVisibility(
                updateCvvStates[card.paymentId] != PayWithViewModel.UpdateCvvState.SUCCESS
            ) {
                // AnimatedVisibility animates the CVV entry in and out as the map's state for this
                // card moves to or from SUCCESS.
                Column {
                    CreditCardEditCvv(
                        card,
                        onCvvUpdate,
                        onCvvChange,
                        cvvValidationResult,
                        onCvvInfo
                    )
                }
            }
        }
    }
}

/**
 * Full-width box with a small centered black spinner. It is used for an in-progress CVV update and
 * for loading other payments.
 */
@Composable
fun CircularProgressIndicator() {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(Dimens.itemTopPadding()),
        contentAlignment = Alignment.Center
    ) {
        // Fully qualified because this file defines its own CircularProgressIndicator with the
        // same name and does not import the material one.
        androidx.compose.material.CircularProgressIndicator(
            Modifier.size(20.dp),
            Color.Black
        )
    }
}

/**
 * Builds the display label for a card from its type and last four digits. Matching ignores case
 * for both type and subType, and any unknown or null type yields an empty string, so the label
 * Text renders blank.
 */
@Composable
fun getCardText(card: CreditCard): String {
    val type = card.type ?: ""
    val subType = card.subType ?: ""
    // panLast4 is preferred whenever it is non-empty, so the !! cannot fail. Otherwise the last
    // four characters of cardNum are used, for example "123456789" gives "6789". A cardNum shorter
    // than four characters is used whole, and a null cardNum gives "".
    val panLast4 = if (!TextUtils.isEmpty(card.panLast4)) {
        card.panLast4!!
    } else {
        (card.cardNum ?: "").takeLast(4)
    }
    // The PayPal and Venmo labels take no digits. For visa, a subType of "melvivex" in any case
    // picks the co-branded string, and every other subType, empty included, picks the plain visa
    // string.
    return when (type.lowercase()) {
        "mastercard", "mc" -> stringResource(R.string.cnc_checkout_payment_master_card_text, panLast4)
        "kohlscharge" -> stringResource(R.string.cnc_checkout_payment_melvivex_cash_card_text, panLast4)
        "paypal" -> stringResource(R.string.cnc_checkout_payment_paypal_card_text)
        "americanexpress", "amex" -> stringResource(R.string.cnc_checkout_payment_ae_card_text, panLast4)
        "disc", "discover" -> stringResource(R.string.cnc_checkout_payment_discover_card_text, panLast4)
        "visa" -> {
            if (subType.lowercase() == "melvivex") {
                stringResource(R.string.cnc_checkout_payment_melvivex_co_branded_card_text, panLast4)
            } else {
                stringResource(R.string.cnc_checkout_payment_visa_card_text, panLast4)
            }
        }
        "venmo" -> stringResource(R.string.cnc_checkout_payment_venmo_card_text)
        else -> ""
    }
}

/**
 * CVV entry for one card: a caption with an info icon, a numeric text field, an Update button and
 * a hint or error line. The typed value lives here, and validity comes from cvvValidationResult,
 * keyed by the card's paymentId. null means not yet judged, false shows an error, and only true
 * enables Update.
 */
@Composable
private fun CreditCardEditCvv(
    card: CreditCard,
    onCvvUpdate: (CreditCard, String) -> Unit = { creditCard, cvv -> },
    onCvvChange: (String, String) -> Unit = { paymentId, cvv -> },
    cvvValidationResult: Map<String, Boolean?>,
    onCvvInfo: () -> Unit
) {
    // The controller may be null when no software keyboard is available, hence the safe call in
    // onDone.
    val keyboardController = LocalSoftwareKeyboardController.current
    // rememberSaveable keeps the typed CVV across configuration changes. It starts empty and is
    // never pre-filled from card.cvv.
    val cvv = rememberSaveable { mutableStateOf("") }
    val isCvvValid = rememberSaveable { mutableStateOf<Boolean?>(null) }
    // Overwritten from the map on every recomposition, so the map is the only source of truth and
    // the saved value acts as a mirror. A missing paymentId entry, or a null paymentId, gives
    // null, meaning neutral styling and a disabled button.
    isCvvValid.value = cvvValidationResult[card.paymentId]
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(R.string.cnc_checkout_payment_cvv),
            style = InterFonts.typography().body2
        )
        // Only the small info icon calls onCvvInfo; the caption text is not clickable.
        Icon(
            painterResource(R.drawable.ic_info_circle),
            null,
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .height(10.dp)
                .clickable(onClick = onCvvInfo)
        )
    }
    // The field takes weight 0.8 and the button 0.3, so of the row's width the field gets 0.8/1.1,
    // about 73%, and the button the rest.
    Row(Modifier.fillMaxWidth()) {
        // The fraud wrapper returns the value-change callback and the modifier to attach to the field
        val (onCvvValueChange, cvvTrackingModifier) = tmxTextFieldWrapper(
            "editCvvRow.cvvInputText",
            cvv.value,
            KeyboardOptions(keyboardType = KeyboardType.Number)
        ) {
            // Local text state is updated first so the field shows the keystroke, and then the
            // parent is told with the payment id, or "" when the id is null. Validation happens
            // upstream and comes back through cvvValidationResult on a later recomposition.
            cvv.value = it
            onCvvChange(card.paymentId ?: "", it)
        }
        // The field has no length limit or digit filter. KeyboardType.Number only selects the
        // keyboard, so any text passed to the change callback is stored and forwarded.
        OutlinedTextField(
            value = cvv.value,
            onValueChange = onCvvValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = Dimens.cardEndPadding())
                .weight(0.8f)
                .then(cvvTrackingModifier),
            textStyle = TextStyle(fontSize = 16.sp, fontFamily = InterFonts.fontFamily()),
            isError = isCvvValid.value == false,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            singleLine = true,
            shape = RoundedCornerShape(2.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                unfocusedBorderColor = colorResource(R.color.melvivex_unslect_color)
            )
        )
        // Sends the whole card plus the current text. The parent is expected to move
        // updateCvvStates for this card to LOADING and then SUCCESS, which swaps the entry for a
        // spinner and then hides it.
        TextButton(
            onClick = { onCvvUpdate(card, cvv.value) },
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.3f),
            enabled = isCvvValid.value == true,
            shape = RoundedCornerShape(100),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Black,
                contentColor = Color.White
            )
        ) {
            Text(text = "Update")
        }
    }
    // The hint text shows for both null and true, and the error text with the theme error color
    // only for false.
    Text(
        text = if (isCvvValid.value == false) {
            stringResource(R.string.cnc_checkout_payment_card_cvv_error_message)
        } else {
            stringResource(R.string.cnc_checkout_payment_cvv_input)
        },
        color = if (isCvvValid.value == false) MaterialTheme.colors.error else AppColors.accentColor(),
        style = InterFonts.typography().body2
    )
}

/**
 * Lays out the whole payment section card. It keeps two pieces of local state, whether the
 * other-payments list is expanded and which card is selected, and passes a shared selection
 * predicate and click handler to every CreditCardRow. This lets default and other cards act as one
 * radio group. The function also writes NONE into updateCvvStates for every rendered card id that
 * has no entry yet.
 */
@Composable
fun PayWithContentUI(
    paymentUIData: PaymentUIData,
    onOtherPaymentsClick: () -> Unit,
    isCnCEligible: Boolean = false,
    isPayWithScreenForReviewPlaceOrder: Boolean = false,
    onAddCardClick: () -> Unit = {},
    onCardSelected: (String) -> Unit = {},
    updateCvvStates: MutableMap<String, PayWithViewModel.UpdateCvvState?>,
    onCvvUpdate: (CreditCard, String) -> Unit = { creditCard, cvv -> },
    onCvvChange: (String, String) -> Unit = { paymentId, cvv -> },
    cvvValidationResult: Map<String, Boolean?>,
    onCvvInfo: () -> Unit = {},
    onPayPalClick: () -> Unit = {},
    onVenmoClick: () -> Unit = {},
    onCardDetails: (String, String, String, String, String, String, String, String) -> Unit =
        { paymentId, nameOnCard, cardNum, type, subType, expMonth, expYear, cvv -> },
    hideRadioButton: Boolean = false
) {
    // Starts collapsed on each new composition of this function; plain remember does not survive
    // configuration changes.
    val showOtherPayments = remember { mutableStateOf(false) }
    // The initial selection is the first default card, or an empty CreditCard() when there are
    // none. remember has no key, so later changes to defaultCards do not reset this starting
    // value; only the loop below or a click changes it.
    val selectedCard = remember {
        mutableStateOf(
            if (paymentUIData.defaultCards.isNotEmpty()) paymentUIData.defaultCards[0]
            else CreditCard()
        )
    }
    // Selection is tested with ==, so whether two CreditCard objects count as the same card
    // depends on CreditCard's equals.
    val isCardSelected: (CreditCard) -> Boolean = { selectedCard.value == it }
    // Local selection is updated before the parent is notified, so the row re-renders as selected
    // without waiting for new data. A null paymentId is reported as "".
    val onCardClick: (CreditCard) -> Unit = {
        selectedCard.value = it
        onCardSelected(it.paymentId ?: "")
        if (isPayWithScreenForReviewPlaceOrder.not()) {
            // On the review-and-place-order variant the other-payments list stays open after a
            // pick.
            showOtherPayments.value = false //close other payment switch if user select others
        }
    }
    // The card gets a 2 dp error-colored border only when checkout information is incomplete;
    // otherwise the border is zero width and transparent. norlaVoMask(true) applies the imported
    // masking modifier to the whole section.
    Card(
        Modifier
            .norlaVoMask(true)
            .fillMaxWidth()
            .padding(
                start = Dimens.cardStartPadding(),
                top = Dimens.cardTopPadding(),
                end = Dimens.cardEndPadding(),
                bottom = Dimens.cardBottomPadding()
            ),
        shape = AppShapes.shapes().medium,
        backgroundColor = Color.White,
        border = if (paymentUIData.incompleteInformationForCheckout) BorderStroke(2.dp, AppColors.errorBorderColor())
        else BorderStroke(
            0.dp,
            Color.Transparent
        ),
        elevation = Dimens.cardElevation()
    ) {
        Column {
            // The banner shows whenever information is incomplete. Only NO_PAYMENT_PROVIDED and
            // NO_CVV_PROVIDED have messages, so any other reason, or null, still draws the banner
            // but with empty text.
            if (paymentUIData.incompleteInformationForCheckout) {
                val errorMessage: String = when (paymentUIData.paymentIncompleteReason) {
                    PaymentIncompleteReason.NO_PAYMENT_PROVIDED -> {
                        stringResource(R.string.cnc_checkout_place_order_error_no_payment_provided)
                    }
                    PaymentIncompleteReason.NO_CVV_PROVIDED -> {
                        stringResource(R.string.cnc_checkout_place_order_error_no_cvv_provided)
                    }
                    else -> {
                        ""
                    }
                }
                ErrorBannerCompose(
                    errorMessage,
                    Modifier
                        .padding(
                            start = Dimens.cardStartPadding(),
                            top = Dimens.cardTopPadding(),
                            end = Dimens.cardEndPadding(),
                            bottom = Dimens.cardBottomPadding()
                        )
                )
            }
            Column(Modifier.padding(Dimens.contentPadding())) {
                // The header amount is the first default card's appliedAmount when a default card
                // exists, and the order's payAmount otherwise. With two default cards only the
                // first card's amount is shown.
                val itemPrice =
                    if (paymentUIData.defaultCards.isEmpty()) paymentUIData.payAmount else paymentUIData.defaultCards[0].appliedAmount
                Text(
                    text = stringResource(R.string.cnc_checkout_payment_section_header, formatCurrency(itemPrice)),
                    fontWeight = FontWeight.Medium,
                    style = InterFonts.typography().subtitle1,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = Dimens.headerBottomPadding())
                )
                // The chain yields null when the configuration manager or the config is missing,
                // and the == true check below treats null as disabled.
                val isKccUpsellPaymentPhaseEnabled =
                    MelvivexPhoneApplication.getInstance().getConfigurationManager()?.getConfig()?.featureKccUpsellEnabled
                // All four conditions must hold, for example flag true, everydayEarnNonKcc 5.0,
                // everydayKCDelta 2.5 and hasKcc true. The line then shows the formatted delta. A
                // delta of 0 hides it.
                if (isKccUpsellPaymentPhaseEnabled == true && paymentUIData.everydayEarnNonKcc > 0 && paymentUIData.everydayKCDelta > 0 && paymentUIData.hasKcc) {
                    Text(
                        text = stringResource(
                            id = R.string.cnc_checkout_payment_melvivex_reward_upsell_text,
                            formatCurrency(paymentUIData.everydayKCDelta)
                        ),
                        style = InterFonts.typography().caption,
                        color = AppColors.upsellTextColor(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = Dimens.headerBottomPadding())
                    )
                }

                // Order matters: the selection override and the map seeding run before each row
                // reads them.
                paymentUIData.defaultCards.forEach {
                    // Runs on every recomposition, so a default card whose isSelected flag is true
                    // replaces the local selection each time this list is drawn. If several are
                    // flagged, the last one in list order wins.
                    if (it.isSelected) {
                        selectedCard.value = it
                    }
                    // getOrPut only inserts when the key is absent, so an existing LOADING or
                    // SUCCESS state is kept. All cards with a null paymentId share the "" key.
                    updateCvvStates.getOrPut(it.paymentId ?: "") { PayWithViewModel.UpdateCvvState.NONE }
                    CreditCardRow(
                        paymentUIData = paymentUIData,
                        card = it,
                        isSelected = isCardSelected,
                        onCardSelected = onCardClick,
                        onCvvUpdate = onCvvUpdate,
                        updateCvvStates = updateCvvStates,
                        onCvvChange = onCvvChange,
                        cvvValidationResult = cvvValidationResult,
                        onCvvInfo = onCvvInfo,
                        onCardDetails = onCardDetails,
                        hideRadioButton = hideRadioButton
                    )
                }
            }
            Divider(Modifier.padding(bottom = Dimens.sectionPadding()))
            Row(
                Modifier.padding(
                    start = Dimens.sectionPadding(),
                    end = Dimens.sectionPadding(),
                    bottom = Dimens.sectionPadding()
                ), verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.cnc_checkout_payment_other_payments_methods),
                    fontWeight = FontWeight.Medium,
                    style = InterFonts.typography().subtitle2,
                    modifier = Modifier.weight(1f)
                )
                // The arrow icon is the only toggle for the other-payments list; the title text
                // beside it is not clickable.
                Image(
                    painterResource(
                        if (showOtherPayments.value) {
                            R.drawable.ic_collapse_section_arrow
                        } else {
                            R.drawable.ic_expand_section_arrow
                        }
                    ),
                    null,
                    modifier = Modifier.clickable {
                        // The load callback fires only on expanding, never on collapsing, and only
                        // when hasMorePayments is true. It fires again on every re-expand.
                        showOtherPayments.value = !showOtherPayments.value
                        if (showOtherPayments.value && paymentUIData.hasMorePayments)
                            onOtherPaymentsClick()
                    }
                )
            }
            // When isCnCEligible is true a spinner takes the place of the whole other-payments
            // area, whether or not it is expanded. PayWithContentScreen passes the view model's
            // payments-loading flag here.
            if (isCnCEligible) {
                CircularProgressIndicator()
            } else {
                AnimatedVisibility(showOtherPayments.value) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = Dimens.sectionPadding(),
                                end = Dimens.sectionPadding(),
                                bottom = Dimens.sectionPadding()
                            ),
                    ) {
                        // Entries in otherPayments that are not CreditCard are skipped. A null
                        // list draws no rows, but the add-card button and wallet buttons below
                        // still appear.
                        paymentUIData.otherPayments?.filterIsInstance<CreditCard>()?.forEach {
                            // Same seeding as for default cards, so other cards get a NONE state
                            // the first time the expanded list is drawn.
                            updateCvvStates.getOrPut(it.paymentId ?: "") {
                                PayWithViewModel.UpdateCvvState.NONE
                            }
                            CreditCardRow(
                                paymentUIData = paymentUIData,
                                card = it,
                                isSelected = isCardSelected,
                                onCardSelected = onCardClick,
                                onCvvUpdate = onCvvUpdate,
                                updateCvvStates = updateCvvStates,
                                onCvvChange = onCvvChange,
                                cvvValidationResult = cvvValidationResult,
                                onCvvInfo = onCvvInfo,
                                onCardDetails = onCardDetails,
                                hideRadioButton = hideRadioButton
                            )
                        }
                        // Calls onAddCardClick as given; the selection and expanded state are not
                        // changed here.
                        OutlinedButton(
                            onClick = onAddCardClick,
                            modifier = Modifier
                                .fillMaxWidth(),
                            shape = RoundedCornerShape(100),
                            border = BorderStroke(2.dp, Color.Black),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color.White,
                                contentColor = Color.Black
                            )
                        ) {
                            Text(text = "Add a Card")
                        }

                        // A missing config counts as disabled for both wallets, so with no config
                        // neither button row is drawn.
                        val isPayPalEnabled =
                            MelvivexPhoneApplication.getConfig()?.isPayPalCheckoutEnabled ?: false
                        val isVenmoEnabled =
                            MelvivexPhoneApplication.getConfig()?.isVenmoCheckoutEnabled ?: false
                        // Both buttons use weight(1f), so when both are enabled they split the row
                        // evenly, and a single enabled button takes the whole width.
                        if (isPayPalEnabled || isVenmoEnabled) {
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(top = 12.dp),
                                horizontalArrangement = Arrangement.SpaceAround,
                                verticalAlignment = Alignment.Top
                            ) {
                                //paypal button
                                if (isPayPalEnabled) {
                                    OutlinedButton(
                                        onClick = onPayPalClick,
                                        modifier = Modifier
                                            .height(40.dp)
                                            .weight(1f),
                                        shape = RoundedCornerShape(100),
                                        border = BorderStroke(0.dp, Color.Transparent),
                                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                                        contentPadding = PaddingValues(0.dp)
                                    ) {
                                        // The image loads from a remote address at runtime. Its
                                        // own clickable calls onPayPalClick in addition to the
                                        // button's onClick.
                                        AsyncImage(
                                            model = "https://www.paypalobjects.com/digitalassets/c/website/marketing/apac/C2/logos-buttons/optimize/44_Yellow_PayPal_Pill_Button.png",
                                            contentDescription = "PayPal",
                                            modifier = Modifier
                                                .height(50.dp)
                                                .clickable { onPayPalClick() }
                                        )
                                    }
                                }

                                //venmo button
                                if (isVenmoEnabled) {
                                    // The extra start and end padding sits inside the weighted
                                    // slot, which gives space between the Venmo button and the
                                    // PayPal button.
                                    OutlinedButton(
                                        onClick = onVenmoClick,
                                        modifier = Modifier
                                            .height(40.dp)
                                            .weight(1f)
                                            .padding(start = 10.dp, end = 5.dp),
                                        shape = RoundedCornerShape(100),
                                        border = BorderStroke(0.dp, AppColors.venmoBlue()),
                                        colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.venmoBlue()),
                                        contentPadding = PaddingValues(horizontal = 10.dp)
                                    ) {
                                        Text(text = "Venmo", color = Color.White)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Connects PayWithContentUI to PayWithViewModel. Every user action is forwarded to a view model
 * method, and the CVV maps are passed by reference, so the UI reads and seeds the same map objects
 * the view model holds. This entry point always shows radio buttons and never uses review-screen
 * behavior.
 */
@Composable
fun PayWithContentScreen(
    payWithViewModel: PayWithViewModel,
    onAddCardClick: () -> Unit,
    onCvvInfoClick: () -> Unit,
    onPayPalClick: () -> Unit,
    onVenmoClick: () -> Unit
) {
    // The cast requires cartState to hold a PaymentUIData; any other value throws
    // ClassCastException during composition. collectState collects the flow with lifecycle
    // awareness, so new cart data triggers recomposition.
    val paymentUIModel =
        payWithViewModel.cartState.collectState().value as PaymentUIData

    // getAllPayments is called only through the expand arrow, when other payments are being opened
    // and more exist. isPaymentsLoadingState then drives the spinner that replaces the list.
    PayWithContentUI(
        paymentUIData = paymentUIModel,
        onOtherPaymentsClick = { payWithViewModel.getAllPayments() },
        isCnCEligible = payWithViewModel.isPaymentsLoadingState.value,
        isPayWithScreenForReviewPlaceOrder = false,
        onAddCardClick = onAddCardClick,
        onCardSelected = { paymentId -> payWithViewModel.selectPaymentCard(paymentId) },
        updateCvvStates = payWithViewModel.cvvUpdateStates,
        onCvvUpdate = { creditCard, cvv -> payWithViewModel.updateCvv(creditCard, cvv) },
        onCvvChange = { paymentId, cvv -> payWithViewModel.putCvv(paymentId, cvv) },
        cvvValidationResult = payWithViewModel.cvvValues,
        onCvvInfo = onCvvInfoClick,
        onPayPalClick = onPayPalClick,
        onVenmoClick = onVenmoClick,
        onCardDetails = { paymentId, nameOnCard, cardNum, type, subType, expMonth, expYear, cvv ->
            payWithViewModel.onEditCardNavigate.invoke(paymentId, nameOnCard, cardNum, type, subType, expMonth, expYear, cvv)
        },
        hideRadioButton = false
    )
}
