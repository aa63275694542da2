/*
 * Renders a purchase-history row of up to four product thumbnails loaded from URL strings. A
 * thumbnail whose quantity is above one gets a black circular badge with the quantity over it.
 * After the thumbnails come a localized count of any images past four and an optional right arrow
 * at the far end. PurchaseImagesInGrid builds the row and calls CircleImage for each badge.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.melvivex.mcommerce.opal.R

import dimens.bottomPadding
import dimens.endPadding
import dimens.topPadding

import theme2.InterFonts.interTypography as appTypography

@Composable
private fun CircleImage(modifier: Modifier = Modifier, painter: Painter) {
    // Clipping comes before size and background, so the black fill and its content are cut to a
    // circle.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .size(15.dp)
            .background(Color.Black)
            .padding(10.dp)
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.clip(CircleShape),
            contentScale = ContentScale.FillBounds
        )
    }
}


@Composable
fun PurchaseImagesInGrid(
    imageList: List<String>,
    width: Dp,
    height: Dp,
    qty: List<String>,
    showArrow: Boolean = true
) {
    // Caps the thumbnails at four; with 7 URLs, 4 render and the extra-count text reports 3.
    val maxImages = if (imageList.size > 4) 4 else imageList.size
    // One modifier is built once and reused, so every thumbnail gets the same size and padding.
    val imageModifier = Modifier
        .size(width, height)
        .padding(top = topPadding(), end = endPadding())
    Row(
        Modifier
            .fillMaxWidth()
            .padding(top = topPadding(), bottom = bottomPadding()),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        for (index in 0 until maxImages) {
            // The loading, null-model and error states all use the same drawable, so they look the
            // same.
            AsyncImage(
                model = imageList[index],
                contentDescription = imageList[index],
                modifier = imageModifier,
                placeholder = painterResource(R.drawable.image_coming_soon),
                fallback = painterResource(R.drawable.image_coming_soon),
                error = painterResource(R.drawable.image_coming_soon)
            )
            // qty is read at the same index as imageList, so it needs at least as many entries as
            // thumbnails shown, each a whole-number string; otherwise the call throws.
            if (qty[index].toInt() > 1) {
                // IntOffset values are raw pixels, not dp, so the badge's overlap with the
                // thumbnail depends on screen density.
                CircleImage(
                    modifier = Modifier.offset { IntOffset(-50, 20) },
                    painter = painterResource(id = R.drawable.image_coming_soon)
                )
                // The text comes after the circle in the Row, so its larger left shift pulls it
                // back over the circle.
                Text(
                    modifier = Modifier.offset { IntOffset(-80, 18) },
                    text = qty[index],
                    color = Color.White,
                    style = appTypography().subtitle2
                )
            }
        }
        if (imageList.size > 4) {
            Text(
                stringResource(id = R.string.more_purchases, imageList.size - 4),
                modifier = Modifier.padding(start = 8.dp),
                style = appTypography().subtitle2,
                textAlign = TextAlign.Center
            )
        }
        // The weighted spacer takes all leftover width, which pushes the arrow to the end of the
        // row.
        Spacer(Modifier.weight(1f))
        if (showArrow) {
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
        }
    }
}
