/*
 * Holds the same CreateAccountViewModel class name string as CreateAccountViewModelNameHolder, in
 * a public static field.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel;

public abstract class CreateAccountViewModelNames {
    public static String createAccountViewModelName = "com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel";
}
