/*
 * Defines three logging entry points, error, warn and crash, each taking message text plus an
 * optional extras map. ErrorLoggerDefaults provides default-argument helpers: each takes a bit
 * mask, fills every flagged argument with its default (empty string or null), then calls the real
 * method. Each helper throws UnsupportedOperationException if its last argument is non-null.
 */
package com.solraren.android.core.communication.error;

import java.util.Map;

public interface ErrorLogger {
  void error(String message, String errorType, String errorName, String errorMessage, Map<String, Object> extras);

  void warn(String errorMessage, Map<String, Object> extras);

  void crash(String errorName, String errorMessage, Map<String, Object> extras);

  abstract class ErrorLoggerDefaults {
    public static void crash$default(ErrorLogger errorLogger, String str, String str2, Map map, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: crash");
      }
      // Bit 2 marks the second argument and bit 4 the third. For example, i = 6 calls crash(str,
      // "", null), while i = 0 passes every argument through unchanged.
      errorLogger.crash(str, (i & 2) != 0 ? "" : str2, (i & 4) != 0 ? null : map);
    }

    public static void error$default(ErrorLogger errorLogger, String str, String str2, String str3, String str4, Map map, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: error");
      }
      errorLogger.error(str, (i & 2) != 0 ? "" : str2, (i & 4) != 0 ? "" : str3, (i & 8) != 0 ? "" : str4, (i & 16) != 0 ? null : map);
    }

    public static void warn$default(ErrorLogger errorLogger, String str, Map map, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: warn");
      }
      errorLogger.warn(str, (i & 2) != 0 ? null : map);
    }
  }
}
