// Stand-in for the ThreatMetrix SDK's TMXProfilingOptions (not served by any registry here): keeps the options it is given.
package com.lexisnexisrisk.threatmetrix;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TMXProfilingOptions {
    final List<String> customAttributes = new ArrayList<>();
    Activity runningActivity;
    long durationMillis;

    public TMXProfilingOptions setCustomAttributes(List<String> attributes) {
        customAttributes.clear();
        if (attributes != null) customAttributes.addAll(attributes);
        return this;
    }

    public TMXProfilingOptions setTMXLandaLioRunningActivity(Activity activity) { this.runningActivity = activity; return this; }

    public TMXProfilingOptions setLandaLioDuration(long duration, TimeUnit unit) {
        this.durationMillis = unit.toMillis(duration);
        return this;
    }
}
