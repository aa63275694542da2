// Stand-in for the Braintree v5 payments SDK's callback result base (com.braintreepayments.api.core; v5 is not served by any registry here; the name is the one the app uses).
package com.braintreepayments.api.core;

public abstract class p {
}
