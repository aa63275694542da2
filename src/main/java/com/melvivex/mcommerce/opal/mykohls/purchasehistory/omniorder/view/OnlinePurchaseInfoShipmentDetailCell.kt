package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.PHSItemStatus

import app.ui.dimens.Dimens
import theme2.InterFonts

/**
 * One shipment entry of an online order row: the item status (in its status colour), falling back
 * to the order state when the entry has no status, then the shipment message when there is one.
 */
@Composable
internal fun OnlinePurchaseInfoShipmentDetailCell(
    itemStatusUIData: PHSItemStatus,
    orderState: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.contentSpacing, end = Dimens.contentSpacing)
    ) {
        Text(
            text = itemStatusUIData.status.ifEmpty { orderState },
            color = itemStatusUIData.statusColor,
            style = InterFonts.interTypography().subtitle2
        )
        if (itemStatusUIData.shipmentMessage.isNotEmpty()) {
            Text(
                text = itemStatusUIData.shipmentMessage,
                style = InterFonts.interTypography().body2
            )
        }
    }
}
