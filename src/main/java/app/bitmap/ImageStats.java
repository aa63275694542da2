/*
 * Holds a per-key integer count table plus horizontal and vertical scale factors.
 */
package app.bitmap;

import android.util.SparseIntArray;

public final class ImageStats {
  public final SparseIntArray counts = new SparseIntArray();

  public float scaleX;

  public float scaleY;
}
