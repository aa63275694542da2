/*
 * Injection hook that the fragment component implements to fill a
 * BarcodeNotFoundManualEntryBottomSheet's dependencies on attach.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet;

public interface BarcodeNotFoundManualEntryBottomSheet_GeneratedInjector {
  void injectBarcodeNotFoundManualEntryBottomSheet(
      BarcodeNotFoundManualEntryBottomSheet barcodeNotFoundManualEntryBottomSheet);
}
