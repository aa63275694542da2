package com.melvivex.analytics;

/**
 * The Interface CaptureAnalytics.
 */
public interface CaptureAnalytics {
	/**
	 * Implementers send their page's analytics when it loads.
	 */
	public void sendAnalyticsOnLoad();
}
