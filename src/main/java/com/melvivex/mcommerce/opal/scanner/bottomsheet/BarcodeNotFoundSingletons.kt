/*
 * Supplies two reusable composable labels, "Try again" and "Enter Manually", as RowScope lambdas
 * held in an object, so callers can pass them as row content such as button bodies. Each lambda
 * only calls a private Text composable. Both labels share full-width, centred, semibold, wrapping
 * subtitle1 styling. The manual-entry label forces white text, while the retry label keeps the
 * colour that comes from its style or surroundings.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import theme2.InterFonts.melvivexInterTypography

object BarcodeNotFoundSingletons {

    /**
     * As a val on an object, the lambda is created once, and every caller gets the same reference.
     */
    val tryAgainLambda: @Composable RowScope.() -> Unit = @Composable {
        TryAgainButton()
    }

    val enterManuallyLambda: @Composable RowScope.() -> Unit = @Composable {
        EnterManuallyButton()
    }

    @Composable
    private fun RowScope.TryAgainButton() {
        Text(
            text = "Try again",
            modifier = Modifier.fillMaxWidth(),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Visible,
            softWrap = true,
            style = melvivexInterTypography().subtitle1
        )
    }

    @Composable
    private fun RowScope.EnterManuallyButton() {
        Text(
            text = "Enter Manually",
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Visible,
            softWrap = true,
            style = melvivexInterTypography().subtitle1
        )
    }

}
