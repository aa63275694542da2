/*
 * Declares two builders that turn a product-location object into a current-price display model and
 * a future-price selection option.
 */
package com.melvivex.mcommerce.opal.framework.price.iface;

import app.model.CurrentPriceDetails;
import app.model.SelectionOption;

public interface IPriceHelper {

    CurrentPriceDetails createCurrentPriceDisplayModel(Object productLocationVO);

    SelectionOption createFuturePriceDisplayModel(Object productLocationVO);
}
