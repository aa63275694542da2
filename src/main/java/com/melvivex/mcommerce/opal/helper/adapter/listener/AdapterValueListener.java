package com.melvivex.mcommerce.opal.helper.adapter.listener;

/*
 * This interface is implemented when we want to
 * get the body of response as string.
 *
 */
public interface AdapterValueListener extends IAdapterListener {
    /**
     * Gets the raw response body; the inherited IValueObject callbacks must still be implemented.
     */
    void onSuccess(String responseBody);
}
