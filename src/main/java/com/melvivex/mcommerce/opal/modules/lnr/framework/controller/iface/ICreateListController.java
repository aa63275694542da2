/*
 * Declares one void operation that receives a single ListPO.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

import com.melvivex.mcommerce.opal.modules.lnr.common.po.ListPO;

public interface ICreateListController {
	
	public void createList(ListPO listPo);

}
