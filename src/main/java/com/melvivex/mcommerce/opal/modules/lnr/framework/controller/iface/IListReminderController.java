/*
 * Declares one void operation taking a ListPO with selected indices, reminder times, reminder
 * dates keyed by string, and two boolean flags.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

import com.melvivex.mcommerce.opal.modules.lnr.common.po.ListPO;

import java.util.ArrayList;
import java.util.HashMap;

public interface IListReminderController {
	
	public void getReminderData(ListPO list, HashMap<Integer, Boolean> selectedIndices, ArrayList<Integer> reminderTime, boolean isSelected, HashMap<String, Long> reminderDate, boolean isContentChanged);

}
