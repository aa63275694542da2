package com.melvivex.mcommerce.opal.wallet.rest.containers;

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude;

import java.io.Serializable;

/**
 * Base of the loyalty and wallet answers: the kind of request ("get_", "post_" ...) that the
 * service which made the call sets locally; it is never read from the answer.
 */
public class WalletBaseResponse implements Serializable {

    @UserExclude
    private String requestType;

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
}
