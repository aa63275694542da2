/*
 * Declares a one-method callback interface that takes no arguments and returns nothing.
 */
package com.melvivex.mcommerce.opal.prequal.listener;

public interface PrequalStatusListener {
    void onEligibiltyRetrival();
}
