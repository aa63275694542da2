package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;

/**
 * Interface class for getting product matrix data from search
 */
public interface ISearchController {

    /**
     * Request PMP from Search API
     *
     * @param pageNumber    Page number of the products
     * @param searchText    search text for the request
     * @param sort          Sort order of the PMP results
     * @param navFrom       source of the request
     */
    public ProductMatrixVO getProductMatrixData(int pageNumber, String searchText, String sort, int navFrom);

}
