/*
 * Callback that receives a YourPriceResponse on success or a message on failure.
 */
package com.melvivex.mcommerce.opal.search;

import com.melvivex.mcommerce.opal.pmp.data.YourPriceResponse;

public interface YourPriceCallback {
    void onSuccess(YourPriceResponse yourPriceResponse);
    void onFailure(String message);
}
