// Stand-in for the Braintree v5 payments SDK's merchant configuration (com.braintreepayments.api.core.Configuration; v5 is not served by any registry here): none is ever fetched; the app only passes it through a callback type.
package com.braintreepayments.api.core;

public class Configuration {
}
