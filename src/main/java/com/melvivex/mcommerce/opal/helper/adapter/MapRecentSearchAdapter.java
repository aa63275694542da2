package com.melvivex.mcommerce.opal.helper.adapter;

import android.content.Context;
import android.location.Address;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The store locator's search dropdown: recent searches or the places that match what is typed,
 * one line each (the place's name, else its first address line). The list is swapped with
 * setAddresses.
 */
public class MapRecentSearchAdapter extends ArrayAdapter<Address> {

    private List<Address> addresses;

    /** resource: the dropdown's layout (rows are plain one-line items). */
    public MapRecentSearchAdapter(Context context, int resource, List<Address> addresses) {
        super(context, android.R.layout.simple_list_item_1);
        this.addresses = addresses != null ? addresses : new ArrayList<>();
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses != null ? addresses : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Address getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(label(getItem(position)));
        return row;
    }

    static String label(Address address) {
        if (address == null) {
            return "";
        }
        if (!TextUtils.isEmpty(address.getFeatureName())) {
            return address.getFeatureName();
        }
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
    }
}
