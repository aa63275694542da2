/*
 * Carries a profile's customer segment list, which Gson maps to the JSON key "segments".
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The customer segments of a profile.
 */
public class CustomerSegments {

    @SerializedName("segments")
    private List<CustomerSegment> segments;

    /**
     * Returns the stored list itself, not a copy, or null if it was never set.
     */
    public List<CustomerSegment> getSegments() {
        return segments;
    }

    public void setSegments(List<CustomerSegment> segments) {
        this.segments = segments;
    }
}
