/*
 * Claims a product matrix response without products and still routes the search to the product
 * matrix screen with result code 0; canHandle decides, and handle wraps buildBundle's extras.
 */
package app.search.redirect;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.search.SearchParameters;

public class EmptyResultHandler extends SearchResultHandler {
    public EmptyResultHandler(Context context, SearchParameters searchParameters, IValueObject iValueObject) {
        super(context, searchParameters, iValueObject);
    }

    private Bundle buildBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("open_screen_key", "open_product_matrix");
        // A non-empty keyword becomes the title, changing the SearchParameters object shared with
        // the dispatcher and the other handlers.
        if (!TextUtils.isEmpty(this.searchParameters.keyword)) {
            this.searchParameters.title = this.searchParameters.keyword;
        }
        bundle.putSerializable("SearchParameters", this.searchParameters);
        return bundle;
    }

    @Override
    public boolean canHandle() {
        if (this.valueObject instanceof ProductMatrixVO) {
            ProductMatrixVO productMatrixVO = (ProductMatrixVO) this.valueObject;
            // Matches when the payload is missing, the count string is exactly "0", or the product
            // list is null or empty; a count of "0" with products listed still matches.
            if (productMatrixVO.getPayload() == null || productMatrixVO.getCount().equals("0") || productMatrixVO.getPayload().getProducts() == null || productMatrixVO.getPayload().getProducts().size() == 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public RedirectResult handle(Object... objArr) {
        return new RedirectResult(0, buildBundle());
    }
}
