/*
 * Renders a barcode image for a number and format by generating a bitmap sized from the screen
 * width, then drawing it stretched across the full row width at a fixed height.
 */
package com.melvivex.mcommerce.opal.wallet2.views

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R

import app.typeface.BarcodeBitmapGenerator

@Composable
fun generateBarcode(barcodeNumber: String, format: Int) {
    val displayMetrics = Resources.getSystem().displayMetrics
    // Converts the screen's pixel width to dp; for example, 1080 px at density 2.75 gives 392.7,
    // which is truncated to 392 dp.
    val screenWidthDp = (displayMetrics.widthPixels / displayMetrics.density).toInt()
    val barcodeBitmap = BarcodeBitmapGenerator().generateBitmap(
        barcodeNumber,
        screenWidthDp,
        100,
        format
    )

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        // FillBounds stretches the bitmap to the full width and to a 50 dp height without keeping
        // its aspect ratio.
        Image(
            bitmap = barcodeBitmap.get()!!.asImageBitmap(),
            contentDescription = stringResource(R.string.barcode_image),
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .testTag("CbarcodeTestTag"),
            contentScale = ContentScale.FillBounds,
        )
    }

}
