package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.common.util.RegistryObject;
import com.melvivex.mcommerce.opal.framework.listener.CartListener;

import java.util.List;

/**
 * The two updateCart overloads do different jobs. The long form changes a cart item, and the
 * boolean form only refreshes the bag icon count. quantity is a String here, unlike the int in
 * addToBag, so callers must convert it. deleteCartItems takes a list of item ids and reports to
 * the given CartListener.
 */
public interface IPersistentCartController {

    /**
     * Initiate a request to fetch the user bag icon count
     */
    public void getCart();

    /**
     * Initiate a request to update the user cart
     *
     * @param offerId                           Identifier of the product
     * @param quantity                          quantity selected by user
     * @param skuId                             Sku Id of selected item
     * @param productGiftCardPerson             list of person to send the gift card
     * @param notifyViewReceiver                Receiver on View layer to notify to perform required business logic
     * @param objRegistry                       selected registry details
     * @param isProductAddedFromProductDetail   user navigated to Product Detail Page
     * @param registryId                        Registry Id of selected item
     * @param makeGiftCardCall
     */
    public void updateCart(String offerId, String quantity, String skuId, String productGiftCardPerson,
            CartListener notifyViewReceiver, RegistryObject objRegistry, boolean isProductAddedFromProductDetail,
            String registryId, boolean makeGiftCardCall);

    /**
     * Initiate a request to update bag icon count
     *
     * @param cartItemCount flag passed to the cart update
     */
    public void updateCart(boolean cartItemCount);

    /**
     * Initiate a request to delete items from the cart
     *
     * @param itemIds                   ids of the cart items
     * @param notifyViewReceiver        Receiver on View layer to notify to perform required business logic
     */
    public void deleteCartItems(List<String> itemIds, CartListener notifyViewReceiver);

}
