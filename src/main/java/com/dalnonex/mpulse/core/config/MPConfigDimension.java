package com.dalnonex.mpulse.core.config;

/**
 * A custom dimension of the config: its name and its slot in a beacon's dimension array.
 */
public class MPConfigDimension {
    private final String _name;
    private final int _index;

    public MPConfigDimension(String name, int index) {
        _name = name;
        _index = index;
    }

    public String getName() { return _name; }

    public int getIndex() { return _index; }
}
