/*
 * Account adapter listener built on BaseControllerImpl; its success and failure callbacks take no
 * action, and it returns null for every payload error.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.error.Error;

public class AccountControllerImpl extends BaseControllerImpl {

    @Override
    public void onSuccess(IValueObject valueObject) {

    }

    @Override
    public void onFailure(Error ex) {

    }

    @Override
    public Error getPayloadError(IValueObject payload) {
        return null;
    }

}
