/*
 * Adapts a Google ML Kit barcode result to the Barcode interface by returning the wrapped object's
 * fields directly; only getBoundingBox computes its value, and it does so from the corner points.
 */
package barcode3;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.internal.mlkit_vision_barcode.zzu;

import barcode.Barcode;

public final class BarcodeResultAdapter implements Barcode {

  private final zzu result;

  public BarcodeResultAdapter(zzu result) {
    this.result = result;
  }

  @Override
  public String getRawValue() {
    return this.result.zzc;
  }

  @Override
  public int getValueType() {
    return this.result.zzd;
  }

  @Override
  public Rect getBoundingBox() {
    // No corner points gives null; otherwise the smallest and largest x and y form the box, so
    // points (2,5), (8,1), (4,9) give Rect(2, 1, 8, 9).
    if (this.result.zze == null) {
      return null;
    } else {
      int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
      int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
      for (int i = 0; i < this.result.zze.length; ++i) {
        Point pt = this.result.zze[i];
        minX = Math.min(minX, pt.x);
        maxX = Math.max(maxX, pt.x);
        minY = Math.min(minY, pt.y);
        maxY = Math.max(maxY, pt.y);
      }

      return new Rect(minX, minY, maxX, maxY);
    }
  }

  @Override
  public String getDisplayValue() {
    return this.result.zzb;
  }

  @Override
  public Point[] getCornerPoints() {
    return this.result.zze;
  }

  @Override
  public int getFormat() {
    return this.result.zza;
  }
}
