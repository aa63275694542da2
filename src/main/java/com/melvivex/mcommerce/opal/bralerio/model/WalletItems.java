package com.melvivex.mcommerce.opal.bralerio.model;

import java.io.Serializable;
import java.util.List;

/**
 * The wallet items (offers, cash, rewards) sent to or returned from an in-store pay session and
 * shown for instant buy. Selection and applicability are screen state and are not serialized.
 */
public class WalletItems implements Serializable {

    private List<WalletItem> walletItems;

    public List<WalletItem> getWalletItems() {
        return walletItems;
    }

    public void setWalletItems(final List<WalletItem> walletItems) {
        this.walletItems = walletItems;
    }

    public static class WalletItem implements Serializable, Comparable<WalletItem> {
        private String itemId;
        private String type;
        private String source;
        private String description;
        private String expiryDate;
        private String itemAmount;
        private String promoCode;
        private String pin;
        private String displayId;
        /** The item's state in the payment session, e.g. "applied" once it counts towards the charge. */
        private String itemStatus;
        private transient boolean isSelected;
        private transient boolean applicable;
        private transient boolean systemInitiatedDiscount;

        public String getItemId() { return itemId; }
        public void setItemId(final String itemId) { this.itemId = itemId; }
        public String getType() { return type; }
        public void setType(final String type) { this.type = type; }
        public String getSource() { return source; }
        public void setSource(final String source) { this.source = source; }
        public String getDescription() { return description; }
        public void setDescription(final String description) { this.description = description; }
        public String getExpiryDate() { return expiryDate; }
        public void setExpiryDate(final String expiryDate) { this.expiryDate = expiryDate; }
        public String getItemAmount() { return itemAmount; }
        public void setItemAmount(final String itemAmount) { this.itemAmount = itemAmount; }
        public String getPromoCode() { return promoCode; }
        public void setPromoCode(final String promoCode) { this.promoCode = promoCode; }
        public String getPin() { return pin; }
        public void setPin(final String pin) { this.pin = pin; }
        /** The card number as the wallet shows it (e.g. masked), used for cash and gift cards. */
        public String getDisplayId() { return displayId; }
        public String getItemStatus() { return itemStatus; }
        /** Store cash types (earned or reward store cash) show an amount rather than an offer. */
        public boolean isTypeKC(String type) { return "kohlscash".equalsIgnoreCase(type) || "rewardkohlscash".equalsIgnoreCase(type); }
        public boolean isSelected() { return isSelected; }
        public void setIsSelected(final boolean selected) { this.isSelected = selected; }
        public boolean isApplicable() { return applicable; }
        public void setApplicable(final boolean applicable) { this.applicable = applicable; }
        /** True for a discount the register applied itself rather than one the user picked. */
        public boolean isSystemInitiatedDiscount() { return systemInitiatedDiscount; }
        public void setSystemInitiatedDiscount(final boolean value) { this.systemInitiatedDiscount = value; }

        /** Natural order of the offer list: the items that apply to this purchase come first; the rest keep their order. */
        @Override
        public int compareTo(WalletItem other) {
            return Boolean.compare(!applicable, !other.applicable);
        }
    }
}
