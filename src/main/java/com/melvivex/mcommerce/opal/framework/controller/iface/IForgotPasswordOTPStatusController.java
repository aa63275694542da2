/*
 * One-method contract that checks OTP status using a request object.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.common.po.ForgotPasswordOTPStatusPO;

public interface IForgotPasswordOTPStatusController {
    void checkOTPStatus(ForgotPasswordOTPStatusPO forgotPasswordOTPStatusPO);
}
