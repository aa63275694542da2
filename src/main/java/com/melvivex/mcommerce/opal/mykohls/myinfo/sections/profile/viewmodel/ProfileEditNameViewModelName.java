/*
 * Holds the same profile edit-name view model class name string in a non-final static field.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel;

public abstract class ProfileEditNameViewModelName {
    public static String viewModelClassName = "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfileEditNameViewModel";
}
