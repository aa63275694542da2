/*
 * A plain mutable holder for one fulfillment row; a caller fills it through the setters, and a row
 * view reads it back. Nothing is checked: fields stay 0, null or false until set, so a fresh
 * option has type 0, which is none of the four types listed, and has no title. The flags are
 * independent, so keeping a single row selected or preferred is up to the code that holds the
 * rows.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model;

import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;

/**
 * One fulfillment row of the product page (type 1 ship to home, 2 store pickup, 3 ship to store,
 * 4 none available) with the texts the row shows and its state.
 */
public class FulfillmentOption {

    /**
     * Not checked against 1 to 4; any int is stored as given.
     */
    private int type;
    private String title;
    private String subTitle;
    private String date;
    private String shipHomeTitle;
    private String shippingText;
    private String freeShippingText;
    private String address;
    private String checkOtherStoresText;
    /**
     * Set separately from selected and preferred; no combination is refused here.
     */
    private boolean enabled;
    private boolean selected;
    private boolean preferred;
    private StoreLocatorVO.Payload.Store store;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The row's main text (for type 4, the out-of-stock message). */
    public String getTitle() {
        return title;
    }

    /**
     * The only setter for title: getTitle returns what was set here.
     */
    public void setLabel(String label) {
        this.title = label;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getShipHomeTitle() {
        return shipHomeTitle;
    }

    public void setShipHomeTitle(String shipHomeTitle) {
        this.shipHomeTitle = shipHomeTitle;
    }

    public String getShippingText() {
        return shippingText;
    }

    public void setShippingText(String shippingText) {
        this.shippingText = shippingText;
    }

    public String getFreeShippingText() {
        return freeShippingText;
    }

    public void setFreeShippingText(String freeShippingText) {
        this.freeShippingText = freeShippingText;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCheckOtherStoresText() {
        return checkOtherStoresText;
    }

    public void setCheckOtherStoresText(String checkOtherStoresText) {
        this.checkOtherStoresText = checkOtherStoresText;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPreferred() {
        return preferred;
    }

    public void setPreferred(boolean preferred) {
        this.preferred = preferred;
    }

    public StoreLocatorVO.Payload.Store getStore() {
        return store;
    }

    /**
     * Stored as given, null included; nothing ties it to the row's type.
     */
    public void setStore(StoreLocatorVO.Payload.Store store) {
        this.store = store;
    }
}
