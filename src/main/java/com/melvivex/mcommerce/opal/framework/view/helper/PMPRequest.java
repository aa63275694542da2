/*
 * Holds the parameters of one product-matrix page load and passes them to the controller. Equality
 * looks only at mOffset, so the request stack treats any two requests for the same offset as
 * duplicates.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import com.melvivex.mcommerce.opal.framework.controller.iface.IPMPAndSearchController;

public class PMPRequest {
	
	
	public boolean mIsInitialLoad;
	public boolean mIsFromSearch;
	public boolean mIsForInstoreMode;
	public boolean mIsFromCategory;
	public String mCategoryName;
	public String mSearchKeyword;
	public IPMPAndSearchController mSearchControllerImpl;
	public int mSortID;
	public String mDimensionString;
	public int mOffset;
	
	@Override
	public boolean equals(Object object) {
		if(object instanceof PMPRequest){
			PMPRequest pmpRequest = (PMPRequest) object;
			if(pmpRequest.mOffset == mOffset)
				return true;
		}			
		return false;
	}

	public void loadProducts() {
		// Search takes precedence over category; when neither flag is set, the overload without a
		// keyword or category name is called. mSearchControllerImpl must be set before this call.
		if(mIsFromSearch){
			mSearchControllerImpl.getProductMatrixData(mOffset, mSearchKeyword, mDimensionString, mSortID, mIsForInstoreMode);
		}
		else if(mIsFromCategory){
			mSearchControllerImpl.getProductMatrixData(mOffset, mCategoryName, mDimensionString, mSortID, mIsForInstoreMode);
		}
		else{
			mSearchControllerImpl.getProductMatrixData(mOffset, mDimensionString, mSortID, mIsForInstoreMode);
		}
	}
}
