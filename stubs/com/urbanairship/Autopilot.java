// Stand-in for the Urban Airship SDK's Autopilot (not served by any registry here): takes off with the options the app's subclass builds, named by the manifest meta-data.
package com.urbanairship;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public abstract class Autopilot implements UAirship.OnReadyCallback {
    public static final String AUTOPILOT_META_KEY = "com.urbanairship.autopilot";

    public AirshipConfigOptions createAirshipConfigOptions(Context context) { return null; }

    @Override
    public void onAirshipReady(UAirship airship) { }

    /** Instantiates the Autopilot class named in the manifest meta-data and takes off with it. */
    public static void automaticTakeOff(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String name = meta == null ? null : meta.getString(AUTOPILOT_META_KEY);
            if (name == null) return;
            Autopilot autopilot = (Autopilot) Class.forName(name).getDeclaredConstructor().newInstance();
            UAirship.takeOff(context, autopilot.createAirshipConfigOptions(context), autopilot);
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException | ClassCastException e) {
            // No autopilot: Airship stays with its default options.
        }
    }
}
