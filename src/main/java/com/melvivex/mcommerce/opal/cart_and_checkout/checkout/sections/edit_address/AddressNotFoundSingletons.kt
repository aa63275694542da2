/*
 * Provides two reusable row-scoped composable lambdas that render localized text labels, one for
 * editing in the accent color and one for confirming in white, both in the Inter subtitle2 style.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

object AddressNotFoundSingletons {

    /**
     * The label string and the accent color are resolved each time this lambda composes.
     */
    val editTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.acc_edit_text),
            color = AppColors.accent(),
            style = InterFonts.interTypography().subtitle2
        )
    }

    val confirmTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.acc_confirm_text),
            color = Color.White,
            style = InterFonts.interTypography().subtitle2
        )
    }
}
