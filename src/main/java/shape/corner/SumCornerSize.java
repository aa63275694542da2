package shape.corner;

import android.graphics.RectF;

import java.util.Arrays;

/**
 * {@link CornerSize} based on a sum of another {@code CornerSize} and a float that is added to or
 * subtracted from it.
 */
public final class SumCornerSize implements CornerSize {

  private final CornerSize corner;
  private final float offset;

  /**
   * Nesting is flattened: new SumCornerSize(2, new SumCornerSize(3, c)) stores offset 5 and corner
   * c.
   */
  public SumCornerSize(float offset, CornerSize corner) {
    // Reduce nested SumCornerSizes to one, avoid recursive calculation.
    while (corner instanceof SumCornerSize) {
      offset += ((SumCornerSize) corner).offset;
      corner = ((SumCornerSize) corner).corner;
    }
    this.corner = corner;
    this.offset = offset;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    // Negative totals clamp to zero, so a corner size of 4 with offset -6 gives 0.
    return Math.max(0.0f, corner.getCornerSize(bounds) + offset);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SumCornerSize)) {
      return false;
    }
    SumCornerSize that = (SumCornerSize) o;
    // Equality compares the flattened form, so how deeply the sums were nested does not matter.
    return corner.equals(that.corner) && offset == that.offset;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {corner, offset == 0f ? 0f : offset});
  }
}
