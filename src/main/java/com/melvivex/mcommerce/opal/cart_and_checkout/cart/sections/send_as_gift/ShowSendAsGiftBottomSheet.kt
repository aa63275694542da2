/*
 * Shows a bottom-sheet form where the user writes a gift message and a name, then marks the cart
 * item as a gift or removes that mark. All state sits in SendAsGiftViewModel: each keystroke goes
 * through onMessageChanged or onNameChanged into the view model, and the fields read their values
 * back from it on recomposition. The Done button calls updateSendAsGift(true). The Remove button
 * appears only while giftInfo reports a selected gift, and it calls updateSendAsGift(false). The
 * sheet never closes itself; it calls dismissBottomSheet only when the view model emits
 * DismissBottomSheet on its UI event flow.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.send_as_gift

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.data.GiftInfo
import theme2.ColorTheme
import theme2.InterFonts

/**
 * The caller owns the sheet's visibility, and dismissBottomSheet runs only from the event
 * collector below, never directly from a button click.
 */
@Composable
fun ShowSendAsGiftBottomSheet(
    sendAsGiftViewModel: SendAsGiftViewModel,
    dismissBottomSheet: () -> Unit
) {
    // giftInfo is nullable, so every check below compares isGiftSelected with true, which makes a
    // null giftInfo count as "not selected".
    val giftInfo =
        sendAsGiftViewModel.giftInfoFlow.collectValueAsStateLifecycleAware<GiftInfo?>().value
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on the flow instance, so the collector starts once and restarts only if the view model
    // exposes a different flow object. It is cancelled when this composable leaves composition, so
    // events emitted after that are not handled here.
    LaunchedEffect(sendAsGiftViewModel.uiEventsFlow) {
        sendAsGiftViewModel.uiEventsFlow.collect {
            when (it) {
                UIEvent.DismissBottomSheet -> dismissBottomSheet()
            }
        }
    }

    // Re-runs whenever giftInfo changes. If a gift is already selected and giftFrom is non-null,
    // it copies giftFrom into the name field, which overwrites whatever the user typed there each
    // time a new giftInfo value arrives.
    LaunchedEffect(giftInfo) {
        if (giftInfo?.isGiftSelected == true) {
            giftInfo?.giftFrom?.let {
                sendAsGiftViewModel.setRecipientName(it)
            }
        }
    }

    Column(
        modifier = Modifier
            .padding(top = Dimens.sheetTopPadding())
            .imePadding(),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        /*Message & Name view*/
        Column(
            modifier = Modifier.padding(
                start = Dimens.horizontalPadding(),
                end = Dimens.horizontalPadding()
            ),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(top = 12.dp),
                text = stringResource(R.string.send_as_gift_message_message_header),
                color = AppColors.primaryColor(),
                style = InterFonts.melvivexInterTypography().body2,
                fontWeight = FontWeight.W600
            )

            // The same message value feeds both the text field and the character counter below, so
            // the two stay in step.
            val message: String = sendAsGiftViewModel.giftMessageState.value
            OutlinedTextField(value = message,
                onValueChange = { text ->
                    onMessageChanged(sendAsGiftViewModel, text)
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = InterFonts.melvivexInterTypography().body2,
                label = {
                    MessageHint(model = sendAsGiftViewModel)
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onDone = {
                    hideKeyboardOnDone(
                        keyboardController,
                        this
                    )
                }),
                shape = RoundedCornerShape(4.dp),
                colors = ColorTheme.outlinedTextFieldColors()
            )

            Row(
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                // The weighted spacer takes all the free width, which pushes the counter to the
                // trailing edge.
                Spacer(Modifier.weight(1f))
                // The counter shows the current length against the 100-character cap that
                // onMessageChanged enforces, e.g. a 37-character message shows "37/100".
                Text(
                    text = "${message.length}/100",
                    modifier = Modifier.padding(top = 5.dp),
                    color = AppColors.secondaryTextColor(),
                    style = InterFonts.melvivexInterTypography().caption
                )
            }
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.send_as_gift_message_from_name_header),
                color = AppColors.primaryColor(),
                style = InterFonts.melvivexInterTypography().body2,
                fontWeight = FontWeight.W600
            )

            // Unlike the message, the name has no length cap or counter.
            val name: String = sendAsGiftViewModel.recipientNameState.value
            OutlinedTextField(value = name,
                onValueChange = { text ->
                    onNameChanged(sendAsGiftViewModel, text)
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = InterFonts.melvivexInterTypography().body2,
                label = {
                    NameHint(model = sendAsGiftViewModel)
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = {
                        hideKeyboardOnNameDone(
                            keyboardController,
                            this
                        )
                    }),
                shape = RoundedCornerShape(4.dp),
                colors = ColorTheme.outlinedTextFieldColors()
            )

        }

        /*Action buttons*/
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {

            // Remove is hidden when no gift is selected, including when giftInfo is null, so only
            // the Done button shows in that case.
            if (giftInfo?.isGiftSelected == true) {
                OutlinedButton(
                    onClick = { deselectGift(sendAsGiftViewModel) },
                    modifier = Modifier.padding(
                        start = Dimens.horizontalPadding(),
                        top = Dimens.buttonTopSpacing()
                    ),
                    border = BorderStroke(1.dp, color = AppColors.primaryColor()),
                    colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.surfaceColor()),
                    shape = RoundedCornerShape(20.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                ) {
                    Text(
                        stringResource(id = R.string.send_as_gift_remove_gift),
                        color = AppColors.primaryColor(),
                        style = InterFonts.melvivexInterTypography().body2,
                        fontWeight = FontWeight.W600
                    )
                }
            }

            // Comes after the optional Remove button, so with fillMaxWidth it takes the rest of
            // the row when Remove is shown and the full row otherwise.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.horizontalPadding(),
                        top = Dimens.buttonTopSpacing(),
                        end = Dimens.horizontalPadding()
                    ),
                onClick = { selectGift(sendAsGiftViewModel) },
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.primaryColor())
            ) {
                Text(
                    text = stringResource(id = R.string.send_as_gift_done),
                    color = Color.White,
                    style = InterFonts.melvivexInterTypography().body2,
                    fontWeight = FontWeight.W600
                )
            }
        }
    }
}

