package com.dalnonex.mpulse.core.filter;

import com.dalnonex.mpulse.core.beacons.MPBeacon;

/**
 * A rule that a beacon matches or not, possibly giving it a view group.
 */
public interface MPFilter {

    MPFilterResult match(MPBeacon targetBeacon);
}
