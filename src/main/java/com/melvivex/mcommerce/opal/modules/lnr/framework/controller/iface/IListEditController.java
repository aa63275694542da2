/*
 * Declares saving a ListPO and deleting by a long ID paired with a type string.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

import com.melvivex.mcommerce.opal.modules.lnr.common.po.ListPO;

public interface IListEditController {
	
	public void saveListData(ListPO list);
	public void deleteListData(long ID, String typeId);

}
