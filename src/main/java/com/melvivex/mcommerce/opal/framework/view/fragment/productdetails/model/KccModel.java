/*
 * Carries a product's earn amounts, earn percentages, thresholds, redemption window, a hasKcc flag
 * and a price as plain Serializable data, with one getter and one setter per field. It holds no
 * logic: setters store values unchanged and getters return them, so all calculation and validation
 * are left to the code that fills and reads the object.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model;

import java.io.Serializable;

public class KccModel implements Serializable {

	/**
	 * The remaining, total and everyday earn amounts come in Kcc and NonKcc pairs held as doubles;
	 * nothing here checks that a pair is consistent or that a value is non-negative.
	 */
	private double everydayEarnRemKcc;
	private double everydayEarnRemNonKcc;
	private double totalEarnKcc;
	private double totalEarnNonKcc;
	private double eventMelvivexCashEarn;
	private double everydayEarnKcc;
	private double everydayEarnNonKcc;
	/**
	 * Percentages are whole ints, unlike the earn amounts, so any fractional value must be rounded
	 * by whoever sets it.
	 */
	private int everydayKccPercentage;
	private int everydayNonKccPercentage;
	/**
	 * Redemption dates are kept as raw strings with no parsing or format check, so readers must
	 * parse them and handle null, which is what an unset date returns.
	 */
	private String redemptionStartDate;
	private String redemptionEndDate;
	/**
	 * Thresholds are ints and default to 0 when never set, as every numeric field in this class
	 * does.
	 */
	private int earnTrackerThreshold;
	private int spendThresholdForEventKc;
	private int earnThresholdforEventKc;
	private boolean hasKcc;
	private double yourPrice;

	public int getEarnThresholdforEventKc() {
		return earnThresholdforEventKc;
	}

	public void setEarnThresholdforEventKc(int earnThresholdforEventKc) {
		this.earnThresholdforEventKc = earnThresholdforEventKc;
	}

	public int getEarnTrackerThreshold() {
		return earnTrackerThreshold;
	}

	public void setEarnTrackerThreshold(int earnTrackerThreshold) {
		this.earnTrackerThreshold = earnTrackerThreshold;
	}
	
	public double getEverydayEarnRemKcc() {
		return everydayEarnRemKcc;
	}
	public void setEverydayEarnRemKcc(double everydayEarnRemKcc) {
		this.everydayEarnRemKcc = everydayEarnRemKcc;
	}
	public double getEverydayEarnRemNonKcc() {
		return everydayEarnRemNonKcc;
	}
	public void setEverydayEarnRemNonKcc(double everydayEarnRemNonKcc) {
		this.everydayEarnRemNonKcc = everydayEarnRemNonKcc;
	}
	public double getTotalEarnKcc() {
		return totalEarnKcc;
	}
	public void setTotalEarnKcc(double totalEarnKcc) {
		this.totalEarnKcc = totalEarnKcc;
	}
	public double getTotalEarnNonKcc() {
		return totalEarnNonKcc;
	}
	public void setTotalEarnNonKcc(double totalEarnNonKcc) {
		this.totalEarnNonKcc = totalEarnNonKcc;
	}
	public double getEventMelvivexCashEarn() {
		return eventMelvivexCashEarn;
	}
	public void setEventMelvivexCashEarn(double eventMelvivexCashEarn) {
		this.eventMelvivexCashEarn = eventMelvivexCashEarn;
	}
	public double getEverydayEarnKcc() {
		return everydayEarnKcc;
	}
	public void setEverydayEarnKcc(double everydayEarnKcc) {
		this.everydayEarnKcc = everydayEarnKcc;
	}
	public double getEverydayEarnNonKcc() {
		return everydayEarnNonKcc;
	}
	public void setEverydayEarnNonKcc(double everydayEarnNonKcc) {
		this.everydayEarnNonKcc = everydayEarnNonKcc;
	}
	public int getEverydayKccPercentage() {
		return everydayKccPercentage;
	}
	public void setEverydayKccPercentage(int everydayKccPercentage) {
		this.everydayKccPercentage = everydayKccPercentage;
	}
	public int getEverydayNonKccPercentage() {
		return everydayNonKccPercentage;
	}
	public void setEverydayNonKccPercentage(int everydayNonKccPercentage) {
		this.everydayNonKccPercentage = everydayNonKccPercentage;
	}
	public String getRedemptionStartDate() {
		return redemptionStartDate;
	}
	public void setRedemptionStartDate(String redemptionStartDate) {
		this.redemptionStartDate = redemptionStartDate;
	}
	public String getRedemptionEndDate() {
		return redemptionEndDate;
	}
	public void setRedemptionEndDate(String redemptionEndDate) {
		this.redemptionEndDate = redemptionEndDate;
	}
	
	public int getSpendThresholdForEventKc() {
		return spendThresholdForEventKc;
	}

	public void setSpendThresholdForEventKc(int spendThresholdForEventKc) {
		this.spendThresholdForEventKc = spendThresholdForEventKc;
	}

	/**
	 * The accessor follows the bean pattern of is plus the capitalised field name, so renaming it
	 * changes the property name that accessor-based mapping sees.
	 */
	public boolean isHasKcc() {
		return hasKcc;
	}

	public void setHasKcc(boolean hasKcc) {
		this.hasKcc = hasKcc;
	}

	public double getYourPrice() {
		return yourPrice;
	}

	public void setYourPrice(double yourPrice) {
		this.yourPrice = yourPrice;
	}


}
