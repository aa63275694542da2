package com.melvivex.mcommerce.opal.helper.preference;

/**
 * One wallet offer as PreferenceHelper keeps it: offer id, promo code and type code ("GPO" ...).
 */
public class WalletOfferInfo {

    private final String offerId;
    private final String promoCode;
    private final String typeCode;

    public WalletOfferInfo(String offerId, String promoCode, String typeCode) {
        this.offerId = offerId;
        this.promoCode = promoCode;
        this.typeCode = typeCode;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getTypeCode() {
        return typeCode;
    }
}
