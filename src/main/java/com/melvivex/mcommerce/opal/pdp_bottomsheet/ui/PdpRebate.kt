/*
 * Renders a one-row rebate notice. On the left are a green dollar icon and the short rebate
 * description; on the right is a "Details" label whose taps go to the caller's callback. The outer
 * Row spreads its two children with SpaceBetween. The inner Row takes weight 1f, so it claims all
 * width left after "Details" is measured, which keeps the label at the end even when the
 * description is long. The composable holds no state, and each tap on the label simply invokes
 * onDetailsClick.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts
import com.melvivex.mcommerce.opal.R

/**
 * rebateShortDescription is displayed verbatim. onDetailsClick fires only from the "Details"
 * label, never from the icon or the description.
 */
@Composable
fun PdpRebate(
    rebateShortDescription: String,
    onDetailsClick: () -> Unit
) {
    // The horizontal padding matches other screen-edge content, with smallSpacing above and below
    // the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.startPadding(),
                top = Dimens.smallSpacing(),
                end = Dimens.endPadding(),
                bottom = Dimens.smallSpacing()
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Because of weight(1f), a long description wraps inside this Row instead of pushing
        // "Details" off screen.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // size(24.dp) comes before padding, so the end padding is taken from inside the 24dp
            // box and the drawn icon shrinks by smallSpacing.
            Icon(
                painter = painterResource(id = R.drawable.ic_dollarsign_circle_filled_green),
                contentDescription = "Rebate available",
                modifier = Modifier
                    .size(24.dp)
                    .padding(end = Dimens.smallSpacing()),
                tint = AppColors.rebateColor()
            )
            // Uses the same body2 override (14.sp, SemiBold) as the "Details" label, so both read
            // at one size. The end padding keeps the description apart from the label.
            Text(
                text = rebateShortDescription,
                modifier = Modifier.padding(end = Dimens.smallSpacing()),
                color = AppColors.rebateColor(),
                style = InterFonts.melvivexInterTypography().body2.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
        // use body 2.
        Text(
            text = "Details",
            modifier = Modifier.clickable { onDetailsClick() },
            color = AppColors.detailsColor(),
            style = InterFonts.melvivexInterTypography().body2.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        )
    }
}
