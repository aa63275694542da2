/*
 * Carries the data for one registry item row on top of the shared product display fields. It adds
 * identifiers, colour and size, quantities, priority, purchase state, several price values, its
 * own image URL and title, and a flag that picks between an "Item Added" button and an add button.
 * Many of these fields mirror parent fields without being linked to them. productTitle is separate
 * from the parent title, imageUrl is separate from the grid and list URLs, and itemPosition
 * replaces the parent position through overridden accessors. All other members are plain getters
 * and setters with no checks or conversion.
 */
package com.melvivex.mcommerce.opal.framework.view.model;

import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.Properties;

public class RegistryDisplayModel extends ProductDisplayData{

	//Item Layout
	private float priceWhenCreated;
	private String OriginalPrice;
	
	/**
	 * This shadows the parent's private position. The overridden accessors below read and write
	 * only this field.
	 */
	private int itemPosition;
	private Properties properties;
	private String itemId;
	/**
	 * This is separate from the title stored by the inherited setTitle. Setting one does not
	 * change the other.
	 */
	private String productTitle;
	private String itemProductId;
	private String itemColor;
	private String itemSize;
	/**
	 * The field is typed Object, so any value can be stored, and readers must cast it to its real
	 * type.
	 */
	private Object collectionsProdId;
	/**
	 * These three values are boxed Integers that stay null until set. Reading one into an int
	 * without a null check throws NullPointerException.
	 */
	private Integer totalPurchaseQty;
	private Integer wantedQty;
	private Integer priority;
	private String titleIfUnavailable;
	/**
	 * This defaults to 0 until set, and its unit is not fixed by anything here.
	 */
	private long lastUpdatedTime;
	/**
	 * Like collectionsProdId, this is an untyped Object that callers must cast.
	 */
	private Object upcCode;
	private String productCode;
	/**
	 * The boxed Boolean has three states: null when never set, true, and false. Unboxing null into
	 * a boolean throws NullPointerException.
	 */
	private Boolean purchased;
	private float sortingPrice;
	// It represents whether to show "Item Added" button OR Add To My List button
	private boolean isItemAdded;
	/**
	 * This is independent of the inherited grid and list image URLs. Setting it does not fill
	 * those fields.
	 */
	private String imageUrl;
	/**
	 * The flag and SaleClearancePrice are set separately. Nothing here keeps them consistent, so
	 * the flag can be true while the price string is null.
	 */
	private boolean showSaleClearancePrice;
	private String SaleClearancePrice;

	public boolean isShowSaleClearancePrice() {
		return showSaleClearancePrice;
	}

	public void setShowSaleClearancePrice(boolean showSaleClearancePrice) {
		this.showSaleClearancePrice = showSaleClearancePrice;
	}

	public String getSaleClearancePrice() {
		return SaleClearancePrice;
	}

	public void setSaleClearancePrice(String saleClearancePrice) {
		SaleClearancePrice = saleClearancePrice;
	}

	public String getOriginalPrice() {
		return OriginalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		OriginalPrice = originalPrice;
	}

	public String getProductTitle() {
		return productTitle;
	}

	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}

	/**
	 * This returns this class's own itemPosition, never the inherited field, so a value stored
	 * through the parent type is still read back from here.
	 */
	@Override
	public int getItemPosition() {
		
		return itemPosition;
	}

	/**
	 * The value is written only to this class's field, so the parent's position stays at its
	 * default 0 for registry items.
	 */
	@Override
	public void setItemPosition(int itemPosition) {
       this.itemPosition = itemPosition;
		
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemProductId() {
		return itemProductId;
	}

	public void setItemProductId(String itemProductId) {
		this.itemProductId = itemProductId;
	}

	public String getItemColor() {
		return itemColor;
	}

	public void setItemColor(String itemColor) {
		this.itemColor = itemColor;
	}

	public String getItemSize() {
		return itemSize;
	}

	public void setItemSize(String itemSize) {
		this.itemSize = itemSize;
	}

	public Integer getWantedQty() {
		return wantedQty;
	}

	public void setWantedQty(Integer wantedQty) {
		this.wantedQty = wantedQty;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public float getPriceWhenCreated() {
		return priceWhenCreated;
	}

	public void setPriceWhenCreated(float priceWhenCreated) {
		this.priceWhenCreated = priceWhenCreated;
	}

	public String getTitleIfUnavailable() {
		return titleIfUnavailable;
	}

	public void setTitleIfUnavailable(String titleIfUnavailable) {
		this.titleIfUnavailable = titleIfUnavailable;
	}

	public Object getUpcCode() {
		return upcCode;
	}

	public void setUpcCode(Object upcCode) {
		this.upcCode = upcCode;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public Object getCollectionsProdId() {
		return collectionsProdId;
	}

	public void setCollectionsProdId(Object collectionsProdId) {
		this.collectionsProdId = collectionsProdId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public long getLastUpdatedTime() {
		return lastUpdatedTime;
	}

	public void setLastUpdatedTime(long lastUpdatedTime) {
		this.lastUpdatedTime = lastUpdatedTime;
	}

	/**
	 * This returns null, not false, when no purchase state was ever set.
	 */
	public Boolean getPurchased() {
		return purchased;
	}

	public void setPurchased(Boolean purchased) {
		this.purchased = purchased;
	}

	public Integer getTotalPurchaseQty() {
		return totalPurchaseQty;
	}

	public void setTotalPurchaseQty(Integer totalPurchaseQty) {
		this.totalPurchaseQty = totalPurchaseQty;
	}

	/**
	 * This value is separate from priceWhenCreated and keeps whatever float was last set, 0 by
	 * default.
	 */
	public float getSortingPrice() {
		return sortingPrice;
	}

	public void setSortingPrice(float sortingPrice) {
		this.sortingPrice = sortingPrice;
	}

	/**
	 * @return the isItemAdded
	 */
	public boolean isItemAdded() {
		return this.isItemAdded;
	}

	/**
	 * @param isItemAdded the isItemAdded to set
	 */
	public void setIsItemAdded(boolean isItemAdded) {
		this.isItemAdded = isItemAdded;
	}



}
