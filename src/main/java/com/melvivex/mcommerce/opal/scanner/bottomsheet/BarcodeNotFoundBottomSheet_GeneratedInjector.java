/*
 * Injection hook that the fragment component implements to fill a BarcodeNotFoundBottomSheet's
 * dependencies.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet;

public interface BarcodeNotFoundBottomSheet_GeneratedInjector {
  void injectBarcodeNotFoundBottomSheet(BarcodeNotFoundBottomSheet barcodeNotFoundBottomSheet);
}
