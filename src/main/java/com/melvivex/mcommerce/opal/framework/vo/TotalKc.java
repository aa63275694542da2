package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Total store cash earned by a purchase: the amounts for card and non-card payment, the amount
 * still to spend to activate it, and the redemption window (dates as MM/dd/yyyy text).
 */
public class TotalKc implements Serializable {
	@Expose
	@SerializedName("totalEarnKcc")
	 private String totalEarnKcc;
	@Expose
	@SerializedName("totalEarnNonKcc")
	 private String totalEarnNonKcc;
	@Expose
	@SerializedName("transKcAmountToActivate")
	 private String transKcAmountToActivate;
	@Expose
	@SerializedName("redemptionStartDate")
	 private String redemptionStartDate;
	@Expose
	@SerializedName("redemptionEndDate")
	 private String redemptionEndDate;

	public String getTotalEarnKcc() {
		return totalEarnKcc;
	}
	public String getTotalEarnNonKcc() {
		return totalEarnNonKcc;
	}
	public String getTransKcAmountToActivate() {
		return transKcAmountToActivate;
	}
	public String getRedemptionStartDate() {
		return redemptionStartDate;
	}
	public String getRedemptionEndDate() {
		return redemptionEndDate;
	}
}
