/*
 * Top-level cash-earnings response that nests the event, everyday and total figure blocks, with an
 * error object and an earn-period flag.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MelvivexCashEarnings implements Serializable {
	@Expose
	@SerializedName("earnPeriod")
	 private boolean earnPeriod;
	@Expose
	@SerializedName("error")
	 private Error error;
	/**
	 * Each nested block stays null when its key is absent, so callers must check it before reading
	 * it.
	 */
	@Expose
	@SerializedName("eventKc")
	 private EventKc eventKc;
	/**
	 * The JSON key is "everyDayKc" with a capital D, while the field and accessors use
	 * "everydayKc". The annotation is what bridges the two spellings.
	 */
	@Expose
	@SerializedName("everyDayKc")
	 private EverydayKc everydayKc;
	@Expose
	@SerializedName("totalKc")
	 private TotalKc totalKc;
	
	public Error getError() {
		return error;
	}
	public EventKc getEventKc() {
		return eventKc;
	}
	public EverydayKc getEverydayKc() {
		return everydayKc;
	}
	public TotalKc getTotalKc() {
		return totalKc;
	}
	public boolean isEarnPeriod() {
		return earnPeriod;
	}
	public void setEarnPeriod(boolean earnPeriod) {
		this.earnPeriod = earnPeriod;
	}
	public void setError(Error error) {
		this.error = error;
	}
	public void setEventKc(EventKc eventKc) {
		this.eventKc = eventKc;
	}
	public void setEverydayKc(EverydayKc everydayKc) {
		this.everydayKc = everydayKc;
	}
	public void setTotalKc(TotalKc totalKc) {
		this.totalKc = totalKc;
	}
}
