/*
 * Sends a search straight to one product when the response holds exactly one product with a web ID
 * and the search context allows it. canHandle checks the response and the parameters and records a
 * match in isMatched. handle acts only on that record, so canHandle must run first, as the
 * dispatcher's findHandler ensures. handle builds the launch bundle and returns code 1, or 2 for a
 * collection product.
 */
package app.search.redirect;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.framework.view.helper.PmpProductDataFactory;
import com.melvivex.mcommerce.opal.framework.view.model.PMPProductDisplayData;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.search.SearchParameters;

public class SingleProductRedirectHandler extends SearchResultHandler {
    /**
     * Set by buildProductBundle when the web ID starts with c; it selects code 2 over 1 in handle.
     */
    private boolean isCollectionProduct;
    /**
     * Set by canHandle on a match; handle returns null until it is true.
     */
    private boolean isMatched;

    public SingleProductRedirectHandler(Context context, SearchParameters searchParameters, IValueObject iValueObject) {
        super(context, searchParameters, iValueObject);
    }

    /**
     * Returns null for an empty first web ID, and then handle returns null too. Relies on
     * canHandle having confirmed a ProductMatrixVO with a first product.
     */
    private Bundle buildProductBundle() {
        ProductMatrixVO productMatrixVO = (ProductMatrixVO) this.valueObject;
        String webID = ((ProductMatrixVO.Payload.Product) productMatrixVO.getPayload().getProducts().get(0)).getWebID();
        if (!TextUtils.isEmpty(webID)) {
            PmpProductDataFactory pmpProductDataFactory = new PmpProductDataFactory(this.searchParameters.inStoreMode, this.context, this.searchParameters.catalogStoreNum, productMatrixVO.getPayload().getActiveStores());
            // Display data is built for all products from the numeric offset, which throws
            // NumberFormatException if not numeric, and only the first entry is kept.
            PMPProductDisplayData pMPProductDisplayData = (PMPProductDisplayData) pmpProductDataFactory.createProductDisplayData(productMatrixVO.getPayload().getProducts(), Integer.parseInt(productMatrixVO.getOffset())).get(0);
            Bundle bundle = new Bundle();
            bundle.putSerializable("SearchParameters", this.searchParameters);
            bundle.putBoolean("isFromChat", this.searchParameters.isFromChat);
            // A leading c marks a collection product: the subsection keys are set and handle
            // reports code 2.
            if (webID.startsWith("c")) {
                this.isCollectionProduct = true;
                bundle.putString("SubSection", "CollectionProducts");
                bundle.putString("SubSectionLevel2", "CollectionProducts");
            }
            bundle.putString("SiteSection", "search");
            bundle.putString("key_category_id", webID);
            if (this.searchParameters.inStoreMode) {
                bundle.putString("from", "ProductDetailInStoreActivity");
                bundle.putString("NEAREST_STORE_NUM", this.searchParameters.storeNumber);
            }
            String imageUrl = pMPProductDisplayData.getImageUrl();
            if (!(TextUtils.isEmpty(imageUrl) || !imageUrl.equals("BUY"))) {
                bundle.putString("key_offer_type", imageUrl);
            }
            bundle.putSerializable("extra_bopus_active_store", pMPProductDisplayData.getStore());
            bundle.putString("search_key", this.searchParameters.keyword);
            bundle.putBoolean("EXTRA_KEY_IS_REDIRECTED", true);
            bundle.putString("EXTRA_KEY_PRODUCT_IMAGE_URL", pMPProductDisplayData.getImageUrl());
            bundle.putString("EXTRA_KEY_PRODUCT_TITLE", pMPProductDisplayData.getTitle());
            // This runs after the in-store block, so a non-empty store number from the first
            // active store replaces the NEAREST_STORE_NUM set there.
            if (!(productMatrixVO.getPayload().getActiveStores() == null || productMatrixVO.getPayload().getActiveStores().size() <= 0 || TextUtils.isEmpty(((ProductMatrixVO.Payload.ActiveStore) productMatrixVO.getPayload().getActiveStores().get(0)).getStoreNum()))) {
                bundle.putString("NEAREST_STORE_NUM", ((ProductMatrixVO.Payload.ActiveStore) productMatrixVO.getPayload().getActiveStores().get(0)).getStoreNum());
            }
            return bundle;
        }
        return null;
    }

    @Override
    public boolean canHandle() {
        // A manually set filter rejects the response before anything else is checked.
        if (this.searchParameters.mIsFilterSetManually) {
            return false;
        }
        if (this.valueObject instanceof ProductMatrixVO) {
            ProductMatrixVO productMatrixVO = (ProductMatrixVO) this.valueObject;
            // The count must be the string 1, and the first product must be non-null with a web ID;
            // otherwise ProductMatrixHandler shows the result list.
            if (!(productMatrixVO.getPayload() == null || !productMatrixVO.getCount().equals("1") || productMatrixVO.getPayload().getProducts() == null || productMatrixVO.getPayload().getProducts().size() <= 0 || productMatrixVO.getPayload().getProducts().get(0) == null
                    || TextUtils.isEmpty(((ProductMatrixVO.Payload.Product) productMatrixVO.getPayload().getProducts().get(0)).getWebID()))) {

                // Matches when the search did not start on screens 5 to 8 and either isSearch() is
                // true or the method is 7. It also matches from screen 9 with method 6: e.g. with
                // isSearch false, the first part fails but the second passes.
                if (!(this.searchParameters.searchInitiateScreen == 6 || this.searchParameters.searchInitiateScreen == 7 ||
                        this.searchParameters.searchInitiateScreen == 5 || this.searchParameters.searchInitiateScreen == 8 ||
                        (!this.searchParameters.isSearch() && this.searchParameters.searchMethod != 7))
                    || (this.searchParameters.searchInitiateScreen == 9 && this.searchParameters.searchMethod == 6)) {
                    this.isMatched = true;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public RedirectResult handle(Object... objArr) {
        if (!this.isMatched) {
            return null;
        }
        Bundle bundle = buildProductBundle();
        // An empty web ID yields null here, and dispatch then searches again without the web-link
        // handler.
        return bundle == null ? null : new RedirectResult(this.isCollectionProduct ? 2 : 1, bundle);
    }
}
