/*
 * Searches a product's questions and answers for a key and reports pages of results to the
 * fragment. Each search method builds a QnADetailPO with the product filter, the search key and a
 * limit of 5, then sends it as a QNA_DETAIL request with this controller as the callback.
 * onSuccess flags first-page results as search results. Both callbacks act only while the fragment
 * is visible and not being removed.
 */
package adapter;

import com.melvivex.mcommerce.opal.common.po.QnADetailPO;
import com.melvivex.mcommerce.opal.framework.controller.iface.IQnASearchController;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailHelper;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

public class QnASearchController extends BaseQnAController implements IQnASearchController {

    private BaseFragment fragment;

    public QnASearchController(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Error getPayloadError(IValueObject valueObject) {
        return null;
    }

    @Override
    public void onSuccess(IValueObject valueObject) {
        if(fragment.isVisible() && !fragment.isRemoving() && valueObject instanceof QnADetailVO) {
            final QnADetailVO qnADetailVO = (QnADetailVO) valueObject;

            // Only a result at offset 0, as QnADetailHelper reports it, gets the search flag.
            // Later pages reach the fragment without it.
            if(QnADetailHelper.getOffset(qnADetailVO) == 0) {
                qnADetailVO.setIsFormSearch(true);
            }

            // A non-empty payload error list goes to the fragment as a failure. A null payload is
            // passed on as a success.
            if ((qnADetailVO.getPayload() != null) && qnADetailVO.getPayload().getErrors() != null && !qnADetailVO.getPayload().getErrors().isEmpty()) {
                fragment.notifyViewOnFailure(qnADetailVO.getPayload().getErrors());
            } else {

                fragment.notifyViewOnSuccess(qnADetailVO);
            }
        }
    }

    @Override
    public void onFailure(final Error error) {
        if(fragment.isVisible() && !fragment.isRemoving()) {
            // Failures are posted to the UI thread; successes are not.
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.notifyViewOnFailure(error);
                }
            });
        }
    }

    @Override
    public void searchQAForProduct(String productId, String searchKey) {
        QnADetailPO qnADetailPO = new QnADetailPO();
        qnADetailPO.setFilter("productId:" + productId);
        qnADetailPO.setSearch(searchKey);
        // The first search page starts at offset 0.
        qnADetailPO.setOffset("0");
        qnADetailPO.setLimit("5");

        AdapterHelper restAdapterProxy = RestAdapterProxy.getAdapterHelper(AdapterProcedure.QNA_DETAIL, qnADetailPO, this);
        restAdapterProxy.perform();
    }

    @Override
    public void searchQAForProduct(String productId, int offset, String searchKey) {
        QnADetailPO qnADetailPO = new QnADetailPO();
        qnADetailPO.setFilter("productId:" + productId);
        qnADetailPO.setSearch(searchKey);
        // Asks for the page after the caller's offset, so offset 0 gives "5" and offset 10 gives
        // "15".
        qnADetailPO.setOffset("" + (offset + Integer.parseInt("5")));
        qnADetailPO.setLimit("5");

        AdapterHelper restAdapterProxy = RestAdapterProxy.getAdapterHelper(AdapterProcedure.QNA_DETAIL, qnADetailPO, this);
        restAdapterProxy.perform();
    }
}
