package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

import com.melvivex.mcommerce.opal.common.po.UpdateShippingAddressPO;
import com.melvivex.mcommerce.opal.common.po.ValidateOrderPO;

/**
 * Validates an entered address and saves a shipping address; results come back to the screen
 * that owns the controller.
 */
public interface IAddAddressController {

	public void validateAddress(ValidateOrderPO validateOrderPO);

	public void addShippingAddress(UpdateShippingAddressPO addressPO);

}
