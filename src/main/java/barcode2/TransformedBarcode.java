/*
 * Wraps a detected ML Kit barcode, mapping its bounding box and corner points through a matrix
 * once at construction, and forwards value, format and type queries to the wrapped barcode.
 */
package barcode2;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.common.internal.Preconditions;

import geometry.MatrixUtils;
import com.google.mlkit.vision.barcode.common.Barcode;

// 원본 이미지 좌표를 matrix로 변환한 값을 저장
public class TransformedBarcode {
    private final Rect boundingBox;

    private final Point[] cornerPoints;

    private final Barcode barcode;

    /** Creates a transformed barcode from a source {@link Barcode} and a matrix. */
    public TransformedBarcode(Barcode barcode, Matrix matrix) {
        // A null barcode fails here with an exception, so every getter can delegate without a null
        // check.
        this.barcode = Preconditions.checkNotNull(barcode);

        Rect rect = barcode.getBoundingBox();
        // With a null matrix or no box, the box is stored as the barcode returned it, possibly
        // null; the same holds for the corner points below.
        if ((rect != null) && (matrix != null)) {
            MatrixUtils.transformRect(rect, matrix);
        }
        this.boundingBox = rect;

        Point[] points = barcode.getCornerPoints();
        if ((points != null) && (matrix != null)) {
            MatrixUtils.transformPoints(points, matrix);
        }
        this.cornerPoints = points;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public Point[] getCornerPoints() {
        return cornerPoints;
    }

    public String getRawValue() {
        return barcode.getRawValue();
    }

    public int getFormat() {
        int format = barcode.getFormat();
        // Codes above 4096 and the code 0 both become -1: 256 stays 256, while 8192 and 0 give -1.
        if (format > 4096) {
            return -1;
        } else {
            return format == 0 ? -1 : format;
        }
    }

    public String getDisplayValue() {
        return barcode.getDisplayValue();
    }

    public int getValueType() {
        return barcode.getValueType();
    }
}
