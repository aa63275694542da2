/*
 * Injection hook the fragment component implements to fill a ManualEnterScannerBottomSheet's
 * dependencies.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet;

public interface ManualEnterScannerBottomSheet_GeneratedInjector {
  void injectManualEnterScannerBottomSheet(
      ManualEnterScannerBottomSheet manualEnterScannerBottomSheet);
}
