/*
 * Sends a like or dislike for Q&A content through the REST adapter and reports the result to the
 * QnADetailFragment given at construction. That fragment is held twice: as a BaseFragment for the
 * visibility checks and its activity, and as the IViewControllerListener that receives the
 * notifications. Results that arrive while the fragment is hidden or being removed are dropped.
 */
package adapter;

import com.melvivex.mcommerce.opal.common.po.QnALikeDislikePO;
import com.melvivex.mcommerce.opal.framework.controller.iface.IQnALikeDislikeController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IViewControllerListener;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnADetailFragment;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.QnALikeDislikeVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

public class QnALikeDislikeController extends BaseQnAController implements IQnALikeDislikeController {
    private IViewControllerListener listener;

    private BaseFragment fragment;

    public QnALikeDislikeController(QnADetailFragment qnADetailFragment) {
        super();

        fragment = qnADetailFragment;
        //The fragment also serves as the view listener
        listener = qnADetailFragment;
    }

    @Override
    public Error getPayloadError(IValueObject valueObject) {
        // No payload error is reported here; onSuccess checks the payload instead.
        return null;
    }

    @Override
    public void onSuccess(IValueObject valueObject) {
        if(fragment.isVisible() && !fragment.isRemoving() && valueObject instanceof QnALikeDislikeVO) {
            QnALikeDislikeVO qnALikeDislikeVO = (QnALikeDislikeVO) valueObject;

            // A non-empty error list in the payload is reported as a failure with that list. A
            // null payload is treated as a success.
            if ((qnALikeDislikeVO.getPayload() != null) && qnALikeDislikeVO.getPayload().getErrors() != null && !qnALikeDislikeVO.getPayload().getErrors().isEmpty()) {
                listener.notifyViewOnFailure(qnALikeDislikeVO.getPayload().getErrors());
            } else {
                listener.notifyViewOnSuccess(qnALikeDislikeVO);
            }
        }
    }

    @Override
    public void onFailure(final Error error) {
        if(fragment.isVisible() && !fragment.isRemoving()) {
            // Only failures are posted to the UI thread.
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.notifyViewOnFailure(error);
                }
            });
        }
    }

    @Override
    public void likeDislikeContent(QnALikeDislikePO qnALikeDislikePO) {
        // The caller's PO is passed on as given, and this controller adds nothing to it.
        AdapterHelper restAdapterProxy = RestAdapterProxy.getAdapterHelper(AdapterProcedure.QNA_LIKE_DISLIKE, qnALikeDislikePO, this);
        restAdapterProxy.perform();
    }
}
