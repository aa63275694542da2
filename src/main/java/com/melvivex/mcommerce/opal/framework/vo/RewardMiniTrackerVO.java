/*
 * Carries a rewards earn-tracker summary as a mutable bean whose fields Gson maps to and from the
 * JSON keys given by @SerializedName. Callers fill it through setters and read it through getters.
 * No method computes or checks a value, so ranges and nulls are whatever the source supplies. Six
 * fields carry @Expose and three do not, which matters only when the Gson instance excludes
 * unexposed fields.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RewardMiniTrackerVO implements IValueObject, Serializable {
	
	/**
	 * Amounts are primitive doubles, so a missing JSON key leaves them at 0.0 rather than null,
	 * and a zero cannot be told from an absent value.
	 */
	@Expose
	@SerializedName("earnTrackerThreshold")
	private double earnTrackerThreshold;
	/**
	 * Percentages stay as text and are never parsed here, so the source string's formatting passes
	 * through unchanged.
	 */
	@Expose
	@SerializedName("everydayKccPercentage")
	private String everydayKccPercentage;
	@Expose
	@SerializedName("everydayNonKccPercentage")
	private String everydayNonKccPercentage;
	@Expose
	@SerializedName("existingEarnTrackerBal")
	private double existingEarnTrackerBal;
	@Expose
	@SerializedName("hasKCC")
	private boolean hasKCC;
	@Expose
	@SerializedName("spendAwayEveryday")
	private double spendAwayEveryday;
	@SerializedName("shopToRoundUpNotification")
	private boolean shopToRoundUpNotification;
	@SerializedName("shopToRoundUpEventDate")
	private long shopToRoundUpEventDate;
	/**
	 * Has no annotation, so its JSON key is the field name and it stays null when absent; the
	 * getter returns this same list, not a copy.
	 */
	private List<ErrorVO> errors;
	
	public double getEarnTrackerThreshold() {
		return earnTrackerThreshold;
	}
	public List<ErrorVO> getErrors() {
		return errors;
	}
	public String getEverydayKccPercentage() {
		return everydayKccPercentage;
	}
	public String getEverydayNonKccPercentage() {
		return everydayNonKccPercentage;
	}
	public double getExistingEarnTrackerBal() {
		return existingEarnTrackerBal;
	}
	public boolean getHasKCC() {
		return hasKCC;
	}
	public long getShopToRoundUpEventDate() {
		return shopToRoundUpEventDate;
	}
	public double getSpendAwayEveryday() {
		return spendAwayEveryday;
	}
	public boolean isShopToRoundUpNotification() {
		return shopToRoundUpNotification;
	}
	public void setEarnTrackerThreshold(double earnTrackerThreshold) {
		this.earnTrackerThreshold = earnTrackerThreshold;
	}
	public void setErrors(List<ErrorVO> errors) {
		this.errors = errors;
	}
	public void setEverydayKccPercentage(String everydayKccPercentage) {
		this.everydayKccPercentage = everydayKccPercentage;
	}
	public void setEverydayNonKccPercentage(String everydayNonKccPercentage) {
		this.everydayNonKccPercentage = everydayNonKccPercentage;
	}
	public void setExistingEarnTrackerBal(double existingEarnTrackerBal) {
		this.existingEarnTrackerBal = existingEarnTrackerBal;
	}
	public void setHasKCC(boolean hasKCC) {
		this.hasKCC = hasKCC;
	}
	public void setShopToRoundUpEventDate(long shopToRoundUpEventDate) {
		this.shopToRoundUpEventDate = shopToRoundUpEventDate;
	}
	public void setShopToRoundUpNotification(boolean shopToRoundUpNotification) {
		this.shopToRoundUpNotification = shopToRoundUpNotification;
	}
	public void setSpendAwayEveryday(double spendAwayEveryday) {
		this.spendAwayEveryday = spendAwayEveryday;
	}
	
	

}
