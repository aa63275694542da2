package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.common.util.RegistryObject;

/**
 * addToBag and editItemInBag both take an int quantity. editItemInBag identifies the bag line by
 * itemId, not productId. It also takes a registryId that its parameter docs do not list. The
 * getRecommendations doc says one request serves both the registry and the user recommendation
 * views.
 */
public interface IProductDecoratorController {

    /**
     * Initiate a request to fetch the product offers details
     *
     * @param productId id of the product
     * @param storeId     Store id
     */
    public void getProductOffers(String productId, String storeId);

    /**
     * Initiate a request to get the User selected product details
     *
     * @param productId Identifier of the product
     */
    public void getPriceDetails(String productId);

    /**
     * Initiate a request to fetch the recommendation. This request will be used for
     * both registry recommendation and user recommendation view flipper
     *
     * @param productId Identifier of the product
     */
    public void getRecommendations(String productId);

    /**
     * Initiate a request to add the product to cart
     *
     * @param productId                         Identifier of the product
     * @param quantity                          quantity selected by user
     * @param skuId                             Sku Id of selected item
     * @param objRegistry                       selected registry details
     * @param isProductAddedFromProductDetail   user navigated to Product Detail Page
     */
    public void addToBag(String productId, int quantity, String skuId, RegistryObject objRegistry, boolean isProductAddedFromProductDetail);

    /**
     * Initiate a request to update the product to cart
     *
     * @param itemId                            Identifier of the product
     * @param quantity                          quantity selected by user
     * @param skuId                             Sku Id of selected item
     * @param objRegistry                       selected registry details
     * @param productGiftCardPerson             list of person to send the gift card
     * @param isProductAddedFromProductDetail   user navigated to Product Detail Page
     */
    public void editItemInBag(String itemId, int quantity, String skuId, RegistryObject objRegistry, String productGiftCardPerson,
            boolean isProductAddedFromProductDetail, String registryId);

}
