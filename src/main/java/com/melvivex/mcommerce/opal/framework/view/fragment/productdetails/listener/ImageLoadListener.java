package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.listener;

/**
 * Told when a product image's bounds change (the image loaded or was laid out again), with the
 * same new and old bounds as View.OnLayoutChangeListener.
 */
public interface ImageLoadListener {
    void onChange(int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom);
}
