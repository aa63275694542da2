package shape.corner;

import android.graphics.Path;

/**
 * Records the outline of a corner or edge as the treatments draw it: a start point with the
 * shadow angles, then moves and straight lines, kept in an {@link Path}.
 */
public class ShapePath {

  private final Path path = new Path();

  /** Start point of the outline. */
  public float startX;
  public float startY;

  /** Current end point of the outline. */
  public float endX;
  public float endY;

  /** Angles (degrees) the shadow starts and ends at. */
  public float currentShadowAngle;
  public float endShadowAngle;

  /** Clears the outline and starts it again at (startX, startY) with the given shadow angles. */
  public void reset(float startX, float startY, float shadowStartAngle, float shadowEndAngle) {
    path.reset();
    path.moveTo(startX, startY);
    this.startX = startX;
    this.startY = startY;
    this.endX = startX;
    this.endY = startY;
    this.currentShadowAngle = shadowStartAngle;
    this.endShadowAngle = shadowEndAngle;
  }

  /** Moves the current point to (x, y) without drawing. */
  public void moveTo(float x, float y) {
    path.moveTo(x, y);
    endX = x;
    endY = y;
  }

  /** Draws a straight line from the current point to (x, y). */
  public void lineTo(float x, float y) {
    path.lineTo(x, y);
    endX = x;
    endY = y;
  }

  /** The recorded outline. */
  public Path getPath() {
    return path;
  }
}