/**
 * Hides the soft keyboard if a controller is available; with a null controller it does nothing.
 * The scope argument is not used.
 */
private fun hideKeyboardOnDone(controller: SoftwareKeyboardController?, scope: KeyboardActionScope) {
    controller?.hide()
}

/**
 * Edits that would make the text longer than 100 characters are dropped whole rather than cut
 * short: pasting text that brings the total to 101 leaves the previous message unchanged, and a
 * text field bound to that message keeps showing it.
 */
private fun onMessageChanged(model: SendAsGiftViewModel, newTxt: String) {
    if (newTxt.length <= 100) {
        model.setGiftMessage(newTxt)
    }
}

// todo: hint can be implemented in better way like creating CustomVisualTransformation.
@Composable
private fun MessageHint(model: SendAsGiftViewModel) {
    // The hint is drawn as the field's label only while the message is empty, so it disappears as
    // soon as the first character is accepted.
    val currentMessage = model.giftMessageState.value
    if (currentMessage.isEmpty()) {
        Text(
            text = stringResource(id = R.string.send_as_gift_message_hint),
            color = AppColors.secondaryTextColor(),
            style = InterFonts.melvivexInterTypography().caption,
        )
    }
}

/**
 * Behaves the same as hideKeyboardOnDone: it hides the keyboard when a controller exists and
 * ignores the scope.
 */
private fun hideKeyboardOnNameDone(controller: SoftwareKeyboardController?, scope: KeyboardActionScope) {
    controller?.hide()

}

/**
 * Every edit is passed through unchanged, with no length check.
 */
private fun onNameChanged(model: SendAsGiftViewModel, newTxt: String) {
    model.setRecipientName(newTxt)
}

// todo: hint can be implemented in better way like creating CustomVisualTransformation.
@Composable
private fun NameHint(model: SendAsGiftViewModel) {
    // Mirrors MessageHint: the name hint shows only while the name is empty.
    val currentName = model.recipientNameState.value
    if (currentName.isEmpty()) {
        Text(
            text = stringResource(id = R.string.send_as_gift_message_name_hint),
            color = AppColors.secondaryTextColor(),
            style = InterFonts.melvivexInterTypography().caption,
        )
    }
}

/**
 * Only clears the gift flag through the view model. Any closing of the sheet depends on the view
 * model later emitting DismissBottomSheet.
 */
private fun deselectGift(model: SendAsGiftViewModel) {
    model.updateSendAsGift(false)
}

/**
 * Only sets the gift flag; the message and name already live in the view model from earlier edits,
 * so nothing else is passed here.
 */
private fun selectGift(model: SendAsGiftViewModel) {
    model.updateSendAsGift(true)
}
