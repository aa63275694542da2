/*
 * Supplies shared RowScope slot content that draws the localised "view all" label as semibold
 * caption text in the primary text colour.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

object PdpViewAllButtonLambdas {
    /**
     * No modifier is applied, so the label keeps its natural width and its position is left to the
     * enclosing row.
     */
    val viewAllButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id=R.string.pdp_view_all_button_text),
            color = AppColors.primaryText,
            fontWeight = FontWeight.SemiBold,
            style = InterFonts.melvivexInterTypography.caption
        )
    }
}
