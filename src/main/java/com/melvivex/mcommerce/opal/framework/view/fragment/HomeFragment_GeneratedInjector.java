package com.melvivex.mcommerce.opal.framework.view.fragment;

/**
 * Called once per fragment by Hilt_HomeFragment.inject, after casting generatedComponent().
 */
public interface HomeFragment_GeneratedInjector {
    void injectHomeFragment(HomeFragment homeFragment);
}
