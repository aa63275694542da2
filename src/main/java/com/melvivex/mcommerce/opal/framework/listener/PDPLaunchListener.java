/*
 * Callbacks for a PMP product item click, with its display data, and for a PDP launch.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.framework.view.model.PMPProductDisplayData;

public interface PDPLaunchListener {
	public void onPMPProductItemClick(PMPProductDisplayData productData);
	public void onPDPLaunch();
}
