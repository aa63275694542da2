/*
 * Declares the one method a component uses to inject a MyInfoFragment.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo;

public interface MyInfoFragment_GeneratedInjector {
    void injectMyInfoFragment(MyInfoFragment myInfoFragment);
}
