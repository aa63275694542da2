/*
 * Injection hook the fragment component implements to fill a ScanHelpBottomSheet's dependencies.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet;

public interface ScanHelpBottomSheet_GeneratedInjector {
  void injectScanHelpBottomSheet(ScanHelpBottomSheet scanHelpBottomSheet);
}
