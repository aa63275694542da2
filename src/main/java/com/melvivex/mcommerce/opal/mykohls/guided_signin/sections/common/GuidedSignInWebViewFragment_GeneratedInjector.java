/*
 * GuidedSignInWebViewFragment is injected through this interface on its generated component.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common;

public interface GuidedSignInWebViewFragment_GeneratedInjector {
  void injectGuidedSignInWebViewFragment(GuidedSignInWebViewFragment guidedSignInWebViewFragment);
}
