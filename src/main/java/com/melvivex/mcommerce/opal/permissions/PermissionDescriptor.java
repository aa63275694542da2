/*
 * Maps each runtime permission the app asks for to its manifest permission string, a dialog title
 * and a mandatory flag. The requester uses the string when asking the system and when checking
 * grants, and uses the title as the heading of the denial dialog.
 */
package com.melvivex.mcommerce.opal.permissions;

import android.Manifest;

public enum PermissionDescriptor {

    CAMERA(Manifest.permission.CAMERA, "Camera Permission", false),
    READ_SMS(Manifest.permission.READ_SMS, "SMS Permission", false),
    RECEIVE_SMS(Manifest.permission.RECEIVE_SMS, "SMS Permission", false),
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, "Location Permission", true),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO,"Microphone Permission", false),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE,"External Storage Permission", true),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE,"External Storage Permission", true),//This is for Android 12 or lower
    READ_MEDIA_IMAGES(Manifest.permission.READ_MEDIA_IMAGES,"Read Media Images Permission", true);//This is for Android 13 or newer

    final String permission;
    final String title;
    final boolean isMandatory;

    PermissionDescriptor(String permission, String title, boolean isMandatory) {
        this.permission = permission;
        this.title = title;
        this.isMandatory = isMandatory;
    }

    /**
     * Package-private, so only code in this package reads the raw string. The photo flow also
     * reads the package-visible field directly.
     */
    String getPermission() {
        return permission;
    }

    public String getTitle() {
        return title;
    }
}
