package com.melvivex.mcommerce.opal.features.common.data.pricing;

/**
 * A product card's special-offer strip: title and price with their colors, the strip's
 * background color and the "sale starts" text; shown only when valid.
 */
public class SpecialOffer {

    private final String title;
    private final int titleColor;
    private final String price;
    private final int priceColor;
    private final int backgroundColor;
    private final String saleStartText;
    private final int saleStartTextColor;

    public SpecialOffer(String title, int titleColor, String price, int priceColor, int backgroundColor,
                        String saleStartText, int saleStartTextColor) {
        this.title = title;
        this.titleColor = titleColor;
        this.price = price;
        this.priceColor = priceColor;
        this.backgroundColor = backgroundColor;
        this.saleStartText = saleStartText;
        this.saleStartTextColor = saleStartTextColor;
    }

    /** Valid when there is a price to show. */
    public boolean isValid() {
        return price != null && !price.isEmpty();
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public String getPrice() {
        return price;
    }

    public int getPriceColor() {
        return priceColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getSaleStartText() {
        return saleStartText;
    }

    public int getSaleStartTextColor() {
        return saleStartTextColor;
    }
}
