/*
 * Request body for generating a QR code. The constructor fills only the device id, from
 * ANDROID_ID. The caller then sets the wallet id, an optional loyalty id and the list of selected
 * wallet offers; any field left unset stays null.
 */
package com.melvivex.mcommerce.opal.bralerio.model;

import android.provider.Settings;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

import java.util.List;

public class KPQRCodePO {

	private String deviceId;
	private String loyaltyId;
	private String walletId;
	/**
	 * Stores the caller's list reference directly, so later changes to that list show up here.
	 */
	private List<KPSelectedWalletOffersPO> walletItems;

	public KPQRCodePO() {
		this.deviceId = Settings.Secure.getString(MelvivexPhoneApplication.getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getLoyaltyId() {
		return loyaltyId;
	}

	public String getWalletId() {
		return walletId;
	}

	/**
	 * The accessor names use WalletItemList while the field is named walletItems.
	 */
	public List<KPSelectedWalletOffersPO> getWalletItemList() {
		return walletItems;
	}

	public void setDeviceId(final String deviceId) {
		this.deviceId = deviceId;
	}

	public void setLoyaltyId(final String loyaltyId) {
		this.loyaltyId = loyaltyId;
	}

	public void setWalletId(final String walletId) {
		this.walletId = walletId;
	}

	public void setWalletItemList(final List<KPSelectedWalletOffersPO> walletItems) {
		this.walletItems = walletItems;
	}

}
