package com.melvivex.mcommerce.opal.common.util.upgrade;

/**
 * Listener for app upgrade events.
 */
public interface IUpgradeListener {

	/**
	 * Called with "force-upgrade" or "optional-upgrade" by AppUpgrade.checkUpgradeRequired.
	 */
	void upgrade(String method);

	void clickedOnGooglePlayLink(boolean isClicked);

}
