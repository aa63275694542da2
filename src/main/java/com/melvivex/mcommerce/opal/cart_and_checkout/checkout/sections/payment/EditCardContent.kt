/*
 * Shows a form for editing a saved payment card, placed inside a bottom sheet that explains the
 * CVV. EditCardContent owns the sheet state and a text holder. It gives EditCardContentUI a
 * callback that fills the holder and opens the sheet, so the sheet shows whatever text the CVV
 * info icon sends. EditCardContentUI keeps each field's text and error flag in saveable state.
 * Every edit stores the text, sends it to the view model, reads back that field's validity, then
 * asks the view model to recompute overall validity, which decides whether the update button is
 * enabled. The expiry and CVV fields appear only when the card type is non-empty and not the store
 * charge type.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment

import android.text.TextUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.utils.CardUtils
import com.melvivex.mcommerce.opal.cart_and_checkout.common.views.CvvBottomSheet
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.CreditCard
import com.melvivex.mcommerce.opal.core.view.ui.component.ErrorBannerCompose
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.fraud.tmxTextFieldWrapper
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.UIComponentState
import com.solvolia.nudetect.registerListeners
import editbox.EditTextBoxWithHeader
import textmask.SlashMaskTransformation
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Joins the form to CvvBottomSheet through two shared objects: the sheet state and cvvInfoText.
 * The form writes them, and the sheet reads them.
 */
@Composable
fun EditCardContent(editCardViewModel: EditCardViewModel){
    // The scope is needed because show() on the sheet state is a suspend call, and a click handler
    // cannot suspend.
    val modalBottomSheetCoroutineScope = rememberCoroutineScope()
    // With skipHalfExpanded set to true, the sheet goes straight from hidden to fully expanded.
    val modalBottomSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Starts empty and is filled only when the info icon is tapped. It uses remember rather than
    // rememberSaveable, so the text is not kept across activity recreation.
    val cvvInfoText = remember {
        mutableStateOf("")
    }
    // The info callback is remembered with the scope and sheet state as keys, so the same lambda
    // instance is reused until either key changes. Because the card is read from cardState.value
    // here, a new card value recomposes the form.
    val body: @Composable () -> Unit = { EditCardContentUI(editCardViewModel = editCardViewModel,infoIconClick = remember(
        keys = arrayOf(modalBottomSheetCoroutineScope, modalBottomSheetState)
    ) {
        { infoText ->
            cvvInfoText.value = infoText
            // The text is assigned before show() is launched, so the sheet already holds the new
            // text when it opens.
            modalBottomSheetCoroutineScope.launch {
                modalBottomSheetState.show()
            }
        }
    }, editCardViewModel.cardState.value) }
    CvvBottomSheet(coroutineScope = modalBottomSheetCoroutineScope, modalBottomSheetState = modalBottomSheetState, bottomSheetContent = cvvInfoText, body = body)
}

/**
 * Takes the card as its own argument, and reads all validity, progress and error flags from the
 * view model's state values.
 */
