/*
 * Callback with no-argument success and error notifications.
 */
package com.melvivex.mcommerce.opal.recommendationscomponent;

public interface RecommendationsSuccessListener {
    public void onSuccess();
    public void onError();
}
