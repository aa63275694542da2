/*
 * Lays out checkout item images as a wrapping grid of fixed 40dp thumbnails, built from plain
 * Rows. The column count comes from the screen width. The list is then cut into consecutive index
 * ranges, with one Row per range. Missing or failing image URLs show the coming-soon drawable.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ItemProperties
import app.ui.dimens.Dimens
import kotlin.math.ceil

@Composable
fun CheckoutImagesInGrid(
    imageList: List<ItemProperties>,
    modifier: Modifier = Modifier
) {
    // An empty list emits nothing, not even an empty row.
    if (imageList.isNotEmpty()) {
        val config = LocalConfiguration.current
        val screenWidth = config.screenWidthDp.dp
        val spaceBetweenImages = 5.dp
        val imageSize = 40.dp
        // Number of images that fit across the screen between the side paddings
        val columnsCount =
            ((screenWidth - Dimens.screenHorizontalPadding() * 2 + spaceBetweenImages) / (imageSize + spaceBetweenImages)).toInt()
        // n images need n*40dp plus (n-1)*5dp of gaps, which is why 5dp is added to the width
        // above. With a 360dp screen and, say, 16dp side padding, (360-32+5)/45 = 7.4, which
        // truncates to 7 columns, and 10 images give ceil(10/7) = 2 rows.
        val rowCount = ceil(imageList.size.toFloat() / columnsCount).toInt()

        for (row in 0 until rowCount) {

            val fromIndex = row * columnsCount

            // Row r starts at r*columnsCount. The final row stops at the list size, so a partial
            // row, such as indexes 7 to 10 above, holds only the remaining images.
            val toIndex = if (row == rowCount - 1) {
                imageList.size
            } else {
                fromIndex + columnsCount
            }

            // The caller's modifier is applied to every row separately.
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = Dimens.rowVerticalPadding()
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This is declared inside each Row, so every row starts again with the 5dp gap
                // after the previous row's last image set it to zero.
                var horizontalPadding = spaceBetweenImages
                for (imagePosition in fromIndex until toIndex) {
                    // The last image of a row gets no trailing space
                    if (imagePosition == toIndex.minus(1)) {
                        horizontalPadding = 0.dp
                    }
                    // The end padding sits inside the fixed 40dp box, so a gap takes space from
                    // the image rather than widening it. A null image gives a null model, which
                    // shows the fallback drawable.
                    AsyncImage(
                        modifier = Modifier
                            .width(imageSize)
                            .height(imageSize)
                            .padding(
                                end = horizontalPadding
                            ),
                        model = imageList[imagePosition].image?.url,
                        contentDescription = imageList[imagePosition].productTitle,
                        //painter images
                        fallback = painterResource(id = R.drawable.image_coming_soon),
                        error = painterResource(id = R.drawable.image_coming_soon),
                        placeholder = painterResource(id = R.drawable.image_coming_soon)
                    )
                }
            }
        }
    }
}
