/*
 * Carries four identifiers for an OTP request: card id, wallet id, contact id and contact type,
 * all set together by the constructor. It extends RestResponse, so it can go wherever that base
 * type is expected.
 */
package com.melvivex.mcommerce.opal.bralerio.model;

import com.melvivex.mcommerce.opal.helper.rest.RestResponse;

public class BraleRioOTPPO extends RestResponse {

	private String cardId;
	private String walletId;
	private String contactId;
	private String contactType;

	/**
	 * Arguments follow the field order, and null values are stored unchanged.
	 */
	public BraleRioOTPPO(final String cardId, final String walletId, final String contactId,
			final String contactType) {
		this.cardId = cardId;
		this.walletId = walletId;
		this.contactId = contactId;
		this.contactType = contactType;
	}

	public String getCardId() {
		return cardId;
	}

	public String getContactId() {
		return contactId;
	}

	public String getContactType() {
		return contactType;
	}

	public String getWalletId() {
		return walletId;
	}

	public void setCardId(final String cardId) {
		this.cardId = cardId;
	}

	public void setContactId(final String contactId) {
		this.contactId = contactId;
	}

	public void setContactType(final String contactType) {
		this.contactType = contactType;
	}

	public void setWalletId(final String walletId) {
		this.walletId = walletId;
	}

}
