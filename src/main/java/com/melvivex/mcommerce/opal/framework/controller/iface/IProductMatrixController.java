package com.melvivex.mcommerce.opal.framework.controller.iface;

/**
 * Interface class. Has all the required operation which need to perform by the controller
 */
public interface IProductMatrixController {

    /**
     * Initiate a request to fetch product matrix data
     *
     * @param pageType  pdp/pmp/search
     * @param nodeId    id
     * @param pageSize  page size
     */
    public void getProductMatrixData(int pageType, String nodeId, int pageSize);

}
