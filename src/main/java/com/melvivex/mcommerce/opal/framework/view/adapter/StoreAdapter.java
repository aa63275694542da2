/*
 * Fills a RecyclerView list of stores from an AvailabilityVO payload, one row per entry in the
 * payload's store list. onBindViewHolder hands each row to bindStore, which picks one of four
 * availability states, styles the row, and applies the single selected position shared with the
 * radio-button handler in StoreViewHolder. The selection is mirrored into the hosting
 * ChooseStoreActivity's selectedStore field and update button, reached through a weak reference. A
 * details click converts the row's store into a StoreLocatorVO store through buildStore before it
 * is shown. A store number given at construction is selected the first time its row is bound.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.activity.ChooseStoreActivity;
import com.melvivex.mcommerce.opal.framework.vo.AvailabilityVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import app.typeface.DateFormatUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity given to the constructor must be a ChooseStoreActivity, because binding and
 * selection code cast the referenced activity to that type.
 */
public class StoreAdapter extends RecyclerView.Adapter {

    private static final String TAG = "c";
    /**
     * Alpha for the availability label, date and icon on rows that can be ordered;
     * setAvailabilityStyle swaps in DIMMED_ALPHA for rows that cannot.
     */
    private final float FULL_ALPHA = 1.0f;
    private final float DIMMED_ALPHA = 0.3f;  // faded
    private final AvailabilityVO availability;
    /**
     * Held weakly so the adapter does not keep the activity reachable; binding code casts get() to
     * FragmentActivity for resources and to ChooseStoreActivity for selection state.
     */
    private final WeakReference activityRef;
    /**
     * Adapter position of the checked row; -1 means no row is checked, the value clearSelection
     * restores.
     */
    private int selectedPosition = -1;
    // Store number to preselect once its row is bound; cleared after use
    private String preselectedStoreNum;

