/*
 * Serializable holder for profile data: contact and loyalty fields, preferred bill and ship
 * addresses and payment type, a SKU code, quantity and the isBopusItem flag, wallet items and a
 * store lookup. Each field has a plain getter and setter with no checks, so values are kept
 * exactly as given, nulls included. Quantity and loyalty points are strings and are never parsed
 * here.
 */
package com.melvivex.mcommerce.opal.instantbuy.model;

import android.util.SparseArray;

import com.melvivex.mcommerce.opal.framework.vo.ProfileInfo;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;

import java.io.Serializable;
import java.util.List;

public class IBProfileModel implements Serializable {
    private String emailAddress;
    private String firstName;

    /**
     * Stays false until setIsBopusItem is called.
     */
    private boolean isBopusItem;
    private String lastName;
    private String loyaltyID;
    private String loyaltyPoints;
    private String phoneNumber;
    private String placeOrder_requestID;
    private ProfileInfo.Address preferredBillAddress;
    private ProfileInfo.PaymentTypes preferredPaymentType;
    /**
     * The getter returns this same list reference, so edits made by a caller change the model;
     * writing the model also needs the list implementation and its addresses to be serializable.
     */
    private List<ProfileInfo.Address> preferredShipAddress;
    private String profileID;
    private String qty;
    private String skuCode;
    /**
     * SparseArray is not Serializable, so this field is transient: it is skipped when the model is
     * serialized and reads back null afterwards until setStoreArray is called again.
     */
    private transient SparseArray<StoreLocatorVO.Payload.Store> storeArray;
    /**
     * Serializing the model also writes this object, preferredBillAddress and
     * preferredPaymentType, so those types must be serializable or writing throws
     * NotSerializableException.
     */
    private WalletItems walletItems;
    private String webId;

    public String getEmailAddress() {
        return this.emailAddress;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getLoyaltyID() {
        return this.loyaltyID;
    }

    public String getLoyaltyPoints() {
        return this.loyaltyPoints;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getPlaceOrder_requestID() {
        return this.placeOrder_requestID;
    }

    public ProfileInfo.Address getPreferredBillAddress() {
        return this.preferredBillAddress;
    }

    public ProfileInfo.PaymentTypes getPreferredPaymentType() {
        return this.preferredPaymentType;
    }

    public List<ProfileInfo.Address> getPreferredShipAddress() {
        return this.preferredShipAddress;
    }

    public String getProfileID() {
        return this.profileID;
    }

    public String getQty() {
        return this.qty;
    }

    public String getSkuCode() {
        return this.skuCode;
    }

    public SparseArray<StoreLocatorVO.Payload.Store> getStoreArray() {
        return this.storeArray;
    }

    public WalletItems getWalletItems() {
        return this.walletItems;
    }

    public String getWebId() {
        return this.webId;
    }

    public boolean isBopusItem() {
        return this.isBopusItem;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsBopusItem(boolean isBopusItem) {
        this.isBopusItem = isBopusItem;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLoyaltyID(String loyaltyID) {
        this.loyaltyID = loyaltyID;
    }

    public void setLoyaltyPoints(String loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPlaceOrder_requestID(String placeOrder_requestID) {
        this.placeOrder_requestID = placeOrder_requestID;
    }

    public void setPreferredBillAddress(ProfileInfo.Address preferredBillAddress) {
        this.preferredBillAddress = preferredBillAddress;
    }

    public void setPreferredPaymentType(ProfileInfo.PaymentTypes preferredPaymentType) {
        this.preferredPaymentType = preferredPaymentType;
    }

    public void setPreferredShipAddress(List<ProfileInfo.Address> preferredShipAddress) {
        this.preferredShipAddress = preferredShipAddress;
    }

    public void setProfileID(String profileID) {
        this.profileID = profileID;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setStoreArray(SparseArray<StoreLocatorVO.Payload.Store> storeArray) {
        this.storeArray = storeArray;
    }

    public void setWalletItems(WalletItems walletItems) {
        this.walletItems = walletItems;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }
}
