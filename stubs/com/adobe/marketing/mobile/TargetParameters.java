// Stand-in for the Adobe Mobile SDK's TargetParameters (not served by any registry here): request and profile parameters, kept as given.
package com.adobe.marketing.mobile;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TargetParameters {
    private final Map<String, String> parameters;
    private final Map<String, String> profileParameters;

    private TargetParameters(Builder b) {
        parameters = Collections.unmodifiableMap(b.parameters);
        profileParameters = Collections.unmodifiableMap(b.profileParameters);
    }

    public Map<String, String> getParameters() { return parameters; }

    public Map<String, String> getProfileParameters() { return profileParameters; }

    public static class Builder {
        final Map<String, String> parameters = new HashMap<>();
        final Map<String, String> profileParameters = new HashMap<>();

        public Builder parameters(Map<String, String> values) { if (values != null) parameters.putAll(values); return this; }

        public Builder profileParameters(Map<String, String> values) { if (values != null) profileParameters.putAll(values); return this; }

        public TargetParameters build() { return new TargetParameters(this); }
    }
}
