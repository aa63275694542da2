package com.melvivex.mcommerce.opal.helper.adapter.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;

/**
 * Notified of the outcome of a profile request.
 */
public interface IProfileIdListener {
    /**
     * Success carries no data, unlike the failure callback, which gets an Error.
     */
    void onProfileSuccess();

    void onFailure(Error fail);
}
