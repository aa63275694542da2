package com.melvivex.analytics.objects.models;

/**
 * Values kept from the app's preferences for analytics calls: cart status, screen size and how
 * the shopper found the product.
 */
public class AnalyticsPrefObject {

	private String cartStatus;
	private String screenHeight;
	private String screenWidth;
	private String productFindingMethod;

	public String getCartStatus() {
		return cartStatus;
	}

	public String getScreenHeight() {
		return screenHeight;
	}

	public String getScreenWidth() {
		return screenWidth;
	}

	public String getProductFindingMethod() {
		return productFindingMethod;
	}

}
