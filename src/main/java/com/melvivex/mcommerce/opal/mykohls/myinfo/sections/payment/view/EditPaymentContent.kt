/*
 * Renders the body of a bottom sheet for editing one saved payment card. It shows an error banner,
 * a card summary, a set-as-default checkbox, a name field, an expiration field for some card
 * types, and delete and save buttons. Screen state lives in EditPaymentViewModel. Each edit writes
 * the new value into a view-model state, runs validateCard, reads the validity flags to decide
 * whether to show a field error, then calls validatePaymentInfo. The save button's enabled state
 * and colors come from paymentInfoValidState. The sheet closes through
 * onEditPaymentBottomSheetClosed, with true when successState is set or false from the close icon.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.view

import android.text.TextUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.utils.CardUtils
import com.melvivex.mcommerce.opal.core.view.ui.component.ErrorBannerCompose
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.core.view.ui.component.SingleActionBarSpacer
import com.melvivex.mcommerce.opal.fraud.tmxTextFieldWrapper
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.utils.PaymentUtils
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.EditPaymentViewModel
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.registerListeners
import com.solvolia.nudetect.UIComponentState
import app.ui.dimens.Dimens
import colors.AppColors
import editbox.EditTextBoxWithHeader
import payment.AccountPayment
import theme2.InterFonts
import textmask.SlashMaskTransformation
import java.util.Locale

/**
 * The card supplies the type, subtype, id, preferred flag and display text. The callback receives
 * the current focus manager and whether the sheet closes after success (true) or because the user
 * dismissed it (false).
 */
