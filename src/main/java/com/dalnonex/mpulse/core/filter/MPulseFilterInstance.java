package com.dalnonex.mpulse.core.filter;

/**
 * A filter held by the filter manager, with the identifier it was added under (may be null).
 */
public class MPulseFilterInstance {
    private final String _identifier;
    private final MPFilter _filter;

    public MPulseFilterInstance(String identifier, MPFilter filter) {
        _identifier = identifier;
        _filter = filter;
    }

    public String getIdentifier() { return _identifier; }

    public MPFilter getFilter() { return _filter; }
}
