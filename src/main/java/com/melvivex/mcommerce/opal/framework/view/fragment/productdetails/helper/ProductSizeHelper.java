/*
 * Builds and drives the size drop-down on a product details screen. setProductSizeSpinner picks
 * the sizes for the chosen color and price, or for the first pair when no color is chosen, drops
 * the sizes crossed out for that pair, and fills the spinner behind a hidden prompt at position
 * zero. Picking a size stores it, then works out which color swatches lack that size, crosses them
 * out through the resolver and records their view ids so the next fill or selection can clear them
 * first. The crossed-size map must be set through setSizeToColorCrossedMap before a fill for sizes
 * to be filtered.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.ArrayListMultiMap;
import com.melvivex.mcommerce.opal.framework.view.component.views.WrappedListView;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.iface.ProductDetailsViewsCommandsResolver;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.ColorSizePrice;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.PriceColor;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.utils.ProductSkuUtils;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.SwatchImage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductSizeHelper {
	private LinearLayout mSpinnerProductSizeLayout;
	private Spinner mSpinnerProductSize;
	private Context mContext;
	private ProductDetailsViewsCommandsResolver mProductDetailsViewsCommandsResolver;
	private ArrayListMultiMap<PriceColor,String> mPriceColorToSizeMap;
	/**
	 * Kept across refills so a size picked for one color is reselected when another color is
	 * shown, if that color offers it.
	 */
	private String mSelectedSize;
	private ProductDetailVO.Payload.Product mProduct;
	/**
	 * Maps a size to the color and price pairs in which that size is crossed out; stays null until
	 * setSizeToColorCrossedMap is called.
	 */
	ArrayListMultiMap<String,PriceColor> mSizeToPriceColorCrossedMap;
	/**
	 * View ids of the swatches crossed out so far, handed to the resolver to clear them.
	 */
	private ArrayList<Integer> mCrossedColorsIds;
	private boolean mIsInstore;
	private ArrayAdapter<String> mDropDownAdapterSize;

	public ProductSizeHelper(Context context, ProductDetailsViewsCommandsResolver productDetailsViewsCommandsResolver, 
			ArrayListMultiMap<PriceColor, String> priceColorToSizeMap, LinearLayout spinnerProductSizeLayout, Spinner spinnerProductSize, ProductDetailVO.Payload.Product product, boolean isInstore) {
		this.mContext = context;
		this.mProductDetailsViewsCommandsResolver = productDetailsViewsCommandsResolver;
		this.mPriceColorToSizeMap = priceColorToSizeMap;
		this.mSpinnerProductSizeLayout = spinnerProductSizeLayout;
		this.mSpinnerProductSize = spinnerProductSize;
		this.mProduct = product;
		this.mCrossedColorsIds = new ArrayList<Integer>();
		this.mIsInstore = isInstore;
	}
	boolean mIsSizeRequired;
	/**
	 * Read by the selection listener when it fires, not when the listener is created, so changing
	 * it later still blocks selections.
	 */
	protected boolean isSelectionFreezed;
	public void setProductSizeSpinner(String selectedColor, LinearLayout swatchColorNameLayout, TextView textSwatchColorName,
			String selectedPrice, List<SwatchImage> swatchImagesList, ProductDetailVO.Payload.Product.SKU sku,
			HashMap<ColorSizePrice,String> skumap,HashMap<PriceColor,Integer> colorToColorsIdsMap,WrappedListView listView,
			FrameLayout swatchImagesFrame){
		// Hidden first and shown again only when at least one size survives filtering.
		mSpinnerProductSizeLayout.setVisibility(View.GONE);
		ArrayList<String> sizeListSet = null;
		if(mProduct != null){
			List<String> sizeList = new ArrayList<String>();
			if(mProduct.getSKUS()!= null ){
				PriceColor priceColor = new PriceColor();
				// With no chosen color, the first entry the multimap iterator yields supplies both
				// the pair and its sizes, and color becomes required.
				if(selectedColor == null){
					if(mPriceColorToSizeMap != null && !mPriceColorToSizeMap.isEmpty()) {
						Iterator<Map.Entry<PriceColor, ArrayList<String>>> enteries = mPriceColorToSizeMap.entries();
						if (enteries.hasNext()) {
							Map.Entry<PriceColor, ArrayList<String>> entry = enteries.next();
							priceColor = entry.getKey();
							String s = (priceColor != null) ? priceColor.color : new String();
							sizeListSet = entry.getValue();
							mProductDetailsViewsCommandsResolver.setColorRequired(true);
							swatchColorNameLayout.setVisibility(View.VISIBLE);
							textSwatchColorName.setText(" " + s);
						}
					}
				} else {
					swatchColorNameLayout.setVisibility(View.VISIBLE);
					textSwatchColorName.setText(" " + selectedColor);
					// An empty or null price falls back to the SKU price, which depends on the
					// in-store flag.
					if (selectedPrice != null && !selectedPrice.equalsIgnoreCase(""))
						priceColor.price = selectedPrice;
					else
						priceColor.price = ProductSkuUtils.getSKUPrice(sku, mIsInstore);
					priceColor.color = selectedColor;

					// With swatches the sizes of that exact pair are used; without them the size
					// lists of all pairs are joined in order, e.g. red {S,M} and blue {M,L} give
					// S,M,M,L.
					if (swatchImagesList != null && !swatchImagesList.isEmpty()) {
						sizeListSet = mPriceColorToSizeMap.getValue(priceColor);
					} else {
						if(!mPriceColorToSizeMap.isEmpty()) {
							Collection<ArrayList<String>> allSizesList = mPriceColorToSizeMap.getAllValues();
							sizeListSet = new ArrayList<String>();
							for (ArrayList<String> newSizesList : allSizesList) {
								sizeListSet.addAll(newSizesList);
							}
						}
					}
				}
				// Earlier cross-outs are cleared before the list is rebuilt so stale marks don't
				// stay on the swatches.
				if(mCrossedColorsIds!=null && !mCrossedColorsIds.isEmpty()){
					mProductDetailsViewsCommandsResolver.clearCrossedSwatchImages(swatchImagesFrame,mCrossedColorsIds);
				}
				if(sizeListSet != null){
					sizeList = removeOutofStockSizes(sizeListSet,priceColor);
				}

				if(sizeList!=null && sizeList.size() > 0){
					mIsSizeRequired = true;
					// The prompt takes index 0, so real sizes start at position 1 in the adapter.
					sizeList.add(0, mContext.getString(R.string.pdp_select_size));
					mSpinnerProductSizeLayout.setVisibility(View.VISIBLE);
					mSpinnerProductSize.setVisibility(View.VISIBLE);
					mDropDownAdapterSize = new ArrayAdapter<String>(mContext, R.layout.spinner_text_view, sizeList) {
						public View getDropDownView(int position, View convertView,
								ViewGroup parent) {
							View view = null;
							TextView textSize = new TextView(getContext());
							// The prompt row is replaced by a zero-height hidden view, so it shows
							// only as the closed spinner's text and never in the open list.
							if (position == 0) {									
								textSize.setHeight(0);
								textSize.setVisibility(View.GONE);
								view=textSize;
							}else{
								// Passing null instead of convertView stops a recycled zero-height
								// prompt view from being reused for a real size row.
								view = super.getDropDownView(position, null, parent);
							}
							return view;
						}
					};
					mSpinnerProductSize.setAdapter(mDropDownAdapterSize);

					// A stored size missing from the new list resets the spinner to the prompt,
					// clears the size and turns off the button and the BOPUS config state.
					if(mSelectedSize != null && skumap.size()>0){
						int spinnerPosition = mDropDownAdapterSize.getPosition(mSelectedSize);
						if(spinnerPosition == -1){
							mSpinnerProductSize.setSelection(0);
							mIsSizeRequired=false;
							mSelectedSize=null;
							mProductDetailsViewsCommandsResolver.setButtonState(false);
							mProductDetailsViewsCommandsResolver.setProductConfigStateInBopus(false);
						}else{
							mSpinnerProductSize.setSelection(spinnerPosition);
						}
					}
					mSpinnerProductSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view,
								int position, long id) {
							OnSpinnerSizeSelected(isSelectionFreezed, position, mDropDownAdapterSize,colorToColorsIdsMap,swatchImagesFrame,listView);		                
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
				}else{
					mIsSizeRequired = false;
				}

			}
		}
	}

	/**
	 * Removes the sizes that are crossed out for the given price color.
	 * @param sizeListSet
	 * @param mSelectedColor
	 * @return the remaining sizes, or null if sizeListSet is null or empty
	 */
	private ArrayList<String> removeOutofStockSizes(ArrayList<String> sizeListSet,
													PriceColor mSelectedColor) {
		// Works on a copy so removing entries doesn't disturb the list being iterated; empty or
		// null input gives null, which the caller treats as no sizes.
		ArrayList<String> sizeList=null;
		if(sizeListSet!=null && sizeListSet.size() > 0){
			sizeList=new ArrayList<String>(sizeListSet);
			for(String listSize : sizeListSet){
				if(mSizeToPriceColorCrossedMap != null && mSizeToPriceColorCrossedMap.getValue(listSize) != null){
					// E.g. crossed map M to [red/10] and sizes S,M,L for red/10 give S,L.
					if(mSizeToPriceColorCrossedMap.getValue(listSize).contains(mSelectedColor)){
						sizeList.remove(listSize);
					}
				}
			}
		}

		return sizeList;
	}

	public String getSelectedSize(){
		return this.mSelectedSize;
	}

	public String setSelectedSize(String selectedSize){
		this.mSelectedSize=selectedSize;
		return selectedSize;
	}

	private void OnSpinnerSizeSelected(boolean isSelectionFreezed,
			int position, ArrayAdapter<String> dropDownAdapterSize,
			HashMap<PriceColor, Integer> priceColorToColorsIdsMap,
			FrameLayout swatchImagesFrame, WrappedListView listView) {

		if(!isSelectionFreezed){
			// Position 0 is the prompt, so the previous size is kept but cross-outs are still
			// recomputed.
			if(position != 0){
				mSelectedSize = dropDownAdapterSize.getItem(position);
			}
			mIsSizeRequired = true;
			// Old cross-outs are cleared and new ones computed before createSkuKey so the key is
			// built after the swatch state is updated.
			mProductDetailsViewsCommandsResolver.clearCrossedSwatchImages(swatchImagesFrame,mCrossedColorsIds);
			createCrossedColorIds(priceColorToColorsIdsMap,swatchImagesFrame);
			mProductDetailsViewsCommandsResolver.createSkuKey();
			if (listView != null) {
				listView.refresh();
			}
			if (listView != null) {
				listView.refresh();
			}
		}

	}

	/**Logic for getting the crossed out price color as per the option selected in size filter option:
	 * if any of the selected price color option contains requested size show that color otherwise cross it out.
	 * 1.Get selected price color from product
	 * 2.Check if it contains requested size option.
	 * 3.If it does, respective price color are shown enables, and the remaining disabled. Else all price color crossed out.
	 * @param priceColorToColorsIdsMap
	 * @param swatchImagesFrame
	 */
	private void createCrossedColorIds(HashMap<PriceColor, Integer> priceColorToColorsIdsMap,
									   FrameLayout swatchImagesFrame){
		Collection<PriceColor> priceColorCollectionToBeCrossed = new ArrayList<PriceColor>();
		Collection<PriceColor> priceColorCollectionAvailableForSelectedSize = new ArrayList<PriceColor>();
		// With no size chosen both collections stay empty, so nothing is crossed and the product
		// is marked available in BOPUS.
		if(mSelectedSize != null) {
			Iterator<Map.Entry<PriceColor, ArrayList<String>>> entryIterator = mPriceColorToSizeMap.entries();
			while (entryIterator.hasNext()) {
				Map.Entry<PriceColor, ArrayList<String>> priceColor = entryIterator.next();
				// Every pair starts as a cross-out candidate; pairs whose sizes contain the chosen
				// size, ignoring case, are taken back out by removeAll below. E.g. size "m" with
				// red {S,M} and blue {L} crosses out only blue.
				priceColorCollectionToBeCrossed.add(priceColor.getKey());
				for (String size : priceColor.getValue()) {
					if (mSelectedSize.equalsIgnoreCase(size)) {
						priceColorCollectionAvailableForSelectedSize.add(priceColor.getKey());
					}
				}
			}
		}
		priceColorCollectionToBeCrossed.removeAll(priceColorCollectionAvailableForSelectedSize);
		if(priceColorCollectionToBeCrossed != null && !priceColorCollectionToBeCrossed.isEmpty()){
			boolean availableInBopus = true;
			for(PriceColor priceColor : priceColorCollectionToBeCrossed){
				Integer idvalue =priceColorToColorsIdsMap.get(priceColor);
				// Pairs that have no swatch view id are skipped and don't affect availability.
				if(idvalue != null){
					FrameLayout swatchImageLayout = (FrameLayout)swatchImagesFrame.findViewById(idvalue);
					mProductDetailsViewsCommandsResolver.addCrossOutSwatchImage(swatchImageLayout);
					mCrossedColorsIds.add(idvalue);
					// Crossing out the color currently selected on the screen, compared ignoring
					// case, marks the product unavailable in BOPUS.
					if(mProductDetailsViewsCommandsResolver.getSelectedColor().equalsIgnoreCase(priceColor.color)){
						availableInBopus = false;
					}
				}
			}
			mProductDetailsViewsCommandsResolver.setProductAvailableStateInBopus(availableInBopus);
		}
		else{
			mProductDetailsViewsCommandsResolver.setProductAvailableStateInBopus(true);
		}
	}

	/**
	 * True after a fill that found sizes or after any selection; false when no sizes survive or a
	 * stored size had to be dropped.
	 */
	public boolean isSizeRequired(){
		return mIsSizeRequired;
	}

	/**
	 * Must be called before setProductSizeSpinner for removeOutofStockSizes to filter anything.
	 */
	public void setSizeToColorCrossedMap(
			ArrayListMultiMap<String, PriceColor> mSizeToPriceColorCrossedMap) {
		this.mSizeToPriceColorCrossedMap = mSizeToPriceColorCrossedMap;
	}

}
