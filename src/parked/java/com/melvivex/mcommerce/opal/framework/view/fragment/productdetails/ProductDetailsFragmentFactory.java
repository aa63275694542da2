/*
 * Opens the product-details screen in one of two forms. For each ProductDetailsType it creates the
 * matching decorator fragment and registers that same instance as the activity's product-details
 * response listener. It then adds the fragment through FragmentFactory with the caller's arguments
 * and start-animation override. Any other value does nothing.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails;

import android.os.Bundle;

import com.melvivex.mcommerce.opal.framework.view.activity.ProductDetailsActivity;
import com.melvivex.mcommerce.opal.framework.view.fragment.FragmentFactory;

public class ProductDetailsFragmentFactory {

    public enum ProductDetailsType {SINGLE_PRODUCT_DETAILS, COLLECTIONS}

    public static void show(ProductDetailsType type, ProductDetailsActivity activity, Bundle passedInputs, int overrideStartAnimation) {
        switch (type) {
            case SINGLE_PRODUCT_DETAILS:
                ProductDetailsDecorator singleProductDetailsDecorator = new ProductDetailsDecorator();
                activity.setProductDetailsResponseListener(singleProductDetailsDecorator);
                FragmentFactory.addFragment(activity, passedInputs, singleProductDetailsDecorator,
                        "ProductDetailFragment", overrideStartAnimation);
                break;

            case COLLECTIONS:
                CollectionsDecorator collectionsDecorator = new
                    CollectionsDecorator();
                activity.setProductDetailsResponseListener(collectionsDecorator);
                // Both forms use the same tag, so a lookup by tag cannot tell them apart.
                FragmentFactory.addFragment(activity, passedInputs, collectionsDecorator, "ProductDetailFragment", overrideStartAnimation);

                break;
            default:
                break;
        }
    }
}
