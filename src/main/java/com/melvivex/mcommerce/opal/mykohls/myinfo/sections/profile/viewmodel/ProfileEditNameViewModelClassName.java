/*
 * Holds the profile edit-name view model's fully qualified class name in a non-final static
 * string.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel;

public abstract class ProfileEditNameViewModelClassName {
    public static String viewModelClassName = "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfileEditNameViewModel";
}
