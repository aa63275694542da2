/*
 * Carries a loyalty ID with two tokens, an account type, a detail string and a numeric geocode as
 * a serializable bean. Every field except loyaltyId is marked with UserExclude, so code that reads
 * that annotation can treat the loyalty ID apart from the rest.
 */
package com.melvivex.mcommerce.opal.common.po;

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude;

import java.io.Serializable;

public class LoyaltyCharityPO implements Serializable{

	@UserExclude
	private String accessToken;
	private String loyaltyId;
	@UserExclude
	private String accountType;
	@UserExclude
	private String detail;
	/**
	 * Unlike the other fields this is a primitive int, so an unset geocode reads as 0 rather than
	 * null.
	 */
	@UserExclude
	private int geocode;
	@UserExclude
	private String masterToken;
	

	public String getAccessToken() {
		return accessToken;
	}

	public String getAccountType() {
		return accountType;
	}

	public String getDetail() {
		return detail;
	}

	public int getGeocode() {
		return geocode;
	}

	public String getLoyaltyId() {
		return loyaltyId;
	}

	public String getMasterToken() {
		return masterToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setGeocode(int geocode) {
		this.geocode = geocode;
	}

	public void setLoyaltyId(String loyaltyId) {
		this.loyaltyId = loyaltyId;
	}

	public void setMasterToken(String masterToken) {
		this.masterToken = masterToken;
	}

}
