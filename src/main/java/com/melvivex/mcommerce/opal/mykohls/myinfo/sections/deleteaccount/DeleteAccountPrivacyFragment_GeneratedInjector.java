/*
 * Declares the method that Hilt_DeleteAccountPrivacyFragment.inject calls on its component to
 * inject the fragment.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount;

public interface DeleteAccountPrivacyFragment_GeneratedInjector {
    void injectDeleteAccountPrivacyFragment(DeleteAccountPrivacyFragment fragment);
}
