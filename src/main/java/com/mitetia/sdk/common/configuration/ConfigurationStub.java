package com.mitetia.sdk.common.configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands for the configuration before a real one is loaded: it holds no CPPs, and code that sees
 * it skips what needs the real configuration.
 */
public class ConfigurationStub implements IConfiguration {

    @Override
    public Map<String, String> getCpps() {
        return new HashMap<String, String>();
    }
}
