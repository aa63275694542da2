/*
 * Lists the stores from an availability response as radio-button rows, each showing the store's
 * distance, its address and whether the item can be picked up there. The activity passed in is
 * cast to ChooseStoreActivity throughout, so the adapter only works inside that activity.
 * Selection state is shared with that activity: binding the checked row writes its store into the
 * activity's selectedStore field, and reset clears that field and disables the update button. Each
 * row's radio button gets a StoreRadioClickListener built from the holder and this adapter, and
 * its details link gets a StoreDetailsClickListener built with the row position.
 * createStoreLocatorVO copies one availability store into the StoreLocatorVO store model.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.activity.ChooseStoreActivity;
import com.melvivex.mcommerce.opal.framework.vo.AvailabilityVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO.Payload.Store.StoreHour;
import app.typeface.DateFormatUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChooseStoreAdapter extends RecyclerView.Adapter<ChooseStoreAdapter.StoreViewHolder> {

	/**
	 * Held weakly, and read with get() on every bind; every cast assumes it is a
	 * ChooseStoreActivity.
	 */
	final WeakReference< Activity> mAct;
	/**
	 * Opacity that setAlpha applies to the label, date and icon of rows that can be picked; 0.3
	 * below dims rows that cannot be picked.
	 */
	private final float ENABLE_ALPHA_VALUE = 1;
	private final float DISABLE_ALPHA_VALUE = (float) 0.3;
	AvailabilityVO availabilityVO;
	/**
	 * Index of the checked row, where -1 means none; onBindViewHolder checks only the row whose
	 * position equals this value.
	 */
	int lastSelectedPosition = -1;
	/**
	 * Store number to check when it is first bound; it is cleared once matched, so it selects a
	 * row only once.
	 */
	private String preSelectedStoreNum;

	public ChooseStoreAdapter(Activity act, AvailabilityVO availabilityVO, String preSelectedStoreNum) {
		this.availabilityVO = availabilityVO;
		mAct = new WeakReference<Activity>(act);
		this.preSelectedStoreNum = preSelectedStoreNum;
	}

	/**
	 * Clears the selection in both the adapter and the activity, and turns off the update button;
	 * rows already on screen keep their checked look until they are bound again.
	 */
	public void reset() {
		lastSelectedPosition = -1;
		((ChooseStoreActivity) mAct.get()).selectedStore = null;
		((ChooseStoreActivity) mAct.get()).enableUpdateButton(false);
	}

	@Override
	public ChooseStoreAdapter.StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);

		// attachToRoot is false because the RecyclerView attaches the row itself.
		View contactView = inflater.inflate(R.layout.choose_store_list, parent, false);

		StoreViewHolder viewHolder = new StoreViewHolder(contactView);
		return viewHolder;
	}

	public class StoreViewHolder extends RecyclerView.ViewHolder {
		RadioButton storeRadioBtn;
		ImageView myStoreImg, availabilityLabelImg;
		TextView storeName, storeMiles, storeLoc, availableDate, availableLabel, details,
				txtAvailableInStore;

		public StoreViewHolder(View itemView) {
			super(itemView);
			storeRadioBtn = (RadioButton) itemView.findViewById(R.id.cb_store);
			myStoreImg = (ImageView) itemView.findViewById(R.id.img_mystore);
			storeName = (TextView) itemView.findViewById(R.id.txt_store_name);
			storeMiles = (TextView) itemView.findViewById(R.id.txt_miles_count);
			storeLoc = (TextView) itemView.findViewById(R.id.txt_store_loc);
			availabilityLabelImg = (ImageView) itemView.findViewById(R.id.img_availability);
			availableDate = (TextView) itemView.findViewById(R.id.txt_available_date);
			availableLabel = (TextView) itemView.findViewById(R.id.txt_available_label);
			details = (TextView) itemView.findViewById(R.id.txt_details);
			txtAvailableInStore = (TextView) itemView.findViewById(R.id.txt_store_availability);
			// The listener gets both the holder and this adapter, so a click can read the row
			// position and change the adapter's selection.
			storeRadioBtn.setOnClickListener(new StoreRadioClickListener(this, ChooseStoreAdapter.this));
		}
	}

	@Override
	public void onBindViewHolder(StoreViewHolder holder, int position) {
		AvailabilityVO.Payload.Store store = availabilityVO.getPayload().getStores().get(position);

		// Shows the "my store" icon only when the user has a saved store whose number equals this
		// row's store ID.
		if (MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore() != null
				&& store.getStoreID().equals(
						MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore().getStoreNum())) {
			holder.myStoreImg.setVisibility(View.VISIBLE);
		} else {
			holder.myStoreImg.setVisibility(View.GONE);
		}
		holder.storeName.setText(UtilityMethods.formatDisplayText(store.getStoreName()));

		holder.storeLoc.setText(UtilityMethods.formatDisplayText(store.getStoreDetails().getAddressLine1()));
		// Distance is rounded to one decimal in the default locale; for example, 3.46 becomes
		// "3.5".
		String distance = String.format("%.1f", store.getStoreDetails().getDistanceMiles());
		holder.storeMiles.setText(distance);
		holder.details.setOnClickListener(new StoreDetailsClickListener(this, position));

		// The first branch covers pickup today: the store is eligible, its pickup quantity is
		// above zero and the SKU is eligible. A stock level of "In Stock" (compared ignoring case)
		// reads as available, and any other level reads as limited availability.
		if (store.getStoreBopusEligible() && store.getBopusQty() > 0
				&& ((ChooseStoreActivity) mAct.get()).isSkuBopusEligible()) {
			holder.availabilityLabelImg.setImageResource(R.drawable.ic_available);
			holder.availableDate.setText(mAct.get().getResources().getString(R.string.choose_store_today));
			holder.availableDate.setVisibility(View.VISIBLE);
			if (store.getBopusStockLevel().equalsIgnoreCase("In Stock")) {
				holder.availableLabel.setText(mAct.get().getResources()
						.getString(R.string.choose_store_available)
						+ " ");
			} else {
				holder.availableLabel.setText(mAct.get().getResources()
						.getString(R.string.choose_store_limited_availability)
						+ " ");
			}
			setAlpha(true, holder);
			holder.txtAvailableInStore.setVisibility(View.GONE);
		} else if (store.getStoreBossEligible() && store.getBossQty() > 0
				&& ((ChooseStoreActivity) mAct.get()).isSkuBossEligible()) {
			// The second branch covers ship-to-store, and it is reached only when the pickup-today
			// branch does not apply.
			holder.availabilityLabelImg.setImageResource(R.drawable.ic_available);
			// Both dates must have at least 10 characters so that substring(0, 10) can take the
			// yyyy-MM-dd prefix. That prefix is then reformatted to a month abbreviation and a
			// day.
			if (store.getBossPickupDates() != null && store.getBossPickupDates() != null
					&& !TextUtils.isEmpty(store.getBossPickupDates().getStartDate())
					&& !TextUtils.isEmpty(store.getBossPickupDates().getEndDate())
					&& (store.getBossPickupDates().getStartDate().length() >= 10)
					&& (store.getBossPickupDates().getEndDate().length() >= 10)) {
				String strDateFormattedStartDate = DateFormatUtils.reformatDate("yyyy-MM-dd",
						store.getBossPickupDates().getStartDate().substring(0, 10), "MMM dd");
				String strDateFormattedEndDate = DateFormatUtils.reformatDate("yyyy-MM-dd",
						store.getBossPickupDates().getEndDate().substring(0, 10), "MMM dd");
				if (!TextUtils.isEmpty(strDateFormattedStartDate) && !TextUtils.isEmpty(strDateFormattedEndDate)) {
					if (mAct != null && mAct.get() != null) {
						// When both dates format to the same text, a single date is shown;
						// otherwise the text is "start - end".
						if (strDateFormattedStartDate.equalsIgnoreCase(strDateFormattedEndDate)) {
							holder.availableDate.setVisibility(View.VISIBLE);
							holder.availableDate.setText(mAct.get().getString(R.string.space) + strDateFormattedStartDate);
						} else {
							holder.availableDate.setVisibility(View.VISIBLE);
							holder.availableDate.setText(mAct.get().getString(R.string.space) + strDateFormattedStartDate + " - "
									+ strDateFormattedEndDate);
						}
					}
				}
			}
			setAlpha(true, holder);
			holder.availableLabel.setText(mAct.get().getResources().getString(R.string.choose_store_available));
			holder.txtAvailableInStore.setVisibility(View.GONE);
		} else if (store.getBopusQty() > 0 && !(((ChooseStoreActivity) mAct.get())
				.isSkuBopusEligible() && !store.getClearance() && store.getStoreBopusEligible())) {
			// The third branch covers stock that exists for pickup while the full combination of
			// SKU eligible, not on clearance and store eligible is not met. The row shows today's
			// availability with an "available in store" note, but the row cannot be chosen.
			holder.availabilityLabelImg.setImageResource(R.drawable.ic_available);
			holder.availableDate.setVisibility(View.VISIBLE);
			holder.availableDate.setText(mAct.get().getResources().getString(R.string.choose_store_today));
			if (store.getBopusStockLevel().equalsIgnoreCase("In Stock")) {
				holder.availableLabel.setText(mAct.get().getResources()
						.getString(R.string.choose_store_available)
						+ " ");
			} else {
				holder.availableLabel.setText(mAct.get().getResources()
						.getString(R.string.choose_store_limited_availability)
						+ " ");
			}
			setAlpha(true, holder);
			// This must come after setAlpha(true), which re-enables the radio button.
			holder.storeRadioBtn.setEnabled(false);
			holder.txtAvailableInStore.setVisibility(View.VISIBLE);
			holder.txtAvailableInStore.setText(mAct.get().getResources()
					.getString(R.string.choose_store_available_in_store));
		} else {
			// In every other case the row is marked not available, dimmed, and its radio button is
			// disabled.
			holder.availabilityLabelImg.setImageResource(R.drawable.ic_not_available);
			holder.availableDate.setVisibility(View.GONE);
			holder.availableLabel.setText(mAct.get().getResources()
					.getString(R.string.choose_store_not_available));
			setAlpha(false, holder);
			holder.txtAvailableInStore.setVisibility(View.GONE);
		}

		// On the first bind of the preselected store, that row becomes the checked one.
		if (availabilityVO.getPayload().getStores().get(position).getStoreID()
				.equals(preSelectedStoreNum)) {
			lastSelectedPosition = position;
			preSelectedStoreNum = null;
		}
		// Every bind sets the checked state, so a rebound row shows the current selection.
		holder.storeRadioBtn.setChecked(lastSelectedPosition == position);
		// Keeps the activity's selectedStore in step with the checked row whenever that row is
		// bound.
		if (lastSelectedPosition == position) {
			((ChooseStoreActivity) mAct.get()).selectedStore = availabilityVO.getPayload().getStores()
					.get(position);
		}
	}

	/**
	 * Builds the nested StoreLocatorVO types through their enclosing instances. It copies the
	 * name, number, pickup eligibility, distance, daily hours, phone, address and coordinates from
	 * the store at the given position. If that entry is null, an empty store is returned.
	 */
	final StoreLocatorVO.Payload.Store createStoreLocatorVO(AvailabilityVO availabilityVO, int position) {
		StoreLocatorVO storeLocVo = new StoreLocatorVO();
		StoreLocatorVO.Payload payload = storeLocVo.new Payload();

		StoreLocatorVO.Payload.Store store = payload.new Store();

		if (availabilityVO.getPayload().getStores().get(position) != null) {
			store.setStoreName(availabilityVO.getPayload().getStores().get(position).getStoreName());
			store.setStoreNum(availabilityVO.getPayload().getStores().get(position).getStoreID());
			store.setBopusEligibleStore(availabilityVO.getPayload().getStores().get(position)
					.getStoreBopusEligible());
			store.setDistanceFromOrigin(availabilityVO.getPayload().getStores().get(position)
					.getStoreDetails().getDistanceMiles());
			StoreHour storeHour = store.new StoreHour();
			List<StoreHour.Day> days = new ArrayList<>();
			// Copies one Day per entry in the source list. Open and close times are passed through
			// formatStoreHour only when they are non-empty; otherwise they stay unset.
			for (int i = 0; i < availabilityVO.getPayload().getStores().get(position).getStoreDetails()
					.getStoreHours().getDays().size(); i++) {
				StoreHour.Day day = storeHour.new Day();
				StoreHour.Day.Hour hours = day.new Hour();
				if (!TextUtils.isEmpty(availabilityVO.getPayload().getStores().get(position)
						.getStoreDetails().getStoreHours().getDays().get(i).getHours().getClose())) {
					hours.setCloseTimes(UtilityMethods.formatStoreHour(availabilityVO.getPayload().getStores()
							.get(position).getStoreDetails().getStoreHours().getDays().get(i).getHours()
							.getClose()));
				}
				if (!TextUtils.isEmpty(availabilityVO.getPayload().getStores().get(position)
						.getStoreDetails().getStoreHours().getDays().get(i).getHours().getOpen())) {
					hours.setOpenTimes(UtilityMethods.formatStoreHour(availabilityVO.getPayload().getStores()
							.get(position).getStoreDetails().getStoreHours().getDays().get(i).getHours()
							.getOpen()));
				}
				day.setDayName(availabilityVO.getPayload().getStores().get(position).getStoreDetails()
						.getStoreHours().getDays().get(i).getName());
				day.setHoursofOperation(hours);
				days.add(day);
			}
			storeHour.setDays(days);
			StoreLocatorVO.Payload.Store.ContactInfo contact = store.new ContactInfo();
			contact.setValue(availabilityVO.getPayload().getStores().get(position).getStoreDetails()
					.getDayPhone());
			// The day phone becomes the only contact entry.
			store.setContactInfo(new StoreLocatorVO.Payload.Store.ContactInfo[] { contact });
			StoreLocatorVO.Payload.Store.Address address = store.new Address();
			address.setAddr1(availabilityVO.getPayload().getStores().get(position).getStoreDetails()
					.getAddressLine1());
			address.setAddr2(availabilityVO.getPayload().getStores().get(position).getStoreDetails()
					.getAddressLine2());
			address.setCity(availabilityVO.getPayload().getStores().get(position).getStoreDetails()
					.getCity());
			address.setState(availabilityVO.getPayload().getStores().get(position).getStoreDetails()
					.getState());
			address.setPostalCode(availabilityVO.getPayload().getStores().get(position).getStoreDetails()
					.getZipCode());
			StoreLocatorVO.Payload.Store.Address.Location loc = address.new Location();
			loc.setLatitude(availabilityVO.getPayload().getStores().get(position).getStoreDetails()
					.getLocation().getLatitude());
			loc.setLongitude(availabilityVO.getPayload().getStores().get(position).getStoreDetails()
					.getLocation().getLongitude());
			address.setLocation(loc);
			store.setAddress(address);
			store.setStoreHours(storeHour);
		}
		// Serializes the built store to JSON and parses it back, so the method returns a new Store
		// instance rebuilt from its JSON fields.
		String storeJson = new Gson().toJson(store);
		return new Gson().fromJson(storeJson, StoreLocatorVO.Payload.Store.class);
	}

	/**
	 * Switches the three availability views between full and 0.3 opacity, and enables or disables
	 * the radio button to match.
	 */
	private void setAlpha(boolean enable, StoreViewHolder holder) {
		if (enable) {
			holder.availableLabel.setAlpha(ENABLE_ALPHA_VALUE);
			holder.availableDate.setAlpha(ENABLE_ALPHA_VALUE);
			holder.availabilityLabelImg.setAlpha(ENABLE_ALPHA_VALUE);
			holder.storeRadioBtn.setEnabled(true);
		} else {
			holder.availableLabel.setAlpha(DISABLE_ALPHA_VALUE);
			holder.availableDate.setAlpha(DISABLE_ALPHA_VALUE);
			holder.availabilityLabelImg.setAlpha(DISABLE_ALPHA_VALUE);
			holder.storeRadioBtn.setEnabled(false);

		}
	}

	@Override
	public int getItemCount() {
		// A null store list counts as zero rows.
		if (availabilityVO.getPayload().getStores() != null) {
			return availabilityVO.getPayload().getStores().size();
		}
		return 0;
	}

	// Every row gets its own view type so holders are not recycled across positions
	@Override
	public int getItemViewType(int position) {
		// onCreateViewHolder ignores the view type, so these per-position types only keep holders
		// from being shared between rows.
		return position;
	}
}
