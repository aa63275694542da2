package com.melvivex.mcommerce.opal.framework.price.iface;

import app.model.AddressDetails2;
import app.model.SelectionOption;

public interface IPriceHelper {

    AddressDetails2 createCurrentPriceDisplayModel(Object productLocationVO);

    SelectionOption createFuturePriceDisplayModel(Object productLocationVO);
}
