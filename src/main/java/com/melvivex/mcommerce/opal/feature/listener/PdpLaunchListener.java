package com.melvivex.mcommerce.opal.feature.listener;

import com.melvivex.mcommerce.opal.features.model.product.PmpProduct;

/**
 * A product tile's clicks: the host may take the click itself, and hears when product details
 * were launched.
 */
public interface PdpLaunchListener {

    void onPMPProductItemClick(PmpProduct product);

    void onPDPLaunch();
}
