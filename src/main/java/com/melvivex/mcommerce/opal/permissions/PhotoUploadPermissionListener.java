/*
 * Photo upload outcomes: storage alone granted, or storage and camera both granted.
 */
package com.melvivex.mcommerce.opal.permissions;

public interface PhotoUploadPermissionListener {
    void onStoragePermissionGranted();

    void onAllPermissionsGranted();
}
