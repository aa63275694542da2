package com.melvivex.mcommerce.opal.framework.view.viewholder;

/**
 * The product list's header as its fulfillment drop-down sees it: the drop-down shows the chosen
 * store in the header's subtitle and asks the header to let the user pick another store.
 */
public interface PMPHeaderViewHolder {

    void updateSubtitle(String subtitle);

    void onCheckOtherStoreClicked();

    void showStoreSelection();
}
