/*
 * Holds, in one public static string, the fully qualified class name of CreateAccountViewModel in
 * this package.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel;

public abstract class CreateAccountViewModelNameHolder {
    public static String createAccountViewModelName = "com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel";
}
