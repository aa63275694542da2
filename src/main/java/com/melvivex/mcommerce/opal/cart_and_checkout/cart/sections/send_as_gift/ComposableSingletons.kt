/*
 * Holds two composable lambdas with a RowScope receiver. One renders the remove label in the
 * primary text color and the other renders the done label in the onPrimary color. Because they are
 * object properties, every caller gets the same lambda instance for slots that take RowScope
 * content.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.send_as_gift

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melvivex.mcommerce.opal.R
import colors.AppColors
import theme2.InterFonts

object ComposableSingletons {

    /**
     * Both lambdas forward to the private extension functions below, which need the RowScope
     * receiver that the lambda type supplies.
     */
    val removeTextLambda: @Composable() RowScope.() -> Unit = {
       renderRemoveText()
    }
    val doneButtonLambda: @Composable() RowScope.() -> Unit = {
       renderDoneButton()
    }

    @Composable
    private fun RowScope.renderDoneButton() {
        Text(
            text = stringResource(id = R.string.done_button),
            color = AppColors.onPrimary(),
            style = InterFonts.interTypography().subtitle2
        )
    }

    @Composable
    private fun RowScope.renderRemoveText() {
        Text(
            text = stringResource(id = R.string.remove_text),
            color = AppColors.textPrimary(),
            style = InterFonts.interTypography().subtitle2
        )
    }
}
