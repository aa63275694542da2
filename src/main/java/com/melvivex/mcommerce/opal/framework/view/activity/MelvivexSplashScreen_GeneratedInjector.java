/*
 * Injection entry point that Hilt_MelvivexSplashScreen gets from its generated component and calls
 * once.
 */
package com.melvivex.mcommerce.opal.framework.view.activity;

public interface MelvivexSplashScreen_GeneratedInjector  {
  void injectMelvivexSplashScreen(MelvivexSplashScreen activity);

}
