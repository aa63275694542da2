/*
 * Lays out image URLs as a left-aligned grid of fixed-size images, fitting as many per row as the
 * screen width allows. The per-row count comes from the screen width less four content paddings,
 * divided by one image plus its gap. One Row is emitted per slice of that count, and the last row
 * takes whatever remains. Each image loads through Coil and shows the same drawable while loading,
 * on error and on a null model.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view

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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.melvivex.mcommerce.opal.R

import app.ui.dimens.Dimens

import kotlin.math.ceil

@Composable
fun CartImagesInGrid(imageList: List<String>, imageWidth: Dp, imageHeight: Dp) {

    // Number of images in the list
    val imageCount = imageList.size

    // An empty list emits no rows at all.
    if (imageCount > 0) {
        // Calculate number of elements displayed per row
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        val itemSpace = 5.dp
        // n images need n widths but only n-1 gaps, so adding one gap to the available width makes
        // available/(width+gap) count them exactly; e.g. a 360dp screen, 64dp padding and 60dp
        // images give 301/65 ≈ 4.6, truncated to 4.
        val spacing = Dimens.contentPadding() * 4
        // added space in screen to fit last item, so it will not be cut.
        val addSpace = screenWidth - spacing + itemSpace
        // calculated elements in a row
        val imagesPerRow = ((addSpace) / (imageWidth + itemSpace)).toInt()

        // Calculate the number of rows needed
        val numRows = ceil(imageCount.toFloat() / imagesPerRow).toInt()

        // Build the image grid
        for (rowIndex in 0 until numRows) {

            // Rows take consecutive slices; e.g. 10 images at 4 per row give 3 rows covering
            // indices 0–3, 4–7 and 8–9.
            val startIndex = rowIndex * imagesPerRow
            var endItemIndex = startIndex + imagesPerRow
            if (rowIndex == (numRows - 1)) {
                // This reduces to the list size, so a partial last row of 2 stops at 10 instead of
                // 12.
                endItemIndex = startIndex + (imageList.size - startIndex)
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = Dimens.topSpacing(),
                        bottom = Dimens.bottomSpacing()
                    ),

                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                for (imageIndex in startIndex until endItemIndex) {
                    // The last image of a row gets no trailing space
                    var endSpace = itemSpace
                    if (imageIndex == endItemIndex - 1) {
                        endSpace = 0.dp
                    }
                    // Padding comes after the fixed size, so the gap and top spacing shrink the
                    // image inside its imageWidth by imageHeight box rather than widening it.
                    AsyncImage(
                        modifier = Modifier
                            .width(imageWidth)
                            .height(imageHeight)
                            .padding(
                                top = Dimens.topSpacing(),
                                end = endSpace
                            ),

                        model = imageList[imageIndex],
                        placeholder = painterResource(R.drawable.image_coming_soon),
                        fallback = painterResource(R.drawable.image_coming_soon),
                        error = painterResource(R.drawable.image_coming_soon),
                        contentDescription = imageList[imageIndex]

                    )
                }
            }
        }
    }
}
