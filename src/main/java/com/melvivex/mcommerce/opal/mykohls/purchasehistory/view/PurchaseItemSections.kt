/*
 * Draws the per-item status block of a purchase details screen with Jetpack Compose and turns taps
 * on it into navigation. renderProductSection shows the item's status line, an optional pickup
 * date and a status icon. It then hands off to either the store block or the shipment block. Each
 * block decides from the item data whether it can be tapped. Taps go to private handlers that fill
 * a Bundle and navigate through the passed NavController, either to a native shipment tracking
 * screen or to a web view that receives a "url" string. The view model supplies the current order
 * summary and the store pickup URL.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.ItemStatusUIData
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.OrderSummaryUIData
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.ItemStatus
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseDetailsViewModel
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseHistoryMapper
import theme2.InterFonts

/**
 * Lays out one item as a padded header row followed by at most one detail block. Store information
 * wins when both shouldShowStoreInformation and shouldShowShipmentInformation are true. With
 * neither flag set, only the header is drawn.
 */
@Composable
fun renderProductSection(model:PurchaseDetailsViewModel, data:ItemStatusUIData, controller: NavController){
    Row(
        modifier = Modifier.fillMaxWidth().background((Color.White)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){

            Row(
                modifier = Modifier.fillMaxWidth().padding(start = Dimens.horizontalPadding(), top = Dimens.verticalPadding(), end =Dimens.horizontalPadding(), bottom = Dimens.verticalPadding()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ){
                // The weight of 1f gives the text column all the width the icon leaves free, so
                // the icon sits at the row's right edge.
                Column (
                    modifier = Modifier.fillMaxWidth().weight(weight =1f ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){

                    // render status text
                    Text(
                        text = data.status,
                        modifier = Modifier.fillMaxWidth(),
                        color = data.statusColor ,
                        style = InterFonts.melvivexInterTypography().subtitle1
                    )

                    // update pickup section with date
                    if(data.status == ItemStatus.READY_FOR_PICKUP.status){
                        //append specific text
                        val labelStyle = SpanStyle(
                            fontSize = 12.sp,
                            fontFamily = InterFonts.melvivexInterSemiBold()
                        )
                        // The pickup line is the localized label, a space, then the expiration
                        // date in the semi-bold 12sp span; the rest uses the caption style passed
                        // to Text.
                        val annotatedMessage = buildAnnotatedString {
                            append(stringResource(id = R.string.available_for_pickup_text))
                            append(" ")
                            withStyle(labelStyle) {
                                // A null expiration date appends nothing, so the label is shown
                                // followed only by the trailing space.
                                append(data.expirationDate?:"")
                            }
                        }

                        Text(
                            text = annotatedMessage,
                            modifier = Modifier.fillMaxWidth().padding(top = Dimens.smallSpacing()),
                            color =AppColors.textPrimary(),
                            style = InterFonts.melvivexInterTypography().caption
                        )
                    }
                }
                // status icon if available
                if(data.statusIcon!=-1) {
                    // A statusIcon of -1 means no icon; any other value is passed to
                    // painterResource as a drawable resource id. A null contentDescription marks
                    // the image as decorative for accessibility.
                    Image(
                        painterResource(data.statusIcon),
                        contentDescription = null,
                    )
                }
            } // end the row

            // render store or shipment section
            if(data.shouldShowStoreInformation){
                renderStoreInformation(model, data, controller)
            }
            else if(data.shouldShowShipmentInformation){
                renderShipmentInformation(model, data, controller)
            }

        } // end column
    } // end row
} // end method

/**
 * Shows the shipping method, an optional tracking number and the address. When
 * shouldShowShippingTrackingInformation is true, the whole row can be tapped and ends with a right
 * arrow; otherwise it is plain text.
 */
@Composable
fun renderShipmentInformation(model:PurchaseDetailsViewModel, data:ItemStatusUIData, controller: NavController ){

    // the section is clickable only when tracking information is shown
    val shipmentSectionModifier = if(data.shouldShowShippingTrackingInformation){
   // clickable is applied after padding, so the tap area is the padded-in content only. Both
   // branches use the same padding, so the layout does not shift when the flag changes.
   Modifier.fillMaxWidth().padding(start = Dimens.horizontalPadding(), top = 0.dp, end =Dimens.horizontalPadding(), bottom = Dimens.verticalPadding())
       .clickable {
           onShipmentTrackingClicked(data,model,controller)
       }
    }
    else {
        Modifier.fillMaxWidth().padding(start = Dimens.horizontalPadding(), top = 0.dp, end =Dimens.horizontalPadding(), bottom = Dimens.verticalPadding())
    }
    Row(
        modifier = shipmentSectionModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Column (
            modifier = Modifier.fillMaxWidth().weight(weight =1f ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            Text(
                text = data.shipmentMethod?:"",
                color = AppColors.textPrimary(),
                style = InterFonts.melvivexInterTypography().subtitle2
            )

            // Elvis binds tighter than >, so a null tracking number counts as length 0. The number
            // line is skipped for both null and empty values.
            if(data.shouldShowShippingTrackingInformation && data.packageShipmentTrackingNumber?.length?:0 > 0){
                Text(
                    text = stringResource(id = R.string.tracking_number_text, data.packageShipmentTrackingNumber ?: ""),
                    color = AppColors.textPrimary(),
                    style = InterFonts.melvivexInterTypography().caption
                )

            }

            Text(
                text = data.shipmentAddress?:"",
                color = AppColors.textSecondary(),
                style = InterFonts.melvivexInterTypography().caption
            )

        }

        // show forward arrow for item
        if(data.shouldShowShippingTrackingInformation){
            // Here a null number gives null == 0, which is false. The "tracking details" label
            // therefore appears only for an empty, non-null string, matching the branch in
            // onShipmentTrackingClicked.
            if(data.packageShipmentTrackingNumber?.length == 0) {
                Text(
                    text = stringResource(id = R.string.tracking_details_text),
                    modifier = Modifier.padding(end =4.dp),
                    color = AppColors.textPrimary(),
                    style = InterFonts.melvivexInterTypography().caption
                )
            }
            Image(
                painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                )
        }
    }

}

/**
 * Chooses the destination from the tracking number. Exactly "" opens the native tracking screen
 * with grouped tracking data. Null or any non-empty value opens the web view with
 * packageShipmentTrackingURL, or "" when no URL is set. For example, "ABC123" goes to the web
 * view.
 */
private fun onShipmentTrackingClicked(data:ItemStatusUIData,model:PurchaseDetailsViewModel, controller: NavController){

    // with an empty tracking number, open the shipment tracking screen with the tracking data
    if( data?.packageShipmentTrackingNumber?.length == 0){
        val bundle =  Bundle()
        // putParcelableArrayList needs an ArrayList of Parcelable. The key
        // "shipment_tracking_data" is the name under which the tracking screen gets this list.
        bundle.putParcelableArrayList("shipment_tracking_data", PurchaseHistoryMapper.groupTrackingInfo(data))
        controller.navigate(R.id.purchaseDetailsFragment_to_ShipmentTrackingFragment, bundle)

    }
    // or let's launch the URL otherwise.
    else {
        val bundle =  Bundle()
        // "url" is the same key onStorePickupClicked uses for the same web view action.
        bundle.putString("url", data?.packageShipmentTrackingURL?:"")
        controller.navigate(R.id.purchaseDetailsFragment_to_webViewFragment, bundle)
    }
}

/**
 * Draws the store block using the item's pickup background and text colour. For READY_FOR_PICKUP
 * it adds top padding, a "start a pickup" heading, a caption-sized store name and a right arrow,
 * and makes the row tappable. Other statuses show the name in subtitle2 and the address, with no
 * tap handling.
 */
@Composable
fun renderStoreInformation(model:PurchaseDetailsViewModel, data:ItemStatusUIData, controller: NavController ){

    // Expects the state to already hold an OrderSummaryUIData; the as cast throws if it holds null
    // or another type. The click lambda captures this value as it was read during composition.
    val orderSummary = model.orderSummaryState().value as OrderSummaryUIData

    // set the store default
    val storeColor = data.storePickupTextColor
    // Only ready-for-pickup rows get top padding. Other statuses start flush with the header row
    // above.
    val topSpacing = if(data.status == ItemStatus.READY_FOR_PICKUP.status) Dimens.verticalPadding() else 0.dp
    val NameFontStyle =  if(data.status == ItemStatus.READY_FOR_PICKUP.status) InterFonts.melvivexInterTypography().caption else InterFonts.melvivexInterTypography().subtitle2
    val bgSection = if(data.status == ItemStatus.READY_FOR_PICKUP.status)
        // background comes before clickable and the padding sits inside the Column. The tap area
        // therefore covers the full coloured row, including that inner padding.
        Modifier.fillMaxWidth().background((data.storePickupBackgroundColor)).clickable {
        onStorePickupClicked(model,orderSummary,data, controller)
    }
    else
        Modifier.fillMaxWidth().background((data.storePickupBackgroundColor))
    Row(
        modifier =bgSection,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        Column(
            modifier = Modifier.fillMaxWidth().weight(weight = 1f)
                .padding(start = Dimens.horizontalPadding(), top = topSpacing, end = Dimens.horizontalPadding(), bottom = Dimens.verticalPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if(data.status == ItemStatus.READY_FOR_PICKUP.status){
                Text(
                    text = stringResource(id = R.string.start_a_pickup_text),
                    color = storeColor,
                    style = InterFonts.melvivexInterTypography().subtitle2
                )
            }
            Text(
                text = data.storeName?:"",
                color = storeColor,
                style = NameFontStyle
            )
            Text(
                text = data.storeAddress?:"",
                color = storeColor,
                style = InterFonts.melvivexInterTypography().caption
            )
        }

        // show forward arrow for item
        if(data.status == ItemStatus.READY_FOR_PICKUP.status){
            Image(
                painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier.padding(end = Dimens.horizontalPadding()),
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Builds the pickup URL from the order id and store id, passing "" for either when it is missing.
 * It then opens that URL in the web view under the "url" key.
 */
private fun onStorePickupClicked(model:PurchaseDetailsViewModel,orderSummary:OrderSummaryUIData, itemStatus:ItemStatusUIData, controller: NavController){
    val formattedURL = model.storePickupUrl(orderSummary.orderId?:"", itemStatus.storeId?:"")

    // launch the webview with the url
    val bundle =  Bundle()
    bundle.putString("url", formattedURL)
    controller.navigate(R.id.purchaseDetailsFragment_to_webViewFragment, bundle)

}
