/*
 * Holds three string keys that link a gift item, by its SKU code and web id, to the web id of the
 * parent product it came with. Plain getters and setters with no checks, so any field may be null
 * or empty.
 */
package com.melvivex.mcommerce.opal.framework.vo;

/**
 * A gift item bound to the parent product it came with (local database row).
 */
public class GiftParentBindVO implements IValueObject {

    private String giftSkuCode;
    private String giftWebId;
    private String parentWebId;

    public String getGiftSkuCode() {
        return giftSkuCode;
    }

    public void setGiftSkuCode(String giftSkuCode) {
        this.giftSkuCode = giftSkuCode;
    }

    public String getGiftWebId() {
        return giftWebId;
    }

    public void setGiftWebId(String giftWebId) {
        this.giftWebId = giftWebId;
    }

    public String getParentWebId() {
        return parentWebId;
    }

    public void setParentWebId(String parentWebId) {
        this.parentWebId = parentWebId;
    }
}
