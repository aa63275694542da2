package com.mitetia.sdk.configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * Which web page elements the replay masks: maps from a URL part (empty for every page) to a CSS
 * selector, for the masked (inclusions) and the unmasked (exclusions) elements.
 */
public class WebViewMaskingConfig {

    private final Map<String, String> masked = new HashMap<String, String>();
    private final Map<String, String> unmasked = new HashMap<String, String>();

    public Map<String, String> getMasked() {
        return masked;
    }

    public Map<String, String> getUnmasked() {
        return unmasked;
    }
}
