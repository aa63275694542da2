package app.typeface;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;

/**
 * Draws barcodes (Code 128, for card, coupon, receipt and order numbers) and QR codes as bitmaps
 * of the requested size, in the given color on a transparent background. The bitmap is handed
 * back through a WeakReference so callers that hold on to it only while drawing let it be
 * reclaimed; a reference to null means the text could not be encoded.
 */
public class BarcodeBitmapGenerator {

    /** A Code 128 barcode of contents. */
    public WeakReference<Bitmap> generate(String contents, int width, int height, int color) {
        return new WeakReference<>(encode(contents, BarcodeFormat.CODE_128, width, height, color));
    }

    /** A QR code of contents. */
    public WeakReference<Bitmap> renderQRcode(String contents, int width, int height, int color) {
        return new WeakReference<>(encode(contents, BarcodeFormat.QR_CODE, width, height, color));
    }

    /** Same as generate. */
    public WeakReference<Bitmap> generateBitmap(String contents, int width, int height, int color) {
        return generate(contents, width, height, color);
    }

    /** Same as generate. */
    public WeakReference<Bitmap> generateBarcode(String contents, int width, int height, int color) {
        return generate(contents, width, height, color);
    }

    /** Same as generate. */
    public WeakReference<Bitmap> createBarcode(String contents, int width, int height, int color) {
        return generate(contents, width, height, color);
    }

    /** Same as generate. */
    public WeakReference<Bitmap> d(String contents, int width, int height, int color) {
        return generate(contents, width, height, color);
    }

    private static Bitmap encode(String contents, BarcodeFormat format, int width, int height, int color) {
        if (contents == null || contents.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new MultiFormatWriter().encode(contents, format, width, height, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                int row = y * w;
                for (int x = 0; x < w; x++) {
                    pixels[row + x] = matrix.get(x, y) ? color : Color.TRANSPARENT;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
