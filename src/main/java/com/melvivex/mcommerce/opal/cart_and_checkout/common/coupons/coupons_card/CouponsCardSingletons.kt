/*
 * Holds reusable composable lambdas for the coupons card: section titles that run as lazy list
 * items and button label contents that run inside a Row. Because each is an object-level val,
 * every lambda is created once and shared by all callers. Labels come from string resources and
 * padding mostly from dimension resources, all in Inter typography; kohlsInterTypography is only
 * an import alias of melvivexInterTypography.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.melvivex.mcommerce.opal.R

import theme2.InterFonts
import androidx.compose.ui.unit.dp
import theme2.InterFonts.melvivexInterTypography as kohlsInterTypography

object CouponsCardSingletons {
    /**
     * Full-width, left-aligned title with card start and end padding, no top gap and a 6dp bottom
     * gap. Its LazyItemScope receiver means it can only be invoked inside a lazy list item.
     */
    val melvivexCashTitle: @Composable (LazyItemScope.() -> Unit) = {
        val modifier = Modifier
            .fillMaxWidth()
            .absolutePadding(
                left = dimensionResource(R.dimen.cnc_card_padding_start),
                top = dimensionResource(R.dimen.cnc_common_padding_0dp),
                right = dimensionResource(R.dimen.cnc_card_padding_end),
                bottom = dimensionResource(R.dimen.cnc_common_padding_6dp)
            )

        Text(
            text = stringResource(id = R.string.melvivex_cash_title_text),
            modifier = modifier,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Left,
            style = InterFonts.melvivexInterTypography().subtitle2,
        )
    }

    /**
     * Same layout as melvivexCashTitle, except the bottom gap is 2dp rather than 6dp.
     */
    val couponsHeader: @Composable (LazyItemScope.() -> Unit) = {
        val modifier = Modifier
            .fillMaxWidth()
            .absolutePadding(
                left = dimensionResource(R.dimen.cnc_card_padding_start),
                top = dimensionResource(R.dimen.cnc_common_padding_0dp),
                right = dimensionResource(R.dimen.cnc_card_padding_end),
                bottom = dimensionResource(R.dimen.cnc_common_padding_2dp)
            )

        Text(
            text = stringResource(id = R.string.coupons_header),
            modifier = modifier,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Left,
            style = InterFonts.melvivexInterTypography().subtitle2,
        )
    }

    /**
     * Compact add label: the 11sp size overrides the caption style's own size, and 2dp padding on
     * every side keeps the button tight.
     */
    val addButtonText: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.add_text),
            modifier = Modifier.padding(dimensionResource(id = R.dimen.cnc_common_padding_2dp)),
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            style = InterFonts.melvivexInterTypography().caption,
        )
    }

    /**
     * Same compact form as addButtonText, with the sign-in string.
     */
    val signInButtonText: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.sign_in_text),
            modifier = Modifier.padding(dimensionResource(id = R.dimen.cnc_common_padding_2dp)),
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            style = InterFonts.melvivexInterTypography().caption,
        )
    }
    /**
     * Larger sign-in label that keeps subtitle2's own size, with fixed 8dp horizontal and 5dp
     * vertical padding and a different string resource from signInButtonText.
     */
    val signInButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.sign_in_button_label),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp),
            fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
            style = kohlsInterTypography().subtitle2
        )
    }
    /**
     * Larger add label with the same padding and style as signInButton, using add_button_label
     * instead of add_text.
     */
    val addButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.add_button_label),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp),
            fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
            style = kohlsInterTypography().subtitle2
        )
    }
}
