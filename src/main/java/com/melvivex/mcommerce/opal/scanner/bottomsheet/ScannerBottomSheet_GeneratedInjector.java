/*
 * Injection hook the fragment component implements to fill a ScannerBottomSheet's dependencies.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet;

public interface ScannerBottomSheet_GeneratedInjector {
  void injectScannerBottomSheet(ScannerBottomSheet scannerBottomSheet);
}
