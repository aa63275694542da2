package com.melvivex.mcommerce.opal.bralerio.adapter;

import android.view.View;

/**
 * A tap anywhere on an offer row toggles its checkbox; the checkbox listener then applies the
 * selection rules.
 */
class OffersDetailClickListener implements View.OnClickListener {

    private final KPOffersDetailAdapter adapter;
    private final KPOffersDetailAdapter.ViewHolder holder;

    OffersDetailClickListener(KPOffersDetailAdapter adapter, KPOffersDetailAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= adapter.getItemCount()) {
            return;
        }
        holder.mSelectCheckBox.toggle();
    }
}
