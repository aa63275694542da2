/*
 * Drives the selection part of a product detail screen: it builds the color swatch grid, the size
 * spinner and the quantity stepper, and turns the chosen color, size and price into a SKU code
 * that unlocks add-to-bag and the related buttons. The constructor creates empty lookup maps.
 * updateAttributesOnSKU fills them one SKU at a time, and displayComponent then wires the views
 * and builds swatches and sizes from those maps, so SKUs have to be fed in first or no swatch
 * groups or sizes appear. After that, swatch clicks, spinner picks and quantity edits each update
 * the shared selection fields and call enableSkuKey. enableSkuKey looks up the SKU in mSkuMap,
 * sets the button states and, once displayConfigurationMessage has supplied offer data, refreshes
 * the offer messages through OffersHelper.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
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

import com.android.volley.toolbox.NetworkImageView;
import com.melvivex.analytics.objects.datatypes.AnalyticsEvent;
import com.melvivex.analytics.objects.datatypes.PageNames;
import com.melvivex.analytics.objects.datatypes.PageType;
import com.melvivex.analytics.objects.models.AnalyticsObject;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.ArrayListMultiMap;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.common.util.RegistryObject;
import com.melvivex.mcommerce.opal.common.util.SortedMultiMap;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.impl.GWPConfigurationControllerImpl;
import com.melvivex.mcommerce.opal.framework.controller.impl.ProductDecoratorControllerImpl;
import com.melvivex.mcommerce.opal.framework.view.activity.CollectionsActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.helper.OffersHelper;
import com.melvivex.mcommerce.opal.framework.view.component.views.WrappedListView;
import com.melvivex.mcommerce.opal.framework.vo.OffersVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.SwatchImage;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class represents the ProductDetailHelper class which contains all the
 * support classes and methods required PDP.
 */
public class ProductDetailHelper {

	/**
	 * Used for resources and for building views, and also cast to Activity for dialogs and URLs
	 * and to CollectionsActivity for analytics, so it must be an Activity.
	 */
	private Context mContext;
	/**
	 * Preferred target for add and edit calls; the GWP controller is used only when this one is
	 * null.
	 */
	private ProductDecoratorControllerImpl mProductDecoratorControllerImpl;
	/**
	 * Besides being the fallback add target, a null value here also turns on the edit-from-bag
	 * handling in displayComponent and displaySkuCode.
	 */
	private GWPConfigurationControllerImpl mGWPConfigurationControllerImpl;
	private RegistryObject mRegistryObject;

	private Spinner mSpinnerProductSize;
	private LinearLayout mSpinnerProductSizeLayout;
	private TextView mTextSkuCode;
	private Button mButtonAddToBag;
	private ViewPager mImageGalleryPager;

	private Button mButtonFindInStores;
	private Button mButtonAddToList;
	private Button mButtonAddToRegistry;
	private EditText mQtyValue;
	private Button mQtyUpBtn;
	private Button mQtyDownBtn;
	/**
	 * Upper bound for both the input filter and the up button; the text watcher separately greys
	 * the up button when the text is exactly "99".
	 */
	private int mMaximumQuantity = 99;
	private LinearLayout mSizeGuideLayout;
	private TextView mSizeGuideText;

	private int mCollectionProductImageWidth;
	private int mCollectionProductImageHeight;

	private Button mAddGiftToBagBtn;
	private String mOfferType;

	private String mSelectedColor;
	private String mSelectedSize;
	private String mSelectedQuantity;
	/**
	 * Stays null until a color/size/price key resolves to a SKU, and addItemToBag does nothing
	 * while it is null.
	 */
	private String mSelectedSkuCode;
	/**
	 * SKU code handed to displayComponent; it is read only to choose the initial swatch color in
	 * setSwatchImages.
	 */
	private String mSelSkuCode;
	private FrameLayout mSwatchImagesFrame;
	private LinearLayout mSwatchColorNameLayout;
	private TextView mTextSwatchColorName;
	private TextView mSwatchImageRowPrice;
	TableLayout mSwatchImagesTable;
	private List<SwatchImage> mSwatchImagesList = null;
	/**
	 * Running view id given to each real swatch frame; it restarts at 0 whenever a swatch table is
	 * built.
	 */
	private int mSwatchImagesId;
	private LinearLayout mShowMoreSwatchLayout;
	private LinearLayout mShowLessSwatchLayout;
	/**
	 * Rows shown before "show more"; at five swatches per row this is 15 swatches.
	 */
	private static final int INITIAL_MAX_ROWS = 3;
	private static final int SWATCH_IMAGE_HEIGHT = 40;
	private static final int SWATCH_IMAGE_WIDTH = 40;
	/**
	 * Lower bound for the input filter and the down button.
	 */
	private static int MINIMUM_QTY = 1;
	/**
	 * Holds the swatch that has the dark border so the next click can clear it; while null,
	 * insertSwatchImageColumns auto-clicks the first swatch.
	 */
	private NetworkImageView mPreviouslySelectedSwatch = null;
	private TextView mOfferMessage;
	private TextView mOfferConfiguredMessage;
	private HashMap<String, String> mOfferHashMap;
	private OffersVO.Payload.Product.ProductOffer mProductOffer;
	/**
	 * Bag quantity and amount for this product, set by displayConfigurationMessage and passed
	 * unchanged to OffersHelper on every recomputation.
	 */
	private int mqtyOfProductInBag;
	private Float mAmtOfProductInBag;
	private Boolean mIsFromEditShoppingBag, mIsFromEditShoppingBagForPWP;
	private String mQuantityFromShoppingBag, mSkuFromShoppingBag;
	private ImageView mOfferQualifiedTickImg;
	/**
	 * Once freezeProductSelection sets this, swatch clicks and spinner picks are ignored; nothing
	 * in this class sets it back.
	 */
	private boolean mIsSelectionFreezed;
	/**
	 * Ids of the swatch frames that currently carry a cross overlay, kept so the next size pick
	 * can remove exactly those overlays.
	 */
	private ArrayList<Integer> mCrossedColorsIds;
	/**
	 * Starts as "" rather than null because enableSkuKey calls equalsIgnoreCase on it directly.
	 */
	private String mSelectedPrice = "";
	/**
	 * Set true by setSwatchImages when the product price is a range; it switches
	 * insertSwatchImageColumns to indexing the per-price color list and affects the price stored
	 * for crossed-out SKUs.
	 */
	private boolean mIsPriceVariance = false;
	/**
	 * Tag placed on each cross overlay so clearCrossOutSwatchImages can find and remove it with
	 * findViewWithTag.
	 */
	private static final String PDP_CROSS_TAG = "cross";
	/**
	 * Availability must equal this exactly for a SKU to count as in stock; any other non-null
	 * value is treated as out of stock.
	 */
	private static final String PDP_IN_STOCK = "In Stock";
	private boolean mIsFromCollections;
	/**
	 * A value of 0 selects a separate add-to-bag analytics event for the first collection item.
	 */
	private int mCollectionProductPosition;
	/**
	 * When false, enableSkuKey uses "" for the size in the SKU key instead of mSelectedSize.
	 */
	private boolean mIsSizeRequired;
	/**
	 * When false, enableSkuKey uses "" for the color in the SKU key instead of mSelectedColor.
	 */
	private boolean mIsColorRequired;
	private Button mButtonAddToBlackFridayList;
	/**
	 * Color to gallery page index, supplied from outside through setColorToImagesPositionMap and
	 * used to move the pager when a swatch is clicked.
	 */
	private HashMap<String, Integer> mColorToImagesPosMap;
	/**
	 * Color-price key to the view id of its swatch frame, filled while swatches are built; the
	 * size spinner uses it to find the frames to cross out.
	 */
	private HashMap<PriceColor, Integer> mColorToColorsIdsMap;
	/*
	 * Map of sizes to collection of crossed out color-price. sizes as key and
	 * color-price as value
	 */
	private ArrayListMultiMap<String, PriceColor> mSizeToColorCrossedMap;
	/*
	 * Map of color-price to sizes. color-price as key and sizes as value
	 * available for that color
	 */
	private ArrayListMultiMap<PriceColor, String> mColorToSizeMap;

	/*
	 * Map of price to colors. price as key and list of colors for price as
	 * value.
	 */
	private SortedMultiMap mPriceToColorMap;

	/*
	 * Map of Size-color combination to SKuCode
	 */
	private HashMap<ColorSizePrice, String> mSkuMap;

	/*
	 * Map of color-price string to index of swatch image list
	 */
	private HashMap<String, Integer> mColorToSwatchIndexMap;

	/*
	 * ListView in the fragment. Can be null
	 */
	private WrappedListView mListView;
	/**
	 * Index of the next swatch to place in the plain (non-price-range) layout; it is shared by
	 * setSwatch and "show more", counts placeholder cells too, and is reset on "show less" and at
	 * the start of each price group.
	 */
	private int mSwatchImagePointer = 0;

	ProductDetailVO.Payload.Product mProduct;

	/**
	 * ProductDetailHelper Constructor
	 * 
	 * @param context
	 * @param gridView
	 *            list view of the fragment, can be null
	 */
	public ProductDetailHelper(Context context, WrappedListView gridView) {
		// The list view may be null; every refresh call checks for that.
		mListView = gridView;
		mContext = context;
		// All lookup maps start empty here and are filled only by updateAttributesOnSKU and
		// displayComponent.
		mSkuMap = new HashMap<ColorSizePrice, String>();
		mColorToSizeMap = ArrayListMultiMap.create();
		mSizeToColorCrossedMap = ArrayListMultiMap.create();
		mPriceToColorMap = new SortedMultiMap();
		mColorToSwatchIndexMap = new HashMap<String, Integer>();
		mColorToColorsIdsMap = new HashMap<PriceColor, Integer>();
	}

