/*
 * Callback through which the action bar receives the total wallet badge count.
 */
package com.melvivex.mcommerce.opal.notifications.badge;

public interface ActionBarBadgeListener extends IBadgeListener{

	public void onTotalBadgeCountUpdate(int totalCount);
}
