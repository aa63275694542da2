package com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views;

import android.content.Context;
import android.location.Address;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.GeoCoderVO;
import com.melvivex.mcommerce.opal.helper.error.AppException;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows come from mAddresses, which the filter fills by geocoding the typed text, not from
 * ArrayAdapter's own storage.
 */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<Address> implements
		Filterable {
	private Context mContext;
	private int mLayoutId;

	/**
	 * Written by publishResults and read by getCount and getView, all on the UI thread.
	 */
	List<Address> mAddresses;

	public PlacesAutoCompleteAdapter(Context context, int layoutId) {
		super(context, layoutId);
		mContext = context;
		mLayoutId = layoutId;
	}

	/**
	 * Returns the number of addresses matching the search.
	 */
	@Override
	public int getCount() {
		return mAddresses != null ? mAddresses.size() : 0;
	}

	/**
	 * Returns the address at the given position, or null if there is none.
	 */

	@Override
	public Address getItem(int position) {
		if (mAddresses != null && position < mAddresses.size())
			return mAddresses.get(position);
		else
			return null;
	}

	/**
	 * Returns a filter that geocodes the typed text into matching addresses.
	 */
	@Override
	public Filter getFilter() {
		Filter myFilter = new Filter() {
			@Override
			protected FilterResults performFiltering(
					CharSequence charSequence) {

				FilterResults filterResults = new FilterResults();
				// A null constraint leaves count at 0, so publishResults invalidates the list.
				if (charSequence != null) {
					// Retrieve the autocomplete results.
					List<Address> addresses = handleMessage(charSequence.toString());
					// Assign the data to the FilterResults
					filterResults.values = addresses;
					// The count follows whatever list handleMessage returns. If a lookup fails,
					// that is an empty list.
					filterResults.count = addresses != null ? addresses.size() : 0;
				}
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				if (results != null) {
					mAddresses = (List<Address>) results.values;
				}
				if (results != null && results.count > 0) {

					// Tell the ExtendedArrayAdapter that the data has changed
					// to update the ListView
					notifyDataSetChanged();
				} else {
					// With no results, observers are told the data is no longer valid instead of
					// just changed.
					notifyDataSetInvalidated();
				}
			}
		};
		return myFilter;
	}

	/**
	 * Shows the premises and sub-locality of the address, or its feature name
	 * when those are missing.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A position past the current count returns the given view untouched.
		if (position < getCount()) {
			View view = convertView;
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(mLayoutId, null);
			}
			// Text is set only when the layout root is a TextView. Any other root is returned
			// without text.
			if (view instanceof TextView) {
				Address address = getItem(position);
				if (address != null && address != null) {
					// Premises "Tower A" with sub-locality "Downtown" gives "Tower A Downtown".
					// Premises alone gives "Tower A". A sub-locality without premises gives "",
					// which falls back to the feature name.
					String addrLine = null;
					
					if (address.getPremises() != null) {
						addrLine = address.getPremises();
					}
					if (address.getSubLocality() != null) {
						if (addrLine != null)
							addrLine += " " + address.getSubLocality();
						else {
							addrLine = "";
						}
					}

					if (!"".equals(addrLine) && addrLine != null)
						((TextView) view).setText(addrLine);
					else
						((TextView) view).setText(getItem(position)
								.getFeatureName());

				}
			}
			return view;
		}
		return convertView;
	}

	public List<Address> handleMessage(String input) {
		// For example, "Chicago" is sent as "chicago,United States".
		final String LINE_BREAK = ",";
		String address = input;
		address = address.toLowerCase() + LINE_BREAK + "United States";
		// Empty input skips the lookup and returns the current list unchanged.
		List<Address> addresses = mAddresses;
		if (!TextUtils.isEmpty(input)) {
			try {
				GeoCoderVO geoCodeResponse = UtilityMethods
						.fetchGeoCode(address.trim());
				List<GeoCoderVO.GeoCodeResult> geoCodeResults = geoCodeResponse
						.getResults();
				// The results are collected in a separate list that is returned only once the loop
				// completes. If an error happens, an empty list is returned.
				List<Address> found = new ArrayList<Address>();
				Address addressVo;
				for (GeoCoderVO.GeoCodeResult geoCodeResult : geoCodeResults) {
					addressVo = UtilityMethods.toAddress(geoCodeResult);
					// Results that cannot be converted to an Address are left out.
					if (addressVo != null) {
						found.add(addressVo);
					}
				}
				addresses = found;
			} catch (AppException exception) {
				AppLogger.logDebug("An AppException has occured while fetching geocode :: ",
						exception.getMessage());
				addresses = new ArrayList<Address>();
			} catch (Exception e) {
				AppLogger.logDebug("Invalid date to Store search text :: ",
						e.getMessage());
				addresses = new ArrayList<Address>();
			}
		}
		return addresses;
	}

}
