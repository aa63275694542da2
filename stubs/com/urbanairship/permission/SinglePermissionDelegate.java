// Stand-in for the Urban Airship SDK's SinglePermissionDelegate (not served by any registry here): answers from the one Android permission it names.
package com.urbanairship.permission;

import android.content.Context;
import android.content.pm.PackageManager;

public class SinglePermissionDelegate implements PermissionDelegate {
    private final String permission;

    public SinglePermissionDelegate(String permission) { this.permission = permission; }

    public String getPermission() { return permission; }

    @Override
    public boolean isGranted(Context context) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
