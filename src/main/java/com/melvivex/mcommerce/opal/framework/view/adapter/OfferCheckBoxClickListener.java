/*
 * Passes a tap on an offer's check box to WalletOfferAdapter.setupDiscountSelectionView with the
 * row's position.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.view.View;

/**
 * A tap on an offer's check box toggles that offer's selection.
 */
class OfferCheckBoxClickListener implements View.OnClickListener {

    private final WalletOfferAdapter adapter;
    private final WalletOfferAdapter.ViewHolder holder;

    OfferCheckBoxClickListener(WalletOfferAdapter adapter, WalletOfferAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Read at tap time, so it follows moved rows; it is -1 when the holder is unbound.
        adapter.setupDiscountSelectionView(holder.getBindingAdapterPosition());
    }
}
