/*
 * Declares the single method MainSignInEmailFragmentBase calls to inject its fragment.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view;

public interface MainSignInEmailFragment_GeneratedInjector {
  void injectMainSignInEmailFragment(MainSignInEmailFragment mainSignInEmailFragment);
}
