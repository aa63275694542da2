package com.melvivex.mcommerce.opal.common.po;

/**
 * Customer profile lookup; only the auth tokens are sent, as headers.
 */
public class GetCustomerProfilePO {

    private AuthToken authTokens;

    public AuthToken getAuthTokens() {
        return authTokens;
    }

    public void setAuthTokens(AuthToken authTokens) {
        this.authTokens = authTokens;
    }
}
