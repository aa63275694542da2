package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view;

/**
 * The Hilt base fragment casts generatedComponent() to this interface, so the component object
 * must implement it.
 */
public interface InstorePurchaseDetailsFragment_GeneratedInjector {
  void injectInstorePurchaseDetailsFragment(InstorePurchaseDetailsFragment instorePurchaseDetailsFragment);
}
