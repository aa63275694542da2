package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.view.View;

/**
 * Tap on the first offer product of an OffersViewerAdapter page: reports the product's
 * index in the adapter's whole list (not the page position) to the adapter's listener.
 */
class FirstOfferClickListener implements View.OnClickListener {
    private final OffersViewerAdapter adapter;
    private final int itemIndex;

    FirstOfferClickListener(OffersViewerAdapter adapter, int itemIndex) {
        this.adapter = adapter;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mListClickListener != null) {
            adapter.mListClickListener.listClick(itemIndex);
        }
    }
}
