/*
 * Declares the one method a component uses to inject a ShippingAddressFragment.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view;

public interface ShippingAddressFragment_GeneratedInjector {
    void injectShippingAddressFragment(ShippingAddressFragment shippingAddressFragment);
}
