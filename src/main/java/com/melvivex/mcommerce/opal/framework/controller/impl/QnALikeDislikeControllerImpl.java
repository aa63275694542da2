/*
 * Sends a like or dislike on question-and-answer content and reports the result back to the detail
 * fragment. The constructor takes a QnADetailFragment and keeps it twice. It is held once as a
 * BaseFragment for the visibility, removal and activity checks, and once as an
 * IViewControllerListener that receives every notification. likeDislikeContent passes the caller's
 * PO unchanged to AdapterHelper with this controller as the listener.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.common.po.QnALikeDislikePO;
import com.melvivex.mcommerce.opal.framework.controller.iface.IQnALikeDislikeController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IViewControllerListener;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnADetailFragment;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.QnALikeDislikeVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.error.Error;

public class QnALikeDislikeControllerImpl extends QnABaseControllerImpl implements IQnALikeDislikeController{

	private BaseFragment mFragment;
	/**
	 * This is the same object as mFragment, seen through the listener interface. Both fields are
	 * set together in the constructor.
	 */
	private IViewControllerListener mViewControllerListener;

	public QnALikeDislikeControllerImpl(QnADetailFragment fragment) {
		this.mFragment = fragment;
		this.mViewControllerListener = fragment;
	}

	@Override
	public void onSuccess(IValueObject valueObject) {
		if(mFragment.isVisible() && !mFragment.isRemoving()){
			if(valueObject instanceof QnALikeDislikeVO){
				QnALikeDislikeVO qnaLikeDislikeVO = (QnALikeDislikeVO)valueObject;
				if(qnaLikeDislikeVO != null && qnaLikeDislikeVO.getPayload() != null && qnaLikeDislikeVO.getPayload().getErrors() != null && !qnaLikeDislikeVO.getPayload().getErrors().isEmpty()){
					mViewControllerListener.notifyViewOnFailure(qnaLikeDislikeVO.getPayload().getErrors());
				}else{
					mViewControllerListener.notifyViewOnSuccess(qnaLikeDislikeVO);
				}
			}
		}

	}

	@Override
	public void onFailure(final Error ex) {
		if(mFragment.isVisible() && !mFragment.isRemoving()){
			// The failure is delivered on the activity's UI thread.
			mFragment.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mViewControllerListener.notifyViewOnFailure(ex);
				}
			});
		}
	}

	@Override
	public Error getPayloadError(IValueObject valueObject) {
		return null;
	}

	@Override
	public void likeDislikeContent(QnALikeDislikePO qnaLikeDislikePO) {
		AdapterHelper helper = new AdapterHelper(AdapterProcedure.QNA_LIKE_DISLIKE, qnaLikeDislikePO, this);
		helper.performTask();
	}

}
