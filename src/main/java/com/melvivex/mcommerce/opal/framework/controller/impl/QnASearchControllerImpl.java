/*
 * Searches a product's questions and answers by keyword, page by page, and reports results to the
 * fragment given at construction. Each search method builds a QnADetailPO with the product filter,
 * the keyword and a limit of five. It then sends the PO through AdapterHelper with this controller
 * as the listener. Callbacks act only while the fragment is visible and not being removed, and
 * failures are posted to the activity's UI thread.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.common.po.QnADetailPO;
import com.melvivex.mcommerce.opal.framework.controller.iface.IQnASearchController;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADataUtil;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.error.Error;

public class QnASearchControllerImpl extends QnABaseControllerImpl implements IQnASearchController{

	private BaseFragment mFragment;
	public QnASearchControllerImpl(BaseFragment fragment) {
		this.mFragment = fragment;
	}

	@Override
	public void onSuccess(IValueObject valueObject) {
		if(mFragment.isVisible() && !mFragment.isRemoving()){
			if(valueObject instanceof QnADetailVO){
				QnADetailVO qnADetailVO = (QnADetailVO)valueObject;
				// A response at offset 0 is the first page of a search, so only that page is
				// marked with setIsFormSearch(true). Later pages are not marked here.
				if(QnADataUtil.getCurrentOffset(qnADetailVO)==0){
					qnADetailVO.setIsFormSearch(true);
				}
				// Only a non-empty error list counts as a failure. A missing payload still goes to
				// notifyViewOnSuccess.
				if(qnADetailVO != null && qnADetailVO.getPayload() != null && qnADetailVO.getPayload().getErrors() != null && !qnADetailVO.getPayload().getErrors().isEmpty()){
					mFragment.notifyViewOnFailure(qnADetailVO.getPayload().getErrors());
				}else{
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
	public void searchQAForProduct(String webId, String keyword) {
		QnADetailPO po = new QnADetailPO();
		po.setFilter("productId:"+webId);
		po.setSearch(keyword);
		po.setOffset("0");
		po.setLimit("5");
		AdapterHelper helper = new AdapterHelper(AdapterProcedure.QNA_DETAIL, po, this);
		helper.performTask();		
	}

	@Override
	public void searchQAForProduct(String webId, int offset, String keyword) {
		QnADetailPO po = new QnADetailPO();
		po.setFilter("productId:"+webId);
		po.setSearch(keyword);
		// The offset is the start of the page already shown. For example, offset 5 with the same
		// keyword requests items from 10 with a limit of 5.
		int nextOffset = offset + Integer.parseInt("5");
		po.setOffset(""+nextOffset);
		po.setLimit("5");
		AdapterHelper helper = new AdapterHelper(AdapterProcedure.QNA_DETAIL, po, this);
		helper.performTask();
	}
}
