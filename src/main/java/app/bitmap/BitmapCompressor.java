/*
 * Writes a bitmap as lossy WebP into a caller-supplied byte stream, picking the format constant by
 * API level.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.os.Build;

import com.solraren.android.core.features.logging.Logger;

import java.io.ByteArrayOutputStream;

public final class BitmapCompressor {

  public final Logger logger;

  public BitmapCompressor() {
    logger = new Logger("BitmapCompressorReusable");
  }

  public static void compressToWebp(Bitmap bitmap, int quality, ByteArrayOutputStream outputStream) {
    // WEBP_LOSSY exists only from API 30 (R), so older devices fall back to the legacy WEBP
    // constant.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, quality, outputStream);
    } else {
      bitmap.compress(Bitmap.CompressFormat.WEBP, quality, outputStream);
    }
  }
}
