/*
 * Callback contract with three no-argument outcomes: success, error and failure.
 */
package com.melvivex.mcommerce.opal.helper.fingerprint.iface;

public interface IFingerPrintStatus {


    void onSuccess();

    void onError();

    void onFailure();
}
