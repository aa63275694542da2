package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.view.View;

import com.melvivex.mcommerce.opal.framework.view.activity.ChooseStoreActivity;

/**
 * A store row's radio button: its row becomes the adapter's only checked row, its store the
 * activity's chosen store, and the activity's update button turns on. Every row is re-bound so
 * the row checked before is unchecked.
 */
class StoreRadioClickListener implements View.OnClickListener {

	private final ChooseStoreAdapter.StoreViewHolder holder;
	private final ChooseStoreAdapter adapter;

	StoreRadioClickListener(ChooseStoreAdapter.StoreViewHolder holder, ChooseStoreAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = holder.getBindingAdapterPosition();
		if (position == -1) {
			return;
		}
		adapter.lastSelectedPosition = position;
		if (adapter.mAct.get() instanceof ChooseStoreActivity) {
			ChooseStoreActivity activity = (ChooseStoreActivity) adapter.mAct.get();
			activity.selectedStore = adapter.availabilityVO.getPayload().getStores().get(position);
			activity.enableUpdateButton(true);
		}
		adapter.notifyDataSetChanged();
	}
}
