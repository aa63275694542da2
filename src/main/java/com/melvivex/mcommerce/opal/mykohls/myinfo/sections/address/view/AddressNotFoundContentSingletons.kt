/*
 * Holds two Compose button labels, each built once as a stored lambda with a RowScope receiver so
 * it can be passed straight into a button's content slot. The same lambda instance is handed over
 * on every recomposition, and both use the subtitle2 style of the Inter typography.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

object AddressNotFoundContentSingletons {

    val confirmAddressLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.acc_confirm_text),
            color = Color.White,
            style = InterFonts.melvivexInterTypography().subtitle2
        )
    }

    /**
     * Unlike the white confirm label, this text takes its color from
     * AppColors.outlinedButtonTextColor().
     */
    val editAddressLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.acc_edit_text),
            color = AppColors.outlinedButtonTextColor(),
            style = InterFonts.melvivexInterTypography().subtitle2
        )
    }
}
