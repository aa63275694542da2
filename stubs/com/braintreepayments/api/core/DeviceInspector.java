// Stand-in for the Braintree v5 payments SDK's device inspector (com.braintreepayments.api.core.DeviceInspector; v5 is not served by any registry here): inspects nothing; no member of it is called.
package com.braintreepayments.api.core;

public class DeviceInspector {
}
