// Stand-in for the Urban Airship SDK's permission delegate (not served by any registry here).
package com.urbanairship.permission;

import android.content.Context;

public interface PermissionDelegate {
    boolean isGranted(Context context);
}
