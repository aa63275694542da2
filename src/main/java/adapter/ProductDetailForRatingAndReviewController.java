/*
 * Builds a product detail request from a product id and an optional store number and sends it with
 * this controller as the listener; the answer or error then goes to the fragment held by a weak
 * reference, if it is still a BaseFragment.
 */
package adapter;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.po.ProductDetailPO;
import com.melvivex.mcommerce.opal.framework.controller.iface.IProductDetailForRatingAndReviewController;
import com.melvivex.mcommerce.opal.framework.price.helper.ProductPriceUtil;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.lang.ref.WeakReference;

/**
 * Loads the product shown on the ratings and reviews screen and reports it to the hosting
 * fragment.
 */
public class ProductDetailForRatingAndReviewController extends AdapterListenerBase implements
        IProductDetailForRatingAndReviewController {

    /**
     * Weakly held, so a request in flight does not keep the screen from being collected.
     */
    @SuppressWarnings("rawtypes")
    private final WeakReference fragmentRef;

    private final ProductPriceUtil productPriceUtil;

    public ProductDetailForRatingAndReviewController(WeakReference fragmentRef, ProductPriceUtil productPriceUtil) {
        this.fragmentRef = fragmentRef;
        this.productPriceUtil = productPriceUtil;
    }

    @Override
    public void getProductDetailData(String skuId) {
        // The one-argument form is the same request without a store, so no store inventory is
        // asked for.
        getProductDetailData(skuId, null);
    }

    /** The product by its id; with a store number, its inventory in that store. */
    @Override
    public void getProductDetailData(String productId, String storeId) {
        ProductDetailPO po = new ProductDetailPO();
        po.setWebID(productId);
        // An empty or null store id leaves the store number unset rather than sending an empty
        // one.
        if (!TextUtils.isEmpty(storeId)) {
            po.setStoreNum(storeId);
        }
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.PRODUCT_DETAIL, po, this).perform();
    }

    @Override
    public void onSuccess(IValueObject response) {
        // get() is read again after the check; the instanceof test also rejects a reference that
        // has been cleared.
        if (fragmentRef != null && fragmentRef.get() instanceof BaseFragment)
            ((BaseFragment) fragmentRef.get()).notifyViewOnSuccess(response);
    }

    @Override
    public void onFailure(Error error) {
        if (fragmentRef != null && fragmentRef.get() instanceof BaseFragment)
            ((BaseFragment) fragmentRef.get()).notifyViewOnFailure(error);
    }

    @Override
    public Error getPayloadError(IValueObject response) {
        return null;
    }
}
