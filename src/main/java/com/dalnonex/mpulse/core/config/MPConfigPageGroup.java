package com.dalnonex.mpulse.core.config;

import java.util.Map;

/**
 * A page group of the config: a URL rule (type plus parameter1/parameter2) that names the view
 * group of the requests it matches, or marks them as ignored.
 */
public class MPConfigPageGroup {
    private final String _type;
    private final int _index;
    private final String _name;
    private final boolean _ignore;
    private final Map<String, String> _parameters;

    public MPConfigPageGroup(String type, int index, String name, boolean ignore, Map<String, String> parameters) {
        _type = type;
        _index = index;
        _name = name;
        _ignore = ignore;
        _parameters = parameters;
    }

    public String getType() { return _type; }

    public int getIndex() { return _index; }

    public String getName() { return _name; }

    public Map<String, String> getPageGroupParameters() { return _parameters; }

    public boolean shouldIgnore() { return _ignore; }
}
