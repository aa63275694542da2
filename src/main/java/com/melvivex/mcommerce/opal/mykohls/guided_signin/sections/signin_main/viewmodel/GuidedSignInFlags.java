/*
 * Offers a static isEnabled check that returns true on every call.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel;

public abstract class GuidedSignInFlags {
    public static boolean isEnabled() {
        return true;
    }
}
