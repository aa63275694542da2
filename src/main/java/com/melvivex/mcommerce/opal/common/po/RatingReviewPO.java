/*
 * Holds six optional query values as plain strings, each with one getter and setter pair and no
 * logic between them. Nothing here parses or validates them, so a numeric offset or limit is
 * passed on exactly as the caller set it, such as "10". Any field left unset stays null.
 */
package com.melvivex.mcommerce.opal.common.po;

/**
 * Ratings and reviews query, sent as query parameters.
 */
public class RatingReviewPO {

    private String filter;
    private String offset;
    private String sort;
    private String stats;
    private String include;
    private String limit;

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStats() {
        return stats;
    }

    public void setStats(String stats) {
        this.stats = stats;
    }

    public String getInclude() {
        return include;
    }

    public void setInclude(String include) {
        this.include = include;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
}
