/*
 * Serializable bag of string values for a quick return: receipt ID and date, order number and
 * shipping address parts, billing and current zip codes, store ID, pass code, URL and two
 * analytics values. Every field starts null, and each accessor only reads or writes its own field
 * with no checks.
 */
package com.melvivex.mcommerce.opal.qr.framwork;

import java.io.Serializable;

public class QRParamVO implements Serializable {

	private String billingZipCode;

	/**
	 * The JSON key of this name is filled by setNativeKeyValue with one of two fixed phrases
	 * chosen by the geofence flag.
	 */
	private String omnitureGeofenceOffer;

	private String omniturePageName;

	private String orderNumber;

	private String orderShipCity;

	private String orderShipCounty;

	private String orderShipGeoCode;

	private String orderShipState;

	private String orderShipZipCode;

	private String passCode;

	private String receiptDate;

	/**
	 * Spelled like the "receiptID" key that QuickReturnScannerActivity puts in its JSON payload.
	 */
	private String receiptID;

	/**
	 * storeId, zipCode and the two omniture fields share their names with keys that
	 * JsUtils.setNativeKeyValue writes.
	 */
	private String storeId;

	private String url;

	/**
	 * Kept apart from billingZipCode and orderShipZipCode; nothing in these accessors links them.
	 */
	private String zipCode;

	public String getBillingZipCode() {
		return billingZipCode;
	}

	public String getOmnitureGeofenceOffer() {
		return omnitureGeofenceOffer;
	}

	public String getOmniturePageName() {
		return omniturePageName;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getOrderShipCity() {
		return orderShipCity;
	}

	public String getOrderShipCounty() {
		return orderShipCounty;
	}

	public String getOrderShipGeoCode() {
		return orderShipGeoCode;
	}

	public String getOrderShipState() {
		return orderShipState;
	}

	public String getOrderShipZipCode() {
		return orderShipZipCode;
	}

	public String getPassCode() {
		return passCode;
	}

	public String getReceiptDate() {
		return receiptDate;
	}

	public String getReceiptID() {
		return receiptID;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getUrl() {
		return url;
	}

	public String getZipCode() {
		return zipCode;
	}

	/**
	 * Setters store null and empty strings unchanged, so callers must normalize values themselves.
	 */
	public void setBillingZipCode(String billingZipCode) {
		this.billingZipCode = billingZipCode;
	}

	public void setOmnitureGeofenceOffer(String omnitureGeofenceOffer) {
		this.omnitureGeofenceOffer = omnitureGeofenceOffer;
	}

	public void setOmniturePageName(String omniturePageName) {
		this.omniturePageName = omniturePageName;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setOrderShipCity(String orderShipCity) {
		this.orderShipCity = orderShipCity;
	}

	public void setOrderShipCounty(String orderShipCounty) {
		this.orderShipCounty = orderShipCounty;
	}

	public void setOrderShipGeoCode(String orderShipGeoCode) {
		this.orderShipGeoCode = orderShipGeoCode;
	}

	public void setOrderShipState(String orderShipState) {
		this.orderShipState = orderShipState;
	}

	public void setOrderShipZipCode(String orderShipZipCode) {
		this.orderShipZipCode = orderShipZipCode;
	}

	public void setPassCode(String passCode) {
		this.passCode = passCode;
	}

	public void setReceiptDate(String receiptDate) {
		this.receiptDate = receiptDate;
	}

	public void setReceiptID(String receiptID) {
		this.receiptID = receiptID;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
