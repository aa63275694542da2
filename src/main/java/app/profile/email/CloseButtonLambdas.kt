/*
 * Supplies a row-scoped composable lambda that draws a centered black "Close" label across the
 * row, for use as a sheet's close-button content.
 */
package app.profile.email

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import theme2.InterFonts

/**
 * Keeping the lambda as a val in an object means every caller shares one instance.
 */
object CloseButtonLambdas {

    /**
     * Content of the sheet's close button
     *
     */
    val closeButtonLambda: @Composable RowScope.() -> Unit = {
        closeButton()
    }

    /**
     * Close button view
     *
     */
    @Composable
    private fun RowScope.closeButton() {
        // Filling the row's width lets TextAlign.Center center the label across the whole button.
        Text(
            "Close",
            modifier = Modifier
                .fillMaxWidth(),
            color = Color.Black,
            style = InterFonts.interTypography().subtitle2,
            textAlign = TextAlign.Center
        )
    }

}
