package com.melvivex.mcommerce.opal.framework.listener;

/**
 * Taps in a pager of products or product images, by position in the pager's list.
 */
public interface ListClickListener {
    /** An image page was tapped: the screen opens the zoomed view at that page. */
    public void zoomClick(int position);

    /** The item at that index of the pager's list (e.g. an offer product) was tapped. */
    public void listClick(int position);
}
