/*
 * Injection hook the fragment component implements to fill a ScannerPinEntryBottomSheet's
 * dependencies.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet;

public interface ScannerPinEntryBottomSheet_GeneratedInjector {
  void injectScannerPinEntryBottomSheet(ScannerPinEntryBottomSheet scannerPinEntryBottomSheet);
}
