/*
 * Gson maps the answer's "profile" object into the nested Profile, which keeps the member's
 * loyalty id and the list found under "melvivexCashCoupons". The request type comes from the base
 * class.
 */
package com.melvivex.mcommerce.opal.wallet.rest.containers;

import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;

import java.util.List;

public class LoyaltyProfileResponse extends WalletBaseResponse implements IValueObject {

    @SerializedName("profile")
    private Profile profile;

    /**
     * Null when the answer has no "profile" key, so callers check it before reading the coupons.
     */
    public Profile getProfile() {
        return profile;
    }


    /** The member's loyalty profile; the wallet reads the store-cash coupons it holds. */
    public static class Profile {
        @SerializedName("melvivexCashCoupons")
        private List<MelvivexCash> melvivexCashCoupons;

        @SerializedName("loyaltyId")
        private String loyaltyId;

        public String getLoyaltyId() {
            return loyaltyId;
        }

        public List<MelvivexCash> getMelvivexCashCoupons() {
            return melvivexCashCoupons;
        }
    }

}
