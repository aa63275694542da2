/*
 * Draws one clickable row for an online order from a PurchaseInfo. From top to bottom it shows an
 * optional "canceled" label, a line with the date and total, and then one shipment detail cell for
 * each item status entry, with dividers between them. Tapping anywhere in the row calls onClick.
 * The order's orderState is passed unchanged to every detail cell so each one can react to the
 * order-level state.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.PurchaseInfo
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.OrderState

import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts

@Composable
internal fun OnlinePurchaseHistoryInfoCell(
    purchaseInfo: PurchaseInfo,
    onClick: () -> Unit
) {
    // Because clickable is on the outer Row, taps on the label, the header line and every shipment
    // cell all fire the same onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth().clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The Column itself has no padding; each child sets its own start and end insets, so the
        // dividers and labels line up only because they use the same Dimens.contentSpacing.
        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // The check compares purchaseInfo.orderState with the state value of
            // OrderState.CANCELED rather than with the enum entry itself. The label appears only
            // on an exact match.
            if (purchaseInfo.orderState == OrderState.CANCELED.state) {
                Text(
                    text = stringResource(id = R.string.order_canceled),
                    modifier = Modifier.padding(
                        start = Dimens.contentSpacing,
                        top = Dimens.itemTopSpacing,
                        end = Dimens.contentSpacing
                    ),
                    fontSize = 12.sp,
                    color = AppColors.canceledText,
                    style = InterFonts.interTypography().subtitle2
                )
            }

            // Both texts fill the Box's full width and sit on top of each other. The date appears
            // on the left and the total on the right only because of their opposite alignment and
            // textAlign.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.contentSpacing,
                        top = Dimens.itemTopSpacing,
                        end = Dimens.contentSpacing
                    )
            ) {
                Text(
                    text = purchaseInfo.date,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterStart),
                    textAlign = TextAlign.Left,
                    style = InterFonts.interTypography().subtitle2
                )
                Text(
                    text = purchaseInfo.total,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterEnd),
                    textAlign = TextAlign.Right,
                    style = InterFonts.interTypography().body2
                )
            }

            // A detail cell is drawn for each entry in list order. If the list is empty, no cells
            // or dividers appear below the header line.
            purchaseInfo.itemStatusUIDataList.forEachIndexed { index, itemStatusUIData ->
                OnlinePurchaseInfoShipmentDetailCell(
                    itemStatusUIData = itemStatusUIData,
                    purchaseInfo.orderState
                )
                // Dividers go only between entries. With three entries, a divider follows index 0
                // and index 1 but not index 2; with one entry there is no divider.
                if (index < purchaseInfo.itemStatusUIDataList.size - 1) {
                    HorizontalDivider(
                        modifier = Modifier.padding(
                            start = Dimens.contentSpacing,
                            end = Dimens.contentSpacing
                        ),
                        thickness = 1.dp
                    )
                }
            }
        }
    }
}
