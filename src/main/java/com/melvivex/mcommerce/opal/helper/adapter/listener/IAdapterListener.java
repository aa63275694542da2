package com.melvivex.mcommerce.opal.helper.adapter.listener;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.error.Error;

/*
 * This is basic interface implemented by listeners
 * that need to be notified of the status of a REST call.
 */
public interface IAdapterListener {
    /**
     * Gets the parsed response as a value object when the REST call succeeds.
     */
    void onSuccess(IValueObject successVO);

    void onFailure(Error fail);

    /*
        Any error within the payload will be return as an Error object.
     */
    Error getPayloadError(IValueObject responseVO);
}
