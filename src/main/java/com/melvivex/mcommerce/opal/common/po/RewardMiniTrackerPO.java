/*
 * Pairs an AuthToken, marked with UserExclude, with a small static nested payload that holds the
 * KCC flag and a profile id.
 */
package com.melvivex.mcommerce.opal.common.po;

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude;

/**
 * Reward mini tracker request: the auth tokens go in headers, the payload is the body.
 */
public class RewardMiniTrackerPO {

    @UserExclude
    private AuthToken authTokens;
    private Payload payload;

    public AuthToken getAuthTokens() {
        return authTokens;
    }

    public void setAuthTokens(AuthToken authTokens) {
        this.authTokens = authTokens;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    /**
     * Static nested, so it can be created on its own with new RewardMiniTrackerPO.Payload() and
     * then set on the request.
     */
    public static class Payload {

        /**
         * A primitive, so it is false until set; it is read through getHasKCC, not an is form.
         */
        private boolean hasKCC;
        private String profileId;

        public boolean getHasKCC() {
            return hasKCC;
        }

        public void setHasKCC(boolean hasKCC) {
            this.hasKCC = hasKCC;
        }

        public String getProfileId() {
            return profileId;
        }

        public void setProfileId(String profileId) {
            this.profileId = profileId;
        }
    }
}
