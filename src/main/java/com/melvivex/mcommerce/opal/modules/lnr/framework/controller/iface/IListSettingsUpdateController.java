/*
 * Declares one void operation that receives a ListPO for settings edits.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

import com.melvivex.mcommerce.opal.modules.lnr.common.po.ListPO;

public interface IListSettingsUpdateController {
	
	public void editListSettings(ListPO list);

}
