// Stand-in for the Braintree v5 payments SDK's fraud data collector (com.braintreepayments.api.datacollector.DataCollector; v5 is not served by any registry here): collects nothing and sends nothing; every request answers Failure.
package com.braintreepayments.api.datacollector

import android.content.Context
import app.collector.DataCollectorRequest

class DataCollector(context: Context, private val authorization: String) {
    /** Collects no device data: answers Failure. */
    fun collectDeviceData(context: Context, request: DataCollectorRequest, callback: (DataCollectorResult) -> Unit) {
        callback(DataCollectorResult.Failure(UnsupportedOperationException("device data collection is not available")))
    }
}
