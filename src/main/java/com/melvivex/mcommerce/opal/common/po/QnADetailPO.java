package com.melvivex.mcommerce.opal.common.po;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QnADetailPO implements Serializable{

	/**
	 * Fixed at 1L; changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

    @SerializedName("Filter")
	private String filter;
    @SerializedName("Include")
	private String include;
    /**
     * Limit and Offset are strings, so any paging arithmetic must parse them first.
     */
    @SerializedName("Limit")
	private String limit;
    @SerializedName("Offset")
	private String offset;
    /**
     * The key is ProductId, while the field and accessors use productID.
     */
    @SerializedName("ProductId")
	private String productID;
    @SerializedName("Search")
	private String search;
    @SerializedName("Sort")
	private String sort;
    @SerializedName("Stats")
	private String stats;

	/**
	 * @return the filter
	 */
	public String getFilter() {
		return filter;
	}
	/**
	 * @return the include
	 */
	public String getInclude() {
		return include;
	}
	/**
	 * @return the limit
	 */
	public String getLimit() {
		return limit;
	}
	/**
	 * @return the offset
	 */
	public String getOffset() {
		return offset;
	}
	/**
	 * @return the productID
	 */
	public String getProductID() {
		return productID;
	}
	/**
	 * @return the search
	 */
	public String getSearch() {
		return search;
	}
	/**
	 * @return the sort
	 */
	public String getSort() {
		return sort;
	}
	/**
	 * @return the stats
	 */
	public String getStats() {
		return stats;
	}
	/**
	 * @param filter the filter to set
	 */
	public void setFilter(String filter) {
		this.filter = filter;
	}
	/**
	 * @param include the include to set
	 */
	public void setInclude(String include) {
		this.include = include;
	}
	/**
	 * @param limit the limit to set
	 */
	public void setLimit(String limit) {
		this.limit = limit;
	}
	/**
	 * @param offset the offset to set
	 */
	public void setOffset(String offset) {
		this.offset = offset;
	}
	/**
	 * @param productID the productID to set
	 */
	public void setProductID(String productID) {
		this.productID = productID;
	}
	/**
	 * @param search the search to set
	 */
	public void setSearch(String search) {
		this.search = search;
	}
	/**
	 * @param sort the sort to set
	 */
	public void setSort(String sort) {
		this.sort = sort;
	}
	/**
	 * @param stats the stats to set
	 */
	public void setStats(String stats) {
		this.stats = stats;
	}
	
	
}