    /**
     * The availability payload is kept as given and read on every bind, so getItemCount and the
     * rows follow its store list.
     */
    public StoreAdapter(FragmentActivity activity, AvailabilityVO availability, String preselectedStoreNum) {
        this.availability = availability;
        this.activityRef = new WeakReference(activity);
        this.preselectedStoreNum = preselectedStoreNum;

    }
    /**
     * Copies the store at pos from the availability model into the store-locator model: name,
     * number, pickup eligibility, distance, daily hours, day phone, address and coordinates.
     */
    private StoreLocatorVO.Payload.Store buildStore(AvailabilityVO pAvailability, int pos) {
        StoreLocatorVO.Payload payload = new StoreLocatorVO().new Payload();
        StoreLocatorVO.Payload.Store store = payload.new Store();

        // If the entry is null, every field is skipped and an empty Store is returned.
        if (pAvailability.getPayload().getStores().get(pos) != null) {
            store.setStoreName(pAvailability.getPayload().getStores().get(pos).getStoreName());
            store.setStoreNum(pAvailability.getPayload().getStores().get(pos).getStoreID());
            store.setBopusEligibleStore(pAvailability.getPayload().getStores().get(pos).getStoreBopusEligible());
            store.setDistanceFromOrigin(pAvailability.getPayload().getStores().get(pos).getStoreDetails().getDistanceMiles());

            // Day, Hour, ContactInfo, Address and Location are inner classes, so each is created
            // through its enclosing instance.
            StoreLocatorVO.Payload.Store.StoreHour storeHour = store.new StoreHour();
            List<StoreLocatorVO.Payload.Store.StoreHour.Day> days = new ArrayList<StoreLocatorVO.Payload.Store.StoreHour.Day>();

            AvailabilityVO.Payload.Store.StoreDetails.StoreHours strHours = pAvailability.getPayload().getStores().get(pos).getStoreDetails().getStoreHours();

            // With no hours object the day list stays empty but is still set on storeHour.
            if (strHours != null) {
                for (int i = 0; i < strHours.getDays().size(); i++) {
                    // The try sits inside the loop, so a day that throws is logged and left out
                    // while the remaining days are still added.
                    try {
                        StoreLocatorVO.Payload.Store.StoreHour.Day day = storeHour.new Day();
                        StoreLocatorVO.Payload.Store.StoreHour.Day.Hour hours = day.new Hour();

                        AvailabilityVO.Payload.Store.StoreDetails.StoreHours.Days.Hours hrs = strHours.getDays().get(i).getHours();

                        // Open and close times are set only when the source string is non-empty;
                        // otherwise that field stays unset on the Hour.
                        if (!TextUtils.isEmpty(hrs.getClose()))
                            hours.setCloseTimes(UtilityMethods.D0(hrs.getClose()));
                        if (!TextUtils.isEmpty(hrs.getOpen()))
                            hours.setOpenTimes(UtilityMethods.D0(hrs.getOpen()));
                        day.setDayName(strHours.getDays().get(i).getName());
                        day.setHoursofOperation(hours);
                        days.add(day);
                    } catch (Exception e) {
                        AppLogger.logThrowable(TAG, "Error resolving specific time!", e);
                    }
                }
            }
            storeHour.setDays(days);

            // The locator model holds contacts as an array; here it always has one element
            // carrying the day phone.
            StoreLocatorVO.Payload.Store.ContactInfo[] contactInfo = new StoreLocatorVO.Payload.Store.ContactInfo[1];
            contactInfo[0] = store.new ContactInfo();
            contactInfo[0].setValue(pAvailability.getPayload().getStores().get(pos).getStoreDetails().getDayPhone());

            store.setContactInfo(contactInfo);

            StoreLocatorVO.Payload.Store.Address address = store.new Address();
            address.setAddr1(pAvailability.getPayload().getStores().get(pos).getStoreDetails().getAddressLine1());
            address.setAddr2(pAvailability.getPayload().getStores().get(pos).getStoreDetails().getAddressLine2());
            address.setCity(pAvailability.getPayload().getStores().get(pos).getStoreDetails().getCity());
            address.setState(pAvailability.getPayload().getStores().get(pos).getStoreDetails().getState());
            address.setPostalCode(pAvailability.getPayload().getStores().get(pos).getStoreDetails().getZipCode());

            StoreLocatorVO.Payload.Store.Address.Location location = address.new Location();
            location.setLatitude(pAvailability.getPayload().getStores().get(pos).getStoreDetails().getLocation().getLatitude());
            location.setLongitude(pAvailability.getPayload().getStores().get(pos).getStoreDetails().getLocation().getLongitude());
            address.setLocation(location);

            store.setAddress(address);

            store.setStoreHours(storeHour);
        }
        // Serializing and parsing back with Gson returns a new Store instance built from the JSON
        // rather than the object assembled above.
        String storeString = new Gson().toJson(store);
        return new Gson().fromJson(storeString, StoreLocatorVO.Payload.Store.class);
    }

    /**
     * Besides the alpha, this enables or disables the row's radio button, so any later setEnabled
     * call on that button overrides it.
     */
    private void setAvailabilityStyle(boolean isAvailable, StoreViewHolder holder) {
        if (isAvailable) {
            holder.availableLabelText.setAlpha(FULL_ALPHA);
            holder.availableDateText.setAlpha(FULL_ALPHA);
            holder.availabilityIcon.setAlpha(FULL_ALPHA);
            holder.storeRadioButton.setEnabled(true);
        } else {
            holder.availableLabelText.setAlpha(DIMMED_ALPHA);
            holder.availableDateText.setAlpha(DIMMED_ALPHA);
            holder.availabilityIcon.setAlpha(DIMMED_ALPHA);
            holder.storeRadioButton.setEnabled(false);
        }
    }

