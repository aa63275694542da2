/*
 * An IValueObject with no fields; it holds no status data itself.
 */
package com.melvivex.mcommerce.opal.framework.vo;

public class ForgotPasswordOTPStatusVO implements IValueObject {

}
