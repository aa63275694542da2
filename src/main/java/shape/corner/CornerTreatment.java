package shape.corner;

import android.graphics.RectF;

/**
 * Subclasses implement only buildCornerPath; getCornerPath turns a CornerSize into a float first.
 */
public abstract class CornerTreatment {
  /**
   * Equivalent to {@link #buildCornerPath(ShapePath, float, float, float)} with the size taken
   * from {@code size} for the given bounds.
   */
  public void getCornerPath(
      ShapePath shapePath, float angle, float interpolation, RectF bounds, CornerSize size) {
    // The size is resolved against the bounds before building. Interpolation is passed on
    // unchanged.
    buildCornerPath(shapePath, angle, interpolation, size.getCornerSize(bounds));
  }

  /**
   * Override this to create the path of a corner.
   *
   * @param shapePath The path to modify
   * @param angle The angle of the corner
   * @param interpolation The factor applied to the corner size
   * @param size The size of the corner
   */
  public abstract void buildCornerPath(
        ShapePath shapePath, float angle,
        float interpolation, float size);



}
