/*
 * Adds one OTP status string to the fields inherited from KPBaseVO.
 */
package com.melvivex.mcommerce.opal.bralerio.model;

public class BraleRioOTPVO extends KPBaseVO {

	private String otpStatus;

	public String getOtpStatus() {
		return otpStatus;
	}

	public void setOtpStatus(final String otpStatus) {
		this.otpStatus = otpStatus;
	}

}
