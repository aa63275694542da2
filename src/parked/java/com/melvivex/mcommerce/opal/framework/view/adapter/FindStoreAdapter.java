/*
 * Builds the rows of a store list for a product: each row shows the store name, address, distance
 * and stock badge, plus optional add-to-bag and select-store controls. The constructor records the
 * flags and product ids and reads the user's saved store from preferences. Unless filtering is
 * disabled, it then filters the list through UtilityMethods, and setStores refilters a new list
 * the same way. getView turns each store into a seven-slot string array via getStoreDetails and
 * uses it to fill text and decide which controls are visible. Add-to-bag clicks record the button
 * and position in public fields, which enableButton and getClickedPosition expose.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.activity.FindinStoreActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.UpdateStoreActivity;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper.QuantityController;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.iface.QuantityViewState;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;

import java.util.List;

public class FindStoreAdapter extends ArrayAdapter
{	
	/**
	 * Raw list of StoreLocatorVO.Payload.Store. Filtering may replace it, so it can differ from
	 * the list handed to the ArrayAdapter superclass.
	 */
	private List stores;
	private Context context;
	private LayoutInflater inflater;
	private boolean allowAddToBag;
	private boolean allowSelectStore;
	/**
	 * Set from the isBack argument; when true, getView hides both action layouts.
	 */
	private boolean hideActions;
	private String listingId;
	private String sku;
	private String postalCode;
	private String city;
	/**
	 * Store number from preferences, or null when none is saved; getView compares it with each
	 * row's store number to show the my-store label.
	 */
	private String userStoreNum;
	private boolean filterDisabled;
	/**
	 * Disabled in the add-to-bag click handler and re-enabled by enableButton.
	 */
	public Button lastClickedButton;
	/**
	 * Row position of the last add-to-bag click; it stays 0 until the first click.
	 */
	public int clickedPosition;
	
	public FindStoreAdapter(Context context, int resource, List stores, String postalCode, String city, boolean allowAddToBag, boolean allowSelectStore, boolean isBack, String lid, String sku, boolean filterDisabled)
	{
		// The superclass receives the unfiltered list, while getCount and getView read
		// this.stores.
		super(context, resource, stores);
		
		this.stores = stores;
		this.context = context;
		this.postalCode = postalCode;
		this.city = city;
		this.allowAddToBag = allowAddToBag;
		this.allowSelectStore = allowSelectStore;
		this.hideActions = isBack;
		this.listingId = lid;
		this.sku = sku;
		this.filterDisabled = filterDisabled;
		// Used in getView to inflate rows with a null parent.
		this.inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Runs last so the filter sees the stored flag and list.
		loadUserStore();
	}
	
	
	/**
	 * Re-enables the button disabled by the last add-to-bag click; does nothing before any click.
	 */
	public void enableButton(){
		if(lastClickedButton != null){
			lastClickedButton.setEnabled(true);
		}
	}



	/**
	 * Overridden so the row count follows this.stores, which filtering may change, rather than the
	 * superclass list.
	 */
	@Override
	public int getCount() 
	{
        return (this.stores == null) ? 0 : this.stores.size();
	}


	public int getClickedPosition(){
		return clickedPosition;
	}
	
	
	/**
	 * Returns null for a null or empty list or a null element. Otherwise it fills seven slots: 0
	 * the uppercased melvivex_name string plus the store name; 1 the address formatted with two
	 * flag sets joined by a newline, then a comma and the postal code; 2 the distance text or
	 * null; 3 availability; 4 isBopusEligibleStore as "true" or "false"; 5 the store number; 6 the
	 * available stock.
	 */
	public String[] getStoreDetails(final int position)
	{
		String[] details = null;
		double milesVal;
		
		if (this.stores != null && !this.stores.isEmpty() && this.stores.get(position) != null)
		{
			details = new String[7];
			details[0] = ((this.context.getResources ().getString (R.string.melvivex_name).toUpperCase () + " " +
						((StoreLocatorVO.Payload.Store) this.stores.get (position)).getStoreName()));

			details[1] = 
					UtilityMethods.formatAddress(
								((StoreLocatorVO.Payload.Store) this.stores.get (position)).getAddress(), true, false).toString () + "\n" +
					UtilityMethods.formatAddress(
								((StoreLocatorVO.Payload.Store) this.stores.get (position)).getAddress(), false, true).toString () + ", " +
									((StoreLocatorVO.Payload.Store) this.stores.get (position)).getAddress().getPostalCode();

			// Slot 2 stays null when there is no distance, so getView's setText shows empty text.
			if(((StoreLocatorVO.Payload.Store) this.stores.get (position)).getDistanceFromOrigin() != null) {
				milesVal = Double.valueOf(((StoreLocatorVO.Payload.Store) this.stores.get(position)).getDistanceFromOrigin());
				// Rounds to one decimal: 3.46 becomes 34.6, rounds to 35 and divides to 3.5,
				// giving "3.5" followed by the MILES string.
				milesVal = (double) Math.round(milesVal * 10) / 10;
				details[2] = (milesVal + " " + context.getString(R.string.MILES));
			}

			details[3] = ((StoreLocatorVO.Payload.Store) this.stores.get (position)).getAvailability();
			details[4] =  String.valueOf(((StoreLocatorVO.Payload.Store) this.stores.get (position)).isBopusEligibleStore());
			details[5] =  String.valueOf(((StoreLocatorVO.Payload.Store) this.stores.get (position)).getStoreNum());
			details[6] =  ((StoreLocatorVO.Payload.Store) this.stores.get (position)).getAvailableStock();



		}
		
		return details;
	}
	
	/**
	 * Holds the views of a store row
	 */
	static class FindStoreViewHolder
	{
		TextView nameText,addressText,milesText,myStoreLabel, myStoreBadge, errorText;
		Button addToBagButton,selectStoreButton;
		Button qtyUpButton,qtyDownButton;
		EditText qtyValue;
		QuantityController quantityController;
		LinearLayout addToBagLayout,selectStoreLayout;
	}
	
	
	/**
	 * Gets current user store number and load as necessary
	 */
	public void loadUserStore()
	{
		// Reads the saved store on each call, so calling this again picks up a changed preference
		// and refilters.
		StoreLocatorVO.Payload.Store userStore = new PreferenceHelper(this.context).getUserStore ();
		
		if (userStore != null)
			this.userStoreNum = userStore.getStoreNum();
		else
			this.userStoreNum = null;
		
		applyStoreFilter();
	}
	
	private void applyStoreFilter()
	{
		// Skips lists of zero or one store. Otherwise it passes the constant 1003 and the user
		// store number to UtilityMethods.filterStoreList and keeps the list that call returns.
		if (!this.filterDisabled && this.stores != null && this.stores.size() > 1)
			this.stores = UtilityMethods.filterStoreList (this.stores, 1003, this.userStoreNum);
	}
	
	
	public List getStores()
	{
		return this.stores;
	}
	

	/**
	 * Applies the same filter as the constructor; callers still need notifyDataSetChanged to
	 * redraw.
	 */
	public void setStores(List stores)
	{
		this.stores = stores;
		applyStoreFilter();
	}
	
	/**
	 * Reuses the holder kept in the view tag, then rebinds every field from the store at this
	 * position, since a recycled row carries another store's state. Each QuantityController is
	 * created once per inflated row and rebound on reuse.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FindStoreViewHolder viewHolder = null;
		
		if(convertView == null)
		{
			viewHolder = new FindStoreViewHolder();
			
			convertView = this.inflater.inflate(R.layout.find_store_list_item, null);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.id_storeList_itemNameTxt);
			viewHolder.myStoreBadge = (TextView) convertView.findViewById(R.id.id_storeList_itemMyStoreTxt);
			viewHolder.addressText = (TextView) convertView.findViewById(R.id.id_storeList_itemAddressTxt);
			viewHolder.milesText = (TextView) convertView.findViewById(R.id.id_storeList_itemMilesTxt);
			viewHolder.myStoreLabel = (TextView) convertView.findViewById(R.id.id_storeList_myStoreTxt);
			viewHolder.qtyUpButton = (Button) convertView.findViewById(R.id.id_storeList_qtyUpBtn);
			viewHolder.qtyDownButton = (Button) convertView.findViewById(R.id.id_storeList_qtyDownBtn);
			viewHolder.qtyValue = (EditText) convertView.findViewById(R.id.id_storeList_qtyValue);
			
			viewHolder.addToBagButton = (Button) convertView.findViewById(R.id.id_storeList_addToBagBtn);
			viewHolder.addToBagButton.setText(ServerMessagesVO.getProperties()
					.getAddToCartButtonText(context));

			viewHolder.addToBagLayout = (LinearLayout) convertView.findViewById(R.id.id_storeList_AddToBagLayout);
			viewHolder.selectStoreLayout = (LinearLayout) convertView.findViewById(R.id.id_storeList_selectStoreLayout);
			viewHolder.selectStoreButton = (Button) convertView.findViewById(R.id.id_storeList_selectStoreBtn);
			
			viewHolder.quantityController = new QuantityController(context);
			
			viewHolder.errorText = (TextView) convertView.findViewById(R.id.id_storeList_inLineErr);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (FindStoreViewHolder) convertView.getTag();
		}
		
		// Clears the inline error when it is empty so a recycled row does not show a previous
		// store's error.
		if (this.stores != null && !this.stores.isEmpty() && this.stores.get(position) != null) {

			String inLineError = ((StoreLocatorVO.Payload.Store) this.stores.get(position)).getErrorMess();
			if (TextUtils.isEmpty(inLineError)) {
				viewHolder.errorText.setText("");
			} else {
				viewHolder.errorText.setText(inLineError);
			}
		}
		
		final String[] details = getStoreDetails(position);
		
		if(details != null){
			// Final copy so the click listener can capture the holder.
			final FindStoreViewHolder viewHolder2 = viewHolder;

			viewHolder.nameText.setText(details[0]);
			viewHolder.addressText.setText(details[1]);
			viewHolder.milesText.setText(details[2]);

			// Shows the my-store label only when both store numbers are present and match ignoring
			// case; otherwise the label is hidden.
			if (details[5] != null && !TextUtils.isEmpty(userStoreNum)) {
				if (details[5].equalsIgnoreCase(userStoreNum)) {
					viewHolder.myStoreLabel.setVisibility(View.VISIBLE);
				} else {
					viewHolder.myStoreLabel.setVisibility(View.GONE);
				}
			} else {
				viewHolder.myStoreLabel.setVisibility(View.GONE);
			}

			// A store counts as available when its availability matches the in_stock or low_stock
			// string, ignoring case, and its stock string is not "0". Null availability or null
			// stock falls through to not available, which hides add-to-bag.
			if (details[3] != null && details[3].equalsIgnoreCase(context.getResources ().getString(R.string.in_stock)) && (details[6] != null && !details[6].equalsIgnoreCase("0"))) {
				viewHolder.myStoreBadge.setText(context.getResources()
						.getString(R.string.available));
				viewHolder.myStoreBadge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_checkmark_small, 0, 0, 0);
				viewHolder.addToBagLayout.setVisibility(View.VISIBLE);
			} else if (details[3] != null && details[3].equalsIgnoreCase(context.getResources ().getString(R.string.low_stock)) && (details[6] != null && !details[6].equalsIgnoreCase("0"))) {
				viewHolder.myStoreBadge.setText(context.getResources().getString(R.string.limited_availability));
				viewHolder.myStoreBadge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_checkmark_small, 0, 0, 0);
				viewHolder.addToBagLayout.setVisibility(View.VISIBLE);
			}
			else {
				viewHolder.myStoreBadge.setText(context.getResources()
						.getString(R.string.not_available));
				viewHolder.myStoreBadge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_redcross_small, 0, 0, 0);
				viewHolder.addToBagLayout.setVisibility(View.GONE);
			}

			// selectStoreLayout is hidden in both branches; only addToBagLayout depends on
			// hideActions.
			if (hideActions)
			{
				viewHolder.addToBagLayout.setVisibility(View.GONE);
				viewHolder.selectStoreLayout.setVisibility(View.GONE);
			}else
			{
				viewHolder.selectStoreLayout.setVisibility(View.GONE);
			}

			// Runs after the stock check and can only hide controls. For example, an in-stock
			// store with slot 4 "false" shows the available badge but no add-to-bag layout. The
			// controls are also hidden when the feature flag is off or either allow flag is false.
			if(!MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().isFeatureBOPUSEnabled() ||
					!this.allowAddToBag || !this.allowSelectStore
					|| !Boolean.parseBoolean(details[4])){
				viewHolder.addToBagLayout.setVisibility(View.GONE);
				viewHolder.selectStoreLayout.setVisibility(View.GONE);
			}
			
			// Casts the store to QuantityViewState, so every store in the list must implement it;
			// the two colors are passed as resource ids.
			viewHolder.quantityController.bind(viewHolder.qtyValue, 
					viewHolder.qtyDownButton, viewHolder.qtyUpButton, (QuantityViewState) this.stores.get(position), 
					R.color.black, R.color.grey);

			// Listeners are set on every bind so the captured position and holder belong to the
			// current row, not the one the view was recycled from.
			viewHolder.addToBagButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Disabling the button here makes further taps do nothing until enableButton
					// is called.
					lastClickedButton = viewHolder2.addToBagButton;
					lastClickedButton.setEnabled(false);
					UtilityMethods.handleAddToBagClick(context,v);
					clickedPosition = position;
				}
			});
			
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v)
				{
					// Requires the context to be a FindinStoreActivity. The store is read through
					// getStores at click time, not at bind time.
					UtilityMethods.showStoreDetails ((FindinStoreActivity) context, 
								(StoreLocatorVO.Payload.Store)getStores().get(position));
				}
			});
			
			// Click select store button to update user store
			viewHolder.selectStoreButton.setOnClickListener(new OnClickListener() 
			{
				// Requires the context to be an UpdateStoreActivity; passes the store number from
				// slot 5 of the array captured at bind time.
				@Override
				public void onClick(View v)
				{
					((UpdateStoreActivity)context).selectStore (
										details[5]);
				}
			});
			
		}
		// The row is returned with its holder, listeners and visibility all set for this position.
		return convertView;
		
	}
	
}
