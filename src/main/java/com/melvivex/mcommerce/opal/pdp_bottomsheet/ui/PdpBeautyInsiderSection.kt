/*
 * Draws one left-aligned row with a small black circle holding a white check mark, then a
 * localized eligibility caption. Padding comes from the shared dimension helpers, and text color
 * and typography come from the app theme helpers.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvivex.mcommerce.opal.R
import colors.AppColors
import app.ui.dimens.Dimens
import theme2.InterFonts

@Composable
fun PdpBeautyInsiderSection() {
    Row(
        modifier = Modifier.padding(start = Dimens.paddingStart(), top = Dimens.paddingTop(), end = Dimens.paddingEnd(), bottom = Dimens.paddingBottom()),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The clip comes before the background, so the black fill is drawn inside the 14dp circle
        // rather than as a square.
        Box(
            modifier = Modifier
                .size(14.dp)
                .clip(CircleShape)
                .background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {
            // The icon has no content description, so accessibility services skip it and only the
            // caption is read. The 2dp padding keeps the check inside the circle's edge.
            Icon(
                Icons.Default.Check, contentDescription = null,
                modifier = Modifier
                    .padding(2.dp)
                    .fillMaxSize(),
                tint = Color.White
            )
        }
        Spacer(Modifier.width(8.dp))
        // The explicit fontSize and fontWeight override the matching values in the caption style.
        // The style still supplies its other attributes.
        Text(
            text = stringResource(R.string.eligible_for_sephora_bi),
            color = AppColors.textColor(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            style = InterFonts.interTypography().caption
        )
        // The weighted spacer takes up the leftover width, so the icon and caption stay at the
        // start of the row.
        Spacer(Modifier.weight(1f))
    }
}
