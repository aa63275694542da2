// Stand-in for the Dynatrace agent's built configuration (not served by any registry here).
package com.dynatrace.android.agent.conf;

public final class Configuration {
    public final DataCollectionLevel dataCollectionLevel;
    public final boolean crashReporting;

    Configuration(DataCollectionLevel dataCollectionLevel, boolean crashReporting) {
        this.dataCollectionLevel = dataCollectionLevel;
        this.crashReporting = crashReporting;
    }
}
