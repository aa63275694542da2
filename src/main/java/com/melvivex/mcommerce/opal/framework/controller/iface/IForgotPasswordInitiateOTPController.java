/*
 * One-method contract that starts an OTP flow from a request object.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.common.po.ForgotPasswordInitiateOTPPO;

public interface IForgotPasswordInitiateOTPController {
    void initiateOTP(ForgotPasswordInitiateOTPPO forgotPasswordInitiateOTPPO);
}
