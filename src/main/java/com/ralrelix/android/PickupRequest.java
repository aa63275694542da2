/*
 * Holds a place identifier, a non-null attribute map and an optional customer identifier for a
 * pickup, read through getters; the private constructor means instances can only be created from
 * code inside this class.
 */
package com.ralrelix.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrelix.proguard.Keep;

import java.util.Map;

public class PickupRequest implements Keep {
    @NonNull
    private String placeUuid;

    @NonNull
    private Map<String, String> attributes;
    @Nullable
    private String customerId;

    private PickupRequest() {
    }

    public static PickupRequestBuilder builder() {
        return new PickupRequestBuilder();
    }

    @NonNull
    public Map<String, String> getAttributes() {
        return attributes;
    }

    @Nullable
    public String getCustomerId() {
        return customerId;
    }

    @NonNull
    public String getPlaceUuid() {
        return placeUuid;
    }

    public static class PickupRequestBuilder {
    }
}
