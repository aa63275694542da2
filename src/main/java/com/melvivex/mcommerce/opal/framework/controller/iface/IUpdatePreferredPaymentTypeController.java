/*
 * Updates the preferred payment type for the given ScreenNames value.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.talmetec.utils.enums.ScreenNames;

public interface IUpdatePreferredPaymentTypeController {
    void updatePreferredPaymentType(ScreenNames screenNames);
}
