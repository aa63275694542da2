/*
 * Holds the same MainSignInViewModel class name string as MainSignInViewModelNameHolder, in a
 * public static field.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel;

public abstract class MainSignInViewModelNames {
    public static String mainSignInViewModelName = "com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel";
}
