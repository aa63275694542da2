package barcode

import androidx.compose.runtime.Composable
import barcode4.generateBarcode

/**
 * The customer's rewards-id barcode in the account page's barcode panel. An empty id draws
 * nothing, since there is no number to encode.
 */
@Composable
fun CustomerInfoBarcode(rewardsId: String) {
    if (rewardsId.isNotEmpty()) {
        generateBarcode(rewardsId)
    }
}
