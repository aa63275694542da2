/*
 * Holds the outcome of one send: the fired-tag and matched-page counts that ServerConnection reads
 * from response headers, plus the HTTP response message. Equality and hashing cover all three
 * values.
 */
package com.zenrirel.serverdirect.impl;

import com.zenrirel.serverdirect.ServerDirectResponse;

import java.util.Arrays;

public class ServerDirectResponseImpl implements ServerDirectResponse {
    private final int tagsFired;
    private final int pagesMatched;
    private final String details;

    public ServerDirectResponseImpl(final int tagsFired, final int pagesMatched, final String details) {
        this.tagsFired = tagsFired;
        this.pagesMatched = pagesMatched;
        this.details = details;
    }

    /**
     * @return the tagsFired
     */
    @Override
    public int getTagsFired() {
        return tagsFired;
    }

    /**
     * @return the pagesMatched
     */
    @Override
    public int getPagesMatched() {
        return pagesMatched;
    }

    /**
     * @return any details associated with this request
     */
    @Override
    public String getDetails() {
        return details;
    }

    @Override
    public int hashCode() {
        // The int fields are boxed, and an Integer's hash is its value. For tagsFired 2,
        // pagesMatched 1 and a details hash d: 13*29+2=379, 379*29+1=10992, then 10992*29+d =
        // 318768+d.
        int hash = 13;
        final Object[] attributes = significantAttributes();

        for (int i = 0; i < attributes.length; ++i) {
            hash = (hash * 29) + attributes[i].hashCode();
        }

        return hash;
    }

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
                        ((ServerDirectResponseImpl) getClass().cast(obj))
                                .significantAttributes());
            }
        }

        return result;
    }

    @Override
    public String toString() {
        return "{" + getClass().getSimpleName() + " [tagsFired:" + tagsFired + ", pagesMatched:" + pagesMatched + ", details:" + details + "]}";
    }

    Object[] significantAttributes() {
        // Autoboxing lets Arrays.equals compare the counts with Integer.equals.
        return new Object[] { tagsFired, pagesMatched, details };
    }
}
