/*
 * Requests ratings and reviews for a product and passes the raw result to a
 * RatingReviewListFragment held through a WeakReference. getRatingReviews sends the request
 * through AdapterHelper and returns null at once. The answer arrives later through
 * onSuccess(String) or onFailure. Each of these callbacks checks UtilityMethods.isFragmentVisible
 * on the weak reference before calling into the fragment.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.common.po.RatingReviewPO;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRatingReviewController;
import com.melvivex.mcommerce.opal.framework.view.fragment.RatingReviewListFragment;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.RatingReviewVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.AdapterValueListener;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.lang.ref.WeakReference;

public class RatingReviewControllerImpl implements IRatingReviewController , AdapterValueListener {

	/**
	 * The weak reference lets the fragment be collected while a request is pending, so callbacks
	 * must check it before calling get().
	 */
	private WeakReference<RatingReviewListFragment> mFragment;
	private String mWebId;
	public RatingReviewControllerImpl(WeakReference<RatingReviewListFragment> mFragment) {
		this.mFragment = mFragment;
	}
	@Override
	public RatingReviewVO getRatingReviews(String productId,String offset,String sort) {
		mWebId=productId;
		RatingReviewPO ratingReviewPO = new RatingReviewPO();
		ratingReviewPO = new RatingReviewPO();
		// Requests six reviews starting at the given offset, with stats set to "Reviews" and
		// include set to "Products".
		ratingReviewPO.setFilter("ProductId:"+ productId);
		ratingReviewPO.setOffset(offset);
		ratingReviewPO.setSort(sort);
		ratingReviewPO.setStats("Reviews");
		ratingReviewPO.setInclude("Products");
		ratingReviewPO.setLimit(String.valueOf(6));
		AdapterHelper mAdapterHelper = new AdapterHelper(AdapterProcedure.RATING_REVIEWS, ratingReviewPO,
				this);
		mAdapterHelper.performTask();
		return null;
	}

	@Override
	public void onSuccess(final IValueObject valueObject) {
	}

	@Override
	public void onFailure(final Error ex) {
		Logger.debug("Error", ex.toString());
		//notify failure call back 
		if(UtilityMethods.isFragmentVisible(mFragment)) {
			mFragment.get().notifyViewOnFailure(ex);
		}
	}
	@Override
	public Error getPayloadError(IValueObject valueObject) {
		return null;
	}
	
	@Override
	public void onSuccess(String valueObject) {
		//notify success call back
		if(UtilityMethods.isFragmentVisible(mFragment)) {
			mFragment.get().notifyViewOnSuccess(valueObject);
		}
	}

}
