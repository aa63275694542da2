package com.melvivex.mcommerce.opal.features.common.data.pricing;

/**
 * A product card's price block as display texts: sale and original price with the sale color,
 * the promotion and offer lines, and the member's "your price" with its offer code and discount.
 */
public interface PriceInfo {

    String getSalePrice();

    int getSalePriceColor();

    String getOriginalPrice();

    String getYourPrice();

    String getYourPriceLabel();

    String getYourPriceOfferCode();

    String getYourPriceDiscount();

    /** The sale price as a value, without label; empty when there is none. */
    String getSalePriceValue();

    String getRegularPrice();

    /** The regular price as a value, without label; empty when there is none. */
    String getRegularPriceValue();

    String getPriceLabel();

    String getRegularPriceLabel();

    String getSecondarySalePrice();

    String getSuppressedPriceLabel();

    /** True when the price label is not to be shown (the price is shown in cart only). */
    boolean isPriceLabelSuppressed();

    String getInstantSavings();

    /** The promotion line (promo code text); empty when there is none. */
    String getPromotionText();

    /** The line shown in the promotion's place when there is no promotion. */
    String getPromotionFallbackText();

    String getOfferText();

    /** The sale price with its label, as a list row shows it. */
    String getSalePriceText();

    /** The original price with its label, as a list row shows it. */
    String getOriginalPriceText();
}
