package com.melvivex.mcommerce.opal.features.common.view;

import android.widget.TextView;

import price2.TextViewHelper;

/**
 * Writes a product card's price texts. Each shows its text, or hides the view when there is none,
 * so a recycled card never keeps the previous product's price.
 */
public abstract class PriceFormatter {

    public static void setText(String text, TextView textView) {
        TextViewHelper.setTextOrHide(text, textView);
    }

    public static void setPrice(String price, TextView textView) {
        TextViewHelper.setTextOrHide(price, textView);
    }

    public static void setFormattedText(String text, TextView textView) {
        TextViewHelper.setTextOrHide(text, textView);
    }
}
