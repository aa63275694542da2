/*
 * Draws a barcode for a given number in Compose: the number goes to BarcodeBitmapGenerator, and
 * the result is unwrapped to a Bitmap and shown as an image on a white background.
 */
package barcode4

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.typeface.BarcodeBitmapGenerator

/**
 * Emits UI instead of returning a value, and with no remember the bitmap is generated again on
 * every recomposition.
 */
@Composable
internal fun generateBarcode(barcodeNumber: String) {

    // 283 x 42 pixel barcode drawn in opaque black
    val bitMapObject = BarcodeBitmapGenerator().d(
        barcodeNumber,
        283,
        42,
        android.graphics.Color.BLACK
    )

    val bitmap = bitMapObject.get() as Bitmap?
    Box(modifier = Modifier.background(Color.White), contentAlignment = Alignment.TopStart) {
        // The 283 x 42 pixel bitmap is shown in a 293 x 59 dp area, and the test tag lets UI tests
        // find this image.
        Image(
            modifier = Modifier
                .width(293.dp)
                .height(59.dp)
                .testTag("barcodeTestTag"),
            bitmap = bitmap!!.asImageBitmap(),
            contentDescription = "Rewards barcode"
        )
    }
}
