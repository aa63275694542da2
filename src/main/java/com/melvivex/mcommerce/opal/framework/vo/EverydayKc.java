/*
 * Carries the everyday-earning figures of a cash-earnings response. It splits spend-away amounts
 * and percentages into a pair for the card and a pair for non-card payment, next to a tracker
 * threshold, balance and delta. Gson fills the fields by their serialized keys.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EverydayKc implements Serializable {
	@Expose
	@SerializedName("earnTrackerThreshold")
	 private double earnTrackerThreshold;
	/**
	 * The key uses "KC" in capitals while the other keys use "Kcc". Gson matches keys exactly, so
	 * this spelling must stay as the server sends it.
	 */
	@Expose
	@SerializedName("everydayKCDelta")
	 private double everydayKCDelta;
	/**
	 * Both percentages are ints, so Gson rejects a fractional JSON number for them instead of
	 * rounding it.
	 */
	@Expose
	@SerializedName("everydayKccPercentage")
	 private int everydayKccPercentage;
	@Expose
	@SerializedName("everydayNonKccPercentage")
	 private int everydayNonKccPercentage;
	/**
	 * Spend-away amounts come in a card and a non-card variant, paired with the two percentages
	 * above.
	 */
	@Expose
	@SerializedName("spendAwayEverydayKcc")
	 private double spendAwayEverydayKcc;
	@Expose
	@SerializedName("spendAwayEverydayNonKcc")
	 private double spendAwayEverydayNonKcc;
	/**
	 * Missing numeric keys leave every field here at 0 or 0.0.
	 */
	@Expose
	@SerializedName("updatedEarnTrackerBal")
	 private double updatedEarnTrackerBal;

	public double getEarnTrackerThreshold() {
		return earnTrackerThreshold;
	}
	public double getEverydayKCDelta() {
		return everydayKCDelta;
	}
	public int getEverydayKccPercentage() {
		return everydayKccPercentage;
	}
	public int getEverydayNonKccPercentage() {
		return everydayNonKccPercentage;
	}
	public double getSpendAwayEverydayKcc() {
		return spendAwayEverydayKcc;
	}
	public double getSpendAwayEverydayNonKcc() {
		return spendAwayEverydayNonKcc;
	}
	public double getUpdatedEarnTrackerBal() {
		return updatedEarnTrackerBal;
	}
	public void setEarnTrackerThreshold(double earnTrackerThreshold) {
		this.earnTrackerThreshold = earnTrackerThreshold;
	}
	public void setEverydayKCDelta(double everydayKCDelta) {
		this.everydayKCDelta = everydayKCDelta;
	}
	public void setEverydayKccPercentage(int everydayKccPercentage) {
		this.everydayKccPercentage = everydayKccPercentage;
	}
	public void setEverydayNonKccPercentage(int everydayNonKccPercentage) {
		this.everydayNonKccPercentage = everydayNonKccPercentage;
	}
	public void setSpendAwayEverydayKcc(double spendAwayEverydayKcc) {
		this.spendAwayEverydayKcc = spendAwayEverydayKcc;
	}
	public void setSpendAwayEverydayNonKcc(double spendAwayEverydayNonKcc) {
		this.spendAwayEverydayNonKcc = spendAwayEverydayNonKcc;
	}
	public void setUpdatedEarnTrackerBal(double updatedEarnTrackerBal) {
		this.updatedEarnTrackerBal = updatedEarnTrackerBal;
	}
}
