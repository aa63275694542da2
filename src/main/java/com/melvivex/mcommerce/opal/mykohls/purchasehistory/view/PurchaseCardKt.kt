/*
 * Renders one purchase-history entry as a tappable card. PurchaseCard wraps PurchaseCell in an
 * elevated, rounded Card. PurchaseCell lays out an optional canceled label, the date and total on
 * one line, a strip of item thumbnails with an overflow count, and a trailing arrow. Tapping the
 * row sends the order number to the caller's onDetailClick through notifyDetailClick. Nothing is
 * remembered between compositions; every value is read from the PurchaseInfo passed in.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.PurchaseInfo
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.OrderState
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts

@Composable
fun PurchaseCard(
    purchaseInfo: PurchaseInfo,
    onDetailClick: (String) -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = AppColors.cardBackgroundColor(),
        elevation = 12.dp,
        content = {
            PurchaseCell(
                purchaseInfo,
                onDetailClick,
            )
        }
    )
}


@Composable
fun PurchaseCell(purchaseInfo: PurchaseInfo, onDetailClick: (String) -> Unit) {
    // Read once per composition because Coil's ImageRequest.Builder needs a Context for each
    // thumbnail request built in the loop below.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.cardPadding())
            .clickable {
                // The clickable modifier comes after padding, so the padded area around the
                // content also responds to taps.
                notifyDetailClick(onDetailClick, purchaseInfo)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The raw orderState value is compared with the CANCELED entry's state value, and the
            // red label appears only on an exact match.
            if (purchaseInfo.orderState == OrderState.CANCELED.state) {
               Text(
                   text = stringResource(id = R.string.order_canceled),
                    modifier = Modifier.padding(bottom = Dimens.smallSpacing()),
                    color = AppColors.canceledColor(),
                    fontSize = 12.sp,
                    style = InterFonts.interTypography().subtitle2
                )
            }

            // Both texts fill the full width and share this Box, so textAlign is what places the
            // date at the start and the total at the end.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = purchaseInfo.date,
                    modifier = Modifier.fillMaxWidth().align(Alignment.CenterStart),
                    style = InterFonts.interTypography().subtitle2,
                    textAlign = TextAlign.Left
                )

                Text(
                    text = purchaseInfo.total,
                    modifier = Modifier.fillMaxWidth().align(Alignment.CenterEnd),
                    style = InterFonts.interTypography().body2,
                    textAlign = TextAlign.Right
                )
            }

            Row(
                modifier = Modifier.padding(top = Dimens.rowTopSpacing()),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // weight(1f) gives the thumbnail strip all the width left after the arrow, which
                // keeps the arrow at the row's end.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(Dimens.smallSpacing()),
                    verticalAlignment = Alignment.Top
                ) {
                    // At most four thumbnails are shown; the remainder is summarised as "+N More"
                    val imageList = ArrayList<String>()
                    // Images from every status group are flattened in list order, so the first
                    // four thumbnails come from the earliest groups.
                    purchaseInfo.itemStatusUIDataList.forEach {
                        imageList.addAll(it.lineItemsImages)
                    }
                    val shownImages = imageList.take(4)
                    // For example, 6 images show 4 thumbnails and give extraCount 2, so the label
                    // reads "+2 More". With 3 images, extraCount is -1 and no label is drawn.
                    val extraCount = imageList.size - 4
                    for (imageUrl in shownImages) {

                        // Empty URLs are skipped but still take one of the four slots, so fewer
                        // than four thumbnails can appear. The overflow count does not change.
                        if (imageUrl.isNotEmpty())
                            AsyncImage(
                                model = ImageRequest.Builder(context)
                                    .data(imageUrl)
                                    .crossfade(true)
                                    .build(),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(30.dp)
                                    .align(Alignment.CenterVertically),
                                contentScale = ContentScale.Crop,
                            )
                    }

                    if (extraCount > 0) {
                        Text(
                            text = "+${extraCount} More",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = AppColors.moreColor(),
                            style = InterFonts.interTypography().subtitle2
                        )
                    }
                }

                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * Only the order number goes to the callback, so the detail screen must look up the order from
 * that value alone.
 */
private fun notifyDetailClick(
    onDetailClick: (String) -> Unit,
    purchaseInfo: PurchaseInfo
) {
    onDetailClick.invoke(purchaseInfo.orderNumber)
}
