/*
 * Contract for an analytics sender: send one AnalyticsObject, plus two setup hooks that each
 * return an Object.
 */
package com.melvivex.analytics;

import com.melvivex.analytics.objects.models.AnalyticsObject;

public interface AnalyticsImplementation {
	public void sendAnalytics(AnalyticsObject analyticsObject);
	public Object setConfigurationsAndStaticFields();
	public Object setUpCommonVars();
}
