/*
 * Renders a coupon exclusion message given as HTML, showing it as plain overline-styled text
 * across the full width, with start, end and bottom padding from Dimens.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.view

import android.text.Html

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.ui.dimens.Dimens

import colors.AppColors

import theme2.InterFonts

@Composable
fun PdpCouponExclusions(exclusionMessage: String) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = Dimens.start(),
            end = Dimens.end(),
            bottom = Dimens.bottom()
        )) {
        // Html.fromHtml parses the markup, and toString drops the styling spans, so only the text
        // reaches Text. For example, "<b>No sale items</b>" shows as "No sale items".
        Text(text = Html.fromHtml(exclusionMessage, Html.FROM_HTML_MODE_LEGACY).toString(),
            color = AppColors.textColor(), style = InterFonts.interTypography.overline)
    }
}
