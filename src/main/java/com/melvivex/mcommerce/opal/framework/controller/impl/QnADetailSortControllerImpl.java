/*
 * Fetches the first page of a product's questions and answers in a chosen sort order and reports
 * the result to the fragment given at construction. getQAForProduct sends the request through
 * AdapterHelper with this controller as the listener. onSuccess and onFailure act only while the
 * fragment is visible and not being removed, and failures are posted to the activity's UI thread.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.common.po.QnADetailPO;
import com.melvivex.mcommerce.opal.framework.controller.iface.IQnADetailSortController;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.error.Error;

public class QnADetailSortControllerImpl extends QnABaseControllerImpl implements IQnADetailSortController{

	private BaseFragment mFragment;
	public QnADetailSortControllerImpl(BaseFragment fragment) {
		this.mFragment = fragment;
	}

	@Override
	public void onSuccess(IValueObject valueObject) {
		if(mFragment.isVisible() && !mFragment.isRemoving()){
			if(valueObject instanceof QnADetailVO){
				QnADetailVO qnADetailVO = (QnADetailVO)valueObject;
				if(qnADetailVO != null && qnADetailVO.getPayload() != null && qnADetailVO.getPayload().getErrors() != null && !qnADetailVO.getPayload().getErrors().isEmpty()){
					mFragment.notifyViewOnFailure(qnADetailVO.getPayload().getErrors());
				}else{
					qnADetailVO.setIsFormSort(true);
					mFragment.notifyViewOnSuccess(qnADetailVO);
				}
			}
		}

	}

	@Override
	public void onFailure(final Error ex) {
		if(mFragment.isVisible() && !mFragment.isRemoving()){
			mFragment.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFragment.notifyViewOnFailure(ex);
				}
			});
		}
	}

	@Override
	public Error getPayloadError(IValueObject valueObject) {
		return null;
	}

	@Override
	public void getQAForProduct(String webId, String sort) {
		QnADetailPO po = new QnADetailPO();
		po.setFilter("productId:"+webId);
		po.setSort(sort);
		// A sort always restarts at offset 0 with a page of five.
		po.setOffset("0");
		po.setLimit("5");
		AdapterHelper helper = new AdapterHelper(AdapterProcedure.QNA_DETAIL, po, this);
		helper.performTask();		
	}
}
