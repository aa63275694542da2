/*
 * Shows a drawer of lookbook items next to a list of offers for the chosen item, and lets the user
 * change the gender and size filter. Callers must pass the starting position, the item list and
 * the applied filter in the incoming bundle. initializeViews reads them and builds the drawer
 * fragment. Drawer selections and the list fragment's own start both go through
 * delegateItemToListFragment, which turns an item into an OfferModel query. Choosing a different
 * filter does not reload the list here: it returns the new LookbookFilterModel as the activity
 * result and finishes.
 */
package com.melvivex.mcommerce.opal.visualsearch.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.tracking.helper.TrackingHelper;
import com.melvivex.mcommerce.opal.visualsearch.model.FilterItem;
import com.melvivex.mcommerce.opal.visualsearch.model.LookbookDrawerItem;
import com.melvivex.mcommerce.opal.visualsearch.model.LookbookFilterModel;
import com.melvivex.mcommerce.opal.visualsearch.model.OfferModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as callback host for both the drawer fragment and the list fragment, which talk to each
 * other only through this activity.
 */
public class LookbookListActivity extends BaseActivityWithoutSlider implements LookbookDrawerFragment.DrawerListener, LBListFragment.Callbacks {

	// Layout of the gender and size filter dialog
	@LayoutRes
	private static final int lookbook_filter_layout= R.layout.lookbook_filter_dialog;
	
