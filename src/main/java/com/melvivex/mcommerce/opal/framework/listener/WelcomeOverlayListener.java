/*
 * Welcome overlay content outcome: success passes the raw string, failure an Error.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;

public interface WelcomeOverlayListener {
    void onWelcomeContentSuccess(String response);
    void onWelcomeContentFailure(Error error);
}
