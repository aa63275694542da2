package com.melvivex.mcommerce.opal.framework.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The member's cart as the server keeps it: its id, its items (sku, product, quantity, the
 * registry and pickup store they belong to, their offers) and any error, per cart and per item.
 */
public class PersistentGetCartVO implements IValueObject, Serializable {

    private List<ErrorVO> errors;
    private Payload payload;

    public List<ErrorVO> getErrors() {
        return errors;
    }

    public Payload getPayload() {
        return payload;
    }

    public static class Payload implements Serializable {

        private Cart cart;

        public Cart getCart() {
            return cart;
        }

        public static class Cart implements Serializable {

            private String cartID;
            private List<CartItem> cartItems;
            private ErrorVO error;

            public String getCartID() {
                return cartID;
            }

            public List<CartItem> getCartItems() {
                return cartItems;
            }

            public ErrorVO getError() {
                return error;
            }

            public static class CartItem implements Serializable {

                private String cartItemID;
                private String skuCode;
                private String webId;
                private String qty;
                private Registry registry;
                private StoreAddress storeAddress;
                private ErrorVO error;
                private List<OffersVO.Payload.Product.ProductOffer> cartItemOffers;

                public String getCartItemID() {
                    return cartItemID;
                }

                public String getSkuCode() {
                    return skuCode;
                }

                public String getWebId() {
                    return webId;
                }

                /** The quantity as the server sends it, a whole number in text. */
                public String getQty() {
                    return qty;
                }

                /** The gift registry the item is bought for; null when none. */
                public Registry getRegistry() {
                    return registry;
                }

                /** The store the item is picked up at; null for a shipped item. */
                public StoreAddress getStoreAddress() {
                    return storeAddress;
                }

                public ErrorVO getError() {
                    return error;
                }

                public List<OffersVO.Payload.Product.ProductOffer> getCartItemOffers() {
                    return cartItemOffers;
                }

            }

            public static class Registry implements Serializable {

                private String registryID;
                private String registryName;
                private String registryType;
                private String shipToId;
                private String wantedQty;

                public String getregistryID() {
                    return registryID;
                }

                public String getRegistryName() {
                    return registryName;
                }

                public String getRegistryType() {
                    return registryType;
                }

                public String getShipToId() {
                    return shipToId;
                }

                public String getWantedQty() {
                    return wantedQty;
                }
            }

            public static class StoreAddress implements Serializable {

                private String storeNum;

                public String getStoreNum() {
                    return storeNum;
                }
            }
        }
    }
}
