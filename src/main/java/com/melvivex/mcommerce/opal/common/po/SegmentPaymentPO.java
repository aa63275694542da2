/*
 * A Serializable data holder for a payment request or response: two token strings and an optional
 * nested Loyalty object carrying one loyalty id. Callers fill it through the setters and read it
 * back through the getters.
 */
package com.melvivex.mcommerce.opal.common.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SegmentPaymentPO implements Serializable {
 
	 private static final long serialVersionUID = 1L;

	private String access_token;
	 
	private String master_token;
	
	private SegmentPaymentPO.Loyalty loyalty;
	
	/**
	 * Loyalty is an inner class rather than a static one, so each instance needs an enclosing
	 * SegmentPaymentPO. Only loyaltyId carries Gson annotations; the outer fields map by their own
	 * field names.
	 */
	public class Loyalty implements Serializable {
		@SerializedName("loyaltyId")
		@Expose
		private String loyaltyId;

		public String getLoyaltyId() {
			return loyaltyId;
		}

		public void setLoyaltyId(String loyaltyId) {
			this.loyaltyId = loyaltyId;
		}
	}

	public String getAccess_token() {
		return access_token;
	}

	public Loyalty getLoyalty() {
		return loyalty;
	}

	public String getMaster_token() {
		return master_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setLoyalty(Loyalty loyalty) {
		this.loyalty = loyalty;
	}

	public void setMaster_token(String master_token) {
		this.master_token = master_token;
	}
	
	

}
