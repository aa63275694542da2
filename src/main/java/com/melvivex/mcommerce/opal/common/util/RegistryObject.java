package com.melvivex.mcommerce.opal.common.util;

/**
 * The gift registry a bag item is bought for: its id ("0" or empty means none), name, type,
 * ship-to address id and the quantities wanted and added; productGift marks an item bought as a
 * gift from a registry.
 */
public class RegistryObject {

	private String registryID;
	private String registryName;
	private String registryQty;
	private String registryType;
	private String shipToId;
	private String wantedQty;
	private boolean productGift;

	public String getregistryID() {
		return registryID;
	}

	public void setRegistryID(String registryID) {
		this.registryID = registryID;
	}

	public String getRegistryName() {
		return registryName;
	}

	public void setRegistryName(String registryName) {
		this.registryName = registryName;
	}

	public String getRegistryQty() {
		return registryQty;
	}

	public void setRegistryQty(String registryQty) {
		this.registryQty = registryQty;
	}

	public String getRegistryType() {
		return registryType;
	}

	public void setRegistryType(String registryType) {
		this.registryType = registryType;
	}

	public String getShipToId() {
		return shipToId;
	}

	public void setShipToId(String shipToId) {
		this.shipToId = shipToId;
	}

	public String getWantedQty() {
		return wantedQty;
	}

	public void setWantedQty(String wantedQty) {
		this.wantedQty = wantedQty;
	}

	public boolean isProductGift() {
		return productGift;
	}

	public void setIsProductGift(boolean productGift) {
		this.productGift = productGift;
	}
}