	/**
	 * Setting the screen layout
	 * 
	 * @param product
	 * @param swatchColorNameLayout
	 * @param swatchImagesFrame
	 * @param showLessSwatchLayout
	 * @param showMoreSwatchLayout
	 * @param textSwatchColorName
	 * @param spinnerProductSize
	 * @param spinnerProductSizeLayout
	 * @param textSkuCode
	 * @param buttonAddToBag
	 */
	public void displayComponent(ProductDetailVO.Payload.Product product,
			LinearLayout swatchColorNameLayout,
			FrameLayout swatchImagesFrame, LinearLayout showLessSwatchLayout,
			LinearLayout showMoreSwatchLayout, TextView textSwatchColorName,
			TextView swatchImageRowPrice,
			ViewPager imageGalleryPager,
			Spinner spinnerProductSize, LinearLayout spinnerProductSizeLayout,
			TextView textSkuCode, Button buttonAddToBag,
			Button buttonFindInStores, Button buttonAddToList,
			Button buttonAddToRegistry, Button buttonAddToBlackFridayList, EditText qtyValue,
			Button qtyUpBtn, Button qtyDownBtn,
			LinearLayout sizeGuideLayout,
			ProductDecoratorControllerImpl productControllerDecoratorImpl,
			GWPConfigurationControllerImpl gwpConfigurationControllerImpl,
			Boolean isFromEditShoppingBag, Boolean isFromEditShoppingBagForPWP,
			String selectedQuantity, String quantityFromShoppingBag,
			String skuFromShoppingBag, int collectionProductImageWidth,
			int collectionProductImageHeight, boolean isFromCollections,
			RegistryObject registryObject, String offerType,
			String sel_skuCode, int collectionProductPosition) {

		mProduct = product;
		mIsFromEditShoppingBagForPWP = isFromEditShoppingBagForPWP;

		mSwatchColorNameLayout = swatchColorNameLayout;
		mShowMoreSwatchLayout = showMoreSwatchLayout;
		mShowLessSwatchLayout = showLessSwatchLayout;
		mSwatchImagesFrame = swatchImagesFrame;
		mTextSwatchColorName = textSwatchColorName;
		mSwatchImageRowPrice = swatchImageRowPrice;

		// Both swatch toggles share mPDPOnClickListener, which decides what to do from the clicked
		// view's id.
		mShowMoreSwatchLayout.setOnClickListener(mPDPOnClickListener);
		mShowLessSwatchLayout.setOnClickListener(mPDPOnClickListener);

		mSpinnerProductSize = spinnerProductSize;
		mSpinnerProductSizeLayout = spinnerProductSizeLayout;
		mTextSkuCode = textSkuCode;
		mButtonAddToBag = buttonAddToBag;
		mButtonFindInStores = buttonFindInStores;
		mButtonAddToList = buttonAddToList;
		mButtonAddToRegistry = buttonAddToRegistry;
		mButtonAddToBlackFridayList = buttonAddToBlackFridayList;

		mQtyValue = qtyValue;

		mQtyUpBtn = qtyUpBtn;
		mQtyDownBtn = qtyDownBtn;

		mImageGalleryPager = imageGalleryPager;

		mSizeGuideLayout = sizeGuideLayout;

		// For size guide
		if (mSizeGuideLayout.findViewById(R.id.id_collections_sizeGuide) != null) {
			mSizeGuideText = (TextView) mSizeGuideLayout
					.findViewById(R.id.id_collections_sizeGuide);
		} else if (mSizeGuideLayout
				.findViewById(R.id.id_gwp_configuration_sizeGuide) != null) {
			mSizeGuideText = (TextView) mSizeGuideLayout
					.findViewById(R.id.id_gwp_configuration_sizeGuide);
		} else if (mSizeGuideLayout
				.findViewById(R.id.id_productDetails_sizeGuide) != null) {
			mSizeGuideText = (TextView) mSizeGuideLayout
					.findViewById(R.id.id_productDetails_sizeGuide);
		}

		// Hidden until setProductSizeSpinner finds at least one size to offer.
		mSpinnerProductSizeLayout.setVisibility(View.GONE);
		mButtonAddToBag.setOnClickListener(mPDPOnClickListener);
		mQtyUpBtn.setOnClickListener(mPDPOnClickListener);

		mQtyDownBtn.setOnClickListener(mPDPOnClickListener);
		// Greyed from the start; the watcher that recolors it is attached only after the initial
		// quantity text is set, so that first setText does not recolor it.
		mQtyDownBtn.setTextColor(mContext.getResources().getColor(R.color.grey));

		// Only values from 1 to 99 are accepted; see InputFilterMinMax for how each edit is
		// checked.
		mQtyValue.setFilters(new InputFilter[] { new InputFilterMinMax(
				MINIMUM_QTY, mMaximumQuantity) });

		mProductDecoratorControllerImpl = productControllerDecoratorImpl;

		mGWPConfigurationControllerImpl = gwpConfigurationControllerImpl;

		mRegistryObject = registryObject;

		mOfferType = offerType;

		mIsFromEditShoppingBag = isFromEditShoppingBag;
		mSelectedQuantity = selectedQuantity;
		mQuantityFromShoppingBag = quantityFromShoppingBag;
		mSkuFromShoppingBag = skuFromShoppingBag;

		mCollectionProductImageWidth = collectionProductImageWidth;
		mCollectionProductImageHeight = collectionProductImageHeight;
		mIsFromCollections = isFromCollections;

		// Setting the initial quantity
		mQtyValue.setText(mSelectedQuantity);

		mSelSkuCode = sel_skuCode;

		mCollectionProductPosition = collectionProductPosition;
		// Every quantity edit goes through afterTextChanged, which records the text, recolors the
		// stepper buttons and re-runs enableSkuKey.
		mQtyValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Handled in afterTextChanged()
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Handled in afterTextChanged()
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Kept as raw text; it is compared with the bag quantity in displaySkuCode and
				// written into analytics product strings.
				mSelectedQuantity = s.toString();

				// Both buttons are reset to black and then at most one is greyed, by plain text
				// comparison with "1" and "99".
				mQtyDownBtn.setTextColor(mContext.getResources().getColor(
						R.color.black));
				mQtyUpBtn.setTextColor(mContext.getResources().getColor(
						R.color.black));
				if (mSelectedQuantity.equalsIgnoreCase("1")) {
					mQtyDownBtn.setTextColor(mContext.getResources().getColor(
							R.color.grey));
				} else if (mSelectedQuantity.equalsIgnoreCase("99")) {
					mQtyUpBtn.setTextColor(mContext.getResources().getColor(
							R.color.grey));
				}
				// Re-run so that the edit-mode comparison with the bag quantity and the offer
				// messages reflect the new quantity.
				enableSkuKey();
			}
		});

		// Turning focusability off and back on drops focus from the field before the keyboard is
		// hidden; returning true consumes the editor action.
		mQtyValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				mQtyValue.setFocusableInTouchMode(false);
				mQtyValue.setFocusable(false);
				mQtyValue.setFocusableInTouchMode(true);
				mQtyValue.setFocusable(true);
				UtilityMethods.hideKeyboard(mContext, mQtyValue);
				return true;
			}
		});

		// Edit from the shopping bag outside the GWP flow: color, size, price and mSku are loaded
		// from the bag SKU before swatches are built, so the matching swatch can be preselected.
		if (mIsFromEditShoppingBag && mGWPConfigurationControllerImpl == null) {
			updateViewForEditItem();
		}

		/*
		 * Setting Color to swatch Images index map
		 */
		if (mProduct.getSwatchImages() != null) {
			mSwatchImagesList = mProduct.getSwatchImages();
			// Maps each swatch color to its list index; if two swatches share a color, the later
			// index overwrites the earlier one.
			for (int i = 0; i < mSwatchImagesList.size(); i++) {
				mColorToSwatchIndexMap.put(mSwatchImagesList.get(i).getColor(),
						i);
			}
		}
		// Order matters: swatch building may set mSelectedColor and mSelectedPrice, which the size
		// spinner and the SKU key then read.
		setSwatchImages();
		setTextSkuCode();
		setProductSizeSpinner();
		enableSkuKey();
		setStyleGuideLink();
	}

	private void addItemToBag() {
		// Nothing happens, not even the progress dialog, until a SKU code has been resolved.
		if (mSelectedSkuCode != null) {

			String showProgressDialogMessage = "";
			// An empty field is set to "1" before the Integer.parseInt calls below; this setText
			// also runs the quantity watcher.
			if (mQtyValue.getText().length() < 1) {
				mQtyValue.setText("1");
			}

			// In edit mode the product controller is tried first; the GWP branch replaces the
			// "updating" dialog message with the add-to-bag one.
			if (mIsFromEditShoppingBag) {
				showProgressDialogMessage = mContext
						.getString(R.string.update_bag_item_progress_dialog);
				if (mProductDecoratorControllerImpl != null) {
					mProductDecoratorControllerImpl.editItemInBag(
							mSelectedSkuCode,
							Integer.parseInt(mQtyValue.getText().toString()),
							mProduct.getWebID(), mRegistryObject,
							mSkuFromShoppingBag, mIsFromEditShoppingBag);
				} else if (mGWPConfigurationControllerImpl != null) {
					showProgressDialogMessage = mContext
							.getString(R.string.add_to_bag_progress_dialog);
					mGWPConfigurationControllerImpl.editItemInBag(
							mSelectedSkuCode,
							Integer.parseInt(mQtyValue.getText().toString()),
							mProduct.getWebID(), mRegistryObject,
							mSkuFromShoppingBag, mIsFromEditShoppingBag);
				}
			} else {
				showProgressDialogMessage = mContext
						.getString(R.string.add_to_bag_progress_dialog);
				if (mProductDecoratorControllerImpl != null) {
					// The PWP flag is passed to addToBag as is; add-to-bag analytics are sent only
					// from the non-PWP branch.
					if (mIsFromEditShoppingBagForPWP) {
						mProductDecoratorControllerImpl.addToBag(
								mSelectedSkuCode,
								Integer.parseInt(mQtyValue.getText().toString()),
								mProduct.getWebID(), mRegistryObject,
								mIsFromEditShoppingBagForPWP);
					} else {
						mProductDecoratorControllerImpl.addToBag(
								mSelectedSkuCode,
								Integer.parseInt(mQtyValue.getText().toString()),
								mProduct.getWebID(), mRegistryObject,false);
						sendAnalyticsOnAddToBag();
					}

				} else if (mGWPConfigurationControllerImpl != null) {
					mGWPConfigurationControllerImpl.addGiftToBag(
							mSelectedSkuCode,Integer.parseInt(mQtyValue.getText().toString()),
							mProduct.getWebID(), mRegistryObject);
				}
			}
			// Shown whenever a SKU code exists, whichever controller branch ran or if neither did.
			UtilityMethods.showMelvivexProgressDialog(
					4002, "",
					showProgressDialogMessage, null, true, true, false,
					4004,
					(Activity) mContext);
		}
	}

	protected void setSwatchImages() {
		// The plain swatch layout is used when there are no swatches, no product or price, no
		// sale, regular or clearance price containing "-", or the screen is a collection; for
		// example a regular price "19.99-29.99" outside collections takes the price-range branch
		// instead.
		if (mColorToSwatchIndexMap.isEmpty() || mProduct == null
				|| mProduct.getPrice() == null
				|| (!((mProduct.getPrice().getSalePrice() != null && mProduct
						.getPrice().getSalePrice().contains("-"))
						|| (mProduct.getPrice().getRegularPrice() != null && mProduct
								.getPrice().getRegularPrice().contains("-")) || (mProduct.getPrice()
						.getClearancePrice() != null && mProduct.getPrice()
						.getClearancePrice().contains("-")))) || mIsFromCollections) {

			// Swatches if price is not vary
			if (mSwatchImagesList != null && !mSwatchImagesList.isEmpty()) {
				if (mSelectedColor == null) {
					// An initial color is chosen only once: from the SKU code passed in if there
					// is one, otherwise from mSku, which is the last SKU given to
					// updateAttributesOnSKU or the bag SKU.
					if (mSelSkuCode != null) {
						mSelectedColor = getColorFromSkuCode(mSelSkuCode);
					} else {
						mSelectedColor = getSKUColor(mSku);
					}
					// getSKUPrice returns "" when mSku is null, so mSelectedPrice never becomes
					// null here.
					mSelectedPrice = getSKUPrice(mSku);
				}
				mIsColorRequired = true;
			}
			setSwatch();
		} else {
			// In the price-range layout each group has its own "$price" label, so the single price
			// row is hidden and mIsPriceVariance is set before the groups are built.
			mSwatchImageRowPrice.setVisibility(View.GONE);
			mIsPriceVariance = true;
			setSwatchAsPriceVariance();
		}
	}

	/**
	 * Function to set swatchImages as per price variance
	 */
	private void setSwatchAsPriceVariance() {
		// Builds one vertical block holding, for each price in mPriceToColorMap in that map's
		// iteration order, a "$price" label and a table of that price's colors, five per row.
		if (mProduct != null) {

			LinearLayout swatchImagesLayout = new LinearLayout(mContext);
			swatchImagesLayout.setOrientation(LinearLayout.VERTICAL);
			swatchImagesLayout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			Iterator iterator = mPriceToColorMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry pairs = (Map.Entry) iterator.next();
				String price = (String) pairs.getKey();
				ArrayList<Object> colorList = mPriceToColorMap.getValuesAsList(price);

				TextView priceTextView = new TextView(mContext);
				priceTextView.setText("$" + price);
				swatchImagesLayout.addView(priceTextView);

				// Reassigned for each price group, so when the loop ends it refers to the last
				// group's table.
				mSwatchImagesTable = new TableLayout(mContext);
				mSwatchImagesTable.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				// Reset per group so that the first cell of a group has pointer 0, which the
				// auto-click check in insertSwatchImageColumns looks for.
				mSwatchImagePointer = 0;
				int rows = getRows(colorList);
				// Default to the first color of this price when none is selected
				if (mSelectedColor == null) {
					// Only the first group can set this, because after that mSelectedColor is no
					// longer null.
					mSelectedColor = (String) colorList.get(0);
				}
				mTextSwatchColorName.setText(" " + mSelectedColor);
				mIsColorRequired = true;

				// View ids count from 0 again inside each price group.
				mSwatchImagesId = 0;
				for (int j = 0; j < rows; j++) {
					mSwatchColorNameLayout.setVisibility(View.VISIBLE);
					TableRow mSwatchImagesRow = new TableRow(mContext);
					// The row index j is passed so insertSwatchImageColumns reads colorList
					// positions j*5 to j*5+4.
					insertSwatchImageColumns(mSwatchImagesRow, colorList,
							price, j);
					mSwatchImagesTable.addView(mSwatchImagesRow);
				}

				swatchImagesLayout.addView(mSwatchImagesTable);
			}

			mSwatchImagesFrame.addView(swatchImagesLayout);
		}

	}

	/**
	 * Ceiling of size / 5: 7 colors give 1 + 1 = 2 rows, 10 give exactly 2, and an empty list
	 * gives 0.
	 */
	private int getRows(ArrayList<Object> colorList) {
		int rows;
		rows = colorList.size() / 5;
		if(colorList.size() % 5 != 0){
			rows = rows + 1;
		}
		return rows;
	}

	/**
	 * Function to set swatch images
	 */
	private void setSwatch() {
		// Builds up to INITIAL_MAX_ROWS rows of five cells, adding a row only while swatches
		// remain. With 12 swatches the rows start at pointer 0, 5 and 10, the last row has two
		// real cells and three transparent ones, and the pointer ends at 15, so "show more" stays
		// hidden; with 20 swatches the pointer stops at 15 and "show more" appears.
		if(mProduct != null){
			if (mSwatchImagesList != null && mSwatchImagesList.size() > 0) {
				mSwatchColorNameLayout.setVisibility(View.VISIBLE);
				mSwatchImagesTable = new TableLayout(mContext);
				mSwatchImagesId = 0;
				for (int i = 0; i < INITIAL_MAX_ROWS; i++) {
					if (mSwatchImagePointer < mSwatchImagesList.size()) {
						TableRow mSwatchImagesRow = new TableRow(mContext);
						// A row index of 0 and a null list are passed because in this layout the
						// cell count per row is always five and mSwatchImagePointer picks the
						// swatch.
						insertSwatchImageColumns(mSwatchImagesRow, null, null, 0);
						mSwatchImagesTable.addView(mSwatchImagesRow);
					}
				}

				mSwatchImagesFrame.addView(mSwatchImagesTable);

				if (mSwatchImagePointer < mSwatchImagesList.size()) {
					mShowLessSwatchLayout.setVisibility(View.GONE);
					mShowMoreSwatchLayout.setVisibility(View.VISIBLE);
					mShowMoreSwatchLayout.bringToFront();
				}
			}else{
				// Product has no swatch images, set up the size spinner directly
				setProductSizeSpinner();
			}
		}

	}

	/**
	 * Insert column in row
	 * 
	 * @param mSwatchImagesRow
	 * @param colorList
	 * @param price
	 * @param rows
	 *            row index, used for price variance
	 */
	private void insertSwatchImageColumns(TableRow mSwatchImagesRow, ArrayList<Object> colorList, String price, int rows) {

		// For row index r the loop runs i from r*5 to r*5+4. In the price-range layout i indexes
		// colorList; in the plain layout i only counts five cells while mSwatchImagePointer
		// chooses the swatch. For example row 1 of a 7-color price group covers i 5 to 9, giving
		// two real cells and three empty ones.
		int initiallimit = (rows + 1) * 5;
		int endLimit = (rows) * 5;

		for (int i = endLimit; i < initiallimit; i++) {
			FrameLayout swatchImageLayout = new FrameLayout(mContext);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);

			swatchImageLayout.setPadding(
					0,
					(int) UtilityMethods.convertDpToPixel(10, mContext),
					0,
					(int) UtilityMethods.convertDpToPixel(10, mContext));

			params.gravity = Gravity.FILL_HORIZONTAL;
			swatchImageLayout.setLayoutParams(params);

			NetworkImageView swatchImageView = new NetworkImageView(
					mContext);

			// Placeholder cells keep the layout grid even but get only a transparent image: no
			// tag, no id, no map entry and no click listener.
			if ( ((!mIsPriceVariance) && mSwatchImagePointer >= mSwatchImagesList.size()) ||
					((mIsPriceVariance) && i >= colorList.size())) {
				// Set transparent drawable or empty view
				swatchImageView.setImageResource(android.R.color.transparent);
			} else {
				String key = "";
				String url = "";
				if(mIsPriceVariance){
					key = (String) colorList.get(i);
					// Relies on every color listed under a price also having an entry in
					// mColorToSwatchIndexMap; the index is unboxed directly.
					int index = mColorToSwatchIndexMap.get((String) colorList.get(i));
					url = mSwatchImagesList.get(index).getURL();
				}else{
					key = mSwatchImagesList.get(mSwatchImagePointer)
							.getColor();
					url = mSwatchImagesList.get(mSwatchImagePointer).getURL();
				}
				
				// The swatch URL is rewritten to request an image of 40dp by 40dp in pixels.
				if(url != null){
					url = UtilityMethods.getUpdatedURL(url,
							(int) UtilityMethods.convertDpToPixel(SWATCH_IMAGE_WIDTH,
									mContext),
							(int) UtilityMethods.convertDpToPixel(SWATCH_IMAGE_HEIGHT,
									mContext));
				}
				

				LoadImageTask.getInstance().loadImage(
						url,
						swatchImageView, mContext.getResources().getColor(android.R.color.transparent),
						mContext.getResources().getColor(android.R.color.transparent));

				// In the plain layout no price is passed, so the tag becomes "color-" and the
				// PriceColor key has an empty price, matching the empty price that
				// updateAttributesOnSKU stores for crossed-out SKUs outside price-range mode.
				if (price == null) {
					price = "";
				}

				if (mSwatchImagesList.get(mSwatchImagePointer).getColor()
						.equals(mSelectedColor)) {
					String color = key + "-" + price;
				}

				// The tag is the contract with the swatch click listener, which splits it on "-":
				// for example "Navy-24.99" in the price-range layout or "Navy-" in the plain one.
				swatchImageView.setTag(key + "-" + price);

				// Each real cell gets the next sequential id, recorded against its color-price key
				// so the size spinner can later find this frame and cross it out.
				swatchImageLayout.setId(mSwatchImagesId);
				mSwatchImagesId = mSwatchImagesId + 1;
				// Map of color-price string to color-price ids
				PriceColor priceColor = new PriceColor();
				priceColor.setPrice(price);
				priceColor.setColor(key);
				mColorToColorsIdsMap.put(priceColor, swatchImageLayout.getId());

				swatchImageView.setOnClickListener(mSwatchImageClickListener);
			}

			FrameLayout.LayoutParams swatchImageViewlayoutParmas = new FrameLayout.LayoutParams(
					(int) UtilityMethods.convertDpToPixel(SWATCH_IMAGE_HEIGHT
							, mContext),
					(int) UtilityMethods.convertDpToPixel(SWATCH_IMAGE_HEIGHT
							, mContext));
			swatchImageViewlayoutParmas.gravity = Gravity.FILL_HORIZONTAL;
			swatchImageView.setLayoutParams(swatchImageViewlayoutParmas);
			swatchImageLayout.addView(swatchImageView);
			// Zero width with weight 1 makes the five cells share the row width equally.
			mSwatchImagesRow.addView(swatchImageLayout, new TableRow.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1));
			// In edit mode a swatch is preselected by comparing its tag with the bag selection,
			// "color-" or "color-price" in price-range mode; performClick runs the full swatch
			// listener.
			if (mIsFromEditShoppingBag) {
				String color = mSelectedColor + "-";
				if (mIsPriceVariance) {
					color = mSelectedColor + "-" + mSelectedPrice;
				}
				if (swatchImageView.getTag() != null
						&& swatchImageView.getTag().equals(color)) {

					// Without price variance
					if (price.equalsIgnoreCase("")) {
						swatchImageView.performClick();
					} else {
						// With price variance, select the swatch matching the
						// price of the item in the bag
						ProductDetailVO.Payload.Product.SKU sku = getSKUobj(mSkuFromShoppingBag);
						// The same color can appear under several prices, so in the price-range
						// layout a swatch is clicked only if the bag SKU's price equals this
						// group's price.
						String priceForCollectionItem = getSKUPrice(sku);
						if (priceForCollectionItem
								.equalsIgnoreCase(price)) {
							swatchImageView.performClick();
						}
					}

				}
			} else if (mPreviouslySelectedSwatch == null
					&& swatchImageView != null && mSwatchImagePointer == 0) {
				swatchImageView.performClick();
			}
			// Advances for every cell, placeholders included, so five cells always move the
			// pointer by five.
			mSwatchImagePointer++;
		}
	}

	/**
	 * Accepts an edit only when the existing text followed by the inserted text parses to a number
	 * in range. With "9" shown, typing "9" gives 99 and is accepted; with "99" shown, typing "1"
	 * gives 991 and is rejected. A deletion inserts "", so "1" parses to 1 and is accepted, which
	 * can leave the field empty; that is why other code treats empty text as 1.
	 */
	private static class InputFilterMinMax implements InputFilter {
		private int min, max;

		public InputFilterMinMax(int min, int max) {
			this.min = min;
			this.max = max;
		}

		private boolean isInRange(int a, int b, int c) {
			// Works whichever way round the bounds are given, inclusive at both ends.
			return b > a ? c >= a && c <= b : c >= b && c <= a;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			try {
				int input = Integer.parseInt(dest.toString()
						+ source.toString());
				if (isInRange(min, max, input))
					return null;
			} catch (NumberFormatException nfe) {
				// Non-digit text or a value too large for an int ends up here and the edit is
				// rejected by returning "".
				nfe.printStackTrace();
			}
			return "";
		}
	}

	/**
	 * Updating the attributes of SKU
	 * 
	 * @param sku
	 */
	public void updateAttributesOnSKU(ProductDetailVO.Payload.Product.SKU sku) {
		// Called once per SKU. mSku ends as the last SKU passed, which later acts as the fallback
		// for price and color. For example an in-stock SKU Red/M/19.99 adds "M" under key (19.99,
		// Red), while an out-of-stock Red/L adds key ("", Red), or (19.99, Red) in price-range
		// mode, under size "L".
		mSku = sku;
		// In stock Size - color - price map
		if (sku.getAvailability() != null && sku.getColor() != null
				&& sku.getSize() != null
				&& sku.getAvailability().equals(PDP_IN_STOCK)) {
			PriceColor priceColor = new PriceColor();
			priceColor.setPrice(getSKUPrice(sku));
			priceColor.setColor(sku.getColor());
			mColorToSizeMap.putValue(priceColor, sku.getSize());
		}

		// Out of stock - price - size-color map, For cross
		if (sku.getAvailability() != null && sku.getColor() != null
				&& sku.getSize() != null
				&& !sku.getAvailability().equals(PDP_IN_STOCK)) {
			PriceColor priceColor = new PriceColor();
			// The price stored for crossed-out keys depends on mIsPriceVariance at the moment this
			// runs, and must match the keys recorded in mColorToColorsIdsMap for the cross overlay
			// to find a frame.
			if (mIsPriceVariance) {
				priceColor.setPrice(getSKUPrice(sku));
			} else {
				priceColor.setPrice("");
			}
			priceColor.setColor(sku.getColor());
			mSizeToColorCrossedMap.putValue(sku.getSize(), priceColor);
		}
		// Price to colors map
		if (sku.getPrice() != null && sku.getColor() != null) {
			String price = getSKUPrice(sku);
			if (price != null) {
				mPriceToColorMap.putValue(price, sku.getColor());
			}
		}

		// Every SKU reaches mSkuMap, whatever its availability.
		setSkuMap(sku);
	}

	/**
	 * @return sale, clearance or regular price of the sku, or an empty string
	 */
	public static String getSKUPrice(ProductDetailVO.Payload.Product.SKU sku) {
		// Sale price wins over clearance, and clearance over regular; the result is "" when sku is
		// null or all three are null, so it never returns null. A non-null sku must have a
		// non-null price object.
		String skuPrice = "";
		if (sku != null) {
			if (sku.getPrice().getSalePrice() != null) {
				skuPrice = sku.getPrice().getSalePrice();
			} else if (sku.getPrice().getClearancePrice() != null) {
				skuPrice = sku.getPrice().getClearancePrice();
			} else if (sku.getPrice().getRegularPrice() != null) {
				skuPrice = sku.getPrice().getRegularPrice();
			}
		}
		return skuPrice;
	}

	/**
	 * Getting Color from sku code
	 * 
	 * @param skuCode
	 * @return
	 */
	private String getColorFromSkuCode(String skuCode) {
		// Checks SKUs at indices 0 up to the swatch count minus one and returns the color of the
		// first whose code matches exactly, or null.
		String color = null;
		if (skuCode != null && mSwatchImagesList != null &&!mSwatchImagesList.isEmpty()) {
			for (int i = 0; i < mSwatchImagesList.size(); i++) {
				if (mProduct.getSKUS().get(i).getSkuCode()
						.equals(skuCode)) {
					color = mProduct.getSKUS().get(i).getColor();
					return color;
				}
			}
		}
		return color;
	}

	/**
	 * Getting color from SKU
	 * 
	 * @param sku
	 * @return
	 */
	private String getSKUColor(ProductDetailVO.Payload.Product.SKU sku) {
		// Returns the matching swatch color only when some swatch has the SKU's color, otherwise
		// null, so mSelectedColor stays null and a later step picks a default.
		String color = null;
		if (sku != null && mSwatchImagesList != null &&!mSwatchImagesList.isEmpty()) {
			for (int i = 0; i < mSwatchImagesList.size(); i++) {
				if (mSwatchImagesList.get(i).getColor().equals(sku.getColor())) {
					color = mSwatchImagesList.get(i).getColor();
					return color;
				}
			}
		}
		return color;
	}

	/**
	 * Function to add cross out swatch image
	 */

	private void addCrossOutSwatchImage(FrameLayout swatchImageLayout) {
		// Adds a 25dp cross centered on top of the swatch frame; a null frame is ignored so a
		// missing id lookup causes no change.
		ImageView crossImage = new ImageView(mContext);
		crossImage.setImageResource(R.drawable.ic_cross_color);
		FrameLayout.LayoutParams swatchImageViewlayoutParmas = new FrameLayout.LayoutParams(
				(int) UtilityMethods.convertDpToPixel(25, mContext),
				(int) UtilityMethods.convertDpToPixel(25, mContext));
		swatchImageViewlayoutParmas.gravity = Gravity.CENTER;
		crossImage.setLayoutParams(swatchImageViewlayoutParmas);
		crossImage.setTag(PDP_CROSS_TAG);
		if (swatchImageLayout != null) {
			swatchImageLayout.addView(crossImage);
		}
	}
	
	/**
	 * Function to clear cross out swatch image
	 */

	private void clearCrossOutSwatchImages() {
		// Removes the tagged overlay from each frame recorded by the last size pick; frames that
		// can no longer be found are skipped.
		for (Integer idValue : mCrossedColorsIds) {
			FrameLayout swatchImageLayout = (FrameLayout) mSwatchImagesFrame
					.findViewById(idValue);
			if (swatchImageLayout != null) {
				swatchImageLayout.removeView(swatchImageLayout
						.findViewWithTag(PDP_CROSS_TAG));
			}
		}
	}

	/**
	 * Function to add values in Size spinner
	 */
	private void setProductSizeSpinner() {
		// Chooses the sizes to offer in one of three ways. With no color chosen, it takes the
		// first entry of mColorToSizeMap, adopts its color and shows the color name. With a color
		// chosen and swatches present, it shows the sizes for exactly that color and price. With
		// no swatches, it shows every in-stock size of every color.
		if(mProduct != null){
			List<String> prodSizeList = new ArrayList<String>();
			if (mProduct.getSKUS() != null) {
				// if mSelectedColor is not estimated and Product has swatch
				// images, check with first swatch image color and set the
				// available sizes ELSE Get all sizes of all color-prices.. When
				// user select color or price corresponding binding size will
				// show in spinner
				ArrayList<String> prodSizeListSet = null;
				if (mSelectedColor == null) {
					if (!mColorToSizeMap.isEmpty()) {
						
						Iterator<Map.Entry<PriceColor, ArrayList<String>>> enteries = mColorToSizeMap.entries();
						if (enteries.hasNext()) {
							Map.Entry<PriceColor, ArrayList<String>> entry = enteries.next();
							if (entry.getKey() != null) {
								mSelectedColor = entry.getKey().color;
							} else {
								mSelectedColor = new String();
							}
							prodSizeListSet = entry.getValue();
							mIsColorRequired = true;
							mSwatchColorNameLayout.setVisibility(View.VISIBLE);
							mTextSwatchColorName.setText(" " + mSelectedColor);
						}
					}
				} else {

					PriceColor priceColor = new PriceColor();
					// The price part of the key comes from the selected price when one is set,
					// otherwise from mSku.
					Logger.debug("ProductDetails", "Price : " + mSelectedPrice);
					if (mSelectedPrice != null
							&& !mSelectedPrice.equalsIgnoreCase("")) {
						priceColor.setPrice(mSelectedPrice);
					} else {
						priceColor.setPrice(getSKUPrice(mSku));
					}

					priceColor.setColor(mSelectedColor);
					if (mSwatchImagesList != null && !mSwatchImagesList.isEmpty()) {
						prodSizeListSet = mColorToSizeMap.getValue(priceColor);
					} else if(!mColorToSizeMap.isEmpty()){
						// Sizes are concatenated across all keys, so a size offered in several
						// colors can appear more than once.
						Collection<ArrayList<String>> sizeList = mColorToSizeMap.getAllValues();
						prodSizeListSet = new ArrayList<String>();
						for (Iterator iterator = sizeList.iterator(); iterator
								.hasNext();) {
							ArrayList<String> list = (ArrayList<String>) iterator
									.next();
							prodSizeListSet.addAll(list);
						}
					}
				}

				if (prodSizeListSet != null) {
					// Copied so that inserting the hint at index 0 below does not change the list
					// taken from the map.
					prodSizeList = new ArrayList<String>(prodSizeListSet);
				}

				if (prodSizeList != null && prodSizeList.size() > 0) {
					mIsSizeRequired = true;
					// The "select size" hint sits at position 0, so real sizes start at position
					// 1.
					prodSizeList.add(0,
							mContext.getString(R.string.pdp_select_size));

					mSpinnerProductSizeLayout.setVisibility(View.VISIBLE);

					// Position 0 is hidden in the drop-down by returning a zero-height, gone view.
					// null is passed as convertView for the other positions so a recycled hidden
					// view is never reused for a real size.
					dropDownAdapterSize = new ArrayAdapter<String>(mContext,
							R.layout.spinner_text_view, prodSizeList) {
						@Override
						public View getDropDownView(int position,
								View convertView, ViewGroup parent) {
							TextView tv = new TextView(getContext());

							// Hide the "select size" hint in the drop down
							if (position == 0) {
								tv.setHeight(0);
								tv.setVisibility(View.GONE);
								return tv;
							}

							return super.getDropDownView(position, null, parent);
						}
					};
					mSpinnerProductSize.setAdapter(dropDownAdapterSize);
					// When more than one SKU exists, a previously chosen size is kept if the new
					// list still offers it. If it does not, for example "L" after switching to a
					// color without "L", the spinner returns to the hint, the size is cleared and
					// the buttons are disabled.
					if (mSelectedSize != null && mSkuMap.size() > 1) {
						int spinnerPosition = dropDownAdapterSize
								.getPosition(mSelectedSize);

						if (spinnerPosition == -1) {
							mSpinnerProductSize.setSelection(0);

							mIsSizeRequired = false;
							mSelectedSize = null;
							setButtonState(false);
						} else {
							mSpinnerProductSize.setSelection(spinnerPosition);
						}
					}
					mSpinnerProductSize
							.setOnItemSelectedListener(mSizeSpinnerItemSelectedListener);

				} else {
					// With no sizes, size drops out of the SKU key and enableSkuKey uses "".
					mIsSizeRequired = false;
				}
			}
		}
	}

	/**
	 * The adapter currently on the spinner; the selection listener reads the chosen size from it
	 * by position.
	 */
	private ArrayAdapter<String> dropDownAdapterSize;

	/**
	 * Set sku code and enable the add to bag button
	 */
	protected void setTextSkuCode() {
		// In case of only one SKU, no need of selection of swatch image.
		// DIrectly set the only sku code
		if (mProduct != null && mProduct.getSKUS() != null && mProduct.getSKUS().size()>0
				&& mProduct.getSKUS().size() == 1) {
			// With exactly one SKU no selection is needed, so its code is shown at once; outside
			// edit mode it is also selected and the buttons are enabled, while in edit mode the
			// buttons start disabled.
			if (mTextSkuCode != null) {
				mTextSkuCode.setText(mContext.getResources().getString(
						R.string.skuCode)
						+ mProduct.getSKUS().get(0).getSkuCode());
				mTextSkuCode.setVisibility(View.VISIBLE);
			}

			if (!mIsFromEditShoppingBag) {
				mSelectedSkuCode = mProduct.getSKUS().get(0).getSkuCode();
				setButtonState(true);
			} else {
				setButtonState(false);
			}

		}
	}

	/**
	 * ON Click listener for PDP
	 */
	View.OnClickListener mPDPOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// "Show more" appends rows of five until the pointer passes the end of the list; for
			// 20 swatches with the pointer at 15, one row is added and the pointer reaches 20. The
			// do-while always adds at least one row.
			if (v.getId() == R.id.id_productDetails_swatchShowMoreLayout) {
				do {
					TableRow mSwatchImagesRow = new TableRow(mContext);
					insertSwatchImageColumns(mSwatchImagesRow, null, "", 0);
					mSwatchImagesTable.addView(mSwatchImagesRow);
				} while (mSwatchImagePointer < mSwatchImagesList.size());
				mShowMoreSwatchLayout.setVisibility(View.GONE);
				mShowLessSwatchLayout.setVisibility(View.VISIBLE);
				// The enclosing list is refreshed so its height takes in the new rows.
				if (mListView != null) {
					mListView.refresh();
				}
			} else if (v.getId() == R.id.id_productDetails_swatchShowLessLayout
					|| v.getId() == R.id.id_collections_swatchShowLessLayout) {
				// "Show less" clears the rows, resets the pointer and rebuilds through
				// setSwatchImages; because a swatch is already selected, nothing is auto-clicked
				// during the rebuild.
				mSwatchImagesTable.removeAllViews();
				mSwatchImagePointer = 0;
				setSwatchImages();
				if (mListView != null) {
					mListView.refresh();
				}
			} else if (v.getId() == R.id.id_productDetails_qtyUpBtn || v.getId() == R.id.id_collections_qtyUpBtn) {
				// Empty text is set to "1" before parsing; each change goes through setText, so
				// the watcher updates colors and the SKU key.
				if(mQtyValue.getText().length()<1){
					mQtyValue.setText("1");
				}
				int qty = Integer.valueOf(mQtyValue.getText().toString());
				if (qty < mMaximumQuantity) {
					qty = qty + 1;
					mQtyValue.setText(String.valueOf(qty));
				}
			} else if (v.getId() == R.id.id_productDetails_qtyDownBtn || v.getId() == R.id.id_collections_qtyDownBtn) {
				if(mQtyValue.getText().length()<1){
					mQtyValue.setText("1");
				}
				// Decreases only while above MINIMUM_QTY, so one press at 1 leaves the value
				// unchanged.
				int qty = Integer.valueOf(mQtyValue.getText().toString());
				if (qty > MINIMUM_QTY) {
					qty = qty - 1;
					mQtyValue.setText(String.valueOf(qty));
				}
			} else if (v.getId() == R.id.id_productDetails_addToBagBtn || v.getId() == R.id.id_collections_addToBagBtn
					|| v.getId() == R.id.id_gwp_configuration_addGiftToBagBtn) {
				// The same handler serves the product detail, collections and GWP add buttons.
				addItemToBag();
			}
		}
	};

	/**
	 * On click listener for swatch images
	 */
	View.OnClickListener mSwatchImageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// While selection is frozen, clicks are ignored completely, including the border
			// change.
			if (!mIsSelectionFreezed) {
				if (mPreviouslySelectedSwatch != null) {
					mPreviouslySelectedSwatch.setBackgroundColor(mContext
							.getResources()
							.getColor(android.R.color.transparent));
				}

				mPreviouslySelectedSwatch = (NetworkImageView) v;
				mIsColorRequired = true;

				v.setBackgroundResource(R.drawable.product_swatch_image_dark_border);
				int borderPaddingDp = 2;
				// View.setPadding takes pixels, so this is a 2 pixel inset that keeps the border
				// visible around the image.
				v.setPadding(borderPaddingDp, borderPaddingDp, borderPaddingDp,
						borderPaddingDp);

				// Color is the text before the first "-" and price the text after it. For
				// "Navy-24.99" this gives Navy and 24.99. For "Navy-", String.split drops the
				// trailing empty part, leaving one element, so the price falls back to mSku.
				mSelectedColor = ((String) v.getTag()).split("-")[0];
				// Get the price
				if(((String) v.getTag()).split("-").length>1){
					mSelectedPrice = ((String) v.getTag()).split("-")[1];
				}else{
					mSelectedPrice = getSKUPrice(mSku);
				}

				mTextSwatchColorName.setText(" " + mSelectedColor);

				// For swatch images view
				if (mImageGalleryPager == null) {

					mSelectedColor = ((String) v.getTag()).split("-")[0];
					// Get the price
					if(((String) v.getTag()).split("-").length>1){
						mSelectedPrice = ((String) v.getTag()).split("-")[1];
					}else{
						mSelectedPrice = getSKUPrice(mSku);
					}

					int index = -1;
					// An empty color keeps index -1 and skips the image swap.
					if (!TextUtils.isEmpty(mSelectedColor))
						index = mColorToSwatchIndexMap.get(mSelectedColor);
					if (index != -1) {
						String swatchUrl = mSwatchImagesList.get(index).getURL();
						// The swatch URL is turned into the product image URL by replacing
						// "wid=20" and "hei=20" with the configured sizes and dropping "_sw".
						swatchUrl = swatchUrl.replace("wid=20", "wid="
								+ mCollectionProductImageWidth);
						swatchUrl = swatchUrl.replace("hei=20", "hei="
								+ mCollectionProductImageHeight);
						swatchUrl = swatchUrl.replace("_sw", "");

						// Six getParent steps up from the swatch image reach the container that
						// holds the row's product image; the collections image id is tried first,
						// then the GWP one.
						if (v != null && v.getParent() != null
								&& v.getParent().getParent() != null
								&& v.getParent().getParent().getParent() != null
								&& v.getParent().getParent().getParent()
										.getParent() != null
								&& v.getParent().getParent().getParent()
										.getParent().getParent() != null) {
							ViewGroup parentVeiwGroup = (ViewGroup) v
									.getParent().getParent().getParent()
									.getParent().getParent().getParent();
							NetworkImageView productImage = null;
							if (parentVeiwGroup
									.findViewById(R.id.id_collections_productImage) != null) {
								productImage = (NetworkImageView) parentVeiwGroup
										.findViewById(R.id.id_collections_productImage);
							} else {
								productImage = (NetworkImageView) parentVeiwGroup
										.findViewById(R.id.id_gwp_configuration_productImage);
							}

							LoadImageTask.getInstance().loadImage(swatchUrl,
									productImage, 0, 0);
						}
					}

				} else {
					// Setting the panel of Pager on selected swatch image
					if (mColorToImagesPosMap != null && mColorToImagesPosMap.containsKey(mSelectedColor)) {
						mImageGalleryPager.setCurrentItem(
								mColorToImagesPosMap.get(mSelectedColor), true);
					}
				}
				
				// Set the product size
				setProductSizeSpinner();
				
				enableSkuKey();
			}

		}
	};

	/**
	 * Listener for Size spinner
	 */
	private AdapterView.OnItemSelectedListener mSizeSpinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
			if (!mIsSelectionFreezed) {
				
				// Position 0 is the hint and keeps the previous mSelectedSize, so picking the hint
				// does not clear an earlier size.
				if (i != 0) {
					mSelectedSize = (String) dropDownAdapterSize.getItem(i);
				}
				
				// For cross out or strick through functionality
				// Get list of crossOut colors and search those colors-price in
				// swatch image list and apply cross out image.
				Collection<PriceColor> crossedColorList = mSizeToColorCrossedMap
						.getValue(mSelectedSize);
				
				// Clear already crossed out swatch images;
				if (mCrossedColorsIds != null && !mCrossedColorsIds.isEmpty()) {
					// Old overlays are removed before new ones are added, so only the current
					// size's out-of-stock colors stay crossed.
					clearCrossOutSwatchImages();
				}

				mCrossedColorsIds = new ArrayList<Integer>();
				// Get the list of swatch images and cross out the colors
				if (crossedColorList != null && !crossedColorList.isEmpty()) {
					for (PriceColor p : crossedColorList) {
						// The key must equal the one recorded when the swatch was built, price
						// included, for the frame to be found.
						Integer id = mColorToColorsIdsMap.get(p);
						FrameLayout swatchFrame = (FrameLayout) mSwatchImagesFrame
								.findViewById(id);
						addCrossOutSwatchImage(swatchFrame);

						mCrossedColorsIds.add(id);
					}
				}

				// Set even when the hint is picked, so a size chosen earlier still takes part in
				// the key.
				mIsSizeRequired = true;
				enableSkuKey();

				if (mListView != null) {
					mListView.refresh();
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// No need to implement this method
		}
	};

	/**
	 * Set button state
	 * 
	 * @param setEnabled
	 */
	private void setButtonState(boolean setEnabled) {
		// Add-to-bag, find-in-store, list/registry and the Black Friday list button always change
		// state together.
		mButtonAddToBag.setEnabled(setEnabled);
		if (setEnabled) {
			mButtonAddToBag.setBackgroundColor(mContext.getResources()
					.getColor(R.color.pdp_add_to_bag_enable));
		} else {
			mButtonAddToBag.setBackgroundColor(mContext.getResources()
					.getColor(R.color.pdp_add_to_bag_disable));
		}
		setFindInStoreState(setEnabled);
		setAddToListRegistryButtonState(setEnabled);
		setBlackFridayListButtonState(setEnabled);
	}
	
	/**
	 * Black friday list button
	 * @param setEnabled
	 */
	private void setBlackFridayListButtonState(boolean setEnabled) {
		if (mButtonAddToBlackFridayList != null && mButtonAddToBlackFridayList != null) {
			mButtonAddToBlackFridayList.setEnabled(setEnabled);
			// Button text comes from UtilityMethods for the given state. The enabled background is
			// a color string from app configuration parsed with Color.parseColor, and the disabled
			// background is grey.
			mButtonAddToBlackFridayList.setText(Html.fromHtml(UtilityMethods.getBlackFridayListText(mContext, setEnabled)));
			if (setEnabled) {
				mButtonAddToBlackFridayList.setBackgroundColor(Color.parseColor(MelvivexPhoneApplication
						.getInstance().getConfigurationUtils().getConfig().getSpecificOfferButtonColor()));
			} else {
				mButtonAddToBlackFridayList.setBackgroundColor(mContext.getResources().getColor(R.color.grey));
			}
		}
	}

	/**
	 * Find in store button
	 * @param setEnabled
	 */
	private void setFindInStoreState(boolean setEnabled) {
		// Skipped when the layout passed no find-in-store button.
		if (mButtonFindInStores != null) {
			mButtonFindInStores.setEnabled(setEnabled);

			if (setEnabled) {
				mButtonFindInStores
						.setBackgroundResource(R.drawable.product_detail_button_enabled);
				mButtonFindInStores.setTextColor(mContext.getResources()
						.getColor(R.color.black));
			} else {
				mButtonFindInStores
						.setBackgroundResource(R.drawable.product_detail_button_disabled);
				mButtonFindInStores.setTextColor(mContext.getResources()
						.getColor(R.color.pdp_add_to_bag_disable));
			}
		}
	}

	/**
	 * Set Add to list / registry button state
	 * 
	 * @param setEnabled
	 */
	private void setAddToListRegistryButtonState(boolean setEnabled) {
		// Runs only when both buttons exist. Only the list button's enabled flag is set; the
		// registry button changes only its background and text color.
		if (mButtonAddToList != null && mButtonAddToRegistry != null) {
			mButtonAddToList.setEnabled(setEnabled);

			if (setEnabled) {
				mButtonAddToList
						.setBackgroundResource(R.drawable.product_detail_button_enabled);
				mButtonAddToList.setTextColor(mContext.getResources().getColor(
						R.color.black));

				mButtonAddToRegistry
						.setBackgroundResource(R.drawable.product_detail_button_enabled);
				mButtonAddToRegistry.setTextColor(mContext.getResources()
						.getColor(R.color.black));
			} else {
				mButtonAddToList
						.setBackgroundResource(R.drawable.product_detail_button_disabled);
				mButtonAddToList
						.setTextColor(mContext.getResources().getColor(
								R.color.pdp_add_to_bag_disable));

				mButtonAddToRegistry
						.setBackgroundResource(R.drawable.product_detail_button_disabled);
				mButtonAddToRegistry.setTextColor(mContext.getResources()
						.getColor(R.color.pdp_add_to_bag_disable));
			}
		}
	}

	/**
	 * Display SKU code
	 * 
	 * @param displaySku
	 * @param colorSizePrice
	 */
	private void displaySkuCode(boolean displaySku, ColorSizePrice colorSizePrice) {
		// If the exact key is not found and its color is empty, as when color is not required, the
		// lookup is retried with mSku's color. This changes the key object passed in.
		if (displaySku && colorSizePrice != null) {
			// Set sku code
			String skuCode = mSkuMap.get(colorSizePrice);
			
			// Try by adding color
			if (skuCode == null && TextUtils.isEmpty(colorSizePrice.color) && mSku != null && mSku.getColor() != null) {
				colorSizePrice.color = mSku.getColor();
				skuCode = mSkuMap.get(colorSizePrice);
			}

			if (skuCode != null) {
				StringBuilder strSku = new StringBuilder();
				strSku.append(mContext.getString(R.string.skuCode));
				strSku.append(skuCode);
				if (mTextSkuCode != null) {
					mTextSkuCode.setText(strSku.toString());
					mTextSkuCode.setVisibility(View.VISIBLE);
				}

				// Enable button
				setButtonState(true);
				// The SKU is recorded whenever a match is found, and buttons are enabled unless
				// the edit-mode check below disables them.
				mSelectedSkuCode = skuCode;

				// When editing a bag item outside the GWP flow, "update" stays disabled while both
				// quantity and SKU equal the bag values. For example, bag quantity "2" and SKU X
				// disable it, and changing the quantity to 3 enables it.
				if (mIsFromEditShoppingBag
						&& mGWPConfigurationControllerImpl == null) {
					if (mSelectedQuantity
							.equalsIgnoreCase(mQuantityFromShoppingBag)
							&& mSelectedSkuCode
									.equalsIgnoreCase(mSkuFromShoppingBag)) {
						setButtonState(false);
					} else {
						setButtonState(true);
					}
				}
			} else {
				// Disable button
				setButtonState(false);
				if (mTextSkuCode != null) {
					mTextSkuCode.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Return the SKu code
	 * 
	 * @return
	 */
	public String getSkuCode() {
		return mSelectedSkuCode;
	}

	/**
	 * Get Color to images position map and set the panel of pager to switch on
	 * selected color
	 * 
	 * @param colorToImagesPosMap
	 */
	public void setColorToImagesPositionMap(
			HashMap<String, Integer> colorToImagesPosMap) {

		// Moves the pager at once when a color is already selected, so displayComponent must have
		// supplied the pager and the map must contain that color.
		this.mColorToImagesPosMap = colorToImagesPosMap;
		if (mSelectedColor != null) {
			mImageGalleryPager.setCurrentItem(
					mColorToImagesPosMap.get(mSelectedColor), true);
		}
	}

	/**
	 * This method enables the SKu key according to the selected size, color,
	 * price
	 */
	private void enableSkuKey() {

		// Enable SKU key
		ColorSizePrice colorSizePrice = new ColorSizePrice();
		// Builds the lookup key in the same form as setSkuMap, with "" for parts that are not
		// required. For example, required color Red, size M and price 19.99 give (19.99, Red, M),
		// which finds the SKU stored for Red/M at 19.99.
		if (mSelectedSize != null && mIsSizeRequired) {
			colorSizePrice.size =  mSelectedSize;
		} else {
			colorSizePrice.size = "";
		}

		if (mSelectedColor != null && mIsColorRequired) {
			colorSizePrice.color =  mSelectedColor;
		}else {
			colorSizePrice.color = "";
		}

		// An empty price is refilled from mSku; getSKUPrice never returns null, so the null check
		// below always takes the first branch.
		if(mSelectedPrice.equalsIgnoreCase("")){
			mSelectedPrice = getSKUPrice(mSku);
		}
		if (mSelectedPrice != null) {
			colorSizePrice.price =  mSelectedPrice;
		} else {
			colorSizePrice.price = "";
		}

		// Display sku code
		displaySkuCode(true, colorSizePrice);
		
		// Offer messages are recomputed only after displayConfigurationMessage has supplied an
		// offer and its message map.
		if (mProductOffer != null && mOfferHashMap != null) {
			HashMap<String, String> offerConfigMessageHashMap = OffersHelper
					.getOfferConfigMessages(mProductOffer, mOfferHashMap,
							getSelectedQty(), mqtyOfProductInBag,
							getSelectedAmt(), mAmtOfProductInBag,
							isGiftAddedOrIsPWP());
			displayOfferConfigMessages(offerConfigMessageHashMap);
		}

	}

	/**
	 * Set all fields with the sku selected in the shopping bag when click on
	 * Edit Item
	 */
	private void updateViewForEditItem() {
		// In edit mode the add button becomes "update" and find-in-store is hidden; the button
		// must have been passed in.
		mButtonAddToBag.setText(mContext.getResources().getString(
				R.string.update_bag));

		mButtonFindInStores.setVisibility(View.GONE);
		// Case-insensitive match against the bag's SKU code; if several match, the last one wins.
		for (int i = 0; i < mProduct.getSKUS().size(); i++) {
			if (mProduct.getSKUS().get(i).getSkuCode()
					.equalsIgnoreCase(mSkuFromShoppingBag)) {
				mSelectedColor = mProduct.getSKUS().get(i).getColor();
				mSelectedSize = mProduct.getSKUS().get(i).getSize();
				mSku = mProduct.getSKUS().get(i);
				mSelectedPrice = getSKUPrice(mSku);
			}
		}
		if (mTextSwatchColorName != null) {
			mTextSwatchColorName.setText(" " + mSelectedColor);
		}
	}

	/**
	 * Last SKU given to updateAttributesOnSKU, or the bag SKU in edit mode; it supplies the
	 * fallback price and color for selection.
	 */
	private ProductDetailVO.Payload.Product.SKU mSku;

	private ProductDetailVO.Payload.Product.SKU getSKUobj(
			String skuFromShoppingBag) {

		// Returns the cached mSku when set. Only when it is null does it search the SKUs for the
		// shopping-bag code held in mSkuFromShoppingBag and cache the match.
		if (mSku == null) {
			for (int i = 0; i < mProduct.getSKUS().size(); i++) {
				if (mProduct.getSKUS().get(i).getSkuCode()
						.equalsIgnoreCase(mSkuFromShoppingBag)) {
					mSku = mProduct.getSKUS().get(i);
				}
			}
		}
		return mSku;
	}

	/**
	 * Setting the map containing key as Color-size-price and value as SKU
	 * @param sku
	 */
	private void setSkuMap(ProductDetailVO.Payload.Product.SKU sku) {
		// Null parts become "" so the key always has three non-null fields, as
		// ColorSizePrice.equals needs. Two SKUs with the same color, size and price share a key,
		// and the later SKU code replaces the earlier one.
		ColorSizePrice colorSizePrice = new ColorSizePrice();
		if (sku.getSize() != null) {
			colorSizePrice.size =  sku.getSize();
		} else {
			colorSizePrice.size = "";
		}

		if (sku.getColor() != null) {
			colorSizePrice.color =  sku.getColor();
		}else {
			colorSizePrice.color = "";
		}

		if (getSKUPrice(sku) != null) {
			colorSizePrice.price =  getSKUPrice(sku);
		} else {
			colorSizePrice.price = "";
		}
		mSkuMap.put(colorSizePrice, sku.getSkuCode());
	}

	/**
	 * Set style guide link for Size guide
	 */
	private void setStyleGuideLink() {
		// The link is shown only when the size chart text, its URL and a size guide TextView all
		// exist; otherwise the whole size guide layout is hidden.
		if (mProduct.getStyleGuide() != null && mProduct.getStyleGuide().getSizeChartText() != null
				&& mProduct.getStyleGuide().getSizeChartURL() != null && mSizeGuideText != null) {
			SpannableString content = new SpannableString(" " + Html.fromHtml(mProduct.getStyleGuide().getSizeChartText()));

			// To underline the text
			content.setSpan(new UnderlineSpan(), 1,
					content.length(), 0);

			mSizeGuideText.setText(content);
			mSizeGuideText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UtilityMethods.openUrl(
							(Activity) mContext,
							mProduct.getStyleGuide().getSizeChartURL(), "");
					sendAnalyticsSizeAndFitGuide();
				}
			});
		} else {
			mSizeGuideLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Displays offer configuration message
	 * @param offerConfiguredMessage - Text view for configuration message
	 * @param addGiftToBagBtn - Button for add gift to bag
	 * @param offerQualifiedTickImg - ImageView for tick image
	 * @param offerMessage -  Text view for offer message
	 * @param qtyValue - Quantity field
	 * @param productOffer
	 * @param offerHashMap
	 * @param qtyOfProductInBag
	 * @param amtOfProductInBag
	 * @return
	 */
	public String displayConfigurationMessage(TextView offerConfiguredMessage,
			Button addGiftToBagBtn, ImageView offerQualifiedTickImg,
			TextView offerMessage,  EditText qtyValue, OffersVO.Payload.Product.ProductOffer productOffer,
			HashMap<String, String> offerHashMap, int qtyOfProductInBag,
			Float amtOfProductInBag) {
		 
		// Offer views and data are kept in fields so later enableSkuKey calls can recompute
		// messages without being passed them again.
		mOfferConfiguredMessage = offerConfiguredMessage;
		mProductOffer = productOffer;
		mOfferHashMap = offerHashMap;
		mAddGiftToBagBtn = addGiftToBagBtn;
		mOfferQualifiedTickImg = offerQualifiedTickImg;
		mOfferMessage = offerMessage;
		mqtyOfProductInBag = qtyOfProductInBag;
		mAmtOfProductInBag = amtOfProductInBag;
		mOfferConfiguredMessage.setVisibility(View.GONE);
		// From here on, the quantity for offer checks comes from this field.
		mQtyValue = qtyValue;
		if (productOffer != null && productOffer.getOfferGroups() != null
				&& productOffer.getOfferGroups().size() > 0
				&& productOffer.getOfferGroups().get(0).getGroupType() != null) {
			// The first offer group's type overrides the type given to displayComponent and
			// decides whether the add-gift button can appear.
			mOfferType = productOffer.getOfferGroups().get(0).getGroupType();
		}
		HashMap<String, String> offerConfigMessageHashMap = OffersHelper
				.getOfferConfigMessages(mProductOffer, mOfferHashMap,
						getSelectedQty(), mqtyOfProductInBag, getSelectedAmt(),
						mAmtOfProductInBag, isGiftAddedOrIsPWP());

		displayOfferConfigMessages(offerConfigMessageHashMap);
		// Returns the "enableButtons" value from the message map: "true", "false" or null.
		return offerConfigMessageHashMap.get("enableButtons");
	}

	/**
	 * This method checks if gift is already been added to the bag or is it a pwp flow
	 */
	private boolean isGiftAddedOrIsPWP() {
		// True when the bag already holds gifts for this offer, or when the first offer group's
		// type is "PWP" ignoring case; the second test expects at least one group with a type.
		return (mProductOffer != null && OffersHelper.getGiftsFromShoppingBag(
					mProductOffer).size() > 0)
				|| (mProductOffer != null && mProductOffer.getOfferGroups()
						.get(0).getGroupType().equalsIgnoreCase("PWP"));
	}

	/**
	 * Return selected quantity
	 * @return
	 */
	public int getSelectedQty() {
		// Empty or non-numeric text counts as quantity 1.
		int qty = 1;
		try {
			qty = Integer.valueOf(mQtyValue.getText().toString());
		} catch (NumberFormatException nfe) {
			qty = 1;
		}
		return qty;
	}

	/**
	 * Return selected price
	 * @return
	 */
	private Float getSelectedAmt() {
		// Uses the price of getSKUobj's SKU once a SKU code is selected. A price that does not
		// parse as a number, including "", gives null instead; for example "19.99" gives 19.99f.
		Float price = null;
		String skuPrice = null;
		if (getSkuCode() != null) {
			ProductDetailVO.Payload.Product.SKU sku = getSKUobj(getSkuCode());
			if(sku != null){
				skuPrice = getSKUPrice(sku);
			}
		}

		if (skuPrice != null) {
			try {
				price = Float.valueOf(skuPrice);
			} catch (NumberFormatException nfe) {
				price = null;
			}
		}
		return price;
	}

	/**
	 * Shows the offer and configuration messages and updates the offer
	 * qualification
	 * 
	 * @param hashMap
	 */
	private void displayOfferConfigMessages(HashMap<String, String> hashMap) {
		// A "[brand]" placeholder in the offer message is replaced with the product title in
		// quotes, after HTML decoding.
		if (hashMap != null && hashMap.get("offerMessage") != null
				&& mOfferMessage != null) {
			if (hashMap.get("offerMessage").contains("[brand]")) {
				mOfferMessage
						.setText(hashMap
								.get("offerMessage")
								.replace(
										"[brand]",
										"\""
												+ Html.fromHtml(mProduct
														.getProductTitle())
												+ "\""));
			} else {
				mOfferMessage.setText(hashMap.get("offerMessage"));
			}
		}

		if (hashMap != null && hashMap.get("configMessage") != null
				&& mOfferConfiguredMessage != null) {
			if (hashMap.get("configMessage") != null) {
				mOfferConfiguredMessage.setVisibility(View.VISIBLE);
				
				/*
				 * To send analytics When message is changed
				 */
				if(!mOfferConfiguredMessage.getText().toString().equalsIgnoreCase(hashMap.get("configMessage"))){
					sendAnalyticsOnOfferMessageChange();
				}
				mOfferConfiguredMessage.setText(hashMap.get("configMessage"));
				
			} else {
				mOfferConfiguredMessage.setVisibility(View.GONE);
			}
		}

		// "true" or "false", ignoring case, updates the qualification; a missing or different
		// value leaves the current state as it is.
		if (hashMap != null && hashMap.get("enableButtons") != null
				&& hashMap.get("enableButtons").equalsIgnoreCase("true")) {
			setOfferQualification(true);
		} else if (hashMap.get("enableButtons") != null
				&& hashMap.get("enableButtons").equalsIgnoreCase("false")) {
			setOfferQualification(false);
		}
	}
	
	/**
	    * Set analytics data on Add To Bag
	    */
		private void sendAnalyticsOnAddToBag() {
			// For collections, page details come from the launching intent's extras, and the
			// products string is "webID,quantity,price".
			AnalyticsObject analyticsObject = new AnalyticsObject();
			// For collection Product
			if (mIsFromCollections) {
				analyticsObject.setPageName(PageNames.COLLECTIONS.toString());
				analyticsObject.setPageType(PageType.COLLECTIONS.toString());

				Intent intent = ((CollectionsActivity) mContext).getIntent();
				Bundle bundle = intent.getExtras();
				analyticsObject.setProp9(bundle.getString("SiteSection"));
				analyticsObject.setProp10(bundle.getString("SubSection"));
				analyticsObject.setProp11(bundle.getString("SubSectionLevel2"));
				analyticsObject.seteVar68("Collections");
				analyticsObject.seteVar59("productpage");
				// The first product in a collection uses a separate event from the others.
				if(mCollectionProductPosition == 0){
					analyticsObject.setEvents(AnalyticsEvent.ADD_TO_BAG_COLLECTION_FIRST_ITEM.toString());
				}else{
					analyticsObject.setEvents(AnalyticsEvent.ADD_TO_BAG_COLLECTION.toString());
				}
				analyticsObject.seteVar11(((CollectionsActivity) mContext).getColloectionWebID());
				analyticsObject.seteVar16("y");
				analyticsObject.setProducts(mProduct.getWebID() + ","
						+ mSelectedQuantity.toString() + "," + mSelectedPrice.toString());
				UtilityMethods.sendMelvivexAnalytics(analyticsObject);
			} else {
				if (mIsFromEditShoppingBagForPWP) {
					analyticsObject.setPageName(PageNames.RECOMMENDATIONS
							.toString());
					analyticsObject.setPageType(PageType.RECOMMENDATIONS
							.toString());
					analyticsObject.setEvents(AnalyticsEvent.ADD_GIFT_TO_BAG
							.toString());
					analyticsObject.setProp4(PageType.RECOMMENDATIONS.toString());
					analyticsObject.setProp4("pwp");
					analyticsObject.setProducts(mProduct.getWebID() + ","
							+ mSelectedQuantity.toString() + "," + mSelectedPrice.toString());
					UtilityMethods.sendMelvivexAnalytics(analyticsObject);
				}

			}
		}

	/**
	 * Responsible to qualify the offer.
	 * @param enableButton
	 */
	private void setOfferQualification(boolean enableButton) {
		// Qualification needs an offer type. The add-gift button appears only for "GWP" offers,
		// while the tick appears for any type; with a null type a true value changes nothing.
		if (enableButton && mOfferType != null) {
			// Show the "add gift to bag" button only for GWP offers
			if (mAddGiftToBagBtn != null
					&& mOfferType.equalsIgnoreCase("GWP")) {
				mAddGiftToBagBtn.setVisibility(View.VISIBLE);
				
			}
			if (mOfferQualifiedTickImg != null) {
				mOfferQualifiedTickImg.setVisibility(View.VISIBLE);
			}
		} else if(!enableButton){
			if (mAddGiftToBagBtn != null) {
				mAddGiftToBagBtn.setVisibility(View.GONE);
			}
			if (mOfferQualifiedTickImg != null) {
				mOfferQualifiedTickImg.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * To freezed the product selection of size and color
	 */
	public void freezeProductSelection() {
		// After this call, swatch and size selection can no longer change.
		mIsSelectionFreezed = true;
	}
	
	/**
	* To send analytics on Size And Fit Guide click
	*/
	private void sendAnalyticsSizeAndFitGuide() {
		// Page name and type depend on whether the helper serves a collection or a product detail
		// screen.
		AnalyticsObject analyticsObject = new AnalyticsObject();
		if (mIsFromCollections) {
			analyticsObject.setPageName(PageNames.COLLECTIONS.toString());
			analyticsObject.setPageType(PageType.COLLECTIONS.toString());
		} else {
			analyticsObject.setPageName(PageNames.PDP.toString());
			analyticsObject.setPageType(PageType.PDP.toString());
		}
		analyticsObject.setProp9("Size & Fit Information");
		UtilityMethods.sendMelvivexAnalytics(analyticsObject);
	}

	/**
	*  To send analytics on Offer message change
	*/
	private void sendAnalyticsOnOfferMessageChange() {
		// Sent from displayOfferConfigMessages each time the configuration text changes.
		AnalyticsObject analyticsObject = new AnalyticsObject();
		analyticsObject.setPageName(PageNames.RECOMMENDATIONS.toString());
		analyticsObject.setPageType(PageType.RECOMMENDATIONS.toString());
		analyticsObject.setProp4(PageType.RECOMMENDATIONS.toString());
		UtilityMethods.sendMelvivexAnalytics(analyticsObject);
	}
	
	 public String getSelectedColor() {
		return mSelectedColor;
	}

	public HashMap<String, Integer> getColorToImagesPositionMap() {
		return mColorToImagesPosMap;
	}

	/**
	 * Key for the color-price maps; equality compares both fields, and the hash is that of price
	 * followed by color, so ("19.99", "Red") hashes as "19.99Red". equals casts without a type
	 * check and needs non-null fields, so keys are only compared with other PriceColor keys built
	 * here.
	 */
	private static class PriceColor {
		String price;
		String color;

		@Override
		public boolean equals(Object o) {
			PriceColor p = (PriceColor) o;
			boolean flag = false;
			if (this.price.equals(p.price) && this.color.equals(p.color)) {
				flag = true;
			}

			return flag;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setColor(String color) {
			this.color = color;
		}

		@Override
		public int hashCode() {
			int hash = 0;
			if (price != null && color != null) {
				StringBuffer sb = new StringBuffer();
				sb.append(price);
				sb.append(color);
				hash = sb.toString().hashCode();
			}
			return hash;
		}

	}
	
	/**
	 * Key of mSkuMap; equality needs all three fields equal, and the hash comes from price, color
	 * and size joined in that order. Both builders fill missing parts with "", so fields are never
	 * null when equals runs.
	 */
	private static class ColorSizePrice {
		String price;
		String color;
		String size;

		@Override
		public boolean equals(Object o) {
			ColorSizePrice p = (ColorSizePrice) o;
			boolean flag = false;
			if (this.price.equals(p.price) && this.color.equals(p.color) && this.size.equals(p.size)) {
				flag = true;
			}

			return flag;
		}

		@Override
		public int hashCode() {
			int hash = 0;
			if (price != null && color != null && size != null) {
				StringBuffer sb = new StringBuffer();
				sb.append(price);
				sb.append(color);
				sb.append(size);
				hash = sb.toString().hashCode();
			}
			return hash;
		}
	}

	/**
	 * Get Swatch image list
	 * 
	 * @return
	 */
	public List<SwatchImage> getSwatchImagesList() {
		// The product's own swatch list as stored by displayComponent, or null when the product
		// has none.
		return mSwatchImagesList;
	}

}
