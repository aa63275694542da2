package com.dalnonex.mpulse.core.filter;

/**
 * Outcome of matching a beacon against a filter: whether it matched, and the view group the
 * filter gives the beacon.
 */
public class MPFilterResult {

    private boolean _matched = false;
    private String _viewGroup = null;

    public boolean isMatched() {
        return _matched;
    }

    public String getViewGroup() {
        return _viewGroup;
    }

    public void setMatched(boolean matched) {
        _matched = matched;
    }

    public void setViewGroup(String viewGroup) {
        _viewGroup = viewGroup;
    }
}
