// Stand-in for the Urban Airship SDK's Permission (not served by any registry here).
package com.urbanairship.permission;

public enum Permission { DISPLAY_NOTIFICATIONS, LOCATION }
