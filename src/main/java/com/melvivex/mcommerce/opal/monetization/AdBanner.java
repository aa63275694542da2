package com.melvivex.mcommerce.opal.monetization;

import android.view.View;

/**
 * One ad banner of a page as the product lists and the collection page place it: its view, and a
 * load that requests the ad. Made by AdBannerFactory over the page's banner kind.
 */
public class AdBanner {

	private final AbstractBanner banner;

	AdBanner(AbstractBanner banner) {
		this.banner = banner;
	}

	public View getView() {
		return banner.getAdView();
	}

	/** Requests the ad; the view shows once it has loaded and hides if it fails. */
	public void load() {
		banner.loadBanner();
	}

	public void loadAd() {
		load();
	}
}
