package com.melvivex.mcommerce.opal.common.po;

import com.google.gson.annotations.SerializedName;

public class AddressValidationPO {

	@SerializedName("addr1")
	private String mAddr1;

	@SerializedName("addr2")
	private String mAddr2;

	@SerializedName("city")
	private String mCity;

	@SerializedName("postalCode")
	private String mPostalCode;

	/**
	 * postalCodeExt travels under its own key, separate from postalCode; the two parts are never
	 * joined here.
	 */
	@SerializedName("postalCodeExt")
	private String mPostalCodeExt;

	@SerializedName("state")
	private String mState;

	/**
	 * All values, including validationType, are plain strings and stay null until set.
	 */
	@SerializedName("validationType")
	private String mValidationType;

	/**
	 * @return the mAddr1
	 */
	public String getAddr1() {
		return mAddr1;
	}

	/**
	 * @return the mAddr2
	 */
	public String getAddr2() {
		return mAddr2;
	}

	/**
	 * @return the mCity
	 */
	public String getCity() {
		return mCity;
	}

	/**
	 * @return the mPostalCode
	 */
	public String getPostalCode() {
		return mPostalCode;
	}

	/**
	 * @return the mPostalCodeExt
	 */
	public String getPostalCodeExt() {
		return mPostalCodeExt;
	}

	/**
	 * @return the mState
	 */
	public String getState() {
		return mState;
	}

	/**
	 * @return the mValidationType
	 */
	public String getValidationType() {
		return mValidationType;
	}

	/**
	 * @param mAddr1
	 *            the mAddr1 to set
	 */
	public void setAddr1(String mAddr1) {
		this.mAddr1 = mAddr1;
	}

	/**
	 * @param mAddr2
	 *            the mAddr2 to set
	 */
	public void setAddr2(String mAddr2) {
		this.mAddr2 = mAddr2;
	}

	/**
	 * @param mCity
	 *            the mCity to set
	 */
	public void setCity(String mCity) {
		this.mCity = mCity;
	}

	/**
	 * @param mPostalCode
	 *            the mPostalCode to set
	 */
	public void setPostalCode(String mPostalCode) {
		this.mPostalCode = mPostalCode;
	}

	/**
	 * @param mPostalCodeExt
	 *            the mPostalCodeExt to set
	 */
	public void setPostalCodeExt(String mPostalCodeExt) {
		this.mPostalCodeExt = mPostalCodeExt;
	}

	/**
	 * @param mState
	 *            the mState to set
	 */
	public void setState(String mState) {
		this.mState = mState;
	}

	/**
	 * @param mValidationType
	 *            the mValidationType to set
	 */
	public void setValidationType(String mValidationType) {
		this.mValidationType = mValidationType;
	}

}
