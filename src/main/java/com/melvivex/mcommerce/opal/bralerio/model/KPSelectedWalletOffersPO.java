package com.melvivex.mcommerce.opal.bralerio.model;

import java.io.Serializable;

/**
 * One wallet offer the user picked for the QR-code request: its id, its type and where the pick
 * was made (the app sends "app").
 */
public class KPSelectedWalletOffersPO implements Serializable {

    private String itemId;
    private String source;
    private String type;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(final String itemId) {
        this.itemId = itemId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }
}
