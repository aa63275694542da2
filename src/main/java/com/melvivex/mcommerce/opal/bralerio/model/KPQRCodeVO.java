/*
 * Response holding a QR code string, its expiry time as text and an auto-approval flag. It extends
 * KPBaseVO and implements Serializable.
 */
package com.melvivex.mcommerce.opal.bralerio.model;

import java.io.Serializable;

public class KPQRCodeVO extends KPBaseVO implements Serializable {

	/**
	 * As a primitive, it defaults to false when nothing sets it.
	 */
	private boolean autoapproval;
	private String qrCode;
	private String qrCodeExpiryTime;

	public String getQrCode() {
		return qrCode;
	}

	public String getQrCodeExpiryTime() {
		return qrCodeExpiryTime;
	}

	public boolean isAutoapproval() {
		return autoapproval;
	}

	public void setAutoapproval(final boolean autoapproval) {
		this.autoapproval = autoapproval;
	}

	public void setQrCode(final String qrCode) {
		this.qrCode = qrCode;
	}

	public void setQrCodeExpiryTime(final String qrCodeExpiryTime) {
		this.qrCodeExpiryTime = qrCodeExpiryTime;
	}

}
