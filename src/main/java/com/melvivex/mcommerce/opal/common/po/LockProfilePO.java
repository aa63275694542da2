/*
 * Models an account lock request as two UserExclude-marked tokens plus a nested chain Params,
 * AccountRequest, Payload, Profile that ends in one e-mail field. Every level starts null, so the
 * chain must be built from the outside in before the e-mail can be set or read.
 */
package com.melvivex.mcommerce.opal.common.po;

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude;

/**
 * Account lock request: tokens go in headers, params.accountRequest is the body (its e-mail is cleared first).
 */
public class LockProfilePO {

    /**
     * The fields use snake_case names, so the accessors are getAccess_token and getMaster_token,
     * unlike the camelCase loyalty requests.
     */
    @UserExclude
    private String access_token;
    @UserExclude
    private String master_token;
    private Params params;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getMaster_token() {
        return master_token;
    }

    public void setMaster_token(String master_token) {
        this.master_token = master_token;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * The nested types are static, so each can be created with plain new and needs no enclosing
     * instance. Calling getParams().getAccountRequest().getPayload().getProfile() throws
     * NullPointerException if any level was left unset.
     */
    public static class Params {

        private AccountRequest accountRequest;

        public AccountRequest getAccountRequest() {
            return accountRequest;
        }

        public void setAccountRequest(AccountRequest accountRequest) {
            this.accountRequest = accountRequest;
        }
    }

    public static class AccountRequest {

        private Payload payload;

        public Payload getPayload() {
            return payload;
        }

        public void setPayload(Payload payload) {
            this.payload = payload;
        }
    }

    public static class Payload {

        private Profile profile;

        public Profile getProfile() {
            return profile;
        }

        public void setProfile(Profile profile) {
            this.profile = profile;
        }
    }

    public static class Profile {

        private String email;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
