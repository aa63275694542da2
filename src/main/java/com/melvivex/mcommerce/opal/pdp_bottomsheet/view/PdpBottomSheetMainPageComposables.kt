/*
 * Holds a composable slot lambda that shows a localized string resource as semibold body text in
 * the app text colour.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.melvivex.mcommerce.opal.R

import colors.AppColors

import theme2.InterFonts

object PdpBottomSheetMainPageComposables {

    /**
     * The RowScope receiver lets this be passed directly as the content of a Row-based composable.
     * The string and colour are read each time it composes, so locale and theme changes apply.
     */
    val chooseItemsLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.pdp_choose_items_below),
            color = AppColors.textColor(),
            fontWeight = FontWeight.SemiBold,
            style = InterFonts.interTypography.body2,
        )
    }
}
