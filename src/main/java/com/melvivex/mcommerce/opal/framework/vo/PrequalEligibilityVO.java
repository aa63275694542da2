/*
 * Holds a prequalification eligibility result whose discount and banner flag can arrive either at
 * the top level or inside a nested payload. getPayload reconciles the two shapes: when no payload
 * was set, it copies the top-level pair into a new one and caches it. Errors are stored and
 * returned as given.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import android.text.TextUtils;

import java.util.List;

public class PrequalEligibilityVO implements IValueObject {

	private boolean displaypreQualBanner;
	private String percentageDiscount;
	private List<ErrorVO> errors;
	private Payload payload;

	public List<ErrorVO> getErrors() {
		return this.errors;
	}

	/**
	 * Builds a payload from the top-level fields when none was set but a
	 * discount or banner flag is present.
	 */
	public Payload getPayload() {

		// TextUtils.isEmpty is true for null or zero-length text. For example, discount "10" with
		// the flag false builds a payload of (false, "10"), while a null discount with the flag
		// false leaves payload null and returns null.
		if ((payload == null) && (!TextUtils.isEmpty(this.getPercentageDiscount()) || isDisplaypreQualBanner())) {
			// Cached from here on: later top-level setter calls don't reach this copy, and
			// setPayload(null) lets the next call rebuild it.
			payload = new Payload();
			payload.setDisplaypreQualBanner(isDisplaypreQualBanner());
			payload.setPercentageDiscount(this.getPercentageDiscount());
		}

		return payload;
	}

	public String getPercentageDiscount() {
		return percentageDiscount;
	}

	public boolean isDisplaypreQualBanner() {
		return displaypreQualBanner;
	}

	public void setDisplaypreQualBanner(boolean displaypreQualBanner) {
		this.displaypreQualBanner = displaypreQualBanner;
	}

	/**
	 * @param errors
	 *            the errors to set
	 */
	public void setErrors(List<ErrorVO> errors) {
		this.errors = errors;
	}

	/**
	 * @param payload
	 *            the payload to set
	 */
	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	public void setPercentageDiscount(String percentageDiscount) {
		this.percentageDiscount = percentageDiscount;
	}

	/**
	 * Mirrors the top-level pair, so a payload set directly and one built by getPayload look the
	 * same to callers.
	 */
	public static class Payload {

		private boolean displaypreQualBanner;
		private String percentageDiscount;

		public String getPercentageDiscount() {
			return percentageDiscount;
		}

		public boolean isDisplaypreQualBanner() {
			return displaypreQualBanner;
		}

		public void setDisplaypreQualBanner(boolean displaypreQualBanner) {
			this.displaypreQualBanner = displaypreQualBanner;
		}

		public void setPercentageDiscount(String percentageDiscount) {
			this.percentageDiscount = percentageDiscount;
		}
	}

}
