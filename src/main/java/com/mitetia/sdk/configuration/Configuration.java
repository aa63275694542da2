package com.mitetia.sdk.configuration;

import com.mitetia.sdk.common.configuration.IConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * The survey SDK's configuration, with the custom pass-through parameters (CPPs) sent with each
 * survey.
 */
public class Configuration implements IConfiguration {

    private final Map<String, String> cpps = new HashMap<String, String>();

    public void addCpp(String key, String value) {
        synchronized (cpps) {
            cpps.put(key, value);
        }
    }

    public void removeCpp(String key) {
        synchronized (cpps) {
            cpps.remove(key);
        }
    }

    @Override
    public Map<String, String> getCpps() {
        synchronized (cpps) {
            return new HashMap<String, String>(cpps);
        }
    }
}
