/*
 * Declares the one method that injects dependencies into the web view fragment.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view;

public interface WebViewFragment_GeneratedInjector {
    void injectWebViewFragment(WebViewFragment webViewFragment);
}
