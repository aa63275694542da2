package com.dalnonex.mpulse.core.config;

/**
 * A custom metric (or custom timer) of the config: its name and the index beacons send it under.
 */
public class MPConfigMetric {
    private final String _name;
    private final int _index;

    public MPConfigMetric(String name, int index) {
        _name = name;
        _index = index;
    }

    public String getName() { return _name; }

    public int getIndex() { return _index; }
}
