package fulfillment;

import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;

/**
 * One fulfillment radio on the PDP sheet: type 1 ship to me, 2 store pickup (BOPUS), 3 ship to
 * store (BOSS). Built by the availability helper and drawn by the fulfillment section.
 */
public class DeliveryOptionItem {
    private StoreLocatorVO.Payload.Store store;
    private int optionType;
    private boolean available;
    private boolean selected;
    private boolean visible;
    private boolean storeSelected;
    private boolean featureEnabled;
    private String title;
    private String subtitle;
    private String description;
    private String shipText;
    private String storeId;
    private String label;

    public StoreLocatorVO.Payload.Store getStore() { return store; }
    public void setStore(StoreLocatorVO.Payload.Store store) { this.store = store; }

    public int getOptionType() { return optionType; }
    public void setOptionType(int optionType) { this.optionType = optionType; }
    public int getType() { return optionType; }

    public boolean isAvailable() { return available; }
    public void setAvailable(boolean available) { this.available = available; }
    /** A radio can be chosen only when its option is available. */
    public boolean isEnabled() { return available; }

    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean isStoreSelected() { return storeSelected; }
    public void setStoreSelected(boolean storeSelected) { this.storeSelected = storeSelected; }

    public boolean isFeatureEnabled() { return featureEnabled; }
    public void setFeatureEnabled(boolean featureEnabled) { this.featureEnabled = featureEnabled; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getShipText() { return shipText; }
    public void setShipText(String shipText) { this.shipText = shipText; }
    /** The shipping line under the radio is the option's ship text. */
    public String getShippingMessage() { return shipText; }

    public String getStoreId() { return storeId; }
    public void setStoreId(String storeId) { this.storeId = storeId; }
    /** Pickup options are picked up at their store; ship options have none. */
    public String getPickUpLocation() { return optionType == 1 ? null : storeId; }

    /** Radio label from the server; null lets the section fall back to its default. */
    public String getLabel() { return label; }

    /** Pickup options shown on the sheet offer the "check other stores" link. */
    public boolean getCanCheckOtherStores() { return visible && optionType != 1; }

    /** A copy of the option as it stands now, so later edits to this builder don't change it. */
    public DeliveryOptionItem build() {
        DeliveryOptionItem copy = new DeliveryOptionItem();
        copy.store = store;
        copy.optionType = optionType;
        copy.available = available;
        copy.selected = selected;
        copy.visible = visible;
        copy.storeSelected = storeSelected;
        copy.featureEnabled = featureEnabled;
        copy.title = title;
        copy.subtitle = subtitle;
        copy.description = description;
        copy.shipText = shipText;
        copy.storeId = storeId;
        copy.label = label;
        return copy;
    }
}
