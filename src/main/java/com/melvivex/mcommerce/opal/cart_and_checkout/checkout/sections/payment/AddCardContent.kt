/*
 * Builds the checkout add-card form as Compose UI, wrapped in a bottom sheet that shows CVV help
 * text. Each field keeps its own saveable state and passes every edit to AddCardViewModel. It then
 * reads back the matching validity flag to drive that field's error text, and asks the view model
 * to recompute overall form validity from the current card type. The card number handler derives
 * the card type and brand, which decide whether the expiry/CVV row is shown and prefill the save
 * choice. The Add card button stays disabled until the view model reports the form valid, then
 * submits every collected value.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment

import android.text.TextUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.utils.CardUtils
import com.melvivex.mcommerce.opal.cart_and_checkout.common.views.CvvBottomSheet
import com.melvivex.mcommerce.opal.core.view.ui.component.ErrorBannerCompose as ErrorBanner
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.fraud.tmxTextFieldWrapper
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.registerListeners
import com.solvolia.nudetect.UIComponentState
import editbox.CardIcon
import editbox.EditTextBoxWithHeader
import app.ui.dimens.Dimens
import textmask.CardNumberVisualTransformation
import textmask.SlashMaskTransformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import colors.AppColors
import theme2.InterFonts

/**
 * Entry composable that owns the bottom sheet state and the help text shared between the form and
 * the sheet. The sheet starts hidden and skips the half-expanded stop, so show() opens it fully.
 */
@Composable
fun AddCardContent(addCardViewModel: AddCardViewModel) {
    val coroutineScope = rememberCoroutineScope()

    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // Plain remember rather than rememberSaveable, so the help text is not restored after activity
    // recreation. It is always rewritten before the sheet is shown.
    val infoText = remember { mutableStateOf("") }


    // Keyed on the scope and sheet state so the click lambda is rebuilt only when those change.
    // infoText needs no key because the same remembered MutableState instance is captured each
    // time.
    val handleIconClick = remember(coroutineScope, modalBottomSheetState) {
        { changeText: String ->
            handleInfoIconClick(infoText, coroutineScope, modalBottomSheetState, changeText)
        }
    }
    // The form is passed as the sheet's body, and infoText is passed as the sheet content. Writing
    // infoText.value therefore updates whatever the sheet displays.
    CvvBottomSheet(
        coroutineScope = coroutineScope,
        modalBottomSheetState = modalBottomSheetState,
        bottomSheetContent = infoText,
        body = { AddCardContentUI(addCardViewModel = addCardViewModel, onInfoIconClick = handleIconClick) },
    )



}
/**
 * Stores the new text first and then opens the sheet on the composition's coroutine scope. show()
 * is a suspend call and cannot run directly from a click callback.
 */
private fun handleInfoIconClick(tempText : MutableState<String> , coroutineScope: CoroutineScope, modalBottomSheetState: ModalBottomSheetState, changeText: String){
    tempText.value = changeText
    coroutineScope.launch { modalBottomSheetState.show() }
}

/**
 * Stateless with respect to the sheet: it only reports info-icon clicks with the text to display,
 * and AddCardContent decides how to show it.
 */
