package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.view.View;

/**
 * Tap on the second offer product of an OffersViewerAdapter page: reports the product's
 * index in the adapter's whole list (not the page position) to the adapter's listener.
 */
class SecondOfferClickListener implements View.OnClickListener {
    private final OffersViewerAdapter adapter;
    private final int itemIndex;

    SecondOfferClickListener(OffersViewerAdapter adapter, int itemIndex) {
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
