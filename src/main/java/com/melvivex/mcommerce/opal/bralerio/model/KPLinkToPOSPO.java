/*
 * Payload for linking a wallet to a point-of-sale QR code. It holds the wallet id, the QR code, an
 * optional loyalty id and the device's ANDROID_ID. The two-argument constructor reads the device
 * id; the three-argument one chains to it and then adds the loyalty id.
 */
package com.melvivex.mcommerce.opal.bralerio.model;

import android.provider.Settings;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

public class KPLinkToPOSPO {

	private String deviceId;
	/**
	 * Null when the object is built with the two-argument constructor.
	 */
	private String loyaltyId;
	private String qrCode;
	private String walletId;

	public KPLinkToPOSPO(final String walletId, final String qrCode) {
		this.walletId = walletId;
		this.qrCode = qrCode;
		this.deviceId = Settings.Secure.getString(MelvivexPhoneApplication.getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Chaining through this(...) makes this variant read the device id too; without it, deviceId
	 * would stay null here.
	 */
	public KPLinkToPOSPO(final String walletId, final String qrCode, final String loyaltyId) {
		this(walletId, qrCode);
		this.loyaltyId = loyaltyId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getLoyaltyId() {
		return loyaltyId;
	}

	public String getQrCode() {
		return qrCode;
	}

	public String getWalletId() {
		return walletId;
	}

	public void setDeviceId(final String deviceId) {
		this.deviceId = deviceId;
	}

	public void setLoyaltyId(final String loyaltyId) {
		this.loyaltyId = loyaltyId;
	}

	public void setQrCode(final String qrCode) {
		this.qrCode = qrCode;
	}

	public void setWalletId(final String walletId) {
		this.walletId = walletId;
	}

}