@Composable
fun EditCardContentUI(editCardViewModel: EditCardViewModel,infoIconClick: (String) -> Unit,
                      card: CreditCard) {
    // Captured so the CVV info string can be resolved when the icon is clicked.
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Both the expiry and CVV fields and the name field's IME action depend on this flag. Traced
    // cases: a null or empty type gives false, because TextUtils.isEmpty is true. The store charge
    // type in any letter case lowercases to the literal and also gives false. "Visa" gives true.
    // Locale.ROOT keeps lowercasing independent of the device language.
    val isNotStoreCharge =
        !TextUtils.isEmpty(card.type) && card.type?.lowercase(Locale.ROOT) != "kohlscharge"


    // The fields start empty rather than filled from the card. rememberSaveable keeps typed text
    // across configuration changes.
    val cardNameText = rememberSaveable { mutableStateOf("") }
    val cardExpDate = rememberSaveable { mutableStateOf("") }
    val cardCvv = rememberSaveable { mutableStateOf("") }

    // null means the field has not been edited yet. Each field's isError compares with == true, so
    // both null and false hide the error until the first change.
    var cardNameError by rememberSaveable { mutableStateOf<Boolean?>(null) }
    var cardExpDateError by rememberSaveable { mutableStateOf<Boolean?>(null) }
    var cardCvvError by rememberSaveable { mutableStateOf<Boolean?>(null) }


                // updateNameOnCard is called before nameValidState is read, so the error flag
                // reflects the new text only if that call updates the state before it returns. A
                // null card type is sent as an empty string.
                val getCardName: (String) -> Unit = {
                    cardNameText.value = it
                    editCardViewModel.updateNameOnCard(it)
                    cardNameError = !editCardViewModel.nameValidState.value
                    editCardViewModel.updateCardInfoValid(card.type ?: "")
                }

                // Input longer than 4 characters is ignored entirely, and the field keeps its
                // previous value. For example, typing a fifth digit after "1225" leaves "1225"
                // unchanged. The SlashMaskTransformation on the field changes only what is
                // displayed, so the stored and sent value never contains a slash.
                val getCardExpDate: (String) -> Unit = {
                    if(it.length <= 4) {
                        cardExpDate.value = it
                        editCardViewModel.updateExpirationDate(it)
                        cardExpDateError = !editCardViewModel.expDateValidState.value
                        editCardViewModel.updateCardInfoValid(card.type ?: "")
                    }
                }

                // Follows the same order as the other handlers, but with no length limit here. Any
                // limit on the CVV must come from the view model's cvvValidState.
                val getCardCvv: (String) -> Unit = {
                    cardCvv.value = it
                    editCardViewModel.updateCvv(it)
                    cardCvvError = !editCardViewModel.cvvValidState.value
                    editCardViewModel.updateCardInfoValid(card.type ?: "")
                }

                // Next is used when the expiry and CVV fields follow the name. Done is used when
                // the name field is the only input.
                val keyboardOptions = KeyboardOptions(imeAction = if(isNotStoreCharge) ImeAction.Next else ImeAction.Done)
                // Only onDone is set, so a Next action uses the default focus handling.
                val keyboardActions = KeyboardActions(onDone = {
                    keyboardController?.hide()
                })
                // Because this sits in the composition, the dialog appears and disappears as
                // inProgressState changes.
                if (editCardViewModel.inProgressState.value) {
                    ShowProgressDialog()
                }

                // Adding the Nudetect configuration to register the events that needs to be listened
                val generatedDeviceInfo = ListenerConfiguration.Builder()
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                    .build()

                // verticalScroll comes before padding, so the padding scrolls with the content.
                // background comes after padding, so it fills only the area inside the padding.
                Column (
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(start = Dimens.startPadding(), top = Dimens.verticalPadding(), end = Dimens.endPadding(), bottom = Dimens.verticalPadding())
                        .background(color = AppColors.backgroundColor()), Arrangement.Top, Alignment.Start
                ){
                    // The banner animates in and out with showErrorState. Its text comes from
                    // errorMessageState at the time it is composed.
                    AnimatedVisibility (visible = editCardViewModel.showErrorState.value,
                            modifier = Modifier.padding(bottom = Dimens.bannerBottomPadding())) {
                                    ErrorBannerCompose(errorMessage = editCardViewModel.errorMessageState.value)
                            }
                    Text(
                        text = stringResource(id = R.string.cnc_checkout_payment_edit_card_header),
                        modifier = Modifier.padding(bottom = Dimens.verticalPadding()),
                        fontWeight = FontWeight.Medium,
                        style = InterFonts.interTypography().subtitle1
                    )
                    Row (
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = Dimens.rowBottomPadding()),
                        Arrangement.Start, Alignment.CenterVertically
                    ){
                        // The icon is chosen by type and subtype, and a null for either is sent as
                        // an empty string.
                        Image(painter = painterResource(id = CardUtils.getCardImageByTypes(
                            card.type ?: "",
                            card.subType ?: ""
                        )
                        ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(55.dp, 35.dp)
                                .padding(
                                    start = Dimens.itemSpacing(),
                                    end = Dimens.imageEndPadding()
                                ),
                            contentScale = ContentScale.Fit)

                        // weight(1f) lets the card label take all the row width left after the
                        // fixed 55 by 35 dp image.
                        Text(
                            text = getCardText(card = card),
                            modifier = Modifier.weight(1f),
                            fontWeight = FontWeight.Bold,
                            style = InterFonts.interTypography().body2
                        )

                    }
                    //card name input
                    val (onCardNameChange, cardNameModifier) = tmxTextFieldWrapper("editCardContentUI.cardNameInputText", cardNameText.value, KeyboardOptions(imeAction = if(isNotStoreCharge) ImeAction.Next else ImeAction.Done), getCardName)

                    // Changes go to the handler returned by tmxTextFieldWrapper, which was given
                    // getCardName, not to getCardName directly. The same cardNameText state object
                    // is registered with the listener under its own id.
                    EditTextBoxWithHeader(
                        modifier = Modifier
                            .registerListeners(
                                UIComponentState("editCardNameInputText", cardNameText),
                                generatedDeviceInfo
                            ).then(cardNameModifier),
                        headerText = stringResource(id = R.string.cnc_checkout_payment_name_on_card),
                        editTextValue = cardNameText.value,
                        onEditTextValueChange = onCardNameChange,
                        isError = cardNameError == true,
                        errorText = stringResource(id = R.string.cnc_checkout_payment_card_name_error_message),
                        keyboardOptions = keyboardOptions,
                        keyboardActions = keyboardActions
                    )


            // For the store charge type this whole row is skipped. The update call then sends the
            // still-empty expiry and CVV values.
            if(isNotStoreCharge) {
                //exp date input and CVV input
                Row (
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                ){


                    // The weights 0.4, 0.3 and the 0.3 spacer add up to 1. So the expiry field
                    // gets 40% of the row, the CVV field 30%, and the last 30% stays empty.
                    Column (
                        modifier = Modifier
                            .padding(end = Dimens.itemSpacing())
                            .weight(0.4f),
                        Arrangement.Top,
                        Alignment.Start,
                    ){
                        // Uses a number keyboard, and Next moves focus on to the CVV field.
                        val (onCardExpDateChange, cardExpDateModifier) = tmxTextFieldWrapper(
                            "editCardContentUI.cardExpDateInputText",
                            cardExpDate.value,
                            KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next
                            ),
                            getCardExpDate
                        )
                        // No keyboardActions are passed, so its Next action uses the default
                        // behaviour.
                        EditTextBoxWithHeader(
                            modifier = Modifier
                                .registerListeners(
                                    UIComponentState("editCardExpDateInputText", cardExpDate),
                                    generatedDeviceInfo
                                ).then(cardExpDateModifier),
                            headerText = stringResource(id = R.string.cnc_checkout_payment_expiration_date),
                            editTextValue = cardExpDate.value,
                            onEditTextValueChange = onCardExpDateChange,
                            placeholder = EditCardContentSingletons.expiryLabelLambda,
                            visualTransformation = SlashMaskTransformation(),
                            isError = cardExpDateError == true,
                            errorText = stringResource(id = R.string.cnc_checkout_payment_card_exp_date_error_message),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next
                            )
                        )
                    }

                    // Takes the 0.3 share of the row after the expiry column.
                    Column (
                        modifier = Modifier.weight(0.3f),
                        Arrangement.Top,
                        Alignment.Start
                    ){
                        // Done is the last IME action in the form. Together with the shared
                        // keyboardActions, it hides the keyboard.
                        val (onCardCvvChange, cardCvvModifier) = tmxTextFieldWrapper(
                            "editCardContentUI.cardCvvInputText",
                            cardCvv.value,
                            KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Done
                            ),
                            getCardCvv
                        )

                        // The info string is resolved at click time and passed to infoIconClick.
                        // In EditCardContent, that stores the string in cvvInfoText and opens the
                        // sheet.
                        EditTextBoxWithHeader(
                            Modifier
                                .registerListeners(
                                    UIComponentState("editCardCvvInputText", cardCvv),
                                    generatedDeviceInfo
                                )
                                .then(cardCvvModifier),
                            headerText = stringResource(id = R.string.cnc_checkout_payment_cvv),
                            showInfoIcon = true,
                            editTextValue = cardCvv.value,
                            onEditTextValueChange = onCardCvvChange,
                            isError = cardCvvError == true,
                            errorText = stringResource(id = R.string.cnc_checkout_payment_card_cvv_error_message),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = keyboardActions,
                            onInfoIconClick = { infoIconClick(context.getString(R.string.cnc_checkout_payment_cvv_info)) },
                        )
                    }

                    // Leaves the last 30% of the row empty so the CVV field does not stretch.
                    Spacer(modifier = Modifier.weight(0.3f))

                }
            }
                // The update button sends the current name, expiry and CVV text together with the
                // card's own number, type, subtype and paymentId, with any null sent as an empty
                // string. The button is enabled, and shown in the primary rather than the disabled
                // color, only while cardInfoValidState is true.
                Row (
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ){
                    // Takes all the free width, which pushes the buttons to the right end.
                    Spacer(modifier = Modifier.weight(1f))

                    // Guest users get no delete button. A null paymentId is sent to
                    // deleteCreditCard as an empty string.
                    if(!editCardViewModel.isGuestUser()) {
                        //delete card button
                        OutlinedButton(
                            onClick = { editCardViewModel.deleteCreditCard(card.paymentId ?: "") },
                            modifier = Modifier.padding(end = Dimens.itemSpacing()),
                            shape = RoundedCornerShape(100),
                            border = BorderStroke(2.dp, AppColors.primaryColor()),
                            colors = ButtonDefaults.buttonColors(
                                AppColors.backgroundColor(),
                                AppColors.primaryColor()
                            ),
                            content = EditCardContentSingletons.deleteCardButtonLambda
                        )
                    }

                    //update card button
                    TextButton(
                        onClick = {
                            editCardViewModel.updateCreditCard(
                                cardNameText.value,
                                card.cardNum ?: "",
                                card.type ?: "",
                                card.subType ?: "",
                                cardExpDate.value,
                                cardCvv.value,
                                card.paymentId ?: ""
                            )
                        },
                        enabled = editCardViewModel.cardInfoValidState.value, shape = RoundedCornerShape(100),
                        colors = ButtonDefaults.buttonColors(
                            if (editCardViewModel.cardInfoValidState.value) AppColors.primaryColor() else AppColors.disabledColor(),
                            AppColors.backgroundColor()
                        ),
                        content = EditCardContentSingletons.updateCardButtonLambda
                    )

                }
                // The padding on an empty Spacer adds 250dp of height at the end of the scrolling
                // column, so the buttons can be scrolled well up from the bottom edge.
                Spacer(modifier = Modifier.padding(bottom = 250.dp))
            }

}
