/*
 * Final, empty AndroidX ViewModel subclass that adds no state or behaviour of its own.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ProfileViewModelBase extends ViewModel {
}
