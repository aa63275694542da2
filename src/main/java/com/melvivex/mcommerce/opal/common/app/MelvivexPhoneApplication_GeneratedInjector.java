package com.melvivex.mcommerce.opal.common.app;

/**
 * inject() in Hilt_MelvivexPhoneApplication casts the component to this type, so the component must
 * implement it.
 */
public interface MelvivexPhoneApplication_GeneratedInjector {
  // Performs injection.
  void injectMelvivexPhoneApplication(MelvivexPhoneApplication melvivexPhoneApplication);
}
