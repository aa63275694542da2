/*
 * Binder callback contract for my-location-button clicks, answering with a boolean.
 */
package map.internal;

import android.os.IInterface;

public interface OnMyLocationButtonClickListener extends IInterface {
    boolean onMyLocationButtonClick();
}
