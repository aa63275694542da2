package com.melvivex.mcommerce.opal.common.po;

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude;

public class LoyaltyTransactionPO {

	@UserExclude
	private String accessToken;

	private String loyaltyId;

	@UserExclude
	private String masterToken;

	/**
	 * transactionId is held as a string and passed through unchanged.
	 */
	private String transactionId;

	/**
	 * @return the accessToken
	 */
	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * @return the loyaltyId
	 */
	public String getLoyaltyId() {
		return loyaltyId;
	}

	/**
	 * @return the masterToken
	 */
	public String getMasterToken() {
		return masterToken;
	}

	/**
	 * @return the transactionId
	 */
	public String getTransactionId() {
		return transactionId;
	}

	/**
	 * @param accessToken
	 *            the accessToken to set
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * @param loyaltyId
	 *            the loyaltyId to set
	 */
	public void setLoyaltyId(String loyaltyId) {
		this.loyaltyId = loyaltyId;
	}

	/**
	 * @param masterToken
	 *            the masterToken to set
	 */
	public void setMasterToken(String masterToken) {
		this.masterToken = masterToken;
	}

	/**
	 * @param transactionId
	 *            the transactionId to set
	 */
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

}