@Composable
fun EditPaymentContent(
    editPaymentViewModel: EditPaymentViewModel,
    card: AccountPayment,
    onEditPaymentBottomSheetClosed: (focusManager: FocusManager, didSuccessfullyComplete: Boolean) -> Unit,
) {

    // Maximum stored length of the expiration input, four characters as MMYY. The slash the user
    // sees comes from SlashMaskTransformation, which is a visual transformation, so it is not
    // counted here.
    val expDateMaxLimit = 4

    val keyBoardController = LocalSoftwareKeyboardController.current
    // Tri-state error flags kept across configuration changes: null means not yet edited, false
    // means valid and true means show the error. Only true turns on isError, so a fresh sheet
    // shows no field errors.
    val nameOnCardShowErrorState = rememberSaveable {
        mutableStateOf<Boolean?>(null)
    }
    val expDateShowErrorState = rememberSaveable {
        mutableStateOf<Boolean?>(null)
    }

    // Any card type other than "melvivex" also shows the expiration date field
    val isExternalCard: Boolean = if (!TextUtils.isEmpty(card.type)) {
        // The !! only runs after isEmpty has ruled out null. The type is lowercased with
        // Locale.ROOT, so "Melvivex" and "MELVIVEX" both count as internal, while "VISA" becomes
        // "visa" and is external. A null or empty type falls to false, which hides the expiration
        // field.
        val cardType = card.type!!.lowercase(Locale.ROOT)
        cardType != "melvivex"
    } else {
        false
    }

    // IME action for the name field. It is Next when the expiration field follows it and Done when
    // the name field is the last input.
    val expDateKo = if (isExternalCard) {
        ImeAction.Next
    } else {
        ImeAction.Done
    }

    val focusManager = LocalFocusManager.current

    // The progress dialog is composed only while loadingState reads true. It disappears on the
    // first recomposition after loadingState clears.
    if (editPaymentViewModel.loadingState.value) {
        ShowProgressDialog()
    }

    // This check runs during composition, so the close callback fires on each recomposition in
    // which successState reads true. The local error flags are reset before the callback, just as
    // the close icon does.
    if (editPaymentViewModel.successState.value) {
        nameOnCardShowErrorState.value = null
        expDateShowErrorState.value = null
        onEditPaymentBottomSheetClosed(focusManager, true)
    }

    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .background(AppColors.surface())
    ) {
        // The banner animates in and out with hasErrorState and shows errorMessageState as its
        // text.
        AnimatedVisibility(
            visible = editPaymentViewModel.hasErrorState.value,
            modifier = Modifier.padding(bottom = Dimens.bannerBottomSpacing())
        ) {
            ErrorBannerCompose(errorMessage = editPaymentViewModel.errorMessageState.value)
        }
        // Header
        Row {
            // Title
            Text(
                text = stringResource(R.string.acc_payment_edit_payment_header),
                modifier = Modifier.padding(bottom = Dimens.headerBottomSpacing()),
                style = InterFonts.interTypography().subtitle1
            )
            // Trailing close (x) icon button
            Spacer(modifier = Modifier.weight(1f))
            // The close icon clears both local error flags before calling the callback with false,
            // matching the reset done on success.
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = stringResource(id = R.string.close_bottom_sheet),
                modifier = Modifier
                    .background(AppColors.iconBackground(), CircleShape)
                    .size(30.dp, 30.dp)
                    .clickable {
                        // clear error states
                        nameOnCardShowErrorState.value = null
                        expDateShowErrorState.value = null
                        onEditPaymentBottomSheetClosed(focusManager, false)
                    },
                colorFilter = ColorFilter.tint(AppColors.iconTint())
            )
        }
        // Edit payment content
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Dimens.standardSpacing(),
                    bottom = Dimens.standardSpacing()
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null type or subtype is passed as an empty string, so CardUtils receives non-null
            // values when picking the drawable.
            val paymentImageId =
                CardUtils.getCardImageByTypes(card.type ?: "", card.subType ?: "")
            Image(
                painter = painterResource(id = paymentImageId),
                contentDescription = null,
                modifier = Modifier
                    .size(
                        width = 60.dp,
                        height = 38.dp
                    )
                    .padding(
                        end = Dimens.cardImageEndSpacing()
                    ),
                contentScale = ContentScale.Fit
            )
            Column {
                Text(
                    text = PaymentUtils.getPaymentText(card),
                    color = AppColors.primary(),
                    style = InterFonts.interTypography().subtitle1
                )
                // The string template turns a null displayCardNumber into the literal text null
                // rather than leaving the line blank.
                Text(
                    text = "${card.displayCardNumber}",
                    color = AppColors.secondaryText(),
                    style = InterFonts.interTypography().body1
                )
            }
        }

        // Shared with the Row's click. It flips the default flag stored in fieldErrors under the
        // card's paymentId, then revalidates the fields and the whole form. For example, an entry
        // of false becomes true, and updatePayment later sends true. A card already marked
        // preferredPayment is left alone.
        val onToggleDefaultState: () -> Unit = {
            // only update the toggle state if the payment is NOT the default card
            if (!card.preferredPayment) {
                // Precondition: fieldErrors must already hold an entry for this key (paymentId, or
                // "" when the id is null), otherwise the !! throws. The checkbox reads the same
                // entry, and the save button passes it to updatePayment.
                editPaymentViewModel.fieldErrors[card.paymentId ?: ""] =
                    !(editPaymentViewModel.fieldErrors[card.paymentId ?: ""]!!)
                editPaymentViewModel.validateCard(
                    editPaymentViewModel.cardNumberState.value,
                    editPaymentViewModel.maskedCardLabelState.value,
                    card.type ?: ""
                )
                // validate input info on btn states update
                editPaymentViewModel.validatePaymentInfo(card.type ?: "")
            }
        }
        // Set as default checkbox
        Row(
            modifier = Modifier
                .padding(bottom = Dimens.standardSpacing())
                .clickable(onClick = onToggleDefaultState),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Turning off minimum interactive size enforcement drops the extra touch-target space
            // Material adds around the checkbox. This keeps the checkbox tight against the lock
            // icon and label.
            CompositionLocalProvider(
                LocalMinimumInteractiveComponentEnforcement provides false
            ) {
                // For the preferred card the box is forced checked and disabled. Otherwise it
                // mirrors the fieldErrors entry. A tap on the box stores the new checked value
                // directly instead of flipping it, then runs the same validation calls as the row
                // click.
                Checkbox(
                    checked = if (card.preferredPayment) true else editPaymentViewModel.fieldErrors[card.paymentId ?: ""]!!,
                    onCheckedChange = {
                        editPaymentViewModel.fieldErrors[card.paymentId ?: ""] = it
                        editPaymentViewModel.validateCard(
                            editPaymentViewModel.cardNumberState.value,
                            editPaymentViewModel.maskedCardLabelState.value,
                            card.type ?: ""
                        )
                        // validate input info on btn states update
                        editPaymentViewModel.validatePaymentInfo(card.type ?: "")
                    },
                    enabled = !card.preferredPayment,
                    colors = CheckboxDefaults.colors(
                        checkedColor = AppColors.primary(),
                        uncheckedColor = AppColors.inactive(),
                        checkmarkColor = if (card.preferredPayment) {
                            AppColors.iconTint()
                        } else {
                            AppColors.surface()
                        },
                        disabledColor = AppColors.disabledControl()
                    )
                )
            }
            // The lock icon appears only beside the disabled checkbox of the preferred card.
            if (card.preferredPayment) {
                Image(painter = painterResource(id = R.drawable.ic_lock_img),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(AppColors.disabledContent()),
                    modifier = Modifier.padding(
                        start = Dimens.labelStartSpacing(),
                    ))
            }
            Text(
                text = stringResource(id = R.string.acc_payment_set_as_default_text),
                modifier = Modifier.padding(
                    start = Dimens.labelStartSpacing(),
                ),
                color = AppColors.secondaryText(),
                style = InterFonts.interTypography().body2
            )
        }
        // Name on card
        val (onNameOnCardChange, nameOnCardModifier) = tmxTextFieldWrapper(
            "editPaymentContent.paymentNameInputText",
            editPaymentViewModel.cardNumberState.value,
            KeyboardOptions(imeAction = expDateKo)
        ) {
            // This lambda is given to tmxTextFieldWrapper, whose returned handler and modifier are
            // wired into the text box below. The name field's text is kept in cardNumberState.
            // nameOnCardValidState is read only after validateCard has been given the new text and
            // the current expiration value. validatePaymentInfo runs last so the save button state
            // follows the edit.
            editPaymentViewModel.cardNumberState.value = it
            editPaymentViewModel.validateCard(
                it,
                editPaymentViewModel.maskedCardLabelState.value,
                card.type ?: ""
            )
            // Show error message
            nameOnCardShowErrorState.value =
                !editPaymentViewModel.nameOnCardValidState.value
            // validate input info on btn states update
            editPaymentViewModel.validatePaymentInfo(card.type ?: "")
        }
        // Registers touch, keyboard and focus listeners for this field under its own id, passing
        // the state holder itself rather than its current value. It then appends the modifier from
        // tmxTextFieldWrapper. The Done action hides the soft keyboard, and expDateKo makes the
        // key show Next for external cards.
        EditTextBoxWithHeader(
            modifier = Modifier
                .registerListeners(
                    UIComponentState("editPaymentNameInputText", editPaymentViewModel.cardNumberState),
                    ListenerConfiguration.Builder()
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                        .build()
                )
                .then(nameOnCardModifier),
            editTextValue = editPaymentViewModel.cardNumberState.value,
            onEditTextValueChange = onNameOnCardChange,
            isError = (nameOnCardShowErrorState.value == true),
            errorText = stringResource(id = R.string.cnc_checkout_payment_card_name_error_message),
            keyboardOptions = KeyboardOptions(imeAction = expDateKo),
            keyboardActions = KeyboardActions(onDone = { keyBoardController?.hide() }),
            showHeader = false,
            label = stringResource(id = R.string.acc_payment_name_on_card)
        )
        // MM / YY exp date
        val (onExpDateChange, expDateModifier) = tmxTextFieldWrapper(
            "editPaymentContent.paymentExpDateInputText",
            editPaymentViewModel.maskedCardLabelState.value,
            KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            )
        ) {
            // Input longer than four characters is ignored and the stored value stays as it was.
            // For example, typing a fifth digit into "1225" gives "12255", which fails the check,
            // so the field keeps "1225". An accepted edit goes through the same validate, flag and
            // revalidate order as the name field, with the text stored in maskedCardLabelState.
            if (it.length <= expDateMaxLimit) {
                editPaymentViewModel.maskedCardLabelState.value = it
                editPaymentViewModel.validateCard(
                    editPaymentViewModel.cardNumberState.value,
                    it,
                    card.type ?: ""
                )
                // Show error message
                expDateShowErrorState.value = !editPaymentViewModel.expDateValidState.value
                // validate input info on btn states update
                editPaymentViewModel.validatePaymentInfo(card.type ?: "")
            }
        }
        // The expiration field is composed only for external cards, although its wrapper above is
        // set up for every card. For other cards, maskedCardLabelState is still passed unchanged
        // to validateCard and updatePayment.
        if (isExternalCard) {
            EditTextBoxWithHeader(
                modifier = Modifier
                    .registerListeners(
                        UIComponentState("editPaymentExpDateInputText", editPaymentViewModel.maskedCardLabelState),
                        ListenerConfiguration.Builder()
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                            .build()
                    )
                    .then(expDateModifier),
                editTextValue = editPaymentViewModel.maskedCardLabelState.value,
                onEditTextValueChange = onExpDateChange,
                placeholder = { Text(text = "MM/YY") },
                visualTransformation = SlashMaskTransformation(),
                isError = (expDateShowErrorState.value == true),
                errorText = stringResource(id = R.string.cnc_checkout_payment_card_exp_date_error_message),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { keyBoardController?.hide() }),
                showHeader = false,
                label = stringResource(id = R.string.cnc_checkout_payment_expiration_date)
            )
        }
        // Delete / Save buttons
        Row {
            // The left button takes half the row width. It deletes the card by paymentId, falling
            // back to an empty string when the id is null.
            val cancelBtnModifer = Modifier
                .padding(end = Dimens.standardSpacing())
                .weight(0.5f)
            val cancelBtnShape = RoundedCornerShape(100)
            val cancelBtnBorder = BorderStroke(1.dp, AppColors.primary())
            val cancelBtnColors = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.surface(),
            )
            OutlinedButton(
                onClick = {
                    editPaymentViewModel.deletePayment(card.paymentId ?: "")
                },
                modifier = cancelBtnModifer,
                border = cancelBtnBorder,
                shape = cancelBtnShape,
                colors = cancelBtnColors
            ) {
                Text(
                    text = stringResource(id = R.string.acc_delete_text),
                )
            }
            val saveBtnModifer = Modifier.weight(0.5f)
            // Save availability comes only from paymentInfoValidState. The same value picks the
            // accent or inactive background and the enabled or disabled text color.
            val saveBtnEnabledState: Boolean =
                editPaymentViewModel.paymentInfoValidState.value
            val saveBtnShape = RoundedCornerShape(100)
            val saveBtnColors = ButtonDefaults.buttonColors(
                backgroundColor = if (editPaymentViewModel.paymentInfoValidState.value) {
                    AppColors.accent()
                } else {
                    AppColors.inactive()
                },
            )
            // Sends the id, the name text, the card type, the expiration text and the default flag
            // from fieldErrors. This read has no !!, so a missing entry passes null. The screen
            // reacts to the outcome only through the loadingState, hasErrorState and successState
            // values read above.
            TextButton(
                onClick = {
                    editPaymentViewModel.updatePayment(
                        card.paymentId ?: "",
                        editPaymentViewModel.cardNumberState.value,
                        card.type ?: "",
                        editPaymentViewModel.maskedCardLabelState.value,
                        editPaymentViewModel.fieldErrors[card.paymentId ?: ""]
                    )
                },
                modifier = saveBtnModifer,
                enabled = saveBtnEnabledState,
                shape = saveBtnShape,
                colors = saveBtnColors,
            ) {
                Text(
                    text = stringResource(id = R.string.acc_save_text),
                    modifier = Modifier.padding(
                        start = Dimens.standardSpacing(),
                        end = Dimens.standardSpacing()
                    ),
                    color = if (editPaymentViewModel.paymentInfoValidState.value) {
                        AppColors.surface()
                    } else {
                        AppColors.disabledContent()
                    },
                    fontWeight = FontWeight.SemiBold,
                    style = InterFonts.interTypography().body2
                )
            }
        }
        // Trailing spacer after the button row, at the bottom of the scrolling column.
        SingleActionBarSpacer()
    }
}
