/*
 * Keeps its own store list instead of ArrayAdapter's internal array. getCount and getItem read
 * that list, and getView fills a reused or newly inflated row from it. Each bind reads the user's
 * store from preferences and compares store numbers without regard to case to show the "my store"
 * label. setStores does not call notifyDataSetChanged, so the list view redraws only when the
 * caller calls it.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The store locator's result list: one row a store with its name, address, distance in miles and
 * a "my store" label on the user's store. The stores can be swapped (setStores) as searches come
 * back; null empties the list.
 */
public class FindStoreListAdapter extends ArrayAdapter<StoreLocatorVO.Payload.Store> {

    /**
     * Layout resource inflated for every new row.
     */
    private final int resource;
    private final LayoutInflater inflater;
    /**
     * Kept by reference and not copied, so the caller's later edits show on the next redraw.
     */
    private List<StoreLocatorVO.Payload.Store> stores;

    public FindStoreListAdapter(Context context, int resource, List<StoreLocatorVO.Payload.Store> stores) {
        // No list is passed to super, so ArrayAdapter's own storage stays empty; the overrides
        // below never read it.
        super(context, resource);
        this.resource = resource;
        this.inflater = LayoutInflater.from(context);
        this.stores = stores;
    }

    public List<StoreLocatorVO.Payload.Store> getStores() {
        return stores;
    }

    public void setStores(List<StoreLocatorVO.Payload.Store> stores) {
        this.stores = stores;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is ever asked for.
        return stores == null ? 0 : stores.size();
    }

    @Override
    public StoreLocatorVO.Payload.Store getItem(int position) {
        // No null or bounds check here; the list view asks only for positions below getCount.
        return stores.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(resource, parent, false);
        StoreLocatorVO.Payload.Store store = getItem(position);
        // A new PreferenceHelper is created and the user's store is read again on every row bind.
        StoreLocatorVO.Payload.Store userStore = new PreferenceHelper(getContext()).getUserStore();
        // A store without a number never matches, and "ab12" matches "AB12" because case is
        // ignored.
        boolean isMyStore = store != null && userStore != null && store.getStoreNum() != null
                && store.getStoreNum().equalsIgnoreCase(userStore.getStoreNum());

        // A null store shows blank fields instead of throwing.
        setText(row, R.id.id_storeList_itemNameTxt, store != null ? store.getStoreName() : null);
        setText(row, R.id.id_storeList_itemAddressTxt, store != null ? addressText(store.getAddress()) : null);
        setText(row, R.id.id_storeList_itemMilesTxt, store != null ? milesText(store.getDistanceFromOrigin()) : null);
        View myStoreLabel = row.findViewById(R.id.id_storeList_myStoreTxt);
        if (myStoreLabel != null) {
            myStoreLabel.setVisibility(isMyStore ? View.VISIBLE : View.GONE);
        }
        // This label and the action areas are hidden on every bind, so a recycled row never shows
        // them in this list.
        hide(row, R.id.id_storeList_itemMyStoreTxt);
        hide(row, R.id.id_storeList_AddToBagLayout);
        hide(row, R.id.id_storeList_selectStoreLayout);
        hide(row, R.id.id_storeList_inLineErr);
        return row;
    }

    /** "addr1, addr2" then "city, state postal code" on a second line. */
    static String addressText(StoreLocatorVO.Payload.Store.Address address) {
        if (address == null) {
            return "";
        }
        List<String> street = new ArrayList<>();
        addPart(street, address.getAddr1());
        addPart(street, address.getAddr2());
        List<String> city = new ArrayList<>();
        addPart(city, address.getCity());
        addPart(city, address.getState());
        String text = TextUtils.join(", ", street);
        String cityLine = TextUtils.join(", ", city);
        if (!TextUtils.isEmpty(address.getPostalCode())) {
            // The trim drops the leading space when there is no city or state: "" becomes "12345",
            // and "Austin, TX" becomes "Austin, TX 78701".
            cityLine = (cityLine + " " + address.getPostalCode()).trim();
        }
        // Without a city line only the street line is returned, with no trailing line break.
        return TextUtils.isEmpty(cityLine) ? text : text + "\n" + cityLine;
    }

    /** The distance rounded to one decimal, e.g. "3.5 Miles"; empty when unknown. */
    String milesText(String distance) {
        if (TextUtils.isEmpty(distance)) {
            return "";
        }
        try {
            // Rounds to one decimal: "3.46" times 10 is 34.6, which rounds to 35 and divides back
            // to 3.5. A whole number shows as "3.0", because a double is joined to the text.
            double miles = Math.round(Double.parseDouble(distance) * 10) / 10.0;
            return miles + " " + getContext().getString(R.string.MILES);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static void addPart(List<String> parts, String part) {
        if (!TextUtils.isEmpty(part)) {
            // Empty or null parts are skipped and the rest are trimmed, so joining never gives ",
            // , ".
            parts.add(part.trim());
        }
    }

    private static void setText(View row, int id, String text) {
        View view = row.findViewById(id);
        // Ids that are missing or are not TextViews are skipped, and null text shows as empty.
        if (view instanceof TextView) {
            ((TextView) view).setText(text != null ? text : "");
        }
    }

    private static void hide(View row, int id) {
        View view = row.findViewById(id);
        // Ids the row layout lacks are skipped.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
