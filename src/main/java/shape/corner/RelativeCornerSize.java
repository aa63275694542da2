package shape.corner;

import android.graphics.RectF;

import java.util.Arrays;

/** CornerSize limited to half of the smaller dimension of the bounds it is applied to. */
public final class RelativeCornerSize implements  CornerSize{
  private final float ratio;
  public RelativeCornerSize(float ratio) {
    this.ratio = ratio;
  }
  /**
   * The absolute size is used unchanged as the ratio value.
   */
  public static RelativeCornerSize fromAbsolute(AbsoluteCornerSize absoluteCornerSize) {
    return new RelativeCornerSize(absoluteCornerSize.getSize());
  }

  /** Return the min of the two values: bounds.width()/2, bounds.height()/2 */
  private static float minHalfDimension(RectF bounds) {
    // For 100 by 40 bounds this is min(50, 20) = 20.
    return Math.min(bounds.width() / 2f, bounds.height() / 2f);
  }
  /**
   * ratio acts as a cap, not a multiplier: ratio 30 on 100 by 40 bounds gives min(30, 20) = 20.
   */
  @Override
  public float getCornerSize(RectF bounds) {
    // Diameter can not be greater than 50% of the edge's length.
    return Math.min(ratio, minHalfDimension(bounds));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RelativeCornerSize)) {
      return false;
    }
    RelativeCornerSize that = (RelativeCornerSize) o;
    // This is an exact float comparison, so NaN never equals itself.
    return ratio == that.ratio;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{ratio == 0f ? 0f : ratio});
  }

}
