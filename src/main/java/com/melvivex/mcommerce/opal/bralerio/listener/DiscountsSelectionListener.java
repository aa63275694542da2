/*
 * Callbacks for when all discounts are selected or all are cleared.
 */
package com.melvivex.mcommerce.opal.bralerio.listener;

public interface DiscountsSelectionListener {

    public void isAllDiscountSelected();

   public void isAllDiscountCleared();
}
