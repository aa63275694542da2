package com.melvivex.mcommerce.opal.visualsearch.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row click of ItemsListAdapter: tells the adapter's ItemSelectionListener which filter item was
 * tapped. Clicks on a row that is no longer bound are ignored.
 */
class ItemRowClickListener implements View.OnClickListener {

    private final ItemsListAdapter adapter;
    private final RecyclerView.ViewHolder holder;

    ItemRowClickListener(ItemsListAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || adapter.listener == null) {
            return;
        }
        adapter.listener.onItemSelected(adapter.Data.get(position), position);
    }
}
