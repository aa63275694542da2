/*
 * Provides one shared composable lambda that draws a white subtitle2 label for a confirm-address
 * button.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme2.InterFonts

object SuggestionAddressSingletons {

    /**
     * The text is a fixed literal rather than being read through stringResource as the other label
     * lambdas are.
     */
    val confirmAddressLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Confirm Address",
            color = Color.White,
            style = InterFonts.melvivexInterTypography().subtitle2
        )
    }
}
