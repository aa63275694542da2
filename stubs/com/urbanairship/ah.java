// Stand-in for the Urban Airship SDK's obfuscated accessor ah (not served by any registry here): a() is the shared instance, m() its config options.
package com.urbanairship;

public final class ah {
    private final UAirship airship;

    private ah(UAirship airship) { this.airship = airship; }

    public static ah a() { return new ah(UAirship.shared()); }

    public AirshipConfigOptions m() { return airship.getAirshipConfigOptions(); }
}
