/*
 * Builds the store detail view entirely in code: a padded vertical list of text rows and buttons
 * inside a ScrollView, filled from the serialized "store_detail" argument. Each text row goes
 * through addText, which drops empty values, so missing fields leave no gaps. The set-store button
 * runs setAsMyStore, which saves the store through PreferenceHelper and then closes the screen in
 * one of two ways: it pops the navigation back stack when a NavController exists, and otherwise it
 * sets the activity result and finishes. The hours, both buttons and their handlers are built only
 * once a store is present.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;

import java.util.Locale;

/**
 * One store picked in the store locator ("store_detail"): its name, address, phone, opening hours
 * and distance, with "set as my store" and directions. Setting the store saves it as the user's
 * store and goes back to the locator; in a store locator screen of its own it hands the choice
 * back to the screen that opened it ("store_detail_bundle") and closes.
 */
public class StoreDetailFragment extends Fragment {

    /**
     * Set in onCreateView. It is null when the argument is missing or of another type; addHours,
     * setAsMyStore and the buttons are reached only after the null return, so they can use it
     * directly.
     */
    private StoreLocatorVO.Payload.Store store;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Missing arguments become an empty bundle, so getSerializable yields null and the empty
        // screen below is shown.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Object detail = args.getSerializable("store_detail");
        store = detail instanceof StoreLocatorVO.Payload.Store ? (StoreLocatorVO.Payload.Store) detail : null;

        ScrollView scrollView = new ScrollView(requireContext());
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels, e.g. 32 px at density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        scrollView.addView(content);
        // With no store, the padded but empty scroll view is returned and nothing else is built.
        if (store == null) {
            return scrollView;
        }

        addText(content, store.getStoreName());
        StoreLocatorVO.Payload.Store.Address address = store.getAddress();
        addText(content, addressText(address));
        // The address phone wins; otherwise the first contact entry's value is used, and a null
        // first entry shows no phone.
        if (address != null && !TextUtils.isEmpty(address.getPhoneNumber())) {
            addText(content, address.getPhoneNumber());
        } else if (store.getContactInfo() != null && store.getContactInfo().length > 0
                && store.getContactInfo()[0] != null) {
            addText(content, store.getContactInfo()[0].getValue());
        }
        if (!TextUtils.isEmpty(store.getDistanceFromOrigin())) {
            try {
                // Rounds to one decimal: "3.456" gives 34.56, rounded to 35, shown as 3.5. Text
                // that is not a number throws and skips the row.
                double miles = Math.round(Double.parseDouble(store.getDistanceFromOrigin()) * 10) / 10.0;
                addText(content, miles + " " + getString(R.string.MILES));
            } catch (NumberFormatException ignored) {
                // no distance shown
            }
        }
        addHours(content);

        StoreLocatorVO.Payload.Store userStore = new PreferenceHelper(requireContext()).getUserStore();
        // Store numbers are compared ignoring case; if either is null, the store counts as not
        // mine and the button shows.
        boolean isMyStore = userStore != null && store.getStoreNum() != null
                && store.getStoreNum().equalsIgnoreCase(userStore.getStoreNum());
        if (!isMyStore) {
            Button setStore = new Button(requireContext());
            setStore.setText(R.string.SET_AS_MY_STORE);
            setStore.setOnClickListener(v -> setAsMyStore());
            content.addView(setStore);
        }
        // Directions need coordinates, so an address without a location gets no button.
        if (address != null && address.getLocation() != null) {
            Button directions = new Button(requireContext());
            directions.setText(R.string.my_store_listitem_get_directions);
            directions.setOnClickListener(v -> openDirections(address));
            content.addView(directions);
        }
        return scrollView;
    }

    private void addHours(LinearLayout content) {
        // Hours are skipped if absent; null days, or days without hours, are left out one by one.
        if (store.getStoreHours() == null || store.getStoreHours().getDays() == null) {
            return;
        }
        for (StoreLocatorVO.Payload.Store.StoreHour.Day day : store.getStoreHours().getDays()) {
            if (day != null && day.getHoursofOperation() != null) {
                addText(content, day.getDayName() + "  " + day.getHoursofOperation().getOpenTimes()
                        + " - " + day.getHoursofOperation().getCloseTimes());
            }
        }
    }

    private void setAsMyStore() {
        // The store is saved first, so it is stored whichever way the screen then closes.
        new PreferenceHelper(requireContext()).saveUserStore(store);
        NavController navController = findNavController();
        if (navController != null) {
            navController.popBackStack();
            return;
        }
        // Without a nav host, the fragment's own arguments go back to the opening screen under
        // "store_detail_bundle".
        Activity activity = getActivity();
        if (activity != null) {
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("store_detail_bundle", args));
            activity.finish();
        }
    }

    private NavController findNavController() {
        try {
            // This throws IllegalStateException when the fragment is not inside a nav host; null
            // then selects the activity-result path.
            return NavHostFragment.findNavController(this);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    private void openDirections(StoreLocatorVO.Payload.Store.Address address) {
        // Locale.US keeps '.' as the decimal separator in the coordinates; the address newline
        // becomes a space before it is encoded as the query.
        Uri uri = Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%s",
                address.getLocation().getLatitude(), address.getLocation().getLongitude(),
                Uri.encode(addressText(address).replace('\n', ' '))));
        try {
            // With no app to handle the geo URI, the exception is swallowed and the tap does
            // nothing.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (android.content.ActivityNotFoundException ignored) {
            // no maps app
        }
    }

    /**
     * Gives e.g. "1 Main St, Suite 2\nSpringfield, IL 62701"; with no addr1, addr2 starts the text
     * without a leading comma.
     */
    private static String addressText(StoreLocatorVO.Payload.Store.Address address) {
        if (address == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        append(text, address.getAddr1(), "");
        append(text, address.getAddr2(), ", ");
        append(text, address.getCity(), "\n");
        append(text, address.getState(), ", ");
        append(text, address.getPostalCode(), " ");
        return text.toString().trim();
    }

    private static void append(StringBuilder text, String part, String separator) {
        if (!TextUtils.isEmpty(part)) {
            // A separator is written only after earlier text, and each part is trimmed.
            text.append(text.length() > 0 ? separator : "").append(part.trim());
        }
    }

    private void addText(LinearLayout content, String text) {
        // Null or empty text adds no view.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(requireContext());
        view.setText(text);
        content.addView(view);
    }
}
