/*
 * Holds a search keyword, a dimension value ID and a store number as strings behind getters and
 * setters; nothing checks them, so null or empty values pass through unchanged.
 */
package com.melvivex.mcommerce.opal.common.po;

public class StoreProductCountPO {
	private String keyword;
	private String dimensionValueId;
	private String storeNum;

	public String getDimensionValueId() {
		return dimensionValueId;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getStoreNum() {
		return storeNum;
	}

	public void setDimensionValueId(String dimensionValueId) {
		this.dimensionValueId = dimensionValueId;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setStoreNum(String storeNum) {
		this.storeNum = storeNum;
	}
}
