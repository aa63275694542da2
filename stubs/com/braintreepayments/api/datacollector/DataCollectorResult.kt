// Stand-in for the Braintree v5 payments SDK's data-collection result (com.braintreepayments.api.datacollector.DataCollectorResult; v5 is not served by any registry here).
package com.braintreepayments.api.datacollector

sealed class DataCollectorResult : a_2() {
    class Success(val deviceData: String) : DataCollectorResult()

    class Failure(val error: Exception) : DataCollectorResult()
}
