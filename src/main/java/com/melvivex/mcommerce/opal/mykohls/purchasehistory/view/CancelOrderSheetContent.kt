/*
 * Draws the body of a cancel-order prompt: a message above a row of two buttons, one that calls
 * onCancelOrderButtonClick and one that calls onKeepOrderButtonClick. The composable holds no
 * state of its own, so the caller decides what each tap does, such as closing the container or
 * starting the cancellation. Both buttons share shape, border and vertical padding, and differ
 * only in their fill and text colors and a 5 dp start gap on the second.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.ui.dimens.Dimens

import com.melvivex.mcommerce.opal.R

import colors.AppColors

import theme2.InterFonts

/**
 * Each button takes weight 1f inside the Row, so the two split the row width equally. The keep
 * button's 5 dp start padding sits inside its own half and leaves a gap between them.
 * RoundedCornerShape(50) is a percentage of the shorter side, so both buttons get fully rounded
 * pill ends.
 */
@Composable
fun CancelOrderSheetContent(
        onKeepOrderButtonClick: () -> Unit,
        onCancelOrderButtonClick: () -> Unit
) {
    // The Column stacks the message above the button row, aligned to the top start, with all four
    // outer paddings taken from Dimens.
    Column(
            modifier =
                    Modifier.padding(
                            start = Dimens.startPadding(),
                            end = Dimens.endPadding(),
                            top = Dimens.topPadding(),
                            bottom = Dimens.bottomPadding()
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        // cancel order message
        Text(
                text = stringResource(id = R.string.cancel_order_dialog_message),
                modifier = Modifier.padding(top = Dimens.messageTopPadding()),
                color = AppColors.primary(),
                style = InterFonts.interTypography().body2
        )

        // cancel or keep order buttons
        Row(
                modifier = Modifier.padding(top = Dimens.rowVerticalPadding(), bottom = Dimens.rowVerticalPadding()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
        ) {
            // cancel order button
            OutlinedButton(
                    onClick = { onCancelOrderButtonClick() },
                    modifier =
                            Modifier.weight(1f)
                                    .padding(
                                            top = Dimens.topPadding(),
                                            bottom = Dimens.buttonBottomPadding(),
                                    ),
                    shape = RoundedCornerShape(50),
                    border = BorderStroke(1.dp, AppColors.primary()),
                    colors =
                            ButtonDefaults.buttonColors(
                                    backgroundColor = Color.White,
                                    contentColor = Color.Black
                            )
            ) {
                // The explicit text color overrides the button's black content color, so the label
                // matches the primary-colored border on the white fill.
                Text(text = stringResource(id = R.string.cancel_order_dialog_positive_button_text),
                    color = AppColors.primary(),
                    style = InterFonts.interTypography().subtitle2)
            }

            // keep order button
            OutlinedButton(
                    onClick = { onKeepOrderButtonClick() },
                    modifier =
                            Modifier.weight(1f)
                                    .padding(
                                            start = 5.dp,
                                            top = Dimens.topPadding(),
                                            bottom = Dimens.buttonBottomPadding()
                                    ),
                    enabled = true,
                    shape = RoundedCornerShape(50),
                    border = BorderStroke(1.dp, AppColors.primary()),
                    colors =
                            ButtonDefaults.buttonColors(
                                    backgroundColor = AppColors.primary(),
                                    contentColor = Color.White
                            )
            ) {
                // White text on the primary fill makes keeping the order the filled choice, while
                // the cancel button stays white with an outline.
                Text(text = stringResource(id = R.string.cancel_order_dialog_negative_button_text),
                    color = Color.White,
                    style = InterFonts.interTypography().subtitle2)
            }
        }
    }
}
