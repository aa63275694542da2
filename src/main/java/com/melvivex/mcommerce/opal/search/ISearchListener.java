package com.melvivex.mcommerce.opal.search;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;

/**
 * SearchShadowActivity passes a ScanDataVO here and casts it back.
 */
public interface ISearchListener {

    /**
     * After the bar code is scanned
     */
    void onScanned(IValueObject valueObject);
}