    /**
     * The pos argument is not read; the store is looked up by the holder's binding adapter
     * position instead.
     */
    public void bindStore(StoreViewHolder myViewHolder, int pos) {
        // Declared final so the details click listener below captures the position the row had at
        // bind time.
        final int bindingAdapterPosition = myViewHolder.getBindingAdapterPosition();

        AvailabilityVO.Payload.Store availStores = availability.getPayload().getStores().get(bindingAdapterPosition);
        StoreLocatorVO.Payload.Store ls =MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore();
        // The saved user store, when present, is matched by store number against this row's store
        // ID to show the my-store icon.
        if (ls!=null && availStores.getStoreID().equals(MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore().getStoreNum())) {
            myViewHolder.myStoreIcon.setVisibility(View.VISIBLE);
        } else
            myViewHolder.myStoreIcon.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(availStores.getStoreName())) {
            myViewHolder.storeNameText.setText(UtilityMethods.t2(availStores.getStoreName()));

            // The badge is shown only when the store has a name and its partnership value matches
            // the given text, case ignored.
            if (!TextUtils.isEmpty(availStores.getPartnerShip()) && availStores.getPartnerShip().equalsIgnoreCase("Sephora")) {
                myViewHolder.sephoraBadge.setVisibility(View.VISIBLE);
            }
        }

        myViewHolder.addressText.setText(UtilityMethods.t2(availStores.getStoreDetails().getAddressLine1()));

        // Distance is shown with one decimal, so 3.46 miles becomes "3.5".
        myViewHolder.milesText.setText(String.format("%.1f", availStores.getStoreDetails().getDistanceMiles()));

