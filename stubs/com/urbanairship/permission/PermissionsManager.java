// Stand-in for the Urban Airship SDK's PermissionsManager (not served by any registry here): keeps one delegate per permission.
package com.urbanairship.permission;

import java.util.EnumMap;
import java.util.Map;

public class PermissionsManager {
    private final Map<Permission, PermissionDelegate> delegates = new EnumMap<>(Permission.class);

    public synchronized void setPermissionDelegate(Permission permission, PermissionDelegate delegate) {
        if (delegate == null) delegates.remove(permission); else delegates.put(permission, delegate);
    }

    public synchronized PermissionDelegate getPermissionDelegate(Permission permission) { return delegates.get(permission); }
}
