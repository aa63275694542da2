package geometry;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Maps image coordinates through a matrix, in place: a rectangle to the bounds of its mapped
 * corners, points one by one (rounded to whole pixels).
 */
public final class MatrixUtils {

    private MatrixUtils() {
    }

    public static void transformRect(Rect rect, Matrix matrix) {
        RectF mapped = new RectF(rect);
        matrix.mapRect(mapped);
        mapped.round(rect);
    }

    public static void transformPoints(Point[] points, Matrix matrix) {
        float[] xy = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            xy[2 * i] = points[i].x;
            xy[2 * i + 1] = points[i].y;
        }
        matrix.mapPoints(xy);
        for (int i = 0; i < points.length; i++) {
            points[i].set(Math.round(xy[2 * i]), Math.round(xy[2 * i + 1]));
        }
    }
}
