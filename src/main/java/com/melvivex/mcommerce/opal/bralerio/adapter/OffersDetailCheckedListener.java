package com.melvivex.mcommerce.opal.bralerio.adapter;

import android.widget.CompoundButton;

import com.melvivex.mcommerce.opal.bralerio.model.WalletItems.WalletItem;

/**
 * Applies a checkbox change to the offer it belongs to. Checking an offer when the selection for
 * this offer type is already at its configured limit is refused: the box is unchecked again and
 * the listener hears limitExceeded(type). Any accepted change is stored on the offer and reported
 * with itemSelected().
 */
class OffersDetailCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final KPOffersDetailAdapter adapter;
    private final KPOffersDetailAdapter.ViewHolder holder;

    OffersDetailCheckedListener(KPOffersDetailAdapter adapter, KPOffersDetailAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= adapter.mItemsList.size()) {
            return;
        }
        WalletItem item = adapter.mItemsList.get(position);
        if (item.isSelected() == isChecked) {
            return;
        }
        int offerType = holder.getItemViewType();
        if (isChecked && adapter.isSelectionExceeded(offerType)) {
            button.setChecked(false);
            if (adapter.mSelectionListener != null) {
                adapter.mSelectionListener.limitExceeded(offerType);
            }
            return;
        }
        item.setIsSelected(isChecked);
        if (adapter.mSelectionListener != null) {
            adapter.mSelectionListener.itemSelected();
        }
    }
}
