package app.productsearch;

import com.melvivex.mcommerce.opal.framework.view.model.ProductDisplayData;

/**
 * The common base of the product matrix's display rows (offers, products and the matrix state):
 * each is a product display row. Recommendation tracking reads the row's product numbers; a row
 * that has none reads null.
 */
public abstract class BaseOfferItem extends ProductDisplayData {

    protected String productNumbers;

    public String getProductNumbers() {
        return productNumbers;
    }
}
