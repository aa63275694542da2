/*
 * Builds product question-and-answer requests and routes their results back to the fragment given
 * at construction. Each request method fills a QnADetailPO and passes it to an AdapterHelper with
 * this controller as the listener, so the outcome returns through onSuccess or onFailure. Both
 * callbacks drop the result unless the fragment is visible and not being removed.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.common.po.QnADetailPO;
import com.melvivex.mcommerce.opal.framework.controller.iface.IQnADetailController;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.error.Error;

public class QnADetailControllerImpl extends QnABaseControllerImpl implements IQnADetailController{

	private BaseFragment mFragment;
	public QnADetailControllerImpl(BaseFragment fragment) {
		this.mFragment = fragment;
	}

	@Override
	public void onSuccess(IValueObject valueObject) {
		if(mFragment.isVisible() && !mFragment.isRemoving()){
			if(valueObject instanceof QnADetailVO){
				QnADetailVO qnADetailVO = (QnADetailVO)valueObject;
				if(qnADetailVO != null && qnADetailVO.getPayload() != null && (qnADetailVO.getPayload().getErrors() == null || qnADetailVO.getPayload().getErrors().isEmpty())){
					mFragment.notifyViewOnSuccess(qnADetailVO); 
				}else{
					mFragment.notifyViewOnFailure(qnADetailVO);
				}
			}
		}

	}

	@Override
	public void onFailure(final Error ex) {
		if(mFragment.isVisible() && !mFragment.isRemoving()){
			// The failure is posted to the activity's UI thread before it reaches the view.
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
	public void getQAForProduct(String webId) {
		QnADetailPO po = new QnADetailPO();
		po.setFilter("productId:"+webId);
		po.setOffset("0");
		po.setLimit("5");
		AdapterHelper helper = new AdapterHelper(AdapterProcedure.QNA_DETAIL, po, this);
		helper.performTask();		
	}
	
	@Override
	public void getQAForProduct(String webId, int offset, String sort) {
		QnADetailPO po = new QnADetailPO();
		po.setFilter("productId:"+webId);
		// The given offset is the start of the page already shown, so the next page begins five
		// later. For example, offset 10 requests items from 15 with a limit of 5.
		int nextOffset = offset + Integer.parseInt("5");
		po.setOffset(""+nextOffset);
		po.setLimit("5");
		po.setSort(sort);
		AdapterHelper helper = new AdapterHelper(AdapterProcedure.QNA_DETAIL, po, this);
		helper.performTask();
	}
	
	
	@Override
	public void getQnACount(String prdId) {
		QnADetailPO po = new QnADetailPO();
		// The count request sets only the product ID, with no filter or paging fields.
		po.setProductID(prdId);
		AdapterHelper helper = new AdapterHelper(AdapterProcedure.QNA_COUNT, po, this);
		helper.performTask();
	}

}
