/*
 * Carries the event-period figures of a cash-earnings response: earn and spend thresholds,
 * qualified spend, remaining spend and the period end date.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventKc implements Serializable {
	@Expose
	@SerializedName("earnThresholdforEventKc")
	 private double earnThresholdforEventKc;
	@Expose
	@SerializedName("eventEarnPeriodEndDate")
	 private String eventEarnPeriodEndDate;
	@Expose
	@SerializedName("eventQualifiedSpend")
	 private double eventQualifiedSpend;
	@Expose
	@SerializedName("spendAwayEvent")
	 private double spendAwayEvent;
	@Expose
	@SerializedName("spendThresholdforEventKc")
	 private double spendThresholdforEventKc;
	public double getEarnThresholdforEventKc() {
		return earnThresholdforEventKc;
	}
	public String getEventEarnPeriodEndDate() {
		return eventEarnPeriodEndDate;
	}
	public double getEventQualifiedSpend() {
		return eventQualifiedSpend;
	}
	public double getSpendAwayEvent() {
		return spendAwayEvent;
	}
	public double getSpendThresholdforEventKc() {
		return spendThresholdforEventKc;
	}
	public void setEarnThresholdforEventKc(double earnThresholdforEventKc) {
		this.earnThresholdforEventKc = earnThresholdforEventKc;
	}
	public void setEventEarnPeriodEndDate(String eventEarnPeriodEndDate) {
		this.eventEarnPeriodEndDate = eventEarnPeriodEndDate;
	}
	public void setEventQualifiedSpend(double eventQualifiedSpend) {
		this.eventQualifiedSpend = eventQualifiedSpend;
	}
	public void setSpendAwayEvent(double spendAwayEvent) {
		this.spendAwayEvent = spendAwayEvent;
	}
	/**
	 * Takes an int that widens to double, so values passed through this setter are always whole
	 * numbers. Gson still fills the field with the full double from JSON, because it writes fields
	 * directly rather than calling setters.
	 */
	public void setSpendThresholdforEventKc(int spendThreshold) {
		this.spendThresholdforEventKc = spendThreshold;
	}
}