        // The store-locator copy is built only when details is tapped, not on every bind.
        myViewHolder.detailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreLocatorVO.Payload.Store store = buildStore(availability, bindingAdapterPosition);
                UtilityMethods.showStoreDetails((FragmentActivity) activityRef.get(), store);
            }
        });

        // Pickup-today state: the store must be pickup eligible, hold a pickup quantity above
        // zero, and the activity must report the SKU as pickup eligible.
        if (availStores.getStoreBopusEligible() && availStores.getBopusQty() > 0 && ((ChooseStoreActivity) activityRef.get()).isSkuBopusEligible()) {
            myViewHolder.availabilityIcon.setImageResource(R.drawable.ic_available);
            // A non-blank holiday message from the server properties replaces the "today" text and
            // skips setting the stock label.
            if (!ServerMessagesVO.getProperties().getHolidayStoreClosedMessageStorePage().isBlank()) {
                myViewHolder.availableDateText.setText(ServerMessagesVO.getProperties().getHolidayStoreClosedMessageStorePage());
            } else {
                myViewHolder.availableDateText.setText(((FragmentActivity) activityRef.get()).getResources().getString(R.string.choose_store_today));
                // The label reads "available" only for an exact "In Stock" stock level, case
                // ignored; any other value shows limited availability.
                if (availStores.getBopusStockLevel().equalsIgnoreCase("In Stock"))
                    myViewHolder.availableLabelText.setText(((FragmentActivity) activityRef.get()).getResources().getString(R.string.choose_store_available) + " ");
                else
                    myViewHolder.availableLabelText.setText(((FragmentActivity) activityRef.get()).getResources().getString(R.string.choose_store_limited_availability) + " ");
            }
            myViewHolder.availableDateText.setVisibility(View.VISIBLE);
            setAvailabilityStyle(true, myViewHolder);
            myViewHolder.availabilityText.setVisibility(View.GONE);

        } else if (availStores.getStoreBossEligible() && availStores.getBossQty() > 0 && ((ChooseStoreActivity) activityRef.get()).isSkuBossEligible()) {
            // Ship-to-store state, reached only when the pickup state fails: needs store
            // eligibility, a ship quantity above zero and a ship-eligible SKU.
            myViewHolder.availabilityIcon.setImageResource(R.drawable.ic_available);
            // Both dates must be at least 10 characters because only their first 10, read as
            // yyyy-MM-dd, are reformatted to "MMM dd".
            if(availStores.getBossPickupDates()!=null &&  availStores.getBossPickupDates()!=null && !TextUtils.isEmpty(availStores.getBossPickupDates().getStartDate()) && !TextUtils.isEmpty(availStores.getBossPickupDates().getEndDate()) && availStores.getBossPickupDates().getStartDate().length() >= 10 && availStores.getBossPickupDates().getEndDate().length() >= 10)
            {
                String start_Date, end_Date;
                start_Date = DateFormatUtils.reformatDate("yyyy-MM-dd" , availStores.getBossPickupDates().getStartDate().substring(0, 10),"MMM dd");
                end_Date = DateFormatUtils.reformatDate("yyyy-MM-dd" , availStores.getBossPickupDates().getEndDate().substring(0, 10),"MMM dd");
                // If either reformatted date is empty, the date text is neither set nor made
                // visible by this bind.
                if (!TextUtils.isEmpty(start_Date) && !TextUtils.isEmpty(end_Date) && activityRef != null && activityRef.get() != null) {
                    // Equal start and end dates show a single date after the space string;
                    // different ones show "start - end".
                    if (start_Date.equalsIgnoreCase(end_Date)) {
                        myViewHolder.availableDateText.setVisibility(View.VISIBLE);
                        myViewHolder.availableDateText.setText(((FragmentActivity) activityRef.get()).getString(R.string.space) + start_Date);
                    } else {
                        myViewHolder.availableDateText.setVisibility(View.VISIBLE);
                        myViewHolder.availableDateText.setText(((FragmentActivity) activityRef.get()).getString(R.string.space) + start_Date + " - " + end_Date);
                    }
                }
            }
            // This state always enables the radio and sets the available label, even when no date
            // line was set.
            setAvailabilityStyle(true, myViewHolder);
            myViewHolder.availableLabelText.setText(((FragmentActivity) activityRef.get()).getResources().getString(R.string.choose_store_available));
            myViewHolder.availabilityText.setVisibility(View.GONE);

        } else if (availStores.getBopusQty() > 0 && (!((ChooseStoreActivity) activityRef.get()).isSkuBopusEligible() || availStores.getClearance() || !availStores.getStoreBopusEligible()))
        {
            // In-store-only state: stock exists for pickup, but the SKU or store is not pickup
            // eligible, or the store has clearance set.
            myViewHolder.availabilityIcon.setImageResource(R.drawable.ic_available);
            myViewHolder.availableDateText.setVisibility(View.VISIBLE);

            if (!ServerMessagesVO.getProperties().getHolidayStoreClosedMessageStorePage().isBlank()) {
                myViewHolder.availableDateText.setText(ServerMessagesVO.getProperties().getHolidayStoreClosedMessageStorePage());
            } else {
                myViewHolder.availableDateText.setText(((FragmentActivity) activityRef.get()).getResources().getString(R.string.choose_store_today));
                if (availStores.getBopusStockLevel().equalsIgnoreCase("In Stock"))
                    myViewHolder.availableLabelText.setText(((FragmentActivity) activityRef.get()).getResources().getString(R.string.choose_store_available) + " ");
                else
                    myViewHolder.availableLabelText.setText(((FragmentActivity) activityRef.get()).getResources().getString(R.string.choose_store_limited_availability) + " ");
            }
            setAvailabilityStyle(true, myViewHolder);
            // Runs after setAvailabilityStyle(true), which enabled the radio, so the row looks
            // available but cannot be selected.
            myViewHolder.storeRadioButton.setEnabled(false);
            myViewHolder.availabilityText.setVisibility(View.VISIBLE);
            myViewHolder.availabilityText.setText(((FragmentActivity) activityRef.get()).getResources().getString(R.string.choose_store_available_in_store));
        } else {
            // Every other case shows the not-available icon and label, hides the date and dims the
            // row with its radio disabled.
            myViewHolder.availabilityIcon.setImageResource(R.drawable.ic_not_available);
            myViewHolder.availableDateText.setVisibility(View.GONE);
            myViewHolder.availableLabelText.setText(((FragmentActivity) activityRef.get()).getResources().getString(R.string.choose_store_not_available));//not available
            setAvailabilityStyle(false, myViewHolder);
            myViewHolder.availabilityText.setVisibility(View.GONE);
        }

        // Matching the preselected number selects this row and clears the number, so later binds
        // do not select it again after the user picks another store.
        if (availability.getPayload().getStores().get(bindingAdapterPosition).getStoreID().equals(preselectedStoreNum)) {
            this.selectedPosition = bindingAdapterPosition;
            this.preselectedStoreNum = null;
        }

        // Every bound row's check state is recomputed from selectedPosition, so a recycled holder
        // cannot keep a stale check.
        myViewHolder.storeRadioButton.setChecked(selectedPosition == bindingAdapterPosition);
        if (selectedPosition == bindingAdapterPosition)
            ((ChooseStoreActivity) activityRef.get()).selectedStore = availability.getPayload().getStores().get(bindingAdapterPosition);
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated without attaching it, as RecyclerView attaches rows itself.
        View textView = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_store_list, parent, false);
        return new StoreViewHolder(textView);
    }

    @Override
    public int getItemCount() {
        // A null store list counts as zero rows instead of failing.
        return availability.getPayload().getStores() != null ? availability.getPayload().getStores().size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a pooled holder is only
        // reused for the same position.
        return position;
    }

    /**
     * Unchecks all rows at the next bind, clears the activity's chosen store and disables its
     * update button.
     */
    public void clearSelection() {
        selectedPosition = -1;
        ((ChooseStoreActivity) activityRef.get()).selectedStore = null;
        ((ChooseStoreActivity) activityRef.get()).enableUpdateButton(false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which creates only StoreViewHolder
        // instances, so the cast holds.
        StoreViewHolder vh = (StoreViewHolder) holder;
        bindStore(vh, position);
    }

    /**
     * Inner rather than static so its click handler can write the adapter's selectedPosition and
     * call notifyDataSetChanged.
     */
    public class StoreViewHolder extends RecyclerView.ViewHolder {
        RadioButton storeRadioButton;
        ImageView myStoreIcon;
        TextView storeNameText;
        ImageView sephoraBadge;
        TextView addressText;
        TextView milesText;
        TextView detailsText;
        TextView availableLabelText;
        TextView availableDateText;
        TextView availabilityText;
        ImageView availabilityIcon;

        public StoreViewHolder(View itemView) {
            super(itemView);
            storeRadioButton = itemView.findViewById(R.id.cb_store);
            myStoreIcon = itemView.findViewById(R.id.img_mystore);
            storeNameText = itemView.findViewById(R.id.txt_store_name);
            sephoraBadge = itemView.findViewById(R.id.sephora_store_badge);
            milesText = itemView.findViewById(R.id.txt_miles_count);
            addressText = itemView.findViewById(R.id.txt_store_loc);
            availabilityIcon = itemView.findViewById(R.id.img_availability);
            availableDateText = itemView.findViewById(R.id.txt_available_date);
            availableLabelText = itemView.findViewById(R.id.txt_available_label);
            detailsText = itemView.findViewById(R.id.txt_details);
            availabilityText = itemView.findViewById(R.id.txt_store_availability);

            // The click listener is set once per holder and reads the position at click time, so
            // it stays correct when the holder is rebound.
            storeRadioButton.setOnClickListener(view -> onRadioSelected(view));

        }

        private void onRadioSelected(View view) {
            // Recorded even when the activity is gone; the activity's store and button are updated
            // only when the reference is still set.
            selectedPosition = getBindingAdapterPosition();
            if(activityRef.get()!=null) {
                ((ChooseStoreActivity) activityRef.get()).selectedStore = availability.getPayload().getStores().get(getBindingAdapterPosition());
            ((ChooseStoreActivity) activityRef.get()).enableUpdateButton(true);
            }
            // Rebinding all rows recomputes each radio from selectedPosition, so the previously
            // checked row is unchecked and one row stays checked.
            notifyDataSetChanged();
        }


    }
}
