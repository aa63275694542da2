/*
 * Shows a one-line popularity notice in a product-detail bottom sheet: a gray clock icon followed
 * by the caller's text, on a card-colored strip. The outer Box sets the screen-edge margins and
 * the background. The inner Row adds the inner inset and centers the icon and text vertically.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts
import com.melvivex.mcommerce.opal.R

@Composable
fun PdpPopularityMessage(popularityMessage: String) {
    // Padding is applied before background, so the margins stay outside the colored area. No
    // bottom padding is set, so this Box adds no space below itself.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.startPadding(),
                top = Dimens.topPadding(),
                end = Dimens.endPadding()
            )
            .background(AppColors.cardBackground()),
        contentAlignment = Alignment.TopStart
    ) {
        // The Row pads start, top and bottom by 10.dp but not end, so the text can run up to the
        // card's right edge.
        Row(
            Modifier
                .padding(
                    start = 10.dp,
                    top = 10.dp,
                    bottom = 10.dp

        ), horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.CenterVertically)
        {
            // The tint overrides the drawable's own colors, so the icon matches the gray of the
            // text.
            Image(
                painter = painterResource(id = R.drawable.ic_clock_outline_gray),
                contentDescription = "",
                colorFilter = ColorFilter.tint(AppColors.grayColor())
            )
            // The 5.dp start padding is the only gap between icon and text. The message is shown
            // as given, with no line limit or truncation set here.
            Text(
                modifier = Modifier
                    .padding(start = 5.dp),
                text = popularityMessage,
                color = AppColors.grayColor(),
                fontWeight = FontWeight.W600,
                style = InterFonts.melvivexInterTypography().caption
            )
        }
    }
}
