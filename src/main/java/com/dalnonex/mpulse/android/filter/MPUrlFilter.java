package com.dalnonex.mpulse.android.filter;

import com.dalnonex.mpulse.core.filter.MPFilterResult;

/**
 * An app-supplied rule on a request URL; the filter manager wraps it to match network request
 * beacons.
 */
public interface MPUrlFilter {

    MPFilterResult match(String url);
}
