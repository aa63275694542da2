package shape.corner;

/**
 * Defines the appearance of an edge of a shape that is used to create the shape's path.
 */
public class EdgeTreatment {

  /** Returns whether the edge is curved. */
  boolean isEdgeCurved(){
    // The default edge is straight; subclasses return true when they draw a curve.
    return false;
  }

  /**
   * Write the appearance of a shape edge directly to {@code shapePath}
   *
   * @param pathLength The length of the edge
   * @param center The center of the edge
   * @param interpolation The interpolation of the edge
   * @param shapePath The path to modify
   */
  public void getEdgePath(float pathLength, float center, float interpolation, ShapePath shapePath) {
    // The default ignores center and interpolation and draws a straight line to (pathLength, 0).
    shapePath.lineTo(pathLength, 0.0f);
  }
}
