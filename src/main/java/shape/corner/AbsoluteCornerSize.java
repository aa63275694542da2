package shape.corner;

import android.graphics.RectF;

import java.util.Arrays;

/** CornerSize that is specified as a fixed value, i.e. not relative to size. */
public final class AbsoluteCornerSize implements CornerSize{

  private final float size;

  public AbsoluteCornerSize(float size) {
    this.size = size;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    // The bounds are ignored, so every rectangle gets the same size.
    return size;
  }

  public float getSize() {
    return size;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AbsoluteCornerSize)) {
      return false;
    }
    AbsoluteCornerSize that = (AbsoluteCornerSize) o;
    // This is an exact float comparison, so NaN never equals itself and 0.0 equals -0.0.
    return size == that.size;
  }

  @Override
  public int hashCode() {
    // 0.0 and -0.0 are equal above, so both hash as 0.0.
    return Arrays.hashCode(new Object[] {size == 0f ? 0f : size});
  }
}
