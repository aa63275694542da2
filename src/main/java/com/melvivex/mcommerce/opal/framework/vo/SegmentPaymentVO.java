/*
 * Carries a payment segment response: a profile part with loyalty identifiers, segment objects and
 * payment type names, a wallet part with offer strings, and an errors list. profile and wallet are
 * bound to JSON keys through @SerializedName and @Expose, while errors and walletOffers carry
 * neither annotation. The outer class and both nested classes implement Serializable so the whole
 * object can be passed as one serialized value. All accessors are plain reads and writes with no
 * null handling.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SegmentPaymentVO implements IValueObject, Serializable {

    @SerializedName("profile")
    @Expose
    private ProfileSegment profile;
    @SerializedName("wallet")
    @Expose
    private WalletSegment wallet;
    private List<ErrorVO> errors;

    public List<ErrorVO> getErrors() {
        return errors;
    }

    public ProfileSegment getProfile() {
        return profile;
    }

    public WalletSegment getWallet() {
        return wallet;
    }

    public void setErrors(List<ErrorVO> errors) {
        this.errors = errors;
    }

    public void setProfile(ProfileSegment mProfile) {
        this.profile = mProfile;
    }

    public void setWallet(WalletSegment mWallet) {
        this.wallet = mWallet;
    }

    /**
     * A non-static inner class: Java serialization of a ProfileSegment also writes its enclosing
     * SegmentPaymentVO, and every referenced object, CustomerSegments and PaymentSegments
     * included, must itself be Serializable or writing fails with NotSerializableException.
     */
    public class ProfileSegment implements Serializable {

        @SerializedName("customerSegments")
        @Expose
        private CustomerSegments customerSegments;
        @SerializedName("kccLinkedLoyaltyId")
        @Expose
        private String kccLinkedLoyaltyId;
        @SerializedName("loyaltyId")
        @Expose
        private String loyaltyId;
        @SerializedName("paymentSegments")
        @Expose
        private PaymentSegments paymentSegments;
        @SerializedName("paymentTypesList")
        @Expose
        private List<String> paymentTypesList;
        @SerializedName("profileId")
        @Expose
        private String profileId;
        @SerializedName("profileLinkedLoyaltyId")
        @Expose
        private String profileLinkedLoyaltyId;

        public CustomerSegments getCustomerSegments() {
            return customerSegments;
        }

        public String getKccLinkedLoyaltyId() {
            return kccLinkedLoyaltyId;
        }

        public String getLoyaltyId() {
            return loyaltyId;
        }

        public PaymentSegments getPaymentSegments() {
            return paymentSegments;
        }

        public List<String> getPaymentTypesList() {
            return paymentTypesList;
        }

        public String getProfileId() {
            return profileId;
        }

        public String getProfileLinkedLoyaltyId() {
            return profileLinkedLoyaltyId;
        }

        public void setCustomerSegments(CustomerSegments mCustomerSegments) {
            this.customerSegments = mCustomerSegments;
        }

        public void setKccLinkedLoyaltyId(String mKccLinkedLoyaltyId) {
            this.kccLinkedLoyaltyId = mKccLinkedLoyaltyId;
        }

        public void setLoyaltyId(String mLoyaltyId) {
            this.loyaltyId = mLoyaltyId;
        }

        public void setPaymentSegments(PaymentSegments mPaymentSegments) {
            this.paymentSegments = mPaymentSegments;
        }

        public void setPaymentTypesList(List<String> mPaymentTypesList) {
            this.paymentTypesList = mPaymentTypesList;
        }

        public void setProfileId(String mProfileId) {
            this.profileId = mProfileId;
        }

        public void setProfileLinkedLoyaltyId(String mProfileLinkedLoyaltyId) {
            this.profileLinkedLoyaltyId = mProfileLinkedLoyaltyId;
        }
    }

    /**
     * Also an inner class, so its serialized form carries the enclosing SegmentPaymentVO along
     * with it.
     */
    public class WalletSegment implements Serializable {

        private List<String> walletOffers;

        public List<String> getWalletOffers() {
            return walletOffers;
        }

        public void setWalletOffers(List<String> walletOffers) {
            this.walletOffers = walletOffers;
        }
    }


}
