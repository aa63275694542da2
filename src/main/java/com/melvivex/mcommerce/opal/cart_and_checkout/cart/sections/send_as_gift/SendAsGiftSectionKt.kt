/*
 * Renders a cart section where the shopper turns a gift option on or off and, once it is on, sees
 * the gift message and the sender's name. The composable reads gift info from the view model's
 * flow as lifecycle-aware state and, on each recomposition, installs a toggle handler on the view
 * model. Both the switch and the Edit link go through that handler. Turning the option on hands
 * control to the caller's callback, while turning it off asks the view model to clear the
 * selection.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.send_as_gift

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts

import com.melvivex.mcommerce.opal.R

@Composable
fun SendAsGiftSection(
    sendAsGiftViewModel: SendAsGiftViewModel,
    onSendAsGiftToggle: (Boolean) -> Unit
) {
    // The collected value can be null; every branch below compares isGiftSelected with true, so
    // null info and an unselected gift both render the unselected layout.
    val giftInfo = sendAsGiftViewModel.giftInfoFlow.collectValueAsStateLifecycleAware()
    // Reassigned on every recomposition so the handler always wraps the latest onSendAsGiftToggle
    // passed in. It must be set before the Switch reads the property as its onCheckedChange, and
    // onEditClick calls through this same property.
    sendAsGiftViewModel.onSendAsGiftToggle = { isEnabled ->
        handleSendAsGiftToggle(onSendAsGiftToggle, sendAsGiftViewModel, isEnabled)
    }

    // Unweighted children are measured first, so the toggle column takes its own width and the
    // rest is split 0.1 to 0.8 between the icon and the text column.
    Row(
        modifier = Modifier
            .padding(Dimens.defaultPadding())
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Gift Icon
        Image(
            painter = painterResource(R.drawable.ic_registry_gift),
            contentDescription = "",
            colorFilter = ColorFilter.tint(AppColors.giftIconTint()),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(0.1f)
                .padding(start = Dimens.defaultPadding())
                .background(AppColors.giftIconBackground(), shape = CircleShape)
                .size(30.dp, 30.dp)
        )

        Column(
            modifier = Modifier
                .padding(start = 15.dp, top = 5.dp, end = 15.dp)
                .weight(0.8f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // For example, isGiftSelected true gives the selected title, while false or null
            // giftInfo gives the unselected title.
            val titleText = if (giftInfo.value?.isGiftSelected == true) {
                stringResource(id = R.string.send_as_gift_card_title_selected)
            } else {
                stringResource(id = R.string.send_as_gift_card_title_unselected)
            }
            Text(
                text = titleText,
                fontWeight = FontWeight.W600,
                style = InterFonts.interTypography().body2,
            )

            // The selected layout shows the quoted message and the sender line, and the unselected
            // layout shows a generic description instead.
            if (giftInfo.value?.isGiftSelected == true) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Gift Message
                    Text(
                        text = "\"" + giftInfo.value?.giftMessage + "\"",
                        modifier = Modifier.padding(top = 7.dp),
                        color = AppColors.textColor(),
                        fontStyle = FontStyle.Italic,
                        style = InterFonts.interTypography().caption,
                    )
                    Row(
                        modifier = Modifier
                            .padding(top = 7.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(id = R.string.send_as_gift_message_from_name_header),
                            color = AppColors.textColor(),
                            fontWeight = FontWeight.W600,
                            style = InterFonts.interTypography().caption,
                        )
                        // Reads the flow's current value directly rather than the collected state,
                        // and shows an empty string when the info or giftFrom is null.
                        Text(
                            text = sendAsGiftViewModel.giftInfoFlow.value?.giftFrom ?: "",
                            modifier = Modifier.padding(start = 3.dp),
                            color = AppColors.textColor(),
                            style = InterFonts.interTypography().caption,
                        )
                    }
                }
            } else {
                Text(
                    text = stringResource(id = R.string.send_as_gift_card_description),
                    style = InterFonts.interTypography().caption,
                )
            }
        }

        // Toggle Section
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The checked state comes only from the gift info, so flipping the switch shows no
            // change until the flow emits an updated selection.
            Switch(
                checked = (giftInfo.value?.isGiftSelected == true),
                onCheckedChange = sendAsGiftViewModel.onSendAsGiftToggle,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppColors.switchCheckedThumbColor(),
                    checkedTrackColor = AppColors.switchCheckedTrackColor()
                ),
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally)
            )

            // Because the column fills the row's height, this weighted spacer pushes the Edit link
            // to the bottom, below the switch.
            Spacer(modifier = Modifier.weight(1f))

            // Edit is offered only while a gift is selected, since the message and sender it would
            // change are shown only then.
            if (giftInfo.value?.isGiftSelected == true) {
                Text(
                    text = "Edit",
                    modifier = Modifier
                        .clickable {
                            onEditClick(sendAsGiftViewModel)
                        }
                        .align(alignment = Alignment.CenterHorizontally),
                    color = AppColors.editLinkColor(),
                    style = InterFonts.interTypography().caption,
                )
            }
        }
    }
}

private fun onEditClick(sendAsGiftViewModel: SendAsGiftViewModel) {
    // Editing reuses the enable path, so the caller's callback receives true exactly as when the
    // switch is turned on.
    sendAsGiftViewModel.onSendAsGiftToggle(true)
}

/**
 * Handle send as gift toggle.
 * - If **enabling** the gift option, forwards to [onToggleQAS].
 * - If **disabling**, clears the gift selection via [SendAsGiftViewModel.updateSendAsGift].
 *
 * @param onToggleQAS Callback for the toggle ON flow.
 * @param sendAsGiftViewModel View-model that exposes gift info and update hooks.
 * @param isEnabled Switch state after user interaction (true = enable, false = disable/clear).
 */
private fun handleSendAsGiftToggle(
    onToggleQAS: (Boolean) -> Unit,
    sendAsGiftViewModel: SendAsGiftViewModel,
    isEnabled: Boolean,
) {
    // On the enable path the view model is not updated here, and any change to the selection
    // depends on the caller's callback.
    if (isEnabled) {
        onToggleQAS(isEnabled)
    } else {
        // Disabling clears the selection in the view model without calling onToggleQAS, so the
        // caller never sees a false value.
        sendAsGiftViewModel.updateSendAsGift(false)
    }
}
