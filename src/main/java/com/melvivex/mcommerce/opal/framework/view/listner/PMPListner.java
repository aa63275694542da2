package com.melvivex.mcommerce.opal.framework.view.listner;

import android.os.Bundle;

import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;

import java.util.HashMap;
import java.util.List;

public interface PMPListner {

	/**
	 * This method use ed to open PMP Filter screen
	 * 
	 * @param args arguments for the filter screen
	 */
	public void openFilterActivity(final Bundle args);
	/**
	 * This is method used to set the activeDimensionList in PMP
	 * 
	 * @param activeDimension active dimensions to apply
	 */
	public void setActiveDimension(List<ProductMatrixVO.Payload.ActiveDimension> activeDimension);

	/**
	 * Not symmetric with setActiveDimension, which takes a list of ActiveDimension; this returns a
	 * String-to-String map.
	 */
	public HashMap<String, String> getActiveDimension();

	public void attachActionItemListener();
}
