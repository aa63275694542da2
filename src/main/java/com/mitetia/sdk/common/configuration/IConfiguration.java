package com.mitetia.sdk.common.configuration;

import java.util.Map;

/**
 * The SDK's configuration as its common parts read it.
 */
public interface IConfiguration {

    /** The custom pass-through parameters (CPPs) sent with each survey, by name. */
    Map<String, String> getCpps();
}