@Composable
fun AddCardContentUI(addCardViewModel: AddCardViewModel, onInfoIconClick: (String) -> Unit) {
    val context = LocalContext.current
    val controller = LocalSoftwareKeyboardController.current
    // Every form value uses rememberSaveable, so typed input, error flags and the derived
    // type/brand survive configuration changes.
    val cardName = rememberSaveable { mutableStateOf("") }
    val cardNum = rememberSaveable { mutableStateOf("") }
    val expDate = rememberSaveable { mutableStateOf("") }
    val cvv = rememberSaveable { mutableStateOf("") }
    val saveForNextTime = rememberSaveable { mutableStateOf(false) }
    // Despite its name, this flag drives the name-on-card field's error, set from
    // nameOnCardValidState. The CVV field uses cvvErrorMsg below. Error flags start as null and
    // fields test them with == true, so an untouched field shows no error until its first edit.
    val cvvErrorMessage = rememberSaveable { mutableStateOf<Boolean?>(null) }
    val cardNumErrorMessage = rememberSaveable { mutableStateOf<Boolean?>(null) }
    val expDateErrorMessage = rememberSaveable { mutableStateOf<Boolean?>(null) }
    val cvvErrorMsg = rememberSaveable { mutableStateOf<Boolean?>(null) }
    // Controls whether the expiry/CVV row is visible and whether the card number keyboard offers
    // Next or Done. It stays false until a card number produces a non-empty type.
    val cardSaveEnabled = rememberSaveable { mutableStateOf(false) }
    val cardType = rememberSaveable { mutableStateOf("") }
    val brand = rememberSaveable { mutableStateOf("") }


    // The dialog is emitted alongside the form rather than replacing it. The form stays composed
    // while the view model reports loading.
    if(addCardViewModel.isLoadingState.value) { ShowProgressDialog() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(
                start = Dimens.startPadding(),
                top = Dimens.verticalPadding(),
                end = Dimens.endPadding(),
                bottom = Dimens.verticalPadding()
            )
            .background(AppColors.backgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The banner animates in and out with showErrorState and shows whatever errorMessageState
        // currently holds.
        AnimatedVisibility(
            visible = addCardViewModel.showErrorState.value,
            modifier = Modifier.padding(bottom = Dimens.bannerBottomPadding())
        ) {
            ErrorBanner(errorMessage = addCardViewModel.errorMessageState.value)
        }

        Text(
            text = stringResource(id = R.string.cnc_checkout_payment_add_credit_or_debit_card_header),
            modifier = Modifier.padding(bottom = Dimens.verticalPadding()),
            fontWeight = FontWeight.Medium,
            style = InterFonts.melvivexInterTypography().subtitle1
        )
        // The wrapper returns a pair: first is the change handler passed to the text box, and
        // second is a Modifier chained onto the box's modifier. Both parts must be used together
        // for the wrapped field.
        val cardNameOnCardInput = tmxTextFieldWrapper(
            id = "addCardContentUI.cardNameInputText",
            value = cardName.value,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            ) ,
             userOnValueChange = remember(cardName, addCardViewModel, cardType, cvvErrorMessage) { { changedText ->
                cardName.value = changedText
                // The view model must be updated before its validity flag is read on the next
                // line, otherwise the error would reflect the previous text.
                addCardViewModel.updateNameOnCard(changedText)
                cvvErrorMessage.value = !addCardViewModel.nameOnCardValidState.value
                // Recomputes form validity after every field edit, using the last derived card
                // type.
                addCardViewModel.updateFormValidity(cardType.value)
            } }
        )
        // Registers touch, keyboard and focus listeners for this field under its own id, bound to
        // the cardName state. The wrapper's modifier is then appended with then().
        EditTextBoxWithHeader(
            modifier = Modifier
                .registerListeners(
                    UIComponentState("addCardNameInputText", cardName),
                    ListenerConfiguration.Builder()
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                        .build()
                )
                .then(cardNameOnCardInput.second),
            headerText = stringResource(id = R.string.cnc_checkout_payment_name_on_card),
            editTextValue = cardName.value,
            onEditTextValueChange = cardNameOnCardInput.first,
            isError = cvvErrorMessage.value == true,
            errorText = stringResource(id = R.string.cnc_checkout_payment_card_name_error_message),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next,
            ),
        )
        // The card number handler derives everything that depends on the card's type, so its order
        // of steps matters.
        val cardNumInputText = tmxTextFieldWrapper(
            id = "addCardContentUI.cardNumInputText",
            value = cardNum.value,
            userOnValueChange = remember(cardNum, cardNumErrorMessage, addCardViewModel, cardSaveEnabled, cardType, brand, saveForNextTime) { { changedCardNum ->
                val typeOfCard = CardUtils.getCardTypeByCardNum(changedCardNum)
                // Edits longer than 16 characters are dropped entirely, and the field keeps its
                // previous value. For example, typing a 17th digit leaves the 16-digit number
                // unchanged. Non-digits are stripped only after this length check.
                if (changedCardNum.length <= 16) {
                    cardNum.value = changedCardNum.replace("[^0-9]".toRegex(), "")
                    // The Kohl's card types are remapped for the view model: "melvivex" becomes
                    // "visa" and "capone" becomes "kohlscharge". For example, typeOfCard "capone"
                    // gives cardType "kohlscharge" and brand "capone". Any other type passes
                    // through unchanged, with an empty brand.
                    cardType.value = if (typeOfCard == "melvivex") "visa" else if(typeOfCard == "capone") "kohlscharge"  else typeOfCard
                    // Brand is passed to the view model as the card subtype. For example,
                    // typeOfCard "melvivex" yields cardType "visa" and brand "melvivex".
                    brand.value = if (typeOfCard == "melvivex")  "melvivex" else if(typeOfCard == "capone")  "capone"  else ""
                    addCardViewModel.updateCardNum(changedCardNum)
                    // Read after updateCardNum so the error flag matches the number just entered.
                    cardNumErrorMessage.value = !addCardViewModel.cardNumValidState.value
                    addCardViewModel.updateFormValidity(cardType.value)
                    // An empty type (nothing recognised yet) or a type equal to "kohlscharge" in
                    // any case hides the expiry/CVV row. It also switches the keyboard action to
                    // Done.
                    cardSaveEnabled.value = !TextUtils.isEmpty(typeOfCard) && !(typeOfCard.lowercase() == "kohlscharge")
                    // Recomputed on every card number edit, so any earlier checkbox choice is
                    // overwritten as the number changes.
                    saveForNextTime.value = CardUtils.isPlccOrCbcc(cardType.value, brand.value)

                }
            } },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = if(cardSaveEnabled.value)ImeAction.Next else ImeAction.Done
            )
        )
        // CardNumberVisualTransformation only changes how the digits are displayed; cardNum.value
        // stays digits-only. The trailing icon is chosen from that raw value.
        EditTextBoxWithHeader(
            modifier = Modifier
                .registerListeners(
                    UIComponentState("addCardNumInputText", cardNum),
                    ListenerConfiguration.Builder()
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                        .build()
                )
                .then(cardNumInputText.second),
            headerText = stringResource(id = R.string.cnc_checkout_payment_card_number),
            editTextValue = cardNum.value,
            onEditTextValueChange = cardNumInputText.first,
            visualTransformation = CardNumberVisualTransformation(),
            trailingIcon = { CardIcon(cardNum.value) },
            isError = cardNumErrorMessage.value == true,
            errorText = stringResource(id = R.string.cnc_checkout_payment_card_num_error_message),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = if(cardSaveEnabled.value)ImeAction.Next else ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = remember(controller) { {
                    // The keyboard controller can be null when none is available, so hiding is
                    // skipped in that case.
                    if (controller != null) {
                        controller.hide()
                    }
                } }
            )
        )
        // The expiry and CVV fields are composed only while cardSaveEnabled is true. Their
        // saveable values persist while hidden, though.
        AnimatedVisibility (visible = cardSaveEnabled.value) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Weights split the row 0.4 / 0.3 / 0.3 between expiry, CVV and an empty spacer.
                Column(
                    modifier = Modifier
                        .padding(end = Dimens.itemSpacing())
                        .weight(0.4f)
                ) {
                // The expiry wrapper follows the same update, validate, recompute pattern as the
                // other fields.
                val expirationDateInputText = tmxTextFieldWrapper(
                    id = "addCardContentUI.cardExpDateInputText",
                    value = expDate.value,
                    userOnValueChange = remember(expDate, addCardViewModel, expDateErrorMessage, cardType) { { changedExpDate ->
                        if (changedExpDate.length <= 4) {
                            // Input is capped at four characters. The MM/YY placeholder and
                            // SlashMaskTransformation affect display only, so the stored value
                            // never contains a slash.
                            expDate.value = changedExpDate
                            addCardViewModel.updateExpDate(changedExpDate)
                            expDateErrorMessage.value = !addCardViewModel.expDateValidState.value
                            addCardViewModel.updateFormValidity(cardType.value)
                        }
                    } },
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next
                    )
                )

