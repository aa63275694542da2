/*
 * Supplies the location-permission button's label as a composable RowScope lambda, the shape that
 * Material button content slots take.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.melvivex.mcommerce.opal.R

import theme2.InterFonts

internal object LocationPermissionButtonSingletons {
    /**
     * As a val in an object, this lambda is created once and shared by every caller, while the
     * string is still resolved during composition.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.scan_location_permission_button_text),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            style = InterFonts.melvivexInterTypography().subtitle2
        )
    }
}
