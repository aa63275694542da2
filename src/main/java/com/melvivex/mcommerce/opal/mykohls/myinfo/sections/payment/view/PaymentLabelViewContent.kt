package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts

/**
 * A card's label chip (e.g. "Default"): the string resource [textRes] on an 8dp rounded background
 * with the shared padding. PaymentLabelKt's compiled form of this label draws through it.
 */
@Composable
fun PaymentLabelViewContent(modifier: Modifier = Modifier, textRes: Int) {
    Text(
        text = stringResource(textRes),
        modifier = modifier
            .background(AppColors.background(), RoundedCornerShape(8.dp))
            .padding(Dimens.horizontalPadding, Dimens.verticalPadding, Dimens.horizontalPadding, Dimens.verticalPadding),
        color = AppColors.textColor(),
        style = InterFonts.interTypography().subtitle2
    )
}