// The expiry field uses a number keyboard with Next so focus moves on to CVV.
EditTextBoxWithHeader(
    modifier = Modifier
        .registerListeners(
            UIComponentState("addCardExpDateInputText", expDate),
            ListenerConfiguration.Builder()
                .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                .build()
        )
        .then(expirationDateInputText.second),
    headerText = stringResource(id = R.string.cnc_checkout_payment_expiration_date),
    editTextValue = expDate.value,
    onEditTextValueChange = expirationDateInputText.first,
    placeholder = { Text(text = "MM/YY") },
    visualTransformation = SlashMaskTransformation(),
    isError = expDateErrorMessage.value == true,
    errorText =  stringResource(id = R.string.cnc_checkout_payment_card_exp_date_error_message),
    keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Next
    )
)
                }

                Column(modifier = Modifier.weight(0.3f)) {
                // The CVV value has no length cap here; its validity comes solely from
                // cvvValidState after updateCvv.
                val cvvInputText = tmxTextFieldWrapper(
                    id = "addCardContentUI.cardCvvInputText",
                    value = cvv.value,
                    userOnValueChange = remember(cvv, addCardViewModel, cvvErrorMsg, cardType) { { changedCardCvv ->
                        cvv.value = changedCardCvv
                        addCardViewModel.updateCvv(changedCardCvv)
                        cvvErrorMsg.value = !addCardViewModel.cvvValidState.value
                        addCardViewModel.updateFormValidity(cardType.value)
                    } },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    )
                )

