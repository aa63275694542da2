/*
 * Callback that receives a single granted-or-not result when a permission flow finishes.
 */
package com.melvivex.mcommerce.opal.permissions;

public interface PermissionListener {
    void onPermissionStateChange(boolean isPermissionGranted);
}
