/*
 * Mutable bean for a points transfer. The caller sets the two tokens, the source id, the
 * destination fields, the point count and the charity flag through setters, then hands the object
 * on to be sent. Nothing here checks that the fields agree with each other.
 */
package com.melvivex.mcommerce.opal.wallet.rest.containers;

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude;

/**
 * Loyalty points transfer request: the tokens go in headers, the rest is the body.
 */
public class PointsRequestObj {

    @UserExclude
    private String accessToken;
    @UserExclude
    private String masterToken;
    /**
     * The destination may be named by loyalty id, email or phone. The three fields are
     * independent, and this class does not check which of them are set.
     */
    private String sourceLoyaltyId;
    private String destinationLoyaltyId;
    private String destinationEmailId;
    private String destinationPhoneNumber;
    /**
     * Primitive int, so an unset count is 0 rather than null and the body always carries a number.
     * Amounts outside the int range cannot be held.
     */
    private int rewardPoints;
    /**
     * Defaults to false until setCharityInd is called.
     */
    private boolean charityInd;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getMasterToken() {
        return masterToken;
    }

    public void setMasterToken(String masterToken) {
        this.masterToken = masterToken;
    }

    public String getSourceLoyaltyId() {
        return sourceLoyaltyId;
    }

    public void setSourceLoyaltyId(String sourceLoyaltyId) {
        this.sourceLoyaltyId = sourceLoyaltyId;
    }

    public String getDestinationLoyaltyId() {
        return destinationLoyaltyId;
    }

    public void setDestinationLoyaltyId(String destinationLoyaltyId) {
        this.destinationLoyaltyId = destinationLoyaltyId;
    }

    public String getDestinationEmailId() {
        return destinationEmailId;
    }

    public void setDestinationEmailId(String destinationEmailId) {
        this.destinationEmailId = destinationEmailId;
    }

    public String getDestinationPhoneNumber() {
        return destinationPhoneNumber;
    }

    public void setDestinationPhoneNumber(String destinationPhoneNumber) {
        this.destinationPhoneNumber = destinationPhoneNumber;
    }

    public int getRewardPoints() {
        return rewardPoints;
    }

    public void setRewardPoints(int rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public boolean isCharityInd() {
        return charityInd;
    }

    public void setCharityInd(boolean charityInd) {
        this.charityInd = charityInd;
    }
}
