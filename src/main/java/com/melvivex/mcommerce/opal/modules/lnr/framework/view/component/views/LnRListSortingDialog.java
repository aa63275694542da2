package com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AppLogger;

/**
 * This is the DialogFragment which is used for providing different list sort options 
 *
 */
public class LnRListSortingDialog extends DialogFragment {
	
	/**
	 * This is a callback implemented by and called from target {@link Fragment} of this {@link DialogFragment}
	 */
	public SortOptionListener callback;
	/**
	 * Holds the sort options for the List to be sorted
	 */
	public static String[] mSortOptionsArray;
	/**
	 * Holds the UI components for this dialog view 
	 */
	TextView mSortByTv, mCancelTv;
	/**
	 * Holds the ListView which will display options for sorting
	 */
	ListView mListView;
	/**
	 * Index of the currently selected sort option
	 */
	int mCurrentSortOption;
	/**
	 * Adapter for the ListView 
	 */
	private CustomAdapter mAdapter;

	/**
	 * This is the constructor which expects sort options for intializing the ListView
	 * @param sortOptionsArray the sort options to display
	 */
	public LnRListSortingDialog(String[] sortOptionsArray) {
		
		// The options are kept in a static field, so every adapter reads the array handed to the
		// most recently constructed dialog.
		mSortOptionsArray = sortOptionsArray;
	}
	
	/**
	 * No-argument constructor used when the system recreates this dialog
	 */
	public LnRListSortingDialog() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.containsKey("SortOptionsArray")) {
			mSortOptionsArray = savedInstanceState.getStringArray("SortOptionsArray");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArray("SortOptionsArray", mSortOptionsArray);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.lnr_list_sorting_dialog, container);
		
		//change dialog title text color
		TextView titleTv = (TextView) getDialog().findViewById(android.R.id.title);
		// The title view may not exist in the current dialog theme, so it is recolored only when
		// found.
		if (titleTv != null) {
			titleTv.setTextColor(getResources().getColor(R.color.lnr_mylist_sort_dialog_title_color));
		}
		//change dialog title bar's bottom divider line color
		int dividerId = Resources.getSystem().getIdentifier("titleDivider","id", "android");
		// The divider is looked up by name because it has no public id. Without a match it is not
		// found, and nothing is recolored.
		View divider = getDialog().findViewById(dividerId);
		if (divider != null) {
			divider.setBackgroundColor(getResources().getColor(R.color.lnr_mylist_divider));
		}
		
		mListView = (ListView) view.findViewById(R.id.id_mylist_sort_dialog_listView);
				
		try {
			// Cast the target fragment to SortOptionListener so we can send events to it
			callback = (SortOptionListener) getTargetFragment();
			// Requires an arguments bundle. "SelectedSortOption" is the index that gets the tick
			// mark.
			mCurrentSortOption = getArguments().getInt("SelectedSortOption");
		} catch (ClassCastException e) {
			// The error is logged and then rethrown, so a target fragment that does not implement
			// SortOptionListener stops the dialog from being created.
			AppLogger.logError(LnRListSortingDialog.class.getSimpleName(), "Callback" +
					" of this class must be implemented by target fragment!" + e);
			throw e;
		}
		
		// The adapter keeps this dialog so it can read mCurrentSortOption and pass row clicks to
		// callback.
		mAdapter = new CustomAdapter(getActivity(), this);
		mListView.setAdapter(mAdapter);
		
		getDialog().setTitle(getResources().getString(R.string.lnr_mylist_sort_dialog_sortby_tv));
			
		return view;
	}
	
	/**
	 * This is the adapter class for the ListView which contains sortOption as the list item 
	 */
	public static class CustomAdapter extends BaseAdapter {
		
		private Context context;
		private LnRListSortingDialog mDialog;
		
		public CustomAdapter(Context context, LnRListSortingDialog dialog) {
			this.context = context;
			mDialog = dialog;
		}
 
		@Override
		public int getCount() {
			
			// A null or empty options array gives zero rows.
			return (mSortOptionsArray == null || mSortOptionsArray.length == 0) ? 0 : mSortOptionsArray.length;
		}
 
		@Override
		public Object getItem(int position) {
 
			return (mSortOptionsArray == null || mSortOptionsArray.length == 0) ? null : mSortOptionsArray[position];
		}
 
		@Override
		public long getItemId(int position) {
 
			// All rows share id 0. The selection is reported by position, not by id.
			return 0;
		}
 
		@Override
		public View getView(int position, View view, ViewGroup parent) 
		{
			// a view to hold each row in the list
			View itemView = view;  
			// view holder for the items in list
			SortItemViewHolder viewHolder = null;
 
			// Recycled rows keep their holder in the view tag, so the child lookups run only once
			// per inflated row.
			if (view == null) 
			{
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				itemView = inflater.inflate(R.layout.lnr_mylist_sort_dialog_list_item, parent, false);
				
				viewHolder = new SortItemViewHolder();
				
				viewHolder.rowLayout = (RelativeLayout) itemView.findViewById(R.id.id_mylist_sort_dialog_row_layout);
				viewHolder.titleView = (TextView) itemView.findViewById(R.id.id_mylist_sort_dialog_row_title);
				viewHolder.selectedIcon = (ImageView) itemView.findViewById(R.id.id_mylist_sort_dialog_selected_item_icon);
 
				itemView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (SortItemViewHolder) itemView.getTag();
			}
 
			// The tick shows only while the dialog is visible and this row's index matches the
			// current option.
			if(mDialog != null && mDialog.isVisible() && mDialog.mCurrentSortOption == position) {
				viewHolder.selectedIcon.setVisibility(View.VISIBLE);
			}
			else {
				// INVISIBLE keeps the icon's space, so titles line up whether or not a row is
				// ticked.
				viewHolder.selectedIcon.setVisibility(View.INVISIBLE);				
			}
			
			String sortOption = mSortOptionsArray[position];
			// A null or empty option shows as a blank row.
			viewHolder.titleView.setText((sortOption != null && sortOption.length() > 0) ? sortOption : "");
			
			//on selecting an item from the list
			viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
				
				// The listener is rebound on every call, so a recycled row reports its current
				// position. Clicks after the dialog stops being visible are ignored.
				@Override
				public void onClick(View v) {
					//callback
                    if(mDialog != null && mDialog.isVisible()) {
                    	// Sends the index into mSortOptionsArray, then closes the dialog.
                    	mDialog.callback.onSortOptionSelected(position);
                    	mDialog.dismiss();
                    }
				}
			});
 
			return itemView;  
		}
 
		/**
		 * This is a custom view holder for a list item view 
		 */
		public class SortItemViewHolder
		{
			TextView titleView;
			ImageView selectedIcon;
			RelativeLayout rowLayout;
		}
 
	}
	
	/**
	 * This interface defines the interface methods a Triggering fragement should define to get
	 * the selected option for sorting from this dialog
	 *
	 */
	public interface SortOptionListener {
		
		//Callback method
		void onSortOptionSelected(int selectedSortOption);
	}
}
