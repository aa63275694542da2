/*
 * Draws a full-screen chat error view: an alert icon beside a fixed title, the caller's message
 * under it, then either a spinner or a row of two buttons. The caller owns all state here;
 * isLoading picks between the spinner and the buttons. The two lambdas are only passed on as the
 * buttons' click handlers, so nothing in this view retries or closes anything itself.
 */
package com.melvivex.mcommerce.opal.ai_chat.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

/**
 * isLoading defaults to false, so callers that never show progress get the buttons without passing
 * it; onTryAgain goes to the filled Button and onDismiss to the OutlinedButton.
 */
@Composable
fun ChatErrorContent(
    message: String,
    isLoading: Boolean = false,
    onDismiss: () -> Unit,
    onTryAgain: () -> Unit
) {
    // Centring on both axes keeps the whole block in the middle of the screen whatever the message
    // length, and screen padding keeps long text off the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(Dimens.screenPadding()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, so screen readers skip it
            // and read the title text beside it instead.
            Image(
                painter = painterResource(R.drawable.ic_alert),
                contentDescription = null,
                modifier = Modifier.padding(end = Dimens.iconSpacing())
            )
            Text(
                text = stringResource(R.string.ai_chat_api_error_screen_title),
                color = AppColors.primary(),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = InterFonts.interTypography().subtitle1
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Only this text comes from the caller; the title above is a fixed string resource.
        Text(
            text = message,
            color = AppColors.primary(),
            textAlign = TextAlign.Center,
            style = InterFonts.interTypography().body2
        )

        Spacer(modifier = Modifier.height(32.dp))

        // While loading, the buttons are not composed at all rather than disabled, so neither
        // handler can fire until the caller sets isLoading back to false.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(40.dp),
                color = AppColors.primary()
            )
        } else {
            // spacedBy(16.dp) with weight(1f) on each child splits the width left after the gap
            // evenly; a 328dp row gives each button (328 - 16) / 2 = 156dp.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons get the same shape, colours and 1dp border, so a style change here
                // should be mirrored on the other one to keep them matching.
                Button(
                    onClick = onTryAgain,
                    modifier = Modifier
                        .weight(1f),
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = AppColors.background(),
                        contentColor = AppColors.primary()
                    ),
                    border = BorderStroke(1.dp, AppColors.primary())
                ) {
                }

                OutlinedButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .weight(1f),
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = AppColors.background(),
                        contentColor = AppColors.primary()
                    ),
                    border = BorderStroke(1.dp, AppColors.primary())
                ) {
                }
            }
        }
    }
}

/**
 * Renders at 360 by 700dp with isLoading false, so the button row rather than the spinner shows;
 * the empty lambdas make taps do nothing.
 */
@Preview(showBackground = true, heightDp = 700, widthDp = 360)
@Composable
private fun ChatErrorContentPreview() {
    ChatErrorContent(
        message = "The chat service is temporarily unavailable. Please try again later.",
        isLoading = false,
        onDismiss = {},
        onTryAgain = {}
    )
}
