package com.melvivex.mcommerce.opal.common.po;

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude;

public class RegisterEventPO {

	@UserExclude
	private String accessToken;

	/**
	 * eventType is free text; no value is checked here.
	 */
	private String eventType;
	private String loyaltyId;
	@UserExclude
	private String masterToken;

	/**
	 * @return the accessToken
	 */
	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * @return the eventType
	 */
	public String getEventType() {
		return eventType;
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
	 * @param accessToken
	 *            the accessToken to set
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * @param eventType
	 *            the eventType to set
	 */
	public void setEventType(String eventType) {
		this.eventType = eventType;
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

}
