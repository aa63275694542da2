/*
 * Provisioning result holding a status, the card's last four digits, OTP and CVV completion
 * markers, and a device tag, on top of KPBaseVO.
 */
package com.melvivex.mcommerce.opal.bralerio.model;

public class KPProvisionVO extends KPBaseVO {

	private String kpStatus;
	private String last4;
	/**
	 * The completion markers are strings, not booleans, so callers compare text instead of testing
	 * a truth value.
	 */
	private String otpCompleted;
	private String cvvCompleted;
	private String deviceTag;

	public String getCvvCompleted() {
		return cvvCompleted;
	}

	public String getDeviceTag() {
		return deviceTag;
	}

	public String getLast4() {
		return last4;
	}

	public String getOtpCompleted() {
		return otpCompleted;
	}

	/**
	 * Returns kpStatus; the accessor names getStatus and setStatus differ from the field name.
	 */
	public String getStatus() {
		return kpStatus;
	}

	public void setCvvCompleted(final String cvvCompleted) {
		this.cvvCompleted = cvvCompleted;
	}

	public void setDeviceTag(final String deviceTag) {
		this.deviceTag = deviceTag;
	}

	public void setLast4(final String last4) {
		this.last4 = last4;
	}

	public void setOtpCompleted(final String otpCompleted) {
		this.otpCompleted = otpCompleted;
	}

	public void setStatus(final String kpStatus) {
		this.kpStatus = kpStatus;
	}

}
