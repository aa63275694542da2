package com.melvivex.mcommerce.opal.framework.controller.iface;

/**
 * The three getProductMatrixData overloads differ only in trailing arguments: sortBy is added,
 * then filter. The parameter docs describe requestFrom as depending on pageType, so the two are
 * read together. All return void, so results never come back to the caller directly.
 */
public interface IPMPAndSearchController {

    /**
     * Initiate a request to fetch product matrix data
     *
     * @param pageType      pdp/pmp/search
     * @param searchText    search text
     * @param pageSize      page size
     * @param requestFrom   on process of pageType parameter
     */
    public void getProductMatrixData(int pageType, String searchText, int pageSize, boolean requestFrom);

    /**
     * Initiate a request to fetch product matrix data
     *
     * @param pageType      pdp/pmp/search
     * @param searchText    search text
     * @param sortBy        on what column the results should be sorted
     * @param pageSize      page size
     * @param requestFrom   on process of pageType parameter
     */
    public void getProductMatrixData(int pageType, String searchText, String sortBy, int pageSize, boolean requestFrom);

    /**
     * Initiate a request to fetch product matrix data
     *
     * @param pageType      pdp/pmp/search
     * @param searchText    search text
     * @param sortBy        on what column the results should be sorted
     * @param pageSize      page size
     * @param requestFrom   on process of pageType parameter
     * @param filter        filter
     */
    public void getProductMatrixData(int pageType, String searchText, String sortBy, int pageSize, boolean requestFrom, String filter);

}
