/*
 * Loads question-and-answer data for a product through the REST adapter and pushes the results to
 * the fragment given at construction. Each request method builds a new QnADetailPO and hands it to
 * RestAdapterProxy with this controller as the callback. onSuccess and onFailure report to the
 * fragment only while it is visible and not being removed. Pages hold five entries: the first page
 * starts at offset 0, and the paged overload asks for the page after the caller's offset.
 */
package adapter;

import com.melvivex.mcommerce.opal.common.po.QnADetailPO;
import com.melvivex.mcommerce.opal.framework.controller.iface.IQnADetailController;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

public class QnADetailController extends BaseQnAController implements IQnADetailController {

    private BaseFragment fragment;

    public QnADetailController(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getQAForProduct(String productId) {
        QnADetailPO qnADetailPO = new QnADetailPO();
        // The filter is "productId:" plus the id, so product "123" gives "productId:123".
        qnADetailPO.setFilter("productId:" + productId);
        qnADetailPO.setOffset("0");
        qnADetailPO.setLimit("5");

        AdapterHelper restAdapterProxy = RestAdapterProxy.getAdapterHelper(AdapterProcedure.QNA_DETAIL, qnADetailPO, this);
        restAdapterProxy.perform();
    }

    @Override
    public void getQnACount(String productId) {
        QnADetailPO qnADetailPO = new QnADetailPO();
        // The count request carries only the product id, with no filter, offset or limit.
        qnADetailPO.setProductID(productId);

        AdapterHelper restAdapterProxy = RestAdapterProxy.getAdapterHelper(AdapterProcedure.QNA_COUNT, qnADetailPO, this);
        restAdapterProxy.perform();
    }

    @Override
    public Error getPayloadError(IValueObject valueObject) {
        // No payload error is reported here; onSuccess inspects the payload errors itself.
        return null;
    }

    @Override
    public void onSuccess(IValueObject valueObject) {
        // Results that arrive after the fragment is hidden or removed are dropped.
        if(fragment.isVisible() && !fragment.isRemoving() && valueObject instanceof QnADetailVO) {
            final QnADetailVO qnADetailVO = (QnADetailVO)valueObject;

            // A missing payload and a payload with errors both go to notifyViewOnFailure with the
            // whole value object.
            if (qnADetailVO.getPayload() != null) {
                if (qnADetailVO.getPayload().getErrors() != null && !qnADetailVO.getPayload().getErrors().isEmpty()) {
                    fragment.notifyViewOnFailure(qnADetailVO);
                } else {
                    fragment.notifyViewOnSuccess(qnADetailVO);
                }
            } else {
                fragment.notifyViewOnFailure(qnADetailVO);
            }
        }
    }

    @Override
    public void onFailure(final Error error) {
        if(fragment.isVisible() && !fragment.isRemoving()) {
            // Failures are posted to the UI thread. onSuccess calls the fragment on whichever
            // thread delivered the result.
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.notifyViewOnFailure(error);
                }
            });
        }
    }

    @Override
    public void getQAForProduct(String productId, int offset, String sort) {
        QnADetailPO qnADetailPO = new QnADetailPO();
        qnADetailPO.setFilter("productId:" + productId);
        // The offset moves forward by one page of five, so a caller offset of 0 requests "5" and
        // an offset of 5 requests "10".
        qnADetailPO.setOffset("" + (offset + Integer.parseInt("5")));
        qnADetailPO.setLimit("5");
        qnADetailPO.setSort(sort);

        AdapterHelper restAdapterProxy = RestAdapterProxy.getAdapterHelper(AdapterProcedure.QNA_DETAIL, qnADetailPO, this);
        restAdapterProxy.perform();
    }
}
