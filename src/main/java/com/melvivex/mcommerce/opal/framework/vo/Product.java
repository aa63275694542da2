/*
 * Holds per-product price and earn amounts from a Gson-parsed response: a price, an event earn,
 * everyday and remaining earn split into Kcc and NonKcc variants, and a total earn for each
 * variant. Every field is a primitive double with a plain getter and setter. A key absent from the
 * JSON therefore leaves 0.0 rather than null, so callers cannot tell a missing amount from zero.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class structure,
 * and adding or removing a field changes it.
 */
public class Product implements Serializable {

	/**
	 * Event earn is a separate field; nothing here adds it into the everyday or total amounts.
	 */
	@SerializedName("eventMelvivexCashEarn")
	@Expose
	private double eventMelvivexCashEarn;

	public double getEventMelvivexCashEarn() {
		return eventMelvivexCashEarn;
	}

	public void setEventMelvivexCashEarn(double eventMelvivexCashEarn) {
		this.eventMelvivexCashEarn = eventMelvivexCashEarn;
	}

	/**
	 * Everyday, remaining and total earn each come as a Kcc and NonKcc pair, and callers choose
	 * which member of a pair applies.
	 */
	@SerializedName("everydayEarnKcc")
	@Expose
	private double everydayEarnKcc;

	@SerializedName("everydayEarnNonKcc")
	@Expose
	private double everydayEarnNonKcc;

	@SerializedName("everydayEarnRemKcc")
	@Expose
	private double everydayEarnRemKcc;

	@SerializedName("everydayEarnRemNonKcc")
	@Expose
	private double everydayEarnRemNonKcc;

	/**
	 * Totals are stored as received; no code here derives them from the everyday or remaining
	 * fields, so setting one does not update another.
	 */
	@SerializedName("totalEarnKcc")
	@Expose
	private double totalEarnKcc;

	@SerializedName("totalEarnNonKcc")
	@Expose
	private double totalEarnNonKcc;

	/**
	 * Price is stored as sent and is not computed from any earn field.
	 */
	@SerializedName("yourPrice")
	@Expose
	private double yourPrice;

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

	public double getYourPrice() {
		return yourPrice;
	}

	public void setYourPrice(double yourPrice) {
		this.yourPrice = yourPrice;
	}

}
