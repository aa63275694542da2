/*
 * Holds one tracking event: its name, a read-only view of its data, the site id and the time it
 * occurred. The first constructor stamps the current time, and the second keeps a given time, as
 * used when a stored request is rebuilt. Equality and hashing use only event, data and site id, so
 * two requests that differ only in occurred compare equal.
 */
package com.zenrirel.serverdirect.impl;

import com.zenrirel.serverdirect.ServerDirectRequest;
import com.zenrirel.util.SystemClock;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * Basic Server Direct Model.  By default it creates a timestamp when object is created.
 */
public class ServerDirectRequestImpl implements ServerDirectRequest {
    private final String event;
    private final Map<String, String> data;
    private final String siteId;
    private long occurred;

    public ServerDirectRequestImpl(final String event, final Map<String, String> data, final String siteId) {
        this.occurred = new SystemClock().currentTimeMillis();
        this.event = event;
        // The view is read-only, but later changes to the caller's map still show through it.
        this.data = Collections.unmodifiableMap(data);
        this.siteId = siteId;
    }

    public ServerDirectRequestImpl(final String event, final Map<String, String> data, final String siteId, final long occurred) {
        this.occurred = occurred;
        this.event = event;
        this.data = Collections.unmodifiableMap(data);
        this.siteId = siteId;
    }

    @Override
    public long getOccurred() {
        return occurred;
    }

    @Override
    public String getEvent() {
        return event;
    }

    @Override
    public Map<String, String> getData() {
        return data;
    }

    @Override
    public String getSiteId() { return siteId; }

    @Override
    public int hashCode() {
        // Folds the attributes in order. With attribute hashes a, b and c, the result is
        // ((23*17+a)*17+b)*17+c.
        int hash = 23;
        final Object[] attributes = significantAttributes();

        for (int i = 0; i < attributes.length; ++i) {
            hash = (hash * 17) + attributes[i].hashCode();
        }

        return hash;
    }

    // note -- the occurred attribute is not compared
    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(final Object obj) {
        boolean result = false;

        if (obj != null) {
            if (obj == this) {
                result = true;
            } else if (getClass().isAssignableFrom(obj.getClass())) {
                result = Arrays.equals(
                        significantAttributes(),
                        ((ServerDirectRequestImpl) getClass().cast(obj))
                                .significantAttributes());
            }
        }

        return result;
    }

    @Override
    public String toString() {
        return "{" + getClass().getName() + " [event:" + event + ", siteId:" + siteId + ", data:" + data + "]}";
    }

    /**
     * Gives the order event, data, siteId; both hashCode and equals rely on this array.
     */
    Object[] significantAttributes() {
        return new Object[] { event, data, siteId };
    }
}
