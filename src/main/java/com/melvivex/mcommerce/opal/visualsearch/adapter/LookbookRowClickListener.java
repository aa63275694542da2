package com.melvivex.mcommerce.opal.visualsearch.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row click of LookbookDrawerAdapter: tells the adapter's LookbookItemListener the tapped
 * position. Clicks on a row that is no longer bound are ignored.
 */
class LookbookRowClickListener implements View.OnClickListener {

    private final LookbookDrawerAdapter adapter;
    private final RecyclerView.ViewHolder holder;

    LookbookRowClickListener(LookbookDrawerAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || adapter.mListener == null) {
            return;
        }
        adapter.mListener.onItemClick(position);
    }
}
