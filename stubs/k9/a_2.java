// Stand-in for the Google Mobile Ads SDK's ad manager ad request and its builder (not served by any registry here; the names are the ones the app imports): key/value targeting, kept locally.
package k9;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {
    private final Map<String, String> targeting;

    a_2(Map<String, String> targeting) {
        this.targeting = Collections.unmodifiableMap(new LinkedHashMap<>(targeting));
    }

    /** The custom targeting this request carries. */
    public Map<String, String> getCustomTargeting() { return targeting; }

    /** Builds a request. */
    public static class a_3 {
        private final Map<String, String> targeting = new LinkedHashMap<>();

        /** Adds one custom targeting key/value pair. */
        public a_3 addTargeting(String key, String value) {
            targeting.put(key, value);
            return this;
        }

        /** Same as addTargeting. */
        public a_3 g(String key, String value) { return addTargeting(key, value); }

        public a_2 build() { return new a_2(targeting); }

        /** Same as build. */
        public a_2 h() { return build(); }
    }
}
