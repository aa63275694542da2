package com.melvivex.mcommerce.opal.helper.db.persistencedb.roomhelper;

/**
 * Result of a database query run off the main thread, delivered on the main thread.
 */
public interface QueryCallback {

    void onSuccess(Object result);

    void onError(String error);
}
