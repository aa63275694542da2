package com.melvivex.mcommerce.opal.framework.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.AvailabilityPO;
import com.melvivex.mcommerce.opal.framework.view.adapter.ChooseStoreAdapter;
import com.melvivex.mcommerce.opal.framework.vo.AvailabilityVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

/**
 * Pick-up store chooser (bag plugin, collections page): the stores near "zip_code" (or "city" and
 * "state"; else near the given "store", else the user's last zip) with their pickup availability
 * of the SKU "product_sku", one radio row each. The row of "storeNum" (or of "store") starts
 * checked. "product_sku_bopus_eligible" / "product_sku_boss_eligible" (default true) say whether
 * the SKU may be picked up in store or shipped to the store; "includeAvailStoresOnly" limits the
 * list to stores that have it. The update button (on from the start when
 * "bundle_choose_store_enable_update_button") returns RESULT_OK with the chosen store's
 * "storeNum" and its "itemType": "BOPUS" when it can be picked up there, else "BOSS".
 */
public class ChooseStoreActivity extends AppCompatActivity {

	/** The checked row's store; the adapter sets it, null while nothing is chosen. */
	public AvailabilityVO.Payload.Store selectedStore;
	private Button updateButton;
	private RecyclerView storeList;
	private ProgressBar progress;
	private TextView message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		progress = new ProgressBar(this);
		root.addView(progress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		message = new TextView(this);
		message.setVisibility(View.GONE);
		root.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		storeList = new RecyclerView(this);
		storeList.setLayoutManager(new LinearLayoutManager(this));
		root.addView(storeList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		updateButton = new Button(this);
		updateButton.setText(android.R.string.ok);
		updateButton.setOnClickListener(v -> returnSelectedStore());
		root.addView(updateButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		enableUpdateButton(getIntent().getBooleanExtra("bundle_choose_store_enable_update_button", false));
		setContentView(root);
		loadStores();
	}

	private void loadStores() {
		Intent intent = getIntent();
		StoreLocatorVO.Payload.Store store = intent.getSerializableExtra("store") instanceof StoreLocatorVO.Payload.Store
				? (StoreLocatorVO.Payload.Store) intent.getSerializableExtra("store") : null;
		AvailabilityPO po = new AvailabilityPO();
		po.setSkuId(intent.getStringExtra("product_sku"));
		po.setZipCode(intent.getStringExtra("zip_code"));
		po.setCity(intent.getStringExtra("city"));
		po.setState(intent.getStringExtra("state"));
		if (TextUtils.isEmpty(po.getZipCode()) && TextUtils.isEmpty(po.getCity())) {
			po.setZipCode(store != null && store.getAddress() != null ? store.getAddress().getPostalCode()
					: MelvivexPhoneApplication.getInstance().getMelvivexPref().getUsersLastZip());
		}
		String radius = MelvivexPhoneApplication.getConfig() != null ? MelvivexPhoneApplication.getConfig().getStoreRadius() : null;
		po.setRadiusMiles(radius != null ? radius : "");
		po.setIncludeAvailStoresOnly(intent.getBooleanExtra("includeAvailStoresOnly", false));
		po.setSkuBossEligible(isSkuBossEligible());
		final String preselected = intent.getStringExtra("storeNum") != null ? intent.getStringExtra("storeNum")
				: store != null ? store.getStoreNum() : null;
		RestAdapterProxy.getAdapterHelper(AdapterProcedure.AVAILABILITY_PICKUP, po, new IAdapterListener() {
			@Override
			public void onSuccess(IValueObject response) {
				if (isFinishing()) {
					return;
				}
				progress.setVisibility(View.GONE);
				AvailabilityVO availability = response instanceof AvailabilityVO ? (AvailabilityVO) response : null;
				if (availability == null || availability.getPayload() == null
						|| availability.getPayload().getStores() == null || availability.getPayload().getStores().isEmpty()) {
					showMessage(getString(R.string.choose_store_not_available));
				} else {
					storeList.setAdapter(new ChooseStoreAdapter(ChooseStoreActivity.this, availability, preselected));
				}
			}

			@Override
			public void onFailure(Error error) {
				if (isFinishing()) {
					return;
				}
				progress.setVisibility(View.GONE);
				showMessage(error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : getString(R.string.choose_store_not_available));
			}

			@Override
			public Error getPayloadError(IValueObject response) {
				return null;
			}
		}).perform();
	}

	private void showMessage(String text) {
		message.setText(text);
		message.setVisibility(View.VISIBLE);
	}

	private void returnSelectedStore() {
		if (selectedStore == null) {
			return;
		}
		boolean pickUp = selectedStore.getStoreBopusEligible() && selectedStore.getBopusQty() > 0 && isSkuBopusEligible();
		Intent result = new Intent();
		result.putExtra("storeNum", selectedStore.getStoreID());
		result.putExtra("itemType", pickUp ? "BOPUS" : "BOSS");
		setResult(RESULT_OK, result);
		finish();
	}

	/** The update button answers only while a store is chosen. */
	public void enableUpdateButton(boolean enable) {
		if (updateButton != null) {
			updateButton.setEnabled(enable);
		}
	}

	/** Whether the SKU may be picked up in store the same day. */
	public boolean isSkuBopusEligible() {
		return getIntent().getBooleanExtra("product_sku_bopus_eligible", true);
	}

	/** Whether the SKU may be shipped to the store. */
	public boolean isSkuBossEligible() {
		return getIntent().getBooleanExtra("product_sku_boss_eligible", true);
	}
}