	@UiThread
	private void delegateItemToListFragment(LookbookDrawerItem item) {
		// Both branches start at offset "1". Items of type EDE query by their bound with offers
		// type 15; every other item queries by its label as catalog keyword with offers type 31.
		OfferModel ofModel = new OfferModel();
		
		if (item.getType()==LookbookDrawerItem.Type.EDE) {
			ofModel.setOffersType(15);
			ofModel.setBound(item.getBound());
			ofModel.setOffset("1");
		} else {
			ofModel.setOffersType(31);
			ofModel.setCatalogKeyword(item.getLabel());
			ofModel.setOffset("1");
		}
		
		// If no list fragment is attached under this id yet, the query is dropped without error.
		LBListFragment fragment = (LBListFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_offers);
		
		if (fragment != null)
			fragment.updateList(ofModel);
	}
	
	
	@UiThread
	private void initializeDrawer(List<LookbookDrawerItem> items) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		
		// The current mSelectedPosition is passed in, so it must be read from the bundle before
		// this runs. replace, rather than add, keeps a repeated call from stacking drawers.
		LookbookDrawerFragment fragment = LookbookDrawerFragment.newInstance(items, true, mSelectedPosition);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.id_fragment_bounds, fragment);
		fragmentTransaction.commit();
	}
	
	/**
	 * Callers must supply all three keys; initializeViews throws IllegalArgumentException if any
	 * is missing.
	 */
	public static final String SelectedPosition_Key = "selected_position";
	public static final String Bounds_Key = "image_bounds";
	public static final String Filter_Key = "lookbook_filter";
	public static final int LookbookListRequestCode = 1001;
	/**
	 * Value used when the dialog reports no selection for gender or size.
	 */
	private static final String DefaultFilterValue = "auto";
	
	private TextView tvMessageView;
	private View viewLineSeparator;
	private RelativeLayout mProgressLayout;
	private int mSelectedPosition;
	private List<LookbookDrawerItem> mItems;
	private LookbookFilterModel appliedFilter;

	// Shows a dialog of gender and size filters; a changed selection is returned to the caller as the result
	@UiThread
	private void setUpFilter() {
		// The action bar's extra item becomes the filter button.
		getActionBarHelper().getExtraItemView().setVisibility(View.VISIBLE);
		getActionBarHelper().setExtraItemViewIcon(R.drawable.lookbook_filter_icon);	
		getActionBarHelper().getExtraItemView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TrackingHelper.trackFilterClick();
				VisualSearchDialogs.FilterSelectionListener filterSelectionListener = new VisualSearchDialogs.FilterSelectionListener() {
					@Override
					public void onFilterSelected(FilterItem genderMod, FilterItem sizeMod) {
						
						// A null selection counts as "auto", so clearing both choices compares as
						// "auto"/"auto".
						String lGender = genderMod!=null ? genderMod.getValue() : DefaultFilterValue;
						String lSize = sizeMod!=null ? sizeMod.getValue() : DefaultFilterValue;

						// Only a real change ends the activity. For example, with "auto"/"auto"
						// applied, a dialog result of null/null gives "auto"/"auto", so nothing
						// happens and the activity stays open.
						if (!mFilterGender.equals(lGender) || !mFilterSize.equals(lSize)) {
							
							mFilterGender = lGender;
							mFilterSize = lSize;
							
							// Catalog values are stored alongside the display values so the caller
							// receives all four fields.
							mFilterGenderCatalog = genderMod!= null ? genderMod.getValueCatalog() : DefaultFilterValue;
							mFilterSizeCatalog = sizeMod !=null ? sizeMod.getValueCatalog() : DefaultFilterValue;
							
							LookbookFilterModel lookbookFilterModel = new LookbookFilterModel(mFilterGender, mFilterSize, mFilterGenderCatalog, mFilterSizeCatalog);
							
							Intent intent = new Intent();
							intent.putExtra(Filter_Key, lookbookFilterModel);
							// The caller that started this activity with LookbookListRequestCode
							// receives the new model under Filter_Key.
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				};
				// The dialog opens preselected with the current gender and size.
				VisualSearchDialogs.showFilterDialog(LookbookListActivity.this,lookbook_filter_layout,mFilterGender,mFilterSize,filterSelectionListener);
			}
		});
		
	}
	/**
	 * These defaults hold only until initializeViews copies the caller's applied filter over them.
	 */
	private String mFilterGender = DefaultFilterValue;
	private String mFilterSize = DefaultFilterValue;
	private String mFilterGenderCatalog = DefaultFilterValue;
	private String mFilterSizeCatalog = DefaultFilterValue;
	
	// *******************************************
	// BUSINESS SPECIFIC VIEW UPDATE METHODS
	// *******************************************
	@Override
	protected void updateViewsOnSuccess(Object message) {
		
	}

	@Override
	protected void updateViewsOnFailure(Object errMsg) {
		
	}
	
	@Override
	protected void initializeViews(Bundle incomingBundle) {
        tvMessageView = findViewById(R.id.id_sorry_textview);
		viewLineSeparator = findViewById(R.id.line_separator);
        
        // Each required key is checked before any value is read.
        if (!incomingBundle.containsKey(SelectedPosition_Key)) {
        	throw new IllegalArgumentException(" int value with key "+SelectedPosition_Key +" not supplied to " + LookbookListActivity.class.getName());
        }
        
        if (!incomingBundle.containsKey(Bounds_Key)) {
        	throw new IllegalArgumentException("List<LookbookDrawerItem> with key "+Bounds_Key +" not supplied to " + LookbookListActivity.class.getName());
        }
        
        // The filter must be present and also non-null.
        if (!incomingBundle.containsKey(Filter_Key) || incomingBundle.getParcelable(Filter_Key)==null) {
        	throw new IllegalArgumentException("LookbookFilterModel with key "+Filter_Key +" not supplied to " + LookbookListActivity.class.getName());
        }

        mSelectedPosition = incomingBundle.getInt(SelectedPosition_Key);
        mItems = incomingBundle.getParcelableArrayList(Bounds_Key);
        
        this.appliedFilter = incomingBundle.getParcelable(Filter_Key);
        
        if (this.appliedFilter==null)
        	this.appliedFilter = new LookbookFilterModel();
        
        // Copying the applied values lets the dialog's change check compare against what the
        // caller sent.
        mFilterGender = this.appliedFilter.gender;
    	mFilterSize = this.appliedFilter.size;
    	
    	mFilterGenderCatalog = this.appliedFilter.genderCatalog;
    	mFilterSizeCatalog = this.appliedFilter.sizeCatalog;
        
        mProgressLayout = findViewById(R.id.progressLayout);
        // Runs last, after mItems and mSelectedPosition are set.
        initializeDrawer(mItems);
        
	}
	

	@Override
	public void onBackPressed() {
		// Leaving without a new filter always reports RESULT_CANCELED, so the caller keeps its
		// previous filter.
		setResult(RESULT_CANCELED);
		finish();
	}


	@Override
	@UiThread
	public LookbookFilterModel getFilterModel() {
		// Always the filter received from the caller, because choosing a new one finishes the
		// activity instead of updating this field.
		return appliedFilter;
	}


	@Override
	@UiThread
	public void onCompleteDrawerInit() {
		
	}


	@Override
	@UiThread
	public void onImageSelected(@NonNull ArrayList<LookbookDrawerItem> items, int position) {
		// Rejects positions outside the list; with 3 items, position 3 throws.
		if (position >=0 && position <items.size())
			delegateItemToListFragment(items.get(position));
		else
			throw new IllegalArgumentException("Configure the position properly in onImageSelected");
	}


	@Override
	@UiThread
	public void initListFragment() {
		// The caller's position is used as an index into mItems, so it must fall within the list.
		delegateItemToListFragment(mItems.get(mSelectedPosition));
	}
	
	@Override
	public void showHideMessageView(int displayCode, String message) {
		// The separator follows the message: VISIBLE shows both, while INVISIBLE or GONE hides the
		// separator with GONE and gives the message displayCode.
		if(displayCode == View.VISIBLE){
			viewLineSeparator.setVisibility(View.VISIBLE);
		} else {
			viewLineSeparator.setVisibility(View.GONE);
		}
		tvMessageView.setVisibility(displayCode);
		tvMessageView.setText(message);
	}

	@Override
	public void showHideProgressBar(boolean displayFlag) {
		if(displayFlag){
			// true shows the progress overlay; false removes it from layout with GONE.
			mProgressLayout.setVisibility(View.VISIBLE);
		} else {
			mProgressLayout.setVisibility(View.GONE);
		}
	}
	
	// Called from the super class to set up the action bar views and their listeners
	@Override
	protected void updateActionBarViews() {
		// Without a helper, neither the back button nor the filter button is configured.
		if(getActionBarHelper()!=null){
			
			// Back
			getActionBarHelper().getBackButtonView().setVisibility(View.VISIBLE);
			getActionBarHelper().getBackButtonView().setImageResource(R.drawable.ic_arrow_back_white_24dp);
			getActionBarHelper().setContentDescription("back", 0);
			
	        // Cart
	        getActionBarHelper().showShoppinBagIcon();
	        getActionBarHelper().showShoppingBagCount();
	        
			// Invoked when Back is clicked
			getActionBarHelper().getBackButtonView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Routed through onBackPressed so the toolbar arrow and the system back key
					// give the same cancelled result.
					onBackPressed();
				}
			});
			
			setUpFilter();
		}
	}

	@Override
	protected int getLayoutId() {
		// This layout must contain every view id looked up in initializeViews and the fragment
		// containers.
		return R.layout.lookbook_list_layout;
	}



}
