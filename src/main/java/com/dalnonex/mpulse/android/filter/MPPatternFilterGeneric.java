/*
 * Holds a filter name, a regex pattern and a view group template, and hands matching to a
 * CallableFilterMatcher that receives this object. The callable reads the pattern and view group
 * through the getters when it matches, so changes made through the setters affect later matches.
 */
package com.dalnonex.mpulse.android.filter;

import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.filter.MPFilterResult;

// Pattern Filter
public class MPPatternFilterGeneric implements MPPatternFilter {
    // Properties
    private CallableFilterMatcher _callable;
    private String _filterName;
    private String _pattern;
    private String _viewGroupName;
    
    public MPPatternFilterGeneric(String filterName, String pattern, String viewGroup, CallableFilterMatcher callable) {
        _filterName = filterName;
        _pattern = pattern;
        _callable = callable;
        _viewGroupName = viewGroup;
    }
    
    public CallableFilterMatcher getCallable() {
        return _callable;
    }
    
    public String getFilterName() {
        return _filterName;
    }
    
    public String getPattern() {
        return _pattern;
    }
    
    public String getViewGroup() {
        return _viewGroupName;
    }

    @Override
    public MPFilterResult match(MPBeacon targetBeacon) {
        // One callable can serve several filters, since each call gets this filter's own pattern
        // and view group.
        return _callable.call(targetBeacon, this);
    }

    public void setCallable(CallableFilterMatcher callable) {
        _callable = callable;
    }

    public void setFilterName(String filterName) {
        _filterName = filterName;
    }

    @Override
    public void setPattern(String filter) {
        _pattern = filter;
    }

    public void setViewGroup(String viewGroup) {
        _viewGroupName = viewGroup;
    }
}
