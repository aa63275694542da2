/*
 * Carries a refer-a-friend request: the referrer's loyalty id, a list of referee e-mail entries
 * and two tokens; it only stores and returns values, with no checks.
 */
package com.melvivex.mcommerce.opal.common.po;

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude;

import java.io.Serializable;
import java.util.List;

public class ReferFriendPO implements Serializable{

	@UserExclude
	private String accessToken;
	/**
	 * As a non-static inner class, each Referee holds a reference to an enclosing ReferFriendPO,
	 * so it is created as outer.new Referee() and serializing it also serializes that outer
	 * object.
	 */
	public class Referee implements Serializable {
		String refereeEMail;

		/**
		 * @return the refereeEMail
		 */
		public String getRefereeEMail() {
			return refereeEMail;
		}

		/**
		 * @param refereeEMail
		 *            the refereeEMail to set
		 */
		public void setRefereeEMail(String refereeEMail) {
			this.refereeEMail = refereeEMail;
		}
	}


	@UserExclude
	private String masterToken;

	/**
	 * The list is stored and returned as given and stays null until it is set.
	 */
	private List<Referee> referees;

	private String refererLoyaltyId;


	public String getAccessToken() {
		return accessToken;
	}
	public String getMasterToken() {
		return masterToken;
	}

	public List<Referee> getReferees() {
		return referees;
	}

	public String getRefererLoyaltyId() {
		return refererLoyaltyId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setMasterToken(String masterToken) {
		this.masterToken = masterToken;
	}

	public void setReferees(List<Referee> referees) {
		this.referees = referees;
	}

	public void setRefererLoyaltyId(String refererLoyaltyId) {
		this.refererLoyaltyId = refererLoyaltyId;
	}

}
