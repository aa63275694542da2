// Stand-in for the Braintree v5 payments SDK's configuration cache (com.braintreepayments.api.core.ConfigurationCache; v5 is not served by any registry here): holds the last configuration in memory; none is ever fetched.
package com.braintreepayments.api.core;

public class ConfigurationCache {
    private Configuration configuration;

    public synchronized Configuration getConfiguration() { return configuration; }

    public synchronized void putConfiguration(Configuration configuration) { this.configuration = configuration; }
}
