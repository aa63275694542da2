/*
 * Draws an edge as a two-segment peak around its center, sized by a radius fixed at construction,
 * and reports the edge as curved.
 */
package shape.corner;

/**
 * A edge representing an arc.
 */
public final class  ArcEdgeTreatment extends EdgeTreatment {
  private final float radiusShape;

  /**
   * Create a new ArcEdgeTreatment.
   *
   */
  public ArcEdgeTreatment(float inverseRadius) {
    this.radiusShape = inverseRadius - 0.001f;
  }

  @Override
  boolean isEdgeCurved() {
    return true;
  }

  @Override
  public void getEdgePath(float pathLength, float center, float interpolation, ShapePath shapePath) {
    // Both offsets come to r/√2 for positive r, since r² − r²/2 = r²/2; the peak sits at −r(√2 −
    // 1).
    float radiusE = (float) (radiusShape * Math.sqrt(2.0) / 2.0);
    float radiusE2 = (float) Math.sqrt(Math.pow(radiusShape, 2.0) - Math.pow(radiusE, 2.0));

    // For inverseRadius 10.001, r is 10, so the points run (center−7.07, 2.93), (center, −4.14),
    // (center+7.07, 2.93).
    shapePath.moveTo(
        center - radiusE,
        (float) -(radiusShape * Math.sqrt(2.0) - radiusShape) + radiusE2);
    shapePath.lineTo(
        center,
        (float) -(radiusShape * Math.sqrt(2.0) - radiusShape));
    shapePath.lineTo(
        center + radiusE,
        (float) -(radiusShape * Math.sqrt(2.0) - radiusShape) + radiusE2);
  }
}
