/*
 * Draws a full-width bar holding one rounded, primary-colored button that shows a text label and
 * passes each click to the caller's onButtonClick lambda. The bar keeps no state: the caller owns
 * the label and the action, and colors, spacing and fonts come from AppColors, Dimens and
 * InterFonts.
 */
package com.melvivex.mcommerce.opal.core.view.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts

@Composable
fun BottomButtonBar(label: String = "", onButtonClick: () -> Unit) {
    // The background is applied before the padding, so the onPrimary color also fills the padded
    // margin around the button.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.onPrimary())
            .padding(
                start = Dimens.startPadding(),
                top = Dimens.topPadding(),
                end = Dimens.endPadding(),
                bottom = Dimens.bottomPadding()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The button adds its own top and bottom padding inside the column's padding, so the space
        // above it is Dimens.topPadding() twice.
        Button(
            onClick = onButtonClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Dimens.topPadding(),
                    bottom = Dimens.bottomPadding()
                ),
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.primary(),
                contentColor = AppColors.onPrimary()
            )
        ) {
            Text(
                text = label,
                color = AppColors.onPrimary(),
                fontWeight = FontWeight.SemiBold,
                style = InterFonts.interTypography().body2
            )
        }
    }
}
