/*
 * Drives the color swatch, size and quantity controls of a product details screen. addSku is
 * called for each SKU and fills lookup maps keyed by color, size and price. bindView then stores
 * the screen's views, builds a grid of color swatches and a size spinner; once SKUs differ in
 * price, the swatches are grouped under price headings. Each swatch click, size pick or quantity
 * edit updates the selected color, size and price and then calls refreshOffers. refreshOffers
 * resolves the matching SKU code, enables or disables the purchase buttons and applies any offer
 * messages. After markInitialized, the swatch and size listeners stop changing the selection.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.NetworkImageView;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.MultiValueMap;
import com.melvivex.mcommerce.opal.common.util.SortedMultiMap;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.activity.helper.ProductOfferHelper;
import com.melvivex.mcommerce.opal.framework.view.component.views.WrappedListView;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.iface.ProductDetailsViewsCommandsResolver;
import com.melvivex.mcommerce.opal.framework.vo.OffersVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO.Payload.Product.SKU;
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO.SkuPrice;
import com.melvivex.mcommerce.opal.framework.vo.SwatchImage;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import adapter.ProductPriceController;

public class ProductDetailsSwatchHelper {
	/**
	 * Key for variantSkuMap: one SKU's color, size and display price. recordSku fills missing
	 * parts with "" so that equals can compare all three fields exactly.
	 */
	private static class VariantKey {
		String color;
		String size;
		String price;
		
		@Override
		public boolean equals(Object o) {
			VariantKey key = (VariantKey) o;
			return price.equals(key.price) && color.equals(key.color) && size.equals(key.size);
		}
		
		@Override
		public int hashCode() {
			if(price == null || color == null || size == null)
				return 0;

			return (new StringBuffer().append(price).append(color).append(size).toString()).hashCode();
		}
	}
	
	/**
	 * Key pairing a color with a display price. It is used in swatchMultiMap to find sizes, and in
	 * swatchIdByKey to find the swatch cell drawn for that color under that price heading.
	 */
	private static class SwatchKey {
		String color;
		String price;
		
		@Override
		public boolean equals(Object o) {
			SwatchKey key = (SwatchKey) o;
			return price.equals(key.price) && color.equals(key.color);
		}
		
		@Override
		public int hashCode() {
			if(price == null || color == null)
				return 0;

			return (new StringBuffer().append(price).append(color).toString()).hashCode();
		}
	}

	
	/**
	 * Maps each VariantKey to its SKU code. findSkuCodeForKey searches it, and populateSizeSpinner
	 * checks its size to decide whether to restore a previous size choice.
	 */
	private HashMap variantSkuMap;
	/**
	 * SwatchKey to the list of sizes that have that color at that price; populateSizeSpinner reads
	 * it to fill the size spinner.
	 */
	private MultiValueMap swatchMultiMap;
	private MultiValueMap colorMultiMap;
	/**
	 * Display price to the colors sold at that price; populateSwatchesByColor draws one heading
	 * and swatch table per entry.
	 */
	private SortedMultiMap priceColorMap;
	/**
	 * Swatch color to its index in swatchImages, built in bindView before any swatch is drawn,
	 * because buildSwatchRow and swatch clicks look images up through it.
	 */
	private HashMap swatchIndexByColor;
	/**
	 * SwatchKey to the view id given to that swatch's FrameLayout, so addCrossOverlays can find
	 * the cell for a color and price.
	 */
	private HashMap swatchIdByKey;
	/**
	 * Ids of swatch cells that currently carry a cross overlay; clearCrossOverlays removes exactly
	 * these and then empties the list.
	 */
	private ArrayList addedOverlayIds;
	
	private EditText quantityField;
	private Button qtyDownButton;
	private Button qtyUpButton;
	private LinearLayout swatchSection;

	private HashMap pagerPositions;

	private Boolean sizeRequired;

	private Boolean fromCart;
	private String defaultQuantity;
	private String selectedSkuCode;
	
	private LinearLayout showLessLayout;
	private LinearLayout showMoreLayout;
	private Button addToBagButton;
	private Button buyNowButton;
	private Button checkoutButton;
	private Button checkoutButtonAlt;
	private Button specialOfferButton;
	private String selectedColor;
	private String selectedSize;
	private Spinner sizeSpinner;
	private LinearLayout sizeGuideLayout;
	private ProductDetailVO.Payload.Product.SKU selectedSku;
	private ProductPriceController loadingCallback;
	private int swatchHeight;
	private int swatchWidth;
	private boolean collectionLayout;
	private String offerType;
	private Float unitPrice;
	private LinearLayout sizeSpinnerLayout;
	private Button giftWithPurchaseButton;
	private ImageView gwpIcon;
	private OffersVO.Payload.Product.ProductOffer productOffer;
	private OffersVO.Payload.Product offerProduct;
	private WrappedListView listView;
	private Context context;
	private boolean sizeSelected;
	private boolean colorSelected;
	private TextView skuCodeLabel;
	private TextView availabilityView;
	private TextView selectedColorLabel;
	private TextView emptyStateView;
	private String salePrice;
	ProductDetailVO.Payload.Product product;
	private String currentSkuCode;
	/**
	 * Caller-supplied mode value that is only stored here.
	 */
	private int selectionMode;
	private boolean uppercaseLabels;
	private boolean giftable;
	private HashMap offerData;
	private int groupIndex;
	private String pageTitle;
	private ArrayAdapter sizeAdapter;
	private boolean initialized;
	private ProductDetailsViewsCommandsResolver commandsResolver;
	TableLayout swatchTable;
	
	/**
	 * Quantity bounds used by QuantityRangeFilter; the down button also stops at minQuantity.
	 */
	private static int minQuantity = 1;
	private int maxQuantity = 999;

	/**
	 * Swatch images taken from the product in bindView; a null list means no swatch grid is drawn
	 * and the size spinner is filled directly.
	 */
	private List swatchImages = null;
	/**
	 * Next view id to assign to a swatch cell. It restarts at 0 when the grid is rebuilt, so ids
	 * stay unique within one build.
	 */
	private int swatchId = 0;
	private NetworkImageView selectedSwatchView = null;
	
	private TextView sizeGuideText;
	private TextView configMessageView;
	private TextView offerMessageView;

	/**
	 * Set by recordSku once two SKUs with swatch images have different prices; it switches both
	 * swatch layout and SKU matching to price-aware mode, and nothing here resets it.
	 */
	private boolean multiplePrices = false;

	/**
	 * Index of the next swatch image to draw in single-price mode; each drawn swatch advances it,
	 * which lets "show more" continue where the first rows stopped.
	 */
	private int swatchCursor = 0;
	private FrameLayout swatchContainer;
	private ViewPager imagePager;
	/**
	 * Price of the current selection as text. It starts as "" rather than null because
	 * refreshOffers calls equalsIgnoreCase on it.
	 */
	private String currentPrice = "";

	/**
	 * Creates empty lookup collections only. The views are not available until bindView, and
	 * addSku may run before that because it touches none of them.
	 */
	public ProductDetailsSwatchHelper(Context context, WrappedListView listView, String initialSkuCode)
	{
		this.listView = listView;
		this.context = context;
		this.initialSkuCode = initialSkuCode;
		variantSkuMap = new HashMap();
		swatchMultiMap = MultiValueMap.create();
		colorMultiMap = MultiValueMap.create();
		priceColorMap = new SortedMultiMap();
		swatchIndexByColor = new HashMap();
		swatchIdByKey = new HashMap();
		addedOverlayIds = new ArrayList();
	}

	String initialSkuCode;
	
	
	/**
	 * Accepts an edit to the quantity field only if the result still parses to a number between
	 * the two bounds, in either order. The text is built by appending the new characters to the
	 * current text, whatever the cursor position.
	 */
	private static class QuantityRangeFilter implements InputFilter {
		private int minValue;
		private int maxValue;

		public QuantityRangeFilter(int min, int max) {
			minValue = min;
			maxValue = max;
		}

		private boolean isInRange(int a, int b, int c) {
			// True when c lies between a and b inclusive. Checking which bound is larger lets the
			// filter work however min and max were passed.
			return b > a ? c >= a && c <= b : c >= b && c <= a;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			try {
				// With bounds 1 and 999, current text "99" plus typed "9" gives 999, which is
				// accepted; typing one more "9" gives 9999, which is rejected. A result that does
				// not parse, such as an empty one, also falls through to the reject.
				String newVal = dest.toString() + source.toString();
				int input = Integer.parseInt(newVal);
				if (isInRange(minValue, maxValue, input))
					return null;
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
			// Returning "" drops the typed characters; returning null, as above, keeps them
			// unchanged.
			return "";
		}
	}

	/**
	 * Shared click handler for the show-more and show-less swatch toggles and the quantity up and
	 * down buttons, told apart by view id.
	 */
	View.OnClickListener qtyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.id_productDetails_swatchShowMoreLayout) {
				// Each buildSwatchRow call draws up to five swatches from swatchCursor, so the
				// loop adds rows until every remaining image is drawn. It is a do-while, so at
				// least one row is added.
				do {
					TableRow swatchRow = new TableRow(context);
					buildSwatchRow(swatchRow, null, "", 0);
					swatchTable.addView(swatchRow);
				} while (swatchCursor < swatchImages.size());
				showMoreLayout.setVisibility(View.GONE);
				showLessLayout.setVisibility(View.VISIBLE);
				if (listView != null) {
					listView.refresh();
				}
			} else if (view.getId() == R.id.id_collections_swatchShowLessLayout) {

				// Collapsing rebuilds the grid from scratch, so both counters must restart at 0
				// before showSwatches draws the first rows again.
				swatchTable.removeAllViews();
				swatchId = 0;
				swatchCursor = 0;
				showSwatches();
				if (listView != null) {
					listView.refresh();
				}
			} else if (view.getId() == R.id.id_productDetails_qtyUpBtn || view.getId() == R.id.id_collections_qtyUpBtn) {

				// An empty field is treated as 1 before counting. The new text then fires the
				// field's TextWatcher, which calls refreshOffers.
				if (quantityField.getText().length() < 1)
					quantityField.setText("1");
				int qty = getQuantity();
				qty++;

				quantityField.setText(String.valueOf(qty));

			} else if (view.getId() == R.id.id_productDetails_qtyDownBtn || view.getId() == R.id.id_collections_qtyDownBtn) {
				if (quantityField.getText().length() < 1)
					quantityField.setText("1");
				int qty = getQuantity();
				// The quantity never goes below minQuantity through this button; at 1 a press does
				// nothing.
				if (qty > minQuantity) {
					qty--;
					quantityField.setText(String.valueOf(qty));
				}
			}
		}

	};

	/**
	 * Removes every cross recorded in addedOverlayIds and re-enables those swatch cells. Cells
	 * that are no longer in swatchContainer are skipped, and the list is emptied either way.
	 */
	private void clearCrossOverlays() {
		if (addedOverlayIds != null && !addedOverlayIds.isEmpty()) {
			for (Iterator iterator = addedOverlayIds.iterator(); iterator.hasNext();) {
				Integer overlayId = (Integer) iterator.next();
				FrameLayout layout = (FrameLayout) swatchContainer.findViewById(overlayId.intValue());

				if (layout != null) {
					View crossOverlay = layout.findViewWithTag("cross");
					layout.removeView(crossOverlay);
					setSwatchesEnabled(layout, true);
				}
			}
		}

		if (addedOverlayIds != null)
			addedOverlayIds.clear();
	}

	/**
	 * Puts a 30dp cross icon, inset 5dp, over a swatch cell and disables the cell. The "cross" tag
	 * is how clearCrossOverlays finds the icon again, and the tag check stops a second cross being
	 * stacked on the same cell.
	 */
	private void addCrossOverlay(FrameLayout view) {
		ImageView norProdColor = new ImageView(context);
		norProdColor.setImageResource(R.drawable.ic_cross_color);
		int width = (int) UtilityMethods.dpToPx(30.0F, context);
		int height = (int) UtilityMethods.dpToPx(30.0F, context);
		android.widget.FrameLayout.LayoutParams norProdImageLayoutParams = new android.widget.FrameLayout.LayoutParams(width, height);
		norProdImageLayoutParams.gravity = 3;
		norProdImageLayoutParams.leftMargin = (int) UtilityMethods.dpToPx(5F, context);
		norProdImageLayoutParams.topMargin = (int) UtilityMethods.dpToPx(5F, context);
		norProdColor.setLayoutParams(norProdImageLayoutParams);
		norProdColor.setTag("cross");

		if (view != null && view.findViewWithTag("cross") == null) {
			view.addView(norProdColor);
			setSwatchesEnabled(view, false);
		}
	}

	/**
	 * Handles a tap on a swatch, or a performClick from buildSwatchRow. Overlays are cleared
	 * before the initialized check, so even after markInitialized a tap removes the crosses
	 * without changing the selection.
	 */
	View.OnClickListener swatchClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			clearCrossOverlays();
			if (initialized)
				return;

			if (selectedSwatchView != null)
				selectedSwatchView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

			selectedSwatchView = (NetworkImageView) view;

			colorSelected = true;

			view.setBackgroundResource(R.drawable.product_swatch_image_dark_border);
			view.setPadding(2, 2, 2, 2);
			// Tags have the form "<color>-<price>": "Red-19.99" gives color "Red" and price
			// "19.99". A tag such as "Red-" splits into one part, because split drops trailing
			// empty strings, so the price falls back to the selected SKU's display price.
			selectedColor = ((String) view.getTag()).split("-")[0];

			if (((String) view.getTag()).split("-").length > 1)
				currentPrice = ((String) view.getTag()).split("-")[1];
			else
				currentPrice = getDisplayPrice(selectedSku, null);

			selectedColorLabel.setText(" " + selectedColor);
			int swatchIndex = -1;

			// Without an image pager, the product image is replaced by a larger version of the
			// swatch's own image. Its URL swaps the width and height fragments for the configured
			// swatch size and drops "_sw".
			if (imagePager == null) {

				selectedColor = ((String) view.getTag()).split("-")[0];
				if (((String) view.getTag()).split("-").length > 1)
					currentPrice = ((String) view.getTag()).split("-")[1];
				else
					currentPrice = getDisplayPrice(selectedSku, null);

				if (!TextUtils.isEmpty(selectedColor)) {
					swatchIndex = ((Integer) swatchIndexByColor.get(selectedColor)).intValue();
				}

				if (swatchIndex != -1) {
					String newSwatchUrl = ((SwatchImage) swatchImages.get(swatchIndex)).getURL().replace("wid=20", "wid=" + swatchWidth)
							.replace("hei=20", "hei=" + swatchHeight).replace("_sw", "");

					if (view.getParent() != null && view.getParent().getParent() != null && view.getParent().getParent().getParent() != null
							&& view.getParent().getParent().getParent().getParent() != null
							&& view.getParent().getParent().getParent().getParent().getParent() != null) {
						// The product image lives in a container several levels above the swatch;
						// the collections id is tried first, then the gift-with-purchase
						// configuration id.
						ViewGroup gridView = (ViewGroup) view.getParent().getParent().getParent().getParent().getParent().getParent();
						NetworkImageView productImage = null;

						if (gridView.findViewById(R.id.id_collections_productImage) != null)
							productImage = (NetworkImageView) gridView.findViewById(R.id.id_collections_productImage);
						else
							productImage = (NetworkImageView) gridView.findViewById(R.id.id_gwp_configuration_productImage);
						LoadImageTask.getInstance().loadImage(newSwatchUrl, productImage, 0, 0);

					}

				}

			} else {
				// With a pager, the pager scrolls to the page stored for the color, if
				// pagerPositions has one.
				if(pagerPositions != null  && pagerPositions.containsKey(selectedColor))
					imagePager.setCurrentItem(((Integer)pagerPositions.get(selectedColor)).intValue(), true);
			}
			// The size list depends on the newly chosen color, so it is rebuilt before
			// refreshOffers resolves the SKU.
			populateSizeSpinner();
			refreshOffers();

		}
	
	};
	
	/**
	 * Fills the size spinner with the sizes for the current color and price, minus those excluded
	 * by excludeOverlaidSizes, with a prompt at position 0. Nothing happens until product is set
	 * by bindView.
	 */
	private void populateSizeSpinner() {
		
		if (product == null) {
			return;
		}
		
		ArrayList skuCodes = null;
		if (product.getSKUS() != null) {
			
			SwatchKey swatchKey = new SwatchKey();

			// If no color is chosen yet, the first entry of swatchMultiMap supplies both the color
			// and its size list, and that color is shown as selected.
			if (selectedColor == null) {

				if (!swatchMultiMap.isEmpty()) {

					Iterator iterator = swatchMultiMap.entryIterator();
					if (iterator.hasNext()) {
						java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
						swatchKey = (SwatchKey) entry.getKey();
						if (entry.getKey() != null) {
							selectedColor = ((SwatchKey) entry.getKey()).color;
						} else {
							selectedColor = new String();
						}
						skuCodes = (ArrayList) entry.getValue();
						colorSelected = true;

						swatchSection.setVisibility(View.VISIBLE);
						selectedColorLabel.setText(" " + selectedColor);
					}
				}
			} else {
				AppLogger.logDebug("ProductDetails", "Price : "+ currentPrice);
				if (currentPrice != null && !currentPrice.equalsIgnoreCase(""))
					swatchKey.price = currentPrice;
				else
					swatchKey.price = getDisplayPrice(selectedSku, null);
						
					swatchKey.color = selectedColor;
					// With swatch images, sizes come from the exact color and price pair. Without
					// them, the sizes of every key are merged, so the spinner shows all sizes.
					if (swatchImages != null && !swatchImages.isEmpty())
						skuCodes = swatchMultiMap.get(swatchKey);
					else if (!swatchMultiMap.isEmpty()) {
						Collection collection = swatchMultiMap.values();
						skuCodes = new ArrayList();
						for (Iterator iterator = collection.iterator(); iterator.hasNext(); skuCodes.addAll((Collection) iterator.next()))
							;
					}

				
			}

			// Crosses belong to the previous size choice, so they are removed before the list is
			// rebuilt.
			if (addedOverlayIds != null && !addedOverlayIds.isEmpty())
				clearCrossOverlays();

			if (skuCodes != null)
				skuCodes = excludeOverlaidSizes(skuCodes, swatchKey);

			// The prompt is inserted into the copy returned by excludeOverlaidSizes, so real sizes
			// start at position 1 and onItemSelected treats position 0 as "no size".
			if (skuCodes != null && skuCodes.size() > 0) {
				sizeSelected = true;
				skuCodes.add(0, context.getString(R.string.pdp_select_size));
				sizeSpinnerLayout.setVisibility(View.VISIBLE);
				sizeSpinner.setVisibility(View.VISIBLE);
				sizeAdapter = new ArrayAdapter(context, R.layout.spinner_text_view, skuCodes) {
					@Override
					public View getDropDownView(int position, View convertView, ViewGroup parent) {
						TextView view = new TextView(getContext());
						if (position == 0) {
							// Hide the "select size" placeholder in the drop-down list.
							view.setHeight(0);
							view.setVisibility(8);
							return view;
						} else {
							return super.getDropDownView(position, null, parent);
						}
					}

				};

				sizeSpinner.setAdapter(sizeAdapter);
				int spinnerPosition = -1;
				// A previous size is restored only when there is more than one variant. If that
				// size is not offered for the new color, the spinner returns to the prompt and the
				// purchase buttons are disabled until a size is picked.
				if (selectedSize != null && variantSkuMap.size() > 1) {
					spinnerPosition = sizeAdapter.getPosition(selectedSize);
					if (spinnerPosition == -1) {
						sizeSpinner.setSelection(0);
						sizeSelected = false;
						selectedSize = null;

						setAddToBagEnabled(false);
					} else
						sizeSpinner.setSelection(spinnerPosition);
				}
				sizeSpinner.setOnItemSelectedListener(sizeSelectedListener);
			} else {

				// No sizes are left for this color, so the spinner is hidden and reset to position
				// 0.
				sizeSelected = false;
				sizeSpinner.setSelection(0);
				sizeSpinner.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Records the chosen size, except for the prompt at position 0. It then crosses out the
	 * swatches linked to that size and refreshes the SKU and offers. It is ignored after
	 * markInitialized.
	 */
	private AdapterView.OnItemSelectedListener sizeSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
			if (initialized)
				return;
			if (position != 0) {
				selectedSize = (String) sizeAdapter.getItem(position);
			}
			sizeSelected = true;
			clearCrossOverlays();
			addCrossOverlays();
			refreshOffers();
			if (listView != null) {
				listView.refresh();
			}
		}

		@Override
		public void onNothingSelected(AdapterView adapterView) {
		}

	};
	
	/**
	 * Reads the quantity field; empty or non-numeric text counts as 1, so callers always get a
	 * number.
	 */
	public int getQuantity() {

		int qty = 0;
		try {
			qty = Integer.valueOf(quantityField.getText().toString());
		} catch (NumberFormatException e) {
			qty = 1;
		}

		return qty;
	}
	
	/**
	 * Registers one SKU: its size under its color and price in swatchMultiMap, its color under its
	 * price in priceColorMap, and its key in variantSkuMap through recordSku. Each call replaces
	 * selectedSku, so after a batch it holds the last SKU added. SKUs missing color, size or
	 * availability get no size entry.
	 */
	public void addSku(ProductDetailVO.Payload.Product.SKU sku, List swatchImages) {
		selectedSku = sku;
		if (sku.getColor() != null && sku.getSize() != null && sku.getAvailability() != null) {
			SwatchKey swatchKey = new SwatchKey();
			swatchKey.price = getDisplayPrice(sku, null);
			swatchKey.color = sku.getColor();
			swatchMultiMap.putValue(swatchKey, sku.getSize());
		}

		if (sku.getPrice() != null && sku.getColor() != null) {
			String priceStr = getDisplayPrice(sku, null);
			if (priceStr != null) {
				priceColorMap.putValue(priceStr, sku.getColor());
			}
		}

		recordSku(sku, swatchImages);
	}

	public String getCurrentSkuCode() {
		return currentSkuCode;
	}

	/**
	 * Chooses the swatch layout. It uses one table per price when multiplePrices is set and colors
	 * are indexed; otherwise it uses a single grid, with the initial color taken from
	 * selectedSkuCode or selectedSku.
	 */
	protected void showSwatches() {

		if (swatchIndexByColor != null && !swatchIndexByColor.isEmpty() && multiplePrices) {

			if (emptyStateView != null)
				emptyStateView.setVisibility(View.GONE);

			populateSwatchesByColor();
			return;
		} else if (swatchImages != null && !swatchImages.isEmpty()) {

			if (selectedColor == null) {
				if (selectedSkuCode != null)
					selectedColor = getColorForSkuCode(selectedSkuCode);
				else
					selectedColor = getSwatchColorForSku(selectedSku);
			}

			if (currentPrice == null)
				currentPrice = getDisplayPrice(selectedSku, null);

			colorSelected = true;
		}
		populateSwatches();
	}

	/**
	 * Applies only when the product has exactly one SKU. Its code is shown, and it becomes the
	 * current SKU with the buttons enabled unless a size must still be chosen.
	 */
	protected void updateSingleSku() {
		if (product != null && product.getSKUS() != null && product.getSKUS().size() > 0 && product.getSKUS().size() == 1) {
			if (skuCodeLabel != null) {

				skuCodeLabel.setText(context.getResources().getString(R.string.skuCode) + product.getSKUS().get(0).getSkuCode());
				skuCodeLabel.setVisibility(View.VISIBLE);
			}

			if (!sizeRequired.booleanValue()) {
				currentSkuCode = product.getSKUS().get(0).getSkuCode();
				setAddToBagEnabled(true);
			} else {
				setAddToBagEnabled(false);
			}
		}
	}

	/**
	 * Enables or disables every child of a swatch cell and rewrites the swatch's accessibility
	 * text to match. The color is the part of the tag before the first "-": "Red-19.99" gives
	 * "Red", and a tag without "-" gives "".
	 */
	private void setSwatchesEnabled(FrameLayout swatchLayout, boolean enable) {
		for (int i = 0; i < swatchLayout.getChildCount(); i++) {
			swatchLayout.getChildAt(i).setEnabled(enable);
			if (swatchLayout.getChildAt(i) instanceof NetworkImageView) {
				String color = "";
				if (swatchLayout.getChildAt(i).getTag() != null)
					color = swatchLayout.getChildAt(i).getTag().toString();
				if (enable == true) {
					swatchLayout.getChildAt(i).setContentDescription(
							context.getResources()
									.getString(R.string.accessiblity_swatch_color,
											color.substring(0, color.indexOf("-") >= 0 ? color.indexOf("-") : 0)));

				} else {

					swatchLayout.getChildAt(i).setContentDescription(
							context.getResources().getString(R.string.accessiblity_swatch_out_of_stock_color,
									color.substring(0, color.indexOf("-") >= 0 ? color.indexOf("-") : 0)));
				}
			}
		}
	}

	/**
	 * Resolves the variant to a SKU code and updates the code label, availability, price and
	 * purchase buttons to match. It does nothing when updatePrice is false or variant is null.
	 */
	private void updateSkuSelection(boolean updatePrice, VariantKey variant) {
		if (!updatePrice || variant == null) {
			return;
		}
		
		// SKU Updation
		String skuCode = findSkuCodeForKey(variant);

		// When no color has been chosen, the selected SKU's color is tried before the match is
		// given up.
		if (skuCode == null && TextUtils.isEmpty(variant.color) && selectedSku != null && selectedSku.getColor() != null) {
			variant.color = selectedSku.getColor();
			skuCode = findSkuCodeForKey(variant);
		}

		// No SKU matches this combination, so the buttons are disabled, the resolver is told there
		// is no price, and the code label is hidden.
		if (skuCode == null) {
			setAddToBagEnabled(false);
			notifyPriceUpdate(false, null);
			
			if (skuCodeLabel != null) {
				skuCodeLabel.setVisibility(View.GONE);
			}
			return;
		}
		StringBuilder builder = new StringBuilder();
		builder.append(context.getString(R.string.skuCode)).append(skuCode);
		if (skuCodeLabel != null) {

			skuCodeLabel.setText(builder.toString());
			skuCodeLabel.setVisibility(View.VISIBLE);
		}
		
		updateAvailability(findSkuByCode(skuCode));
		notifyPriceUpdate(true, findSkuByCode(skuCode));

		currentSkuCode = skuCode;

		// In update-bag mode (size required, no loading callback) this overrides what
		// updateAvailability set. The buttons are disabled only while both the quantity and the
		// SKU are unchanged: with default "2", quantity 2 and the original SKU they are disabled,
		// and quantity 3 enables them.
		if (sizeRequired && loadingCallback == null ) {

			if (String.valueOf(getQuantity()).equalsIgnoreCase(defaultQuantity) && currentSkuCode.equalsIgnoreCase(selectedSkuCode)) {
				setAddToBagEnabled(false);
			} else {

				setAddToBagEnabled(true);
			}

		}
	}
	
	/**
	 * Enables purchase only when availability is "In Stock" (any case) and the max available count
	 * is not "0", and shows the availability text.
	 */
	private void updateAvailability(SKU sku) {
		if (sku != null && sku.getAvailability() != null) {
			if (sku.getAvailability().equalsIgnoreCase("In Stock")
					&& !sku.getItemMaxAvailableCount().equalsIgnoreCase("0"))

			{
				setAddToBagEnabled(true);

			} else {
				setAddToBagEnabled(false);
			}

			if (availabilityView != null) {
				availabilityView.setText(sku.getAvailability());
			}

		}
	}
	
	/**
	 * The boolean tells the resolver whether a SKU was found; it is only forwarded when a resolver
	 * was supplied.
	 */
	private void notifyPriceUpdate(boolean currentPrice, SKU sku) {
		if (commandsResolver != null)
			commandsResolver.updateProductPrice(currentPrice, sku);

	}

	/**
	 * Builds one row of five equal-width swatch cells. In price-grouped mode, colorRow selects
	 * entries colorRow*5 to colorRow*5+4 of skuCodes, so row 2 covers indexes 10 to 14. Otherwise
	 * images are taken from swatchImages starting at swatchCursor. Slots with nothing to show get
	 * a transparent image so the row keeps five columns.
	 */
	private void buildSwatchRow(TableRow swatchRow, ArrayList skuCodes, String key, int colorRow) {

		String priceKey = "";
		int swatchesPerRow = 5;
		int initialWidth = 0;

		for (int i = colorRow * swatchesPerRow; i < swatchesPerRow * (colorRow + 1); i++) {
			String swatchColor = "";

			FrameLayout swatchLayout = new FrameLayout(context);
			FrameLayout.LayoutParams swatchLayoutParams = new android.widget.FrameLayout.LayoutParams(-2, -2);
			swatchLayout.setPadding(0, (int) UtilityMethods.dpToPx(10F, context), 0, (int) UtilityMethods.dpToPx(10F, context));

			swatchLayoutParams.gravity = 7;
			swatchLayout.setLayoutParams(swatchLayoutParams);

			NetworkImageView swatch = new NetworkImageView(context);
			if ((multiplePrices || swatchImages == null || swatchCursor < swatchImages.size())
					&& (!multiplePrices || skuCodes == null || skuCodes.isEmpty() || i < skuCodes.size())) {
				String swatchUrl = "";

				// Price-grouped rows pick the color from the list and find its image through
				// swatchIndexByColor; single grids use the next unused image.
				if (multiplePrices && skuCodes != null && !skuCodes.isEmpty()) {

					swatchColor = (String) skuCodes.get(i);
					int swatchIndex = ((Integer) swatchIndexByColor.get(swatchColor)).intValue();
					swatchUrl = ((SwatchImage) swatchImages.get(swatchIndex)).getURL();
				} else {

					swatchColor = ((SwatchImage) swatchImages.get(swatchCursor)).getColor();
					swatchUrl = ((SwatchImage) swatchImages.get(swatchCursor)).getURL();
				}

				if (swatchUrl != null)
					swatchUrl = UtilityMethods.getResizedImageUrl(swatchUrl, 40, 40);

				LoadImageTask.getInstance().loadImage(swatchUrl, swatch, context.getResources().getColor(android.R.color.transparent),
						context.getResources().getColor(android.R.color.transparent));

				if (key != null)
					priceKey = key;

				// Swatch tags have the form "<color>-<price>".
				swatch.setTag(swatchColor + "-" + priceKey);
				
				swatch.setContentDescription(context.getResources().getString(R.string.accessiblity_swatch_color, swatchColor));
				// The cell's view id is recorded under its color and price so addCrossOverlays can
				// find this cell later.
				swatchLayout.setId(swatchId);

				SwatchKey swatchKey = new SwatchKey();
				swatchKey.price = priceKey;
				swatchKey.color = swatchColor;
				swatchIdByKey.put(swatchKey, Integer.valueOf(swatchId));

				swatch.setOnClickListener(swatchClickListener);

				// Without a required size or preselected SKU, the first swatch drawn is clicked to
				// select a default color. Otherwise the swatch whose tag matches the selected
				// color (and price, in grouped mode) is clicked; a priced swatch also needs the
				// preselected SKU's price to match its heading. performClick runs
				// swatchClickListener at once.
				if (!sizeRequired && selectedSkuCode == null) {

					if (selectedSwatchView == null && swatchId == 0) {
						swatch.performClick();
					}

				} else {
					String color = selectedColor + "-";
					if (multiplePrices)
						color = selectedColor + "-" + currentPrice;
					if (swatch.getTag() != null && swatch.getTag().equals(color)) {

						if (priceKey.equalsIgnoreCase("")) {
							swatch.performClick();
						} else {
							if (getDisplayPrice(findSkuByCode(selectedSkuCode), null).equalsIgnoreCase(priceKey)) {
								swatch.performClick();
							}
						}

					}
				}

				// Both counters advance only for real swatches, not for the blank placeholder
				// slots.
				swatchCursor++;
				swatchId++;

			} else {
				swatch.setImageResource(android.R.color.transparent);
			}

			android.widget.FrameLayout.LayoutParams imageLayoutParams = new android.widget.FrameLayout.LayoutParams(
					(int) UtilityMethods.dpToPx(40F, context), (int) UtilityMethods.dpToPx(40F, context));
			imageLayoutParams.gravity = 7;
			swatch.setLayoutParams(imageLayoutParams);

			swatchLayout.addView(swatch);

			// Zero width with equal weight makes the five cells share the row width evenly.
			swatchRow.addView(swatchLayout, new TableRow.LayoutParams(initialWidth, -2, 1.0F));
		}
	}

	/**
	 * Case-insensitive search of the product's SKUs. If nothing matches, including when skuCode is
	 * null, it returns selectedSku instead of null.
	 */
	private SKU findSkuByCode(String skuCode) {
		for (int i = 0; i < product.getSKUS().size(); i++) {
			if (product.getSKUS().get(i).getSkuCode().equalsIgnoreCase(skuCode))
				return product.getSKUS().get(i);
		}

		return selectedSku;
	}

	/**
	 * Picks the sale price, else the regular price, from alternatePrice if given or else from the
	 * SKU. With sale "19.99" and regular "24.99" it returns "19.99"; with no SKU or no price it
	 * returns "".
	 */
	public static String getDisplayPrice(SKU sku, SkuPrice alternatePrice) {
		if (sku != null) {
			SkuPrice priceObj = null;
			if (alternatePrice != null) {
				priceObj = alternatePrice;
			} else {
				priceObj = sku.getPrice();
			}

			if (priceObj != null) {
				if (priceObj.getSalePrice() != null) {
					return priceObj.getSalePrice();
				} else if (priceObj.getRegularPrice() != null) {
					return priceObj.getRegularPrice();
				}
			}
		}
		return "";

	}

	/**
	 * Returns the larger of a price range's min and max as text, from the sale range unless that
	 * range is missing or both its ends are zero. A sale range of 10 to 15 gives "15.0"; an equal
	 * min and max give the min.
	 */
	public static String getPriceRangeText(SKU sku, SkuPrice alternatePrice) {
		if (sku != null) {
			SkuPrice priceObj = null;
			if (alternatePrice != null) {
				priceObj = alternatePrice;
			} else {
				priceObj = sku.getPrice();
			}

			if (priceObj != null) {
				if (priceObj.getSalePrice() != null && priceObj.getSalePriceObj() != null
						&& !(priceObj.getSalePriceObj().getMinPrice() == 0.0 && priceObj.getSalePriceObj().getMaxPrice() == 0.0)) {

					if (priceObj.getSalePriceObj().getMinPrice() >= priceObj.getSalePriceObj().getMaxPrice()) {
						return priceObj.getSalePriceObj().getMinPrice() + "";
					} else {
						return priceObj.getSalePriceObj().getMaxPrice() + "";
					}
				} else if (priceObj.getRegularPrice() != null && priceObj.getRegularPriceObj() != null) {

					if (priceObj.getRegularPriceObj().getMinPrice() >= priceObj.getRegularPriceObj().getMaxPrice()) {
						return priceObj.getRegularPriceObj().getMinPrice() + "";
					} else {
						return priceObj.getRegularPriceObj().getMaxPrice() + "";
					}
				}
			}
		}
		return "";

	}

	/**
	 * Parses the current SKU's display price into a number for offer calculations; an empty or
	 * unparseable price gives null.
	 */
	private Float getCurrentPriceFloat() {
		Float currentPrice = null;
		SKU sku = null;
		String priceStr = null;
		if (getCurrentSkuCode() != null) {
			sku = findSkuByCode(getCurrentSkuCode());
			if (sku != null)
				priceStr = getDisplayPrice(sku, null);
		}

		if (priceStr != null) {
			try {
				currentPrice = Float.valueOf(priceStr);
			} catch (NumberFormatException nfe) {

			}
		}

		return currentPrice;
	}
	
	/**
	 * Builds the variant from the parts the user has actually chosen, with "" for anything not
	 * chosen. The price is included only when the product has swatch images. It then resolves the
	 * SKU and, when offer data is present, recomputes the offer messages for the current quantity
	 * and price.
	 */
	protected void refreshOffers() {
		
		VariantKey variant = new VariantKey();
		
		if (selectedSize != null && sizeSelected) {
			variant.size = selectedSize;
		} else
			variant.size = "";

		if (selectedColor != null && colorSelected) {
			variant.color = selectedColor;
		} else
			variant.color = "";

			// An empty price is filled from the selected SKU so that the variant can still match
			// in price-aware mode.
			if (currentPrice.equalsIgnoreCase(""))
				currentPrice = getDisplayPrice(selectedSku, null);
			
			if(currentPrice != null && product != null && (product.getSwatchImages() != null && !product.getSwatchImages().isEmpty()))
			{
				variant.price = currentPrice;

			} else
				variant.price = "";


		updateSkuSelection(true, variant);
		if (productOffer != null && offerData != null ) {
			HashMap messages = ProductOfferHelper.buildOfferMessages(productOffer,
					offerData, getQuantity(), groupIndex , getCurrentPriceFloat(),
					unitPrice, isPwpOffer());
			applyOfferMessages(messages);
		} 
	}
	
	/**
	 * The offer counts as PWP if the offer product has offer SKUs, or if the first offer group's
	 * type is "PWP".
	 */
	private boolean isPwpOffer() {
		
		if (offerProduct != null && ProductOfferHelper.getOfferSkus(offerProduct).size() > 0)
			return true;

		if (productOffer != null && ((OffersVO.Payload.Product.ProductOffer.OfferGroup) productOffer.getOfferGroups().get(0))
				.getGroupType().equalsIgnoreCase("PWP"))
			return true;
			
		return false;
		
	}

	/**
	 * Applies up to three message keys. In "offerMessage", "[brand]" is replaced by the quoted
	 * product title; "configMessage" sets the configuration text; "enableButtons" equal to "true"
	 * or "false" shows or hides the gift-with-purchase controls, and any other value leaves them
	 * as they are.
	 */
	private void applyOfferMessages(HashMap messages) {
		
		if (messages != null && messages.get("offerMessage") != null && offerMessageView != null) {
		
			if(((String) messages.get("offerMessage")).contains("[brand]"))
			offerMessageView.setText(((String) messages.get("offerMessage")).replace("[brand]" , "\"" + Html.fromHtml(product.getProductTitle()) + "\""));
			else
				offerMessageView.setText(((String) messages.get("offerMessage")));
		}
		
		if (messages != null && messages.get("configMessage") != null && configMessageView != null) {
			
			if (messages.get("configMessage") != null) {
				configMessageView.setVisibility(View.VISIBLE);
				configMessageView.getText().toString().equalsIgnoreCase((String) messages.get("configMessage") );
				configMessageView.setText((String) messages.get("configMessage"));
			} else
				configMessageView.setVisibility(View.GONE);
			
		}
		
		if (messages != null && messages.get("enableButtons") != null &&
				((String) messages.get("enableButtons")).equalsIgnoreCase("true")) {
				setGwpVisible(true);
			return;
		}
		else if(messages.get("enableButtons") != null && ((String) messages.get("enableButtons")).equalsIgnoreCase("false"))
			setGwpVisible(false);
		
	}

	/**
	 * Exact, case-sensitive match on SKU code. It returns null when there are no swatch images or
	 * no SKU matches.
	 */
	private String getColorForSkuCode(String skuCode) {
		if (skuCode != null) {
			if (swatchImages != null && !swatchImages.isEmpty()) {
				for (int i = 0; i < product.getSKUS().size(); i++) {
					if (product.getSKUS().get(i).getSkuCode().equals(skuCode)) {
						return product.getSKUS().get(i).getColor();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Rows needed for five swatches per row, rounded up: 7 colors need 2 rows, 10 need 2, and 0
	 * need 0.
	 */
	private int getRowCount(ArrayList swatchCodes) {
		int colorCount =  swatchCodes.size() / 5;

		if (swatchCodes.size() % 5 != 0)
			colorCount = colorCount + 1;
		return colorCount;
	}

	/**
	 * Returns the SKU's color only if a swatch image has exactly that color, so a color without a
	 * swatch yields null.
	 */
	private String getSwatchColorForSku(ProductDetailVO.Payload.Product.SKU sku) {
		if (sku != null) {
			if (swatchImages != null && !swatchImages.isEmpty()) {
				for (int i = 0; i < swatchImages.size(); i++) {
					if (((SwatchImage) swatchImages.get(i)).getColor().equals(sku.getColor())) {
						return ((SwatchImage) swatchImages.get(i)).getColor();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Draws at most three rows (15 swatches) at first and shows "show more" if images remain. With
	 * 18 images the cursor stops at 15, and "show more" then adds one row of three swatches and
	 * two blanks. Products without swatch images go straight to the size spinner.
	 */
	private void populateSwatches() {
		if (product != null) {
			if (swatchImages != null && swatchImages.size() > 0) {
				swatchSection.setVisibility(View.VISIBLE);
				swatchTable = new TableLayout(context);
				swatchCursor = 0;
				for (int k = 0; k < 3; k++) {
					if (swatchCursor < swatchImages.size()) {

						TableRow swatchRow = new TableRow(context);
						buildSwatchRow(swatchRow, null, null, 0);
						swatchTable.addView(swatchRow);
					}
				}
				swatchContainer.addView(swatchTable);
				if (swatchCursor < swatchImages.size()) {
					showLessLayout.setVisibility(View.GONE);
					showMoreLayout.setVisibility(View.VISIBLE);
					showMoreLayout.bringToFront();

				}
			} else {

				populateSizeSpinner();
			}

		}
	}

	private void setupSizeGuide() {
		if (product.getStyleGuide() != null && product.getStyleGuide().getSizeChartText() != null
				&& product.getStyleGuide().getSizeChartURL() != null && sizeGuideText != null) {

			// The leading space is left outside the underline, which starts at index 1.
			SpannableString spannableString = new SpannableString(" " + Html.fromHtml(product.getStyleGuide().getSizeChartText()));
			spannableString.setSpan(new UnderlineSpan(), 1, spannableString.length(), 0);
			sizeGuideText.setText(spannableString);
			sizeGuideText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the size chart URL; the cast requires the context passed to the
					// constructor to be a FragmentActivity.
					UtilityMethods.openWebPage(((FragmentActivity) context), product.getStyleGuide().getSizeChartURL(), "");

				}
			});
		} else {
			sizeGuideLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns a copy of the size list without the sizes whose colorMultiMap entry contains this
	 * color and price. Null or empty input gives null, which populateSizeSpinner treats as "no
	 * sizes".
	 */
	private ArrayList excludeOverlaidSizes(ArrayList skuCodes, SwatchKey swatchKey) {
		if (skuCodes != null && skuCodes.size() > 0) {
			ArrayList cleanedSkus = new ArrayList(skuCodes);
			for (Iterator iterator = skuCodes.iterator(); iterator.hasNext();) {
				String size = (String) iterator.next();

				if (colorMultiMap != null && colorMultiMap.get(size) != null && colorMultiMap.get(size).contains(swatchKey))
					cleanedSkus.remove(size);
			}

			return cleanedSkus;
		}
		return null;
	}

	/**
	 * Adds one formatted price heading and swatch table per entry of priceColorMap. The price is
	 * passed as the row key so swatch tags and swatchIdByKey carry it. swatchId is reset once at
	 * the start so ids stay unique across all tables.
	 */
	protected void populateSwatchesByColor()
	{
		if(product!=null)
		{
			swatchId=0;
			LinearLayout colorFamilyLayout = new LinearLayout(context);
			colorFamilyLayout.setOrientation(LinearLayout.VERTICAL);
			ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			colorFamilyLayout.setLayoutParams(layoutParams);
			Iterator priceColorIterator = priceColorMap.entrySet().iterator();
			while(priceColorIterator.hasNext())
			{
				Map.Entry entry= (java.util.Map.Entry) priceColorIterator.next();
				String price1 = (String)entry.getKey();
				ArrayList colors = priceColorMap.getValuesAsList(price1);

				TextView priceHeading = new TextView(context);
				priceHeading.setText(UtilityMethods.formatPrice(price1 , uppercaseLabels));
				colorFamilyLayout.addView(priceHeading);
				swatchTable = new TableLayout(context);

				ViewGroup.LayoutParams swatchParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				swatchTable.setLayoutParams(swatchParams);

				int colorRows = getRowCount(colors);

				// With no color chosen yet, the first color of the first price group becomes the
				// default.
				if (selectedColor == null)  {
					selectedColor = (String) colors.get(0);
				}
				selectedColorLabel.setText(" "+ selectedColor);
				colorSelected = true;

				swatchCursor = 0;

				for (int i = 0; i < colorRows; i++)
				{
					swatchSection.setVisibility(View.VISIBLE);	
					TableRow swatchRow = new TableRow(context);	
					buildSwatchRow(swatchRow, colors, price1, i);
					swatchTable.addView(swatchRow);
				}
							
				colorFamilyLayout.addView(swatchTable);
			}
						
			swatchContainer.addView(colorFamilyLayout);
		}
	}


	/**
	 * Binds the helper to the screen's views and options, then builds the controls. Steps run in
	 * order: store views and listeners, set the quantity, choose update-bag or preselect mode,
	 * index swatch images by color, and draw swatches, single-SKU state, sizes, offers and size
	 * guide. addSku calls should come first, since these steps read the maps they fill.
	 */
	public void bindView(final ProductDetailVO.Payload.Product product, LinearLayout swatchSection, FrameLayout swatchContainer,
			LinearLayout showLessLayout, LinearLayout showMoreLayout, TextView selectedColorLabel, TextView emptyStateView, ViewPager imagePager,
			Spinner sizeSpinner, LinearLayout sizeSpinnerLayout, TextView skuCodeLabel, TextView availabilityLabel, Button addToBagButton, Button buyNowButton,
			Button checkoutButtonh, Button checkoutButtonAlth, Button specialOffer, EditText quantityField, Button qtyDownButton, Button qtyUpButton,
			LinearLayout stretchLayout, ProductPriceController loadingCallback, Boolean sizeRequired, Boolean fromCart, String defaultQuantity,
			String selectedSkuCode, int swatchWidth, int swatchHeight, boolean collectionLayout, String offerType,
			int selectionMode, boolean useAllCaps, ProductDetailsViewsCommandsResolver commandResolver, boolean giftable, String title) {

		this.product = product;
		if (product != null && product.getPrice() != null)
			salePrice = product.getPrice().getSalePrice();

		this.pageTitle = title;
		this.fromCart = fromCart;
		this.swatchSection = swatchSection;
		this.showMoreLayout = showMoreLayout;
		this.showLessLayout = showLessLayout;
		this.swatchContainer = swatchContainer;
		this.selectedColorLabel = selectedColorLabel;
		this.emptyStateView = emptyStateView;
		this.uppercaseLabels = useAllCaps;
		this.giftable = giftable;
		showMoreLayout.setOnClickListener(qtyClickListener);
		showLessLayout.setOnClickListener(qtyClickListener);
		this.sizeSpinner = sizeSpinner;
		this.sizeSpinnerLayout = sizeSpinnerLayout;
		this.skuCodeLabel = skuCodeLabel;
		availabilityView = availabilityLabel;
		this.addToBagButton = addToBagButton;
		this.buyNowButton = buyNowButton;
		this.checkoutButton = checkoutButtonh;
		checkoutButtonAlt = checkoutButtonAlth;
		this.specialOfferButton = specialOffer;
		this.quantityField = quantityField;
		this.qtyDownButton = qtyDownButton;
		this.qtyUpButton = qtyUpButton;
		this.imagePager = imagePager;
		sizeGuideLayout = stretchLayout;
		commandsResolver = commandResolver;
		if (sizeGuideLayout.findViewById(R.id.id_collections_sizeGuide) != null)
			sizeGuideText = (TextView) sizeGuideLayout.findViewById(R.id.id_collections_sizeGuide);
		else if (sizeGuideLayout.findViewById(R.id.id_gwp_configuration_sizeGuide) != null)
			sizeGuideText = (TextView) sizeGuideLayout.findViewById(R.id.id_gwp_configuration_sizeGuide);

		sizeSpinnerLayout.setVisibility(View.GONE);
		addToBagButton.setOnClickListener(qtyClickListener);
		this.qtyDownButton.setOnClickListener(qtyClickListener);
		this.qtyUpButton.setOnClickListener(qtyClickListener);
		this.qtyUpButton.setTextColor(context.getResources().getColor(R.color.grey));
		// Limits typed quantities to minQuantity..maxQuantity (1 to 999).
		this.quantityField.setFilters(new InputFilter[] { new QuantityRangeFilter(minQuantity, maxQuantity) });
		this.loadingCallback = loadingCallback;
		this.offerType = offerType;
		this.sizeRequired = sizeRequired;
		this.defaultQuantity = defaultQuantity;
		this.selectedSkuCode = selectedSkuCode;
		this.swatchWidth = swatchWidth;
		this.swatchHeight = swatchHeight;
		this.collectionLayout = collectionLayout;

		// The default quantity is set before the TextWatcher is added, so it does not trigger
		// refreshOffers before the rest of the setup is done.
		quantityField.setText(defaultQuantity);
		this.selectionMode = selectionMode;

		quantityField.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
				qtyUpButton.setTextColor(context.getResources().getColor(R.color.black));
				qtyDownButton.setTextColor(context.getResources().getColor(R.color.black));
				refreshOffers();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		quantityField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Turning focusability off and on again drops focus from the field before the
				// keyboard is hidden; returning true consumes the editor action.
				quantityField.setFocusableInTouchMode(false);
				quantityField.setFocusable(false);
				quantityField.setFocusableInTouchMode(true);
				quantityField.setFocusable(true);
				UtilityMethods.hideKeyboard(context, quantityField);
				return true;
			}
		});

		// A required size with no loading callback means an existing bag item is being edited;
		// otherwise a given SKU code just preselects that SKU.
		if (this.sizeRequired && this.loadingCallback == null) {
			setUpdateBagMode();
		} else if (this.selectedSkuCode != null) {
			selectSkuFromCode();
		}
		
		
		if (product.getSwatchImages() != null){
			swatchImages = product.getSwatchImages();
			
			for (int i=0; i < swatchImages.size(); i++) {
				swatchIndexByColor.put(((SwatchImage)(swatchImages.get(i))).getColor(), Integer.valueOf(i));
			}
		}
		
		showSwatches();
		updateSingleSku();	
		populateSizeSpinner();
		refreshOffers();
		setupSizeGuide();
	}
	
	/**
	 * Copies color and size from the SKU whose code matches selectedSkuCode (ignoring case) and
	 * makes that SKU the selected one. If none matches, the earlier values remain.
	 */
	private void selectSkuFromCode() {
		for (SKU sku : product.getSKUS()) 
			if (sku.getSkuCode().equalsIgnoreCase(selectedSkuCode)) {
					
				selectedColor = sku.getColor();
				selectedSize = sku.getSize();
				currentPrice = getDisplayPrice(selectedSku, null);
				selectedSku = sku;
				
			}
		
		if (selectedColorLabel != null)
			selectedColorLabel.setText(" "+ selectedColor);
	}
	
	/**
	 * Edits an existing bag line: the main button reads "update bag", buy now is hidden, and the
	 * bag item's SKU is preselected.
	 */
	private void setUpdateBagMode() {
		addToBagButton.setText(context.getResources().getString(R.string.update_bag));
		buyNowButton.setVisibility(View.GONE);
		selectSkuFromCode();
	}


	/**
	 * Styles buy now by its state; enabled styling depends on uppercaseLabels. A missing button is
	 * ignored.
	 */
	private void setBuyNowEnabled(boolean enable) {
		if(buyNowButton != null){
		buyNowButton.setEnabled(enable);

		if (enable) {
			if (uppercaseLabels) {
				buyNowButton.setBackgroundColor(context.getResources().getColor(R.color.pdp_add_to_bag_enable));
				buyNowButton.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				buyNowButton.setBackgroundResource(R.drawable.product_detail_button_enabled);
				buyNowButton.setTextColor(context.getResources().getColor(R.color.black));
			}
		} else {
			buyNowButton.setBackgroundResource(R.drawable.product_detail_button_disabled);
			buyNowButton.setTextColor(context.getResources().getColor(R.color.pdp_add_to_bag_disable));
		}
		}
	}

	/**
	 * Skips styling entirely unless both checkout buttons were supplied.
	 */
	private void setCheckoutButtonsEnabled(boolean enable) {
		if (checkoutButton == null || checkoutButtonAlt == null)
			return;
		checkoutButton.setEnabled(enable);

		if (enable) {

			checkoutButton.setBackgroundResource(R.drawable.product_detail_button_enabled);
			checkoutButton.setTextColor(context.getResources().getColor(R.color.black));

			checkoutButtonAlt.setBackgroundResource(R.drawable.product_detail_button_enabled);
			checkoutButtonAlt.setTextColor(context.getResources().getColor(R.color.black));

		} else {
			checkoutButton.setBackgroundResource(R.drawable.product_detail_button_disabled);
			checkoutButton.setTextColor(context.getResources().getColor(R.color.pdp_add_to_bag_disable));
			checkoutButtonAlt.setBackgroundResource(R.drawable.product_detail_button_disabled);
			checkoutButtonAlt.setTextColor(context.getResources().getColor(R.color.pdp_add_to_bag_disable));
		}
	}

	private void setSpecialOfferEnabled(boolean enable) {

		if (specialOfferButton == null || specialOfferButton == null)
			return;
		specialOfferButton.setEnabled(enable);
		specialOfferButton.setText(UtilityMethods.getSpecialOfferButtonText(context));

		if (enable) {
			// The enabled color comes from the app configuration as a color string.
			specialOfferButton.setBackgroundColor(Color.parseColor(MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getSpecificOfferButtonColor()));
		} else {
			specialOfferButton.setBackgroundColor(context.getResources().getColor(R.color.button_disable));
		}

	}

	/**
	 * Central switch for purchase: add to bag plus buy now, checkout and special offer all follow
	 * the same state. addToBagButton is not null-checked, so this must run after bindView.
	 */
	private void setAddToBagEnabled(boolean enable) {
		addToBagButton.setEnabled(enable);

		if (enable) {

			addToBagButton.setBackgroundColor(context.getResources().getColor(R.color.pdp_add_to_bag_enable));

		} else {
			addToBagButton.setBackgroundColor(context.getResources().getColor(R.color.pdp_add_to_bag_disable));
		}
		
		setBuyNowEnabled(enable);
		setCheckoutButtonsEnabled(enable);
		setSpecialOfferEnabled(enable);
	}

	/**
	 * After this call the swatch and size listeners return early and stop changing the selection.
	 */
	public void markInitialized() {
		initialized = true;
	}
	
	/**
	 * Showing requires an offer type. The gift button appears only for type "GWP", while the icon
	 * appears for any type. Hiding applies whatever the type.
	 */
	private void setGwpVisible(boolean visible) {
		if(offerType != null && visible) {

			if(giftWithPurchaseButton != null && offerType.equalsIgnoreCase("GWP"))
				giftWithPurchaseButton.setVisibility(View.VISIBLE);
			if(gwpIcon != null)
				gwpIcon.setVisibility(View.VISIBLE);
			return;
		} 
		
		if(!visible) {
			if(giftWithPurchaseButton != null)
				giftWithPurchaseButton.setVisibility(View.GONE);
			if(gwpIcon != null)
				gwpIcon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Crosses out the swatch cells whose color and price keys colorMultiMap links to the selected
	 * size, and records each id so clearCrossOverlays can undo it.
	 */
	private void addCrossOverlays() {
		ArrayList colors = colorMultiMap.get(selectedSize);
		if (colors != null && !colors.isEmpty()) {
			SwatchKey key;
			Integer overlayLayoutId;
			for (Iterator iterator = colors.iterator(); iterator.hasNext(); ) {
				key = (SwatchKey)iterator.next();
				overlayLayoutId = (Integer)swatchIdByKey.get(key);
				if (overlayLayoutId != null) {
					FrameLayout overlayLayout = ((FrameLayout)swatchContainer.findViewById(overlayLayoutId.intValue()));
					addCrossOverlay(overlayLayout);
					addedOverlayIds.add(overlayLayoutId);
				}
			}
		}
	}
	
	/**
	 * Returns the code of the first SKU whose key matches. In price-aware mode the color, size and
	 * price must match exactly. Otherwise the price is ignored and color and size match
	 * case-insensitively, so "red"/"M" finds a SKU stored as "Red"/"M". No match gives null.
	 */
	private String findSkuCodeForKey(VariantKey variant) {
		for (Iterator iterator = variantSkuMap.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (multiplePrices)
			{
				if (((VariantKey) entry.getKey()).equals(variant))
					return (String) entry.getValue();
			}
			else
			{
				VariantKey currentVariant = (VariantKey) entry.getKey();
				if (currentVariant.color.equalsIgnoreCase(variant.color) && currentVariant.size.equalsIgnoreCase(variant.size))
					return (String) entry.getValue();
			}

		}

		return null;
	}
	
	/**
	 * Adds the SKU to variantSkuMap under its color, size and price, using "" for missing parts; a
	 * later SKU with the same key replaces the earlier code.
	 */
	private void recordSku(ProductDetailVO.Payload.Product.SKU sku , List swatchImages)
	{
		VariantKey variant = new VariantKey();
		if (sku.getSize() != null)
			variant.size = sku.getSize();
		else
			variant.size = "";

		if (sku.getColor() != null)
			variant.color = sku.getColor();
		else
			variant.color = "";

		String price = getDisplayPrice(sku, null);

		// Price-aware mode turns on when this SKU's price differs from the previous one, as when
		// 19.99 is followed by 24.99, but only when swatch images were passed in. Once on it stays
		// on.
		if (!multiplePrices && !TextUtils.isEmpty(currentPrice)
				&& !currentPrice.equals(price) && swatchImages != null && !swatchImages.isEmpty()) {
			multiplePrices = true;
		}
		
		currentPrice = price;

		if (!TextUtils.isEmpty(price))
			variant.price = price;
		else
			variant.price = "";

		variantSkuMap.put(variant, sku.getSkuCode());
	}

}
