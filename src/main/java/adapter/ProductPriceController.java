package adapter;

import com.melvivex.mcommerce.opal.framework.price.helper.ProductPriceUtil;

import java.lang.ref.WeakReference;

/**
 * Holds the screen and the price helper a product price lookup reports to.
 */
public class ProductPriceController {

    @SuppressWarnings("rawtypes")
    private final WeakReference fragmentRef;

    private final ProductPriceUtil productPriceUtil;

    public ProductPriceController(WeakReference fragmentRef, ProductPriceUtil productPriceUtil) {
        this.fragmentRef = fragmentRef;
        this.productPriceUtil = productPriceUtil;
    }
}
