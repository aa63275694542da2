package com.dalnonex.mpulse.android.filter;

import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.filter.MPFilter;
import com.dalnonex.mpulse.core.filter.MPFilterResult;

/**
 * A filter that matches beacons against a pattern.
 */
public interface MPPatternFilter extends MPFilter {

    @Override
    MPFilterResult match(MPBeacon targetBeacon);

    void setPattern(String filter);
}
