package com.melvivex.mcommerce.opal.mykohls.views;

/**
 * Called once per fragment by Hilt_MyMelvivexPageFragment.inject, after casting generatedComponent().
 */
public interface MyMelvivexPageFragment_GeneratedInjector {
    void injectMyMelvivexPageFragment(MyMelvivexPageFragment myMelvivexPageFragment);
}
