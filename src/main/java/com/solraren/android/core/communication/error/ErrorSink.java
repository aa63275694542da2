/*
 * Sends error events singly or in batches, with flags for enabling and crash reporting.
 */
package com.solraren.android.core.communication.error;

import java.util.List;

public interface ErrorSink {
  boolean isEnabled();

  boolean isCrashReportingEnabled();

  void sendBatch(List<errors.ErrorEvent> events);

  void sendEvent(errors.ErrorEvent event);
}