// The info icon is shown only on the CVV field, and its click is the only path that opens the
// bottom sheet.
EditTextBoxWithHeader(
    modifier = Modifier
        .registerListeners(
            UIComponentState("addCardCvvInputText", cvv),
            ListenerConfiguration.Builder()
                .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                .build()
        )
        .then(cvvInputText.second),
    headerText = stringResource(id = R.string.cnc_checkout_payment_cvv),
    showInfoIcon = true,
    editTextValue = cvv.value,
    onEditTextValueChange = cvvInputText.first,
    isError = cvvErrorMsg.value == true,
    errorText = stringResource(id = R.string.cnc_checkout_payment_card_cvv_error_message),
    keyboardOptions = KeyboardOptions(
        imeAction = ImeAction.Done,
        keyboardType = KeyboardType.Number),
    keyboardActions = KeyboardActions(onDone = remember(controller) {
        {  if (controller != null) {
            // Done hides the keyboard only; it does not submit the form.
            controller.hide()
        }}
    }),
    onInfoIconClick = remember(onInfoIconClick, context) { {
        // The help text is resolved from resources at click time and handed up to AddCardContent,
        // which puts it in the sheet.
        val todoText = context.getString(R.string.cnc_checkout_payment_cvv_info)
        onInfoIconClick(todoText)
    }}
)
                }
                // An empty weighted spacer takes the remaining 30% so the two fields keep a fixed
                // width.
                Spacer(modifier = Modifier.weight(0.3f))
            }
        }
        // The save-card row is offered only to signed-in users. saveForNextTime is still set by
        // the card number handler and sent on submit for guests.
        if(!addCardViewModel.isGuest()){
            Row(
                modifier = Modifier
                    .padding(bottom = Dimens.verticalPadding())
                    .clickable { saveForNextTime.value = !saveForNextTime.value },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Checkbox without the enforced minimum touch target size
                CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {
                    // With touch target enforcement off, the checkbox is laid out at its natural
                    // size. The clickable Row toggles the same state, so the whole row still acts
                    // as the hit area.
                    Checkbox(
                        checked = saveForNextTime.value,
                        onCheckedChange =  remember(saveForNextTime) {
                            { changedCheckedState: Boolean ->
                                saveForNextTime.value = changedCheckedState
                            }
                        },
                        colors = CheckboxDefaults.colors(checkedColor = AppColors.primaryColor())
                    )
                }
                Text(
                    text = stringResource(id = R.string.cnc_checkout_payment_save_card_for_next_time),
                    modifier = Modifier.padding(start = Dimens.itemSpacing()),
                    style = InterFonts.melvivexInterTypography().body2
                )
            }
        }

        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.End
        ) {
            Spacer(modifier = Modifier.weight(1f))
            // Cancel delegates navigation to the view model, and no form state is cleared here.
            OutlinedButton(onClick =  remember(addCardViewModel) {
                {
                    addCardViewModel.onNavigateBack()
                }
            },
                modifier = Modifier.padding(end = Dimens.itemSpacing()),

                border = BorderStroke(2.dp, AppColors.primaryColor()),
                shape = RoundedCornerShape(100),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.backgroundColor(),
                    contentColor = AppColors.primaryColor()
                )

                ) {
                Text(text = "Cancel")
            }
            // Keyed on every state object it reads, so the submit lambda always sees the current
            // MutableState instances. Values are read at click time, not when the lambda is
            // created.
            TextButton(
                onClick = remember(addCardViewModel, cardName, cardNum, expDate, cvv, saveForNextTime, cardType, brand) {
                    {
                        // Sends the raw stored values. cardNum is digits-only, expDate has four
                        // characters or fewer, and cardSubType is the derived brand, which is
                        // empty for most types.
                        addCardViewModel.addCreditCard(
                            nameOnCard = cardName.value,
                            cardNum = cardNum.value,
                            cardType = cardType.value,
                            cardSubType = brand.value,
                            expDate = expDate.value,
                            cvv = cvv.value,
                            saveCardToProfile = saveForNextTime.value
                        )
                    }
                },
                shape = RoundedCornerShape(100),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = if (addCardViewModel.formValidState.value) AppColors.primaryColor() else AppColors.disabledColor(),
                    contentColor = AppColors.backgroundColor()
                ),
                enabled = addCardViewModel.formValidState.value // Disable the button while the form is not valid
            ) {
                Text(text = "Add card")
            }

        }
        // A spacer with only bottom padding adds 250dp of empty scrollable space below the buttons
        // inside the scrolling column.
        Spacer(modifier = Modifier.padding(bottom = 250.dp))
    }
}
