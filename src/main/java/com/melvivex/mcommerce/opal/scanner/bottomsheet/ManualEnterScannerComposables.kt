/*
 * Provides composable lambdas that callers can pass as content slots. Two of them draw localized
 * button labels, for a product and a coupon, with the same padding, weight and button typography;
 * the other three draw nothing. Each lambda is a property created once when the object is
 * initialized, so the same instances are reused on every composition.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts.interTypography

/**
 * Holds the composable lambdas used by the manual entry scanner content.
 */
object ManualEnterScannerComposables {
    @Composable
    private fun EmptyContent() {
    }

    /**
     * Accepts any list, empty or not, and draws nothing, so listLambda renders no content whatever
     * it is given.
     */
    @Composable
    private fun ListLambdaContent(list: List<*>) {
    }

    /**
     * The scope argument is not read; the label comes from stringResource so that it follows the
     * device locale, padded 2dp on each side and 5dp above and below.
     */
    @Composable
    private fun ProductButtonText(scope: RowScope) {
        Text(
            text = stringResource(id = R.string.scan_manual_product_button),
            modifier = Modifier.padding(
                start = 2.dp,
                top = 5.dp,
                end = 2.dp,
                bottom = 5.dp,
            ),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = interTypography().button,
        )
    }

    /**
     * Mirrors ProductButtonText exactly except for the string resource, so a change to one label's
     * styling has to be repeated here to keep the two buttons consistent.
     */
    @Composable
    private fun CouponButtonText(scope: RowScope) {
        Text(
            text = stringResource(id = R.string.scan_manual_coupon_button),
            modifier = Modifier.padding(
                start = 2.dp,
                top = 5.dp,
                end = 2.dp,
                bottom = 5.dp,
            ),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = interTypography().button,
        )
    }

    @Composable
    private fun EmptyContentTwo() {
    }

    /**
     * Typed as List<*>, so a list of any element type can be passed in without a cast.
     */
    internal val listLambda: @Composable (List<*>) -> Unit = { list ->
        ListLambdaContent(list)
    }

    internal val emptyContentLambda: @Composable () -> Unit = {
        EmptyContent()
    }

    internal val emptyLambda2: @Composable () -> Unit = {
        EmptyContentTwo()
    }

    /**
     * The RowScope receiver lets this lambda be passed directly as a button's content slot, which
     * runs in RowScope; the lambda forwards that receiver to the helper.
     */
    internal val productButtonLambda: @Composable RowScope.() -> Unit = {
        ProductButtonText(this)
    }

    internal val couponButtonLambda: @Composable RowScope.() -> Unit = {
        CouponButtonText(this)
    }
}
