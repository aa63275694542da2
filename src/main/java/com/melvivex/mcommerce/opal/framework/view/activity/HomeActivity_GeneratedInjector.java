/*
 * Injection entry point that Hilt_HomeActivity obtains from its generated component and calls
 * once.
 */
package com.melvivex.mcommerce.opal.framework.view.activity;

public interface HomeActivity_GeneratedInjector  {
  void injectHomeActivity(HomeActivity activity);

}
