/*
 * Holds, in one public static string, the fully qualified class name of MainSignInViewModel in
 * this package.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel;

public abstract class MainSignInViewModelNameHolder {
    public static String mainSignInViewModelName = "com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel";
}
