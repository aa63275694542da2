/*
 * Declares the single method CreateAccountPasswordFragmentBase uses to inject its fragment.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view;

public interface CreateAccountPasswordFragment_GeneratedInjector {
  void injectCreateAccountPasswordFragment(CreateAccountPasswordFragment createAccountPasswordFragment);
}
