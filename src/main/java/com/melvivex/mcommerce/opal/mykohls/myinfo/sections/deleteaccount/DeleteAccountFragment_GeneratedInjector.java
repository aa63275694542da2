/*
 * Declares the method that Hilt_DeleteAccountFragment.inject calls on its component to inject the
 * fragment.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount;

public interface DeleteAccountFragment_GeneratedInjector {
    void injectDeleteAccountFragment(DeleteAccountFragment fragment);
}
