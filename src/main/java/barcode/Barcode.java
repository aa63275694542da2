package barcode;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * One barcode a scan found: its value as read and as shown, its kind and format, and where it
 * lies in the image (corner points and the box around them, null when unknown).
 */
public interface Barcode {
    String getRawValue();

    int getValueType();

    Rect getBoundingBox();

    String getDisplayValue();

    Point[] getCornerPoints();

    int getFormat();
}
