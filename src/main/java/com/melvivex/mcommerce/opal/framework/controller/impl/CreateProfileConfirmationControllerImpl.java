/*
 * Controller with no behaviour: its success and failure callbacks do nothing and getPayloadError
 * always returns null, so any response sent here is dropped.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;

public class CreateProfileConfirmationControllerImpl extends BaseControllerImpl {

	@Override
	public void onSuccess(IValueObject valueObject) {
	}

	@Override
	public void onFailure(com.melvivex.mcommerce.opal.helper.error.Error ef) {
	}

	@Override
	public com.melvivex.mcommerce.opal.helper.error.Error getPayloadError(IValueObject valueobject) {
		return null;
	}
}
