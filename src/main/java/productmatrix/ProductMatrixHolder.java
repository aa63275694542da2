package productmatrix;

import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;

/**
 * Keeps the product matrix of the last search that led to a redirect, so the screen it opens can
 * take it up. One instance for the app.
 */
public final class ProductMatrixHolder {

    private static final ProductMatrixHolder INSTANCE = new ProductMatrixHolder();

    /** The matrix stored before the search redirect is dispatched; null before any search. */
    public volatile ProductMatrixVO productMatrix;

    private ProductMatrixHolder() {
    }

    public static ProductMatrixHolder getInstance() {
        return INSTANCE;
    }
}
