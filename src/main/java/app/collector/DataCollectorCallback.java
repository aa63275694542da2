/*
 * Callback interface that hands one result object to onResult.
 */
package app.collector;

import com.braintreepayments.api.datacollector.a_2;

public interface DataCollectorCallback {
  void onResult(a_2 result);
}
