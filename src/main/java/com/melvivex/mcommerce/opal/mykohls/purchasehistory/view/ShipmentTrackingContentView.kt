/*
 * Shows a scrollable shipment tracking screen with one tappable card per TrackingInfo entry.
 * ShipmentTrackingContentView sets up a Scaffold whose top bar calls onBackPress. Its scrolling
 * column emits one ShipmentTrackingCard per list item, and each card wraps a ShipmentTrackingCell.
 * The cell shows either the tracking number or the item status, a status icon, and the item images
 * with their quantities. Tapping a cell uses the shared NavController to follow the web view
 * action, passing the entry's trackingNumberURL in a Bundle.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.TopAppBarWithTitle
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.TrackingInfo
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts.interTypography as appTypography
import theme2.InterFonts.interSemiBold

/**
 * Wraps one cell in a white card with 8dp rounded corners and 24dp elevation. The card has the
 * content padding at its sides and the card vertical padding above and below, so adjacent cards
 * are separated by twice that vertical padding.
 */
@Composable
fun ShipmentTrackingCard(trackingInfoData: TrackingInfo,navController: NavController) {
    Card(
        modifier = Modifier.fillMaxWidth()
            .padding(
                start = Dimens.contentPadding(),
                top = Dimens.cardVerticalPadding(),
                end = Dimens.contentPadding(),
                bottom = Dimens.cardVerticalPadding()
            ),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = Color.White,
        elevation = 24.dp
    ) {
        ShipmentTrackingCell(trackingInfoData,navController)

    }
}


/**
 * Lays out one shipment as a header row (label plus status icon) above a row of item images, all
 * inside one padded, clickable row.
 */
@Composable
fun ShipmentTrackingCell(
    trackingInfoData: TrackingInfo,
    navController: NavController
) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(
                start = Dimens.contentPadding(),
                top = Dimens.contentPadding(),
                end = Dimens.contentPadding(),
                bottom = Dimens.contentPadding(),
            ).clickable {
                // The click is attached to the whole row and runs whether or not trackingNumber is
                // empty, so a tap always navigates with whatever trackingNumberURL holds, even an
                // empty value.
                val bundle = Bundle()
                bundle.putString("url", trackingInfoData.trackingNumberURL)
                navController.navigate(R.id.shipmentTrackingFragment_to_webViewFragment,bundle)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.CenterVertically) {
                // Chooses the header text. For example, trackingNumber "1Z99" gives "Tracking:
                // 1Z99" with only the number semi-bold and underlined, while an empty
                // trackingNumber shows itemStatus in plain text instead.
                if (trackingInfoData.trackingNumber.isNotEmpty())
                {
                    // The modifier weight(1f) makes the text take all width the icon does not use,
                    // which keeps the status icon at the row's end in both branches.
                    Text(
                        buildAnnotatedString {
                            append("Tracking: ")
                            withStyle(
                                style = SpanStyle(
                                    fontFamily = interSemiBold(),
                                    textDecoration = TextDecoration.Underline
                                )
                            ) {
                                append(trackingInfoData.trackingNumber)
                            }
                        },
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        color = AppColors.textColor(),
                        fontSize = 12.sp,
                        style = appTypography().subtitle2
                    )
                }
                else{
                    Text(
                        trackingInfoData.itemStatus,
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        color = AppColors.textColor(),
                        fontSize = 12.sp,
                        style = appTypography().subtitle2
                    )
                }
                // statusIcon must be a drawable resource id. A null contentDescription means
                // accessibility services treat the icon as decorative.
                Image(
                    painter = painterResource(id = trackingInfoData.statusIcon),
                    contentDescription = null
                )

            }

            Row(horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.Top) {
                // showArrow uses count() > 0, the same test as the isNotEmpty branch above, so the
                // arrow flag is set exactly when the tracking number label is shown.
                PurchaseImagesInGrid(
                    imageList = trackingInfoData.imageList,

                    width = Dimens.purchaseImageSize(), height = Dimens.purchaseImageSize(), qty = trackingInfoData.quantityList,
                    showArrow = trackingInfoData.trackingNumber.count() > 0
                )
            }

        }
    }

}

@Composable
fun ShipmentTrackingContentView(
    shipmentTrackingData: List<TrackingInfo>, onBackPress: () -> Unit,
    navController: NavController
) {
    val scaffoldState = rememberScaffoldState(snackbarHostState = SnackbarHostState())
    // Remembering the scroll state keeps the list's scroll position across recompositions.
    val scrollState = rememberScrollState()
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBarWithTitle(stringResource(R.string.shipment_tracking_title)) { onBackPress() }
        },
        content = {
            Column(
                modifier = Modifier.background(Color.White).verticalScroll(scrollState).padding(
                    start = 0.dp,
                    top = Dimens.listTopPadding(),
                    end = 0.dp,
                    bottom = Dimens.listBottomPadding()
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Cards appear in list order. Because this is a plain Column with verticalScroll,
                // every card is composed at once. An empty list leaves only the top bar and
                // padding.
                shipmentTrackingData.forEach { item ->
                    ShipmentTrackingCard(item,navController)
                }
            }
        }

    )
}
