/*
 * Declares the one method that injects dependencies into the return-in-store fragment.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view;

public interface ReturnInStoreFragment_GeneratedInjector {
    void injectReturnInStoreFragment(ReturnInStoreFragment returnInStoreFragment);
}
