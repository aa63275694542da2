// Stand-in for the Dynatrace agent's configuration builder h (not served by any registry here).
package com.dynatrace.android.agent.conf;

public final class h {
    private DataCollectionLevel level = DataCollectionLevel.OFF;
    private boolean flag;

    private h() {}

    /** New builder. */
    public static h f() { return new h(); }

    /** Data collection level. */
    public h h(DataCollectionLevel level) { this.level = level; return this; }

    /** Crash reporting on/off. */
    public h g(boolean enabled) { this.flag = enabled; return this; }

    /** Builds the configuration. */
    public Configuration e() { return new Configuration(level, flag); }
}
