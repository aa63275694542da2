/*
 * GuidedSignInBaseFragment is injected through this interface on its generated component.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common;

public interface GuidedSignInBaseFragment_GeneratedInjector {
  void injectGuidedSignInBaseFragment(GuidedSignInBaseFragment guidedSignInBaseFragment);
}
