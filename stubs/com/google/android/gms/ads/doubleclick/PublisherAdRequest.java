// Stand-in for the Google Mobile Ads SDK's PublisherAdRequest (com.google.android.gms.ads.doubleclick; the ads API classes are not served by any registry here): key/value targeting, kept locally.
package com.google.android.gms.ads.doubleclick;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PublisherAdRequest {
    private final Map<String, String> targeting;

    private PublisherAdRequest(Map<String, String> targeting) {
        this.targeting = Collections.unmodifiableMap(new LinkedHashMap<>(targeting));
    }

    /** The custom targeting this request carries. */
    public Map<String, String> getCustomTargeting() { return targeting; }

    public static final class Builder {
        private final Map<String, String> targeting = new LinkedHashMap<>();

        /** Adds one custom targeting key/value pair. */
        public Builder addCustomTargeting(String key, String value) {
            targeting.put(key, value);
            return this;
        }

        public PublisherAdRequest build() { return new PublisherAdRequest(targeting); }
    }
}
