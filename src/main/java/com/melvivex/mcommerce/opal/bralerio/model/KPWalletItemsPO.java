/*
 * Groups wallet items of one type for display. It holds a type label, a display value, expiry text
 * and the list of items, plus a selected flag. The flag starts false and changes only through
 * setSelected.
 */
package com.melvivex.mcommerce.opal.bralerio.model;

import java.util.List;

public class KPWalletItemsPO {

    private String displayValue;
    private String expiryInfo;
    /**
     * The constructor does not set this, so it stays false until setSelected(true) is called.
     */
    private boolean isSelected;
    private String type;

    private List<WalletItems.WalletItem> walletItemList;

    public KPWalletItemsPO(final String type, final String displayValue, final String expiryInfo,
                           final List<WalletItems.WalletItem> walletItemList) {

        this.type = type;
        this.displayValue = displayValue;
        this.expiryInfo = expiryInfo;
        // Stores the passed list reference directly rather than copying it.
        this.walletItemList = walletItemList;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public String getExpiryInfo() {
        return expiryInfo;
    }

    public String getType() {
        return type;
    }

    public List<WalletItems.WalletItem> getWalletItemList() {
        return walletItemList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Despite its name, this writes expiryInfo, the same field getExpiryInfo returns; no
     * setExpiryInfo exists.
     */
    public void setAvailabilityDate(final String expiryInfo) {
        this.expiryInfo = expiryInfo;
    }

    public void setDisplayValue(final String displayValue) {
        this.displayValue = displayValue;
    }

    public void setSelected(final boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setWalletItemList(final List<WalletItems.WalletItem> walletItemList) {
        this.walletItemList = walletItemList;
    }

}
