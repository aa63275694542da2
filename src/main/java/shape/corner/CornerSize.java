package shape.corner;

import android.graphics.RectF;

/**
 * Defines the size of a corner. This value is used in conjunction with a {@link CornerTreatment}
 * to generate the path for a corner.
 */
public interface CornerSize {

  /** Returns the size of the corner for the given bounds. */
  float getCornerSize(RectF bounds);

}
