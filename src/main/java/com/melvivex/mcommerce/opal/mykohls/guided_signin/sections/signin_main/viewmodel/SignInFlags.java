/*
 * Offers a static isEnabled check that, like GuidedSignInFlags, always returns true.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel;

public abstract class SignInFlags {
    public static boolean isEnabled() { return true; }
}
