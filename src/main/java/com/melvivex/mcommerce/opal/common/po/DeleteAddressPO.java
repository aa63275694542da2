package com.melvivex.mcommerce.opal.common.po;

/**
 * Shipping address delete: names the saved address to remove (sent as AdapterProcedure.DELETE_SHIPPING_ADDRESS).
 */
public class DeleteAddressPO {

    private String addressId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
