/*
 * Sends question, answer and author-nickname requests through AdapterHelper, with itself as the
 * callback, and turns each reply into a success or failure notice for the fragment that created
 * it. Successful replies that arrive while the fragment is hidden or being removed are dropped. A
 * nickname lookup is a chain: fetchNickName asks the question-and-answer author service first. An
 * empty reply, or a failure during the chain, falls back once to the write-reviews author service.
 * Two flags shared by onSuccess and onFailure track how far the chain has gone, and both are
 * cleared when it ends.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import android.app.Activity;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.QnAAnswerPO;
import com.melvivex.mcommerce.opal.common.po.QnAAskAQuestionPO;
import com.melvivex.mcommerce.opal.common.po.WriteReviewAuthorByIdPO;
import com.melvivex.mcommerce.opal.framework.controller.iface.IAskAQuestionController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IViewControllerListener;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.AuthorsByIdsVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.QnAAnswerVO;
import com.melvivex.mcommerce.opal.framework.vo.QnAQuestionVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.error.Error;

public class AskAQuestionControllerImpl extends BaseControllerImpl implements IAskAQuestionController {

    private BaseFragment mFragment;
    /**
     * BaseFragment implements the listener interface, so the same fragment receives every
     * notification.
     */
    private IViewControllerListener mViewControllerListener;
    /**
     * mIsForNickName marks a lookup started by fetchNickName. mIsForReviewNickName marks that the
     * reviews fallback was requested, so a second empty or failed reply ends the chain instead of
     * starting another request.
     */
    private boolean mIsForNickName,mIsForReviewNickName;

    public AskAQuestionControllerImpl(BaseFragment fragment) {
        this.mFragment = fragment;
        this.mViewControllerListener = fragment;
    }

    @Override
    public void submitQuestion(QnAAskAQuestionPO qnAAskAQuestionPO) {
        AdapterHelper adapterHelper = new AdapterHelper(AdapterProcedure.QNA_SUBMIT_QUESTIONS, qnAAskAQuestionPO, this);
        adapterHelper.performTask();
    }

    @Override
    public void submitAnswer(QnAAnswerPO qnAAnswerPO) {
        AdapterHelper adapterHelper = new AdapterHelper(AdapterProcedure.QNA_ANSWER_QUESTION, qnAAnswerPO, this);
        adapterHelper.performTask();
    }


    @Override
    public void onSuccess(IValueObject valueObject) {
        // The reply is discarded here, and the nickname flags are left unchanged.
        if (!mFragment.isVisible() || mFragment.isRemoving()){
            return;
        }
        if (valueObject instanceof QnAQuestionVO) {
            QnAQuestionVO qnAQuestionVO = (QnAQuestionVO) valueObject;
            // A successful response can still carry server errors in its payload, and any
            // non-empty list is reported as a failure.
            if (qnAQuestionVO != null && qnAQuestionVO.getPayload()!= null && qnAQuestionVO.getPayload().getErrors()!= null && !qnAQuestionVO.getPayload().getErrors().isEmpty()) {
                mViewControllerListener.notifyViewOnFailure(qnAQuestionVO.getPayload().getErrors());
            }else {
                mViewControllerListener.notifyViewOnSuccess(qnAQuestionVO);
            }

        } else if (valueObject instanceof QnAAnswerVO) {
            QnAAnswerVO qnAAnswerVO = (QnAAnswerVO) valueObject;
            if (qnAAnswerVO != null && qnAAnswerVO.getPayload()!= null && qnAAnswerVO.getPayload().getErrors()!= null && !qnAAnswerVO.getPayload().getErrors().isEmpty()) {
                mViewControllerListener.notifyViewOnFailure(qnAAnswerVO.getPayload().getErrors());
            }else {
                mViewControllerListener.notifyViewOnSuccess(qnAAnswerVO);
            }
        }else if(valueObject instanceof AuthorsByIdsVO){
            AuthorsByIdsVO authorsByIdsVO = (AuthorsByIdsVO)valueObject;
            // Any returned author ends the chain with success. If there are no results, the first
            // empty reply triggers the reviews lookup. An empty reply after that is still
            // delivered as a success, so the view must handle an empty author list.
            if (authorsByIdsVO != null && authorsByIdsVO.getPayload() != null && authorsByIdsVO.getPayload().getResults() != null && authorsByIdsVO.getPayload().getResults().size() > 0) {
                mIsForNickName = false;
                mIsForReviewNickName = false;
                mViewControllerListener.notifyViewOnSuccess(authorsByIdsVO);
            }else{// fetch nickName from write reviews
                if (!mIsForReviewNickName) {
                    fetchReviewNickname();
                }else{
                    mIsForNickName = false;
                    mIsForReviewNickName = false;
                    mViewControllerListener.notifyViewOnSuccess(authorsByIdsVO);
                }
            }
        }
    }

    @Override
    public void onFailure(final Error ex) {
        // Only a failed lookup started by fetchNickName retries through fetchReviewNickname, and
        // only before that fallback has run. Every other failure ends the chain.
        if (mIsForNickName && !mIsForReviewNickName) {
            fetchReviewNickname();
        }else {
            mIsForNickName = false;
            mIsForReviewNickName = false;
            Activity activity = mFragment.getActivity();
            // Without an attached activity there is no UI thread to post to, so the error is
            // dropped.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mViewControllerListener.notifyViewOnFailure(ex);
                }
            });
        }
    }

    @Override
    public Error getPayloadError(IValueObject payload) {
        // Payload errors are read inside onSuccess, so null is returned here.
        return null;
    }

    @Override
    public void fetchNickName() {
        // This is set before the request so that onFailure can tell the failure belongs to the
        // nickname chain.
        mIsForNickName = true;
        fetchQnANickName();
    }

    private void fetchReviewNickname() {
        // This is set before sending, so the reply to this request cannot start another fallback.
        mIsForReviewNickName = true;
        WriteReviewAuthorByIdPO authorByIdPO = new WriteReviewAuthorByIdPO();
        authorByIdPO.setLimit("1");
        // The filter joins the field name and the signed-in user's ID; for example, ID 42 gives
        // "AuthorId:42". The limit of 1 asks for a single author.
        authorByIdPO.setFilter("AuthorId:" + MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getSignedInUserID());
        AdapterHelper adapterHelper = new AdapterHelper(AdapterProcedure.WRITE_REVIEWS_GET_AUTHER, authorByIdPO, this);
        adapterHelper.performTask();

    }

    private void fetchQnANickName() {
        WriteReviewAuthorByIdPO authorByIdPO = new WriteReviewAuthorByIdPO();
        authorByIdPO.setLimit("1");
        authorByIdPO.setFilter("AuthorId:" + MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getSignedInUserID());
        // The request has the same shape as in fetchReviewNickname, but it goes to the
        // question-and-answer author procedure and leaves mIsForReviewNickName untouched.
        AdapterHelper adapterHelper = new AdapterHelper(AdapterProcedure.QNA_GET_AUTHER, authorByIdPO, this);
        adapterHelper.performTask();

    }
}
