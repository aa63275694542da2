/*
 * Callbacks that carry education content as a string on success, or error details on failure.
 */
package com.melvivex.mcommerce.opal.bralerio.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;

public interface KPEducationScreenListener {

    public void onkpEducationSuccess(String content);

    public void onkpEducationFailure(Error errorDetails);
}
