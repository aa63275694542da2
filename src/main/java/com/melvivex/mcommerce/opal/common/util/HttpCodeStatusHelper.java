/*
 * Single-method callback that receives an HTTP status code to check.
 */
package com.melvivex.mcommerce.opal.common.util;

public interface HttpCodeStatusHelper {

    void checkHttpErrorCode(int code);
}
