/*
 * Reloads the first page of a product's questions and answers in a given sort order and reports
 * the result to the fragment. getQAForProduct sends one QNA_DETAIL request with offset 0 and limit
 * 5. onSuccess and onFailure act only while the fragment is visible and not being removed.
 */
package adapter;

import com.melvivex.mcommerce.opal.common.po.QnADetailPO;
import com.melvivex.mcommerce.opal.framework.controller.iface.IQnADetailSortController;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

public class QnADetailSortController extends BaseQnAController implements IQnADetailSortController {

    private BaseFragment fragment;

    public QnADetailSortController(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getQAForProduct(String productId, String sort) {
        QnADetailPO qnADetailPO = new QnADetailPO();
        qnADetailPO.setFilter("productId:" + productId);
        qnADetailPO.setSort(sort);
        // Every sort request starts again from the first page.
        qnADetailPO.setOffset("0");
        qnADetailPO.setLimit("5");

        AdapterHelper restAdapterProxy = RestAdapterProxy.getAdapterHelper(AdapterProcedure.QNA_DETAIL, qnADetailPO, this);
        restAdapterProxy.perform();
    }

    @Override
    public Error getPayloadError(IValueObject valueObject) {
        // No payload error is reported here; onSuccess checks the payload instead.
        return null;
    }

    @Override
    public void onSuccess(IValueObject valueObject) {
        if (fragment.isVisible() && !fragment.isRemoving() && valueObject instanceof QnADetailVO) {
            QnADetailVO qnADetailVO = (QnADetailVO) valueObject;

            // Only a payload with a non-empty error list counts as a failure, and the fragment
            // then receives that list rather than the value object. A null payload takes the
            // success path.
            if ((qnADetailVO.getPayload() != null) && qnADetailVO.getPayload().getErrors() != null && !qnADetailVO.getPayload().getErrors().isEmpty()) {
                fragment.notifyViewOnFailure(qnADetailVO.getPayload().getErrors());
            } else {
                // The sort flag is set only on the success path, just before the fragment is
                // notified.
                qnADetailVO.setIsFormSort(true);
                fragment.notifyViewOnSuccess(qnADetailVO);
            }
        }
    }

    @Override
    public void onFailure(final Error error) {
        if(fragment.isVisible() && !fragment.isRemoving()) {
            // Failures are posted to the UI thread, while successes are delivered on the thread
            // that called onSuccess.
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.notifyViewOnFailure(error);
                }
            });
        }
    }
}
