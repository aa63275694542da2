/*
 * Stateless helpers that turn raw values into display forms: Base64 text into a UTF-8 string, an
 * ISO zoned timestamp into a short English date, a receipt id into dash-separated groups, and text
 * into a black-and-white QR bitmap. The date and QR helpers log failures and return an empty
 * string or null instead of throwing.
 */
package format

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.melvivex.mcommerce.opal.common.util.AppLogger
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

object DisplayFormatter {

    @JvmStatic
    fun decodeBase64(base64Data: String): String {
        // Base64.decode throws IllegalArgumentException on malformed input, and unlike the other
        // helpers this one does not catch it.
        val decodedBytes = Base64.decode(base64Data, Base64.DEFAULT)
        return String(decodedBytes, Charsets.UTF_8)
    }

    @JvmStatic
    fun formatIsoDateToReadable(isoDateString: String?): String {
        return try {
            if (!isoDateString.isNullOrEmpty()) {
                // ZonedDateTime.parse needs an offset or zone in the text, so a plain local
                // date-time fails here and yields an empty string.
                val zonedDateTime = ZonedDateTime.parse(isoDateString)
                val outputFormatter = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.ENGLISH)
                zonedDateTime.format(outputFormatter)
            } else {
                ""
            }
        } catch (e: Exception) {
            AppLogger.logDebug("formatIsoDateToReadable", "Fails to parse Iso date : ${e.message}")
            ""
        }
    }

    @JvmStatic
    fun formatReceiptId(receiptId: String): String {
        // Ids of three characters or fewer come back unchanged, with no dash.
        if (receiptId.length <= 3) {
            return receiptId
        }
        val firstThree = receiptId.take(3)
        val remaining = receiptId.drop(3)

        // Split the remaining string into chunks of 4 characters
        val chunks = remaining.chunked(4)
        // For example "ABC1234567" becomes "ABC-1234-567", and the last group may be shorter than
        // four.
        return "$firstThree-${chunks.joinToString("-")}"
    }

    @JvmStatic
    fun createQrCode(text: String, size: Int = 512): Bitmap? {
        return try {
            // A margin of zero leaves no blank border around the code, so the matrix is filled
            // edge to edge.
            val hintsMap: Map<EncodeHintType, Int> = mapOf(EncodeHintType.MARGIN to 0)
            val bitMatrix = MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hintsMap)

            val width = bitMatrix.width
            val height = bitMatrix.height
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)

            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(
                        x, y,
                        if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                    )
                }
            }
            bitmap
        } catch (e: Exception) {
            AppLogger.logDebug("OmniOrderUtils", "QR code generated fails: ${e.message}")
            null
        }
    }
}
