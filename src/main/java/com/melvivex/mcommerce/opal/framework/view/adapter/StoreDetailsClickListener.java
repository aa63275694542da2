package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.common.util.UtilityMethods;

/** A store row's "details" link: the store's details screen, for the store at the row's position. */
class StoreDetailsClickListener implements View.OnClickListener {

	private final ChooseStoreAdapter adapter;
	private final int position;

	StoreDetailsClickListener(ChooseStoreAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.mAct.get() instanceof FragmentActivity) {
			UtilityMethods.showStoreDetails((FragmentActivity) adapter.mAct.get(),
					adapter.createStoreLocatorVO(adapter.availabilityVO, position));
		}
	}
}
