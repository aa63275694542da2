package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

import com.melvivex.mcommerce.opal.common.po.DeleteAddressPO;

/**
 * Loads the customer's saved addresses and deletes one; results come back to the screen that owns
 * the controller.
 */
public interface IAddressController {

	public void fetchAddress();

	public void deleteAddress(DeleteAddressPO deleteAddressPO);

}
