package com.melvivex.mcommerce.opal.mykohls.views;

/**
 * Called once per activity by Hilt_MyMelvivexPageActivity.inject, after casting generatedComponent().
 */
public interface MyMelvivexPageActivity_GeneratedInjector {
    void injectMyMelvivexPageActivity(MyMelvivexPageActivity myMelvivexPageActivity);
}
