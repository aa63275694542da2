/*
 * Shows an error state for the purchase history list. It has a fixed heading, two messages
 * supplied by the caller, and a full-width outlined shop-online button. When the content enters
 * composition, it reports the error once to OrderHistoryErrorTracker. A button tap first runs the
 * caller's callback and then reports a second tracker event. The highlighted flag swaps the
 * button's background and text colors.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view

import analytics.OrderHistoryErrorTracker
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

@Composable
fun ErrorPurchaseViewContent(
    @StringRes messageId: Int,
    @StringRes secondaryMessageId: Int,
    onStartShoppingClick: () -> Unit,
    modifier: Modifier = Modifier,
    highlighted: Boolean = false,
) {
    // Keying on Unit makes the report run once per entry into composition, not on each
    // recomposition, so leaving and returning to this content reports again.
    LaunchedEffect(Unit) {
        OrderHistoryErrorTracker.reportOrderHistoryError()
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The heading text is fixed; only the two lines below change with the caller's resource
        // ids.
        Text(
            text = stringResource(id = R.string.omni_order_my_purchases_history_something_went_wrong),
            color = AppColors.primaryText(),
            fontSize = 22.sp,
            lineHeight = 24.sp,
            style = InterFonts.interTypography().subtitle1
        )

        Text(
            text = stringResource(id = messageId),
            color = AppColors.primaryText(),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
            style = InterFonts.interTypography().body2
        )

        Text(
            text = stringResource(id = secondaryMessageId),
            color = AppColors.primaryText(),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
            style = InterFonts.interTypography().body2
        )

        // The click goes through onStartShoppingClicked so the tracking call always goes with the
        // caller's action.
        OutlinedButton(
            onClick = { onStartShoppingClicked(onStartShoppingClick) },
            modifier = Modifier.fillMaxWidth(),
            border = BorderStroke(1.dp, AppColors.primaryText()),
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = when {
                    // When not highlighted, the button has the surface color; when highlighted, it
                    // is filled with the primary text color.
                    highlighted.not() -> AppColors.surface()
                    else -> AppColors.primaryText()
                }
            )
        ) {
            // Text color is the inverse of the button background
            Text(
                text = stringResource(R.string.omni_order_my_purchases_history_shop_online),
                color = when {
                    highlighted.not() -> AppColors.primaryText()
                    else -> AppColors.surface()
                }
            )
        }
    }
}

private fun onStartShoppingClicked(onStartShoppingClick: () -> Unit) {
    // The callback runs before the tracker report, so if the callback throws, the report is
    // skipped.
    onStartShoppingClick()
    OrderHistoryErrorTracker.reportStartShoppingError()
}
