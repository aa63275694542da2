/*
 * Holds reusable composable lambdas for the birthday gift section. One is a row-scoped slot that
 * draws the bold, centered redeem button label with padding on every side. The other is an empty
 * composable slot.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import dimens.spacing
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

object RedeemSephoraComposables {

    /**
     * Runs with a RowScope receiver so it can be passed as row-style button content. Horizontal
     * and vertical padding come from the shared spacing values, and the label text comes from
     * string resources.
     */
    val redeemButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier.padding(
                start = spacing.horizontalPadding,
                top = spacing.verticalPadding,
                end = spacing.horizontalPadding,
                bottom = spacing.verticalPadding,
            ),
            text = stringResource(R.string.cnc_redeem_this_gift_button_text),
            fontWeight = FontWeight.Bold,
            style = InterFonts.interTypography().subtitle2,
            textAlign = TextAlign.Center,
        )
    }
    /**
     * Emits nothing when composed.
     */
    val placeholderLambda: @Composable () -> Unit = {
    }

}
