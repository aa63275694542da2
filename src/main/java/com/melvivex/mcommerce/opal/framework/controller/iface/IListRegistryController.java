package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;

/**
 * Contract for the list and registry controller
 */
public interface IListRegistryController {

    /**
     * Following is the method used for getting saved lists of the user
     */
    public void getUserLists();

    /**
     * Following is the method used for getting the lists added to registry of the user
     */
    public void getUserRegistry();

    /**
     * Following is the method used for getting black friday lists of the user
     */
    public void getBlackFridayList();

    /**
     * Following is the method used for adding an item to list
     *
     * @param listId        list id of the list
     * @param categoryId    category id of the product
     * @param product       product data
     * @param timeStamp
     */
    public void addItemtoList(String listId, int categoryId, ProductDetailVO.Payload.Product product, long timeStamp);

    /**
     * Following is the method used for adding an item to Registry
     *
     * @param registryId    registry id of the registry
     * @param categoryId    category id of the product
     * @param product       product data
     * @param timeStamp
     */
    public void addItemtoRegistry(String registryId, int categoryId, ProductDetailVO.Payload.Product product, long timeStamp);

}
