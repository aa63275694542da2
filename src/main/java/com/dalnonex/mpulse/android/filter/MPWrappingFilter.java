package com.dalnonex.mpulse.android.filter;

import com.dalnonex.mpulse.core.filter.MPFilter;

/**
 * A filter that matches beacons by running other filters: a URL filter, or a set of filters.
 */
public interface MPWrappingFilter extends MPFilter {

    void setFilter(MPUrlFilter filter);

    void setFilters(MPFilter[] filters);
}
