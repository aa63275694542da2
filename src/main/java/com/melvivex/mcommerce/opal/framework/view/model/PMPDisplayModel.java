/*
 * Gathers one product-matrix response into view form. It holds the product display list together
 * with the dimensions, sorts, active dimensions, active stores, visual nav tiles and monetization
 * objects taken from ProductMatrixVO.Payload, plus an item count and an offset. There is no logic
 * here. Each setter stores the reference it is given, and each getter hands that same reference
 * back, so changes a caller makes to a returned list show up for every other holder of this model.
 * Fields never set stay null, and the two ints stay 0.
 */
package com.melvivex.mcommerce.opal.framework.view.model;

import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;

import java.util.List;

public class PMPDisplayModel extends DisplayModel {

	/**
	 * This is null until setProductDisplayDataList is called, so readers must handle a missing
	 * list.
	 */
	private List<PMPProductDisplayData> mProductDisplayDataList;
	private List<ProductMatrixVO.Payload.Dimension> mDimensionsList;
	private List<ProductMatrixVO.Payload.Sort> mSortsList;
	private List<ProductMatrixVO.Payload.ActiveDimension> mActiveDimensionsList;
	/**
	 * The field is public, so it can be changed directly as well as through setActiveStores. Both
	 * ways replace the same reference.
	 */
	public List<ProductMatrixVO.Payload.ActiveStore> mActiveStores;
	private ProductMatrixVO.Payload.VisualNavTiles mVisualNavTiles;
    private ProductMatrixVO.Payload.Monetization monetization;
	/**
	 * Nothing here ties mCount to the size of mProductDisplayDataList. It keeps whatever value the
	 * caller set, and 0 by default.
	 */
	private int mCount;

	/**
	 * The offset is stored as given, with no range check against mCount or the list size.
	 */
	private int mOffset;


    public ProductMatrixVO.Payload.Monetization getMonetization() {
        return monetization;
    }

    public void setMonetization(ProductMatrixVO.Payload.Monetization monetization) {
        this.monetization = monetization;
    }
    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

    public List<ProductMatrixVO.Payload.Sort> getSortsList() {
        return mSortsList;
    }

    public void setSortsList(List<ProductMatrixVO.Payload.Sort> sortsList) {
        mSortsList = sortsList;
    }

    public List<ProductMatrixVO.Payload.ActiveDimension> getActiveDimensionsList() {
        return mActiveDimensionsList;
    }

    public List<ProductMatrixVO.Payload.ActiveStore> getActiveStores() {
        return mActiveStores;
    }

    public void setActiveStores(List<ProductMatrixVO.Payload.ActiveStore> mActiveStores) {
        this.mActiveStores = mActiveStores;
    }

    public void setActiveDimensionsList(List<ProductMatrixVO.Payload.ActiveDimension> activeDimensionsList) {
        mActiveDimensionsList = activeDimensionsList;
    }

    public List<PMPProductDisplayData> getProductDisplayDataList() {
        return mProductDisplayDataList;
    }

    public void setProductDisplayDataList(List<PMPProductDisplayData> displayDataList) {
        this.mProductDisplayDataList = displayDataList;
    }

    /**
     * The getter is named getmDimensionsList while its setter is setDimensionsList, so callers
     * must use the exact names.
     */
    public List<ProductMatrixVO.Payload.Dimension> getmDimensionsList() {
        return mDimensionsList;
    }

    public void setDimensionsList(List<ProductMatrixVO.Payload.Dimension> dimensionsList) {
        mDimensionsList = dimensionsList;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public int getCount() {
        return mCount;
    }

    public void setVisualNavTiles(ProductMatrixVO.Payload.VisualNavTiles visualNavTiles) {
        this.mVisualNavTiles = visualNavTiles;
    }

    public ProductMatrixVO.Payload.VisualNavTiles getVisualNavTiles() {
        return mVisualNavTiles;
    }
}
