/*
 * Cuts the corner with one straight line between two points at the same distance from the corner.
 */
package shape.corner;

/** Corner treatment drawing a straight line across the corner. */
public class ArcCornerTreatment extends CornerTreatment {
  float sweepAngle = -1;

  @Override
  public void buildCornerPath(
       ShapePath shapePath,
      float angle,
      float interpolation,
      float size) {

    shapePath.reset(
        0,
        size * interpolation,
        180,
        180 - angle);

    double sin = Math.sin(Math.toRadians(angle));
    // Equals cos(angle): with angle 90, size 10 and interpolation 1 the line runs from (0, 10) to
    // (10, 0).
    double cos = Math.sin(Math.toRadians(90 - angle));

    shapePath.lineTo((float) (sin * size * interpolation), (float) (cos * size * interpolation));
  }
}
