/*
 * Shows an empty-state block in a single column: a header, a body paragraph, an optional second
 * paragraph and a full-width outlined button. The caller passes string resource ids, which are
 * looked up when the block is drawn, and a click callback. The primaryButton flag swaps the
 * button's background and text colors.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R

import analytics.OrderHistoryErrorTracker
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts

/**
 * headerText, bodyText and boldBodyText are string resource ids, not literal text. modifier
 * applies only to the outer Column, and primaryButton defaults to true, which gives the filled
 * look.
 */
@Composable
fun EmptyPurchaseViewContent(
    headerText: Int,
    bodyText: Int,
    boldBodyText: Int,
    modifier: Modifier = Modifier,
    onStartShoppingClick: () -> Unit,
    primaryButton: Boolean = true
){
    // Every child gets the same Dimens.contentSpacing gap, so the optional paragraph adds no extra
    // margin when it is skipped.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(Dimens.contentSpacing)
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(headerText),
            style = InterFonts.interTypography().subtitle2,
            color = AppColors.primary
        )

        Text(
            text = stringResource(bodyText),
            style = InterFonts.interTypography().body2,
            color = AppColors.bodyText
        )

        // The second paragraph appears only when its id differs from bodyText, so passing the same
        // id twice shows one paragraph. It uses the same body2 style and color as the first
        // paragraph.
        if (bodyText != boldBodyText) {
            Text(
                text = stringResource(boldBodyText),
                style = InterFonts.interTypography().body2,
                color = AppColors.bodyText
            )
        }

        // On click, the caller's onStartShoppingClick runs first and
        // OrderHistoryErrorTracker.reportStartShoppingError runs second, so the report happens
        // whatever the callback does unless the callback throws.
        OutlinedButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                onStartShoppingClick()
                OrderHistoryErrorTracker.reportStartShoppingError()
            },
            shape = RoundedCornerShape(20.dp),
            border = BorderStroke(1.dp, AppColors.primary),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (!primaryButton) AppColors.onPrimary else AppColors.primary
            )
        ) {
            // The text color is the reverse of the background. With primaryButton true, onPrimary
            // text sits on a primary fill; with false, primary text sits on an onPrimary fill,
            // matching the primary border.
            Text(
                text = stringResource(id = R.string.omni_order_start_shopping_button_text),
                color = if (!primaryButton) AppColors.primary else AppColors.onPrimary
            )
        }
    }
}
