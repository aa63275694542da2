// Stand-in for the Braintree v5 payments SDK's shared component (com.braintreepayments.api.core.SdkComponent; v5 is not served by any registry here): one instance holding the configuration cache and device inspector; it talks to no server.
package com.braintreepayments.api.core;

public final class SdkComponent {
    /** Gives the one shared component (the name is the one the app uses). */
    public static final Companion c = new Companion();

    private static final SdkComponent INSTANCE = new SdkComponent();

    private final ConfigurationCache configurationCache = new ConfigurationCache();
    private final DeviceInspector deviceInspector = new DeviceInspector();

    private SdkComponent() {}

    /** The configuration cache. */
    public ConfigurationCache c() { return configurationCache; }

    /** The device inspector. */
    public DeviceInspector d() { return deviceInspector; }

    public static final class Companion {
        private Companion() {}

        public SdkComponent getInstance() { return INSTANCE; }
    }
}
