/*
 * Splits the inventory answer into errors and a payload. The payload holds one SKU object, whose
 * list gives stock per store number, next to a list of store records reused from StoreLocatorVO.
 * Every class is a mutable bean with plain getters and setters and no checks, so any list or
 * object may be null. Nothing here joins the per-store stock entries to the store records; both
 * sides carry a storeNum.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import java.util.List;

/**
 * Answer of the store inventory search: per-store availability of one SKU, and the stores.
 */
public class StoreInventoryVO implements IValueObject {

    private List<ErrorVO> errors;
    private Payload payload;

    public List<ErrorVO> getErrors() {
        return errors;
    }

    public void setErrors(List<ErrorVO> errors) {
        this.errors = errors;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    /**
     * Static nested, unlike StoreLocatorVO's classes, but its stores list holds
     * StoreLocatorVO.Payload.Store, an inner class, so building those by hand needs a
     * StoreLocatorVO.Payload instance first.
     */
    public static class Payload {

        /**
         * Despite its name, this field holds the SKU object, not a code; the code string itself is
         * SKU.getSkuCode().
         */
        private SKU skuCode;
        private List<StoreLocatorVO.Payload.Store> stores;

        public SKU getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(SKU skuCode) {
            this.skuCode = skuCode;
        }

        public List<StoreLocatorVO.Payload.Store> getStores() {
            return stores;
        }

        public void setStores(List<StoreLocatorVO.Payload.Store> stores) {
            this.stores = stores;
        }

        public static class SKU {

            private String skuCode;
            private List<StoreInventoryInfo> stores;

            public String getSkuCode() {
                return skuCode;
            }

            public void setSkuCode(String skuCode) {
                this.skuCode = skuCode;
            }

            public List<StoreInventoryInfo> getStores() {
                return stores;
            }

            public void setStores(List<StoreInventoryInfo> stores) {
                this.stores = stores;
            }

            public static class StoreInventoryInfo {

                private String storeNum;
                /**
                 * Availability and available stock are kept as the text given; nothing here parses
                 * the stock count.
                 */
                private String availability;
                private String availableStock;
                /**
                 * Both flags are primitive and read false until set.
                 */
                private boolean isBopusEligible;
                private boolean isBopusEligibleStore;

                public String getStoreNum() {
                    return storeNum;
                }

                public void setStoreNum(String storeNum) {
                    this.storeNum = storeNum;
                }

                public String getAvailability() {
                    return availability;
                }

                public void setAvailability(String availability) {
                    this.availability = availability;
                }

                public String getAvailableStock() {
                    return availableStock;
                }

                public void setAvailableStock(String availableStock) {
                    this.availableStock = availableStock;
                }

                public boolean getIsBopusEligible() {
                    return isBopusEligible;
                }

                public void setIsBopusEligible(boolean isBopusEligible) {
                    this.isBopusEligible = isBopusEligible;
                }

                public boolean getIsBopusEligibleStore() {
                    return isBopusEligibleStore;
                }

                public void setIsBopusEligibleStore(boolean isBopusEligibleStore) {
                    this.isBopusEligibleStore = isBopusEligibleStore;
                }
            }
        }
    }
}
