/*
 * Supplies two Compose content lambdas that take a RowScope receiver, each drawing one localized
 * subtitle1 label for a button row. Both lambdas are fields on one shared companion instance and
 * delegate to private extension functions; the view-cart label sets its own text color and wider
 * padding, while the keep-shopping label keeps the default color and 1dp horizontal padding.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

// Content lambdas for the keep-shopping and view-cart outlined buttons
class GoToCartComposables {
    @Composable
    private fun RowScope.keepShoppingContent() {
        Text(
            text = stringResource(id = R.string.cnc_keep_shopping),
            modifier = Modifier
                .padding(start = 1.dp, top = 5.dp, bottom = 5.dp, end = 1.dp),
            style = InterFonts.interTypography().subtitle1
        )
    }

    @Composable
    private fun RowScope.viewCartContent() {
        Text(
            text = stringResource(id = R.string.cnc_view_cart),
            modifier = Modifier.padding(start = 5.dp, top = 5.dp, bottom = 5.dp, end = 5.dp),
            color = AppColors.viewCartTextColor(),
            style = InterFonts.interTypography().subtitle1,
        )
    }

    /**
     * Each lambda wraps a private RowScope extension so that callers outside the class can pass it
     * directly as a button's row content.
     */
    val keepShoppingLambda: (@Composable RowScope.() -> Unit) = { keepShoppingContent() }
    val viewCartLambda: (@Composable RowScope.() -> Unit) = { viewCartContent() }

    companion object {
        /**
         * A single instance is created when the companion initializes, so every caller shares the
         * same two lambda objects.
         */
        val instance = GoToCartComposables()

    }
}
