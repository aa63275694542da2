// Stand-in for the Braintree v5 payments SDK's data-collection result base (com.braintreepayments.api.datacollector; v5 is not served by any registry here; the name is the one the app imports).
package com.braintreepayments.api.datacollector;

public abstract class a_2 {
}
