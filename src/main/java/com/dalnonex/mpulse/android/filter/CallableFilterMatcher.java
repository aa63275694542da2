package com.dalnonex.mpulse.android.filter;

import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.filter.MPFilterResult;

/**
 * The matching rule of an MPPatternFilterGeneric: matches the beacon against the filter's pattern
 * and view group.
 */
public interface CallableFilterMatcher {

    MPFilterResult call(MPBeacon targetBeacon, MPPatternFilterGeneric filter);
}
