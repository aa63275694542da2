/*
 * Callback that reports whether sponsored products loaded, with no payload either way.
 */
package com.melvivex.mcommerce.opal.common.ui.components.sponsoredproduct;

public interface SponsoredProductLoadStatusListener {

    void onSponsoredProductLoadSuccess();

    void onSponsoredProductLoadFailure();
}
