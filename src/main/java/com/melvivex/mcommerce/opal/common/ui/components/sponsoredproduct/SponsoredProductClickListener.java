/*
 * Callback that receives the int index of a clicked sponsored product ad.
 */
package com.melvivex.mcommerce.opal.common.ui.components.sponsoredproduct;

public interface SponsoredProductClickListener {
    void onAdClick(int index);
}
