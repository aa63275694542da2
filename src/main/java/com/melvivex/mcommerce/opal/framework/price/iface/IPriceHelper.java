package com.melvivex.mcommerce.opal.framework.price.iface;

import com.melvivex.mcommerce.opal.framework.price.model.display.CurrentPriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.price.model.display.FuturePriceDisplayModel;

public interface IPriceHelper {

    CurrentPriceDisplayModel createCurrentPriceDisplayModel(Object productLocationVO);

    FuturePriceDisplayModel createFuturePriceDisplayModel(Object productLocationVO);
}
