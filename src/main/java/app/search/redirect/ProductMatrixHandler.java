/*
 * Routes a response with at least one product, or a scan result holding a product matrix id, to
 * the product matrix screen with result code 0, also passing the search's isFromChat flag.
 */
package app.search.redirect;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.search.ScanDataVO;
import com.melvivex.mcommerce.opal.search.SearchParameters;

public class ProductMatrixHandler extends SearchResultHandler {
    public ProductMatrixHandler(Context context, SearchParameters searchParameters, IValueObject iValueObject) {
        super(context, searchParameters, iValueObject);
    }

    private Bundle buildBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("open_screen_key", "open_product_matrix");
        // Copying the keyword into the title changes the SearchParameters shared with the
        // dispatcher and other handlers.
        if (!TextUtils.isEmpty(this.searchParameters.keyword)) {
            this.searchParameters.title = this.searchParameters.keyword;
        }
        bundle.putSerializable("SearchParameters", this.searchParameters);
        bundle.putBoolean("isFromChat", this.searchParameters.isFromChat);
        return bundle;
    }

    @Override
    public boolean canHandle() {
        if (this.valueObject instanceof ProductMatrixVO) {
            ProductMatrixVO productMatrixVO = (ProductMatrixVO) this.valueObject;
            // Any non-empty list matches, one product included; the dispatcher asks
            // SingleProductRedirectHandler first, so single-product responses reach this handler
            // only when that one declines.
            if (productMatrixVO.getPayload() == null || productMatrixVO.getPayload().getProducts() == null || productMatrixVO.getPayload().getProducts().size() <= 0) {
                return false;
            }
            return true;
        } else if (this.valueObject instanceof ScanDataVO) {
            // A scan result matches whenever its scanData map has the SCAN_PMP_ID key, whatever
            // the value.
            return ((ScanDataVO) this.valueObject).scanData.containsKey("SCAN_PMP_ID");
        } else {
            return false;
        }
    }

    @Override
    public RedirectResult handle(Object... objArr) {
        return new RedirectResult(0, buildBundle());
    }
}
