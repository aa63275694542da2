/*
 * Declares one void operation for reminder notification preferences, keyed by long ID.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

public interface IListReminderNotificationController {
		public void getListReminderNotificationPrefs(long iD);
}
