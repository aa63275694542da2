/*
 * Draws a rounded outlined button with an accent-coloured border and a bold label. On click it
 * first runs the caller's callback, then queues the "CartShareFeedback" analytics event and starts
 * a coroutine on the IO dispatcher in a scope that lasts as long as the button is in the
 * composition.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.feedback

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import colors.AppColors
import theme2.InterFonts.melvivexInterTypography as kohlsInterTypography
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import analytics.apptentive.AnalyticsTracker
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexApptentiveEvents

@Composable
fun ShareFeedbackButton(
    modifier: Modifier = Modifier,
    onShareFeedbackClick: () -> Unit,
) {
    // Coroutines started from this scope are cancelled when the button leaves the composition.
    val scope = rememberCoroutineScope()
    // The caller's callback runs before any tracking, so a failure in tracking cannot stop the
    // feedback action.
    OutlinedButton(
        onClick = {
            onShareFeedbackClick.invoke()
            AnalyticsTracker.trackEventDelayed("CartShareFeedback")
            scope.launch(Dispatchers.IO) {
                MyMelvivexApptentiveEvents.MyMelvivex
            }
        },
        modifier = modifier,
        shape = RoundedCornerShape(30.dp),
        border = BorderStroke(
            width = 1.dp,
            color = AppColors.accentColor()
        )
    ) {
        // The padding sits inside the button, around the label text.
        Text(
            text = stringResource(R.string.cnc_share_feedback_button_text),
            style = kohlsInterTypography().body2,
            color = AppColors.accentColor(),
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
            fontWeight = FontWeight.Bold
        )
    }
}
