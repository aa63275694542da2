/*
 * Two password-reset entry points, one taking a request object and one taking a bare customer
 * number.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.common.po.ForgotPasswordPO;

public interface IForgotPasswordController {
    void callForgotPasswordWithNUData(ForgotPasswordPO forgotPasswordPO);

    void callForgotPassword(String customerNumber);
}
