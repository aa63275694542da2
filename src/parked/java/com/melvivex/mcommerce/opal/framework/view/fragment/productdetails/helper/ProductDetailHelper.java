/*
 * Drives variant selection for one product on a product detail, collection or gift-configuration
 * view: it turns the product's SKUs into lookup maps, draws color swatches and a size spinner, and
 * resolves the chosen color, size and price to one SKU code that enables the add-to-bag and
 * related buttons. The per-SKU feeders updateAttributesOnSKU and updateOutofInventory must run
 * before displayComponent, because it reads the maps and the price-variance flag they fill. Swatch
 * clicks, size choices and quantity edits all end in enableSkuKey, which looks the selection up in
 * the SKU map, shows code, stock status and price, and refreshes offer messages. addItemToBag then
 * passes the resolved SKU and quantity to the product or gift controller.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.ArrayListMultiMap;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.common.util.RegistryObject;
import com.melvivex.mcommerce.opal.common.util.SortedMultiMap;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.impl.GWPConfigurationControllerImpl;
import com.melvivex.mcommerce.opal.framework.controller.impl.PDPControllerImpl;
import com.melvivex.mcommerce.opal.framework.view.activity.ProductDetailsPWPActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.helper.OffersHelper;
import com.melvivex.mcommerce.opal.framework.view.component.views.WrappedListView;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.iface.ProductDetailsViewsCommandsResolver;
import com.melvivex.mcommerce.opal.framework.vo.OffersVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO.Payload.Product.SKU;
import com.melvivex.mcommerce.opal.framework.vo.SwatchImage;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;
import com.melvivex.mcommerce.opal.signal.SignalUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the selection state (color, size, price, SKU code) for one product and all the views it
 * updates, so one instance serves one product view.
 */
public class ProductDetailHelper {
	/**
	 * Lower bound of the quantity field: used by the input filter and as the floor of the
	 * quantity-down button.
	 */
	private static int MINIMUM_QTY = 1;
	/**
	 * Rows of swatches shown before "show more" appears; with five columns per row, at most 15
	 * swatches are drawn at first.
	 */
	private static final int INITIAL_MAX_ROWS = 3;
	/**
	 * Tag placed on each cross overlay so it can be found again with findViewWithTag, both to
	 * avoid stacking a second cross and to remove it later.
	 */
	private static final String PDP_CROSS_TAG = "cross";
	/**
	 * Availability text for an orderable SKU; updateOutofInventory compares it exactly,
	 * displaySkuStatus ignores case.
	 */
	private static final String PDP_IN_STOCK = "In Stock";
	/**
	 * Swatch size in dp, used both for the view size and for the size requested in the image URL.
	 */
	private static final int SWATCH_IMAGE_HEIGHT = 40;
	private static final int SWATCH_IMAGE_WIDTH = 40;

	private List<SwatchImage> mSwatchImagesList = null;
	/**
	 * Running id given to each swatch cell and stored in mPriceColorToColorsIdsMap; it is reset to
	 * 0 only at the start of a price-grouped build and on "show less", so it keeps counting across
	 * rows.
	 */
	private int mSwatchImagePointer=0;
	private LinearLayout mSwatchColorNameLayout;
	private LinearLayout mShowMoreSwatchLayout;
	private LinearLayout mShowLessSwatchLayout;
	private FrameLayout mSwatchImagesFrame;
	private LinearLayout mSizeGuideLayout;
	private TextView mSizeGuideText;
	private Spinner mSpinnerProductSize;
	private TextView mSwatchImageRowPrice;

	private Button mButtonAddToBag;
	private Button mButtonFindInStores;
	private Button mButtonAddToList;
	private Button mButtonAddToRegistry;
	private Button mButtonAddToBlackFridayList;

	private Button mQtyUpBtn;
	private Button mQtyDownBtn;
	private EditText mQtyValue;

	private String mSelectedSize;
	private String mSelectedColor;
	private String mSelectedSkuCode;
	/**
	 * Upper bound enforced by the quantity input filter; the field therefore holds at most three
	 * digits.
	 */
	private int MAXIMUM_QTY = 999; 
	private TextView mTextSkuCode;
	private TextView mTextSwatchColorName;

	private TextView mProductStatus;
	/**
	 * The swatch drawn with the dark border; its background is cleared on the next click, and
	 * while it is null insertSwatchImageColumns auto-clicks the first swatch as the default
	 * choice.
	 */
	private NetworkImageView mPreviouslySelectedSwatch=null;
	/**
	 * Whether color and size take part in the SKU key built by enableSkuKey; a false flag makes
	 * that part an empty string.
	 */
	private boolean mIsColorRequired;
	private boolean mIsSizeRequired;
	/**
	 * Set by setSkuMap once SKUs of one product carry different prices and swatches exist; it
	 * switches swatches to price groups and makes the SKU lookup match price as well.
	 */
	private boolean mIsPriceVariance=false;

	private LinearLayout mSpinnerProductSizeLayout;

	private ImageView mOfferQualifiedTickImg;
	/**
	 * Index of the next swatch image to place; each table build resets it, and "show more"
	 * continues from where the first rows stopped.
	 */
	private int mSwatchImageId=0;
	/**
	 * Starts as an empty string because enableSkuKey calls equalsIgnoreCase on it; setSkuMap
	 * overwrites it with each fed SKU's price.
	 */
	private String mSelectedPrice="";

	private WrappedListView mListView;
	private Context mContext;
	String mCollectionID;
	ProductDetailVO.Payload.Product mProduct;
	private SKU mSku;
	private PDPControllerImpl mProductDecoratorControllerImpl;


	/**
	 * Target size written into a swatch URL when a swatch click on a view without an image pager
	 * swaps the product image.
	 */
	private int mCollectionProductImageWidth;
	private int mCollectionProductImageHeight;
	private int mCollectionProductPosition;
	/**
	 * Once set by freezeProductSelection, swatch clicks and size choices no longer change the
	 * selection.
	 */
	private boolean mIsSelectionFreezed;
	private ViewPager mImageGalleryPager;
	private ProductDetailsViewsCommandsResolver mProductDetailsViewCommandResolver;
	private Boolean mIsFromEditShoppingBag;
	private Boolean mIsFromEditShoppingBagForPWP;
	private GWPConfigurationControllerImpl mGWPConfigurationControllerImpl;
	private RegistryObject mRegistryObject;
	private Button mAddGiftToBagBtn;

	private static final int SWATCH_IMAGE_COLUMN_SIZE = 5;
	/**
	 * Maps each (color, size, price) combination to its SKU code; filled by setSkuMap and searched
	 * by getSkuCodeFromSkuMap.
	 */
	private HashMap<ColorSizePrice, String> mSkuMap;
	/**
	 * Sizes offered for each color and price; only SKUs with color, size and availability are
	 * entered.
	 */
	private ArrayListMultiMap<PriceColor, String> mColorToSizeMap;
	/**
	 * For each size, the color and price pairs that are not in stock; used to drop sizes from the
	 * spinner and to cross out swatches.
	 */
	private ArrayListMultiMap<String, PriceColor> mSizeToColorCrossedMap;
	private ArrayAdapter<String> dropDownAdapterSize;
	/**
	 * Colors grouped by price; its entry order gives the order of the price groups drawn in
	 * price-variance mode.
	 */
	private SortedMultiMap mPriceToColorMap;
	//maps Color to swatch images Index
	private HashMap<String, Integer> mColorToSwatchIndexMap;
	//maps Color to Position of images in pager
	private HashMap<String, Integer> mColorToImagesPosMap;
	/**
	 * Links a color and price to the id of its swatch cell, so a cross can be drawn on the right
	 * cell.
	 */
	private HashMap<PriceColor, Integer> mPriceColorToColorsIdsMap;
	/**
	 * Ids of the swatch cells that currently carry a cross, so they can all be cleared before new
	 * crosses are drawn.
	 */
	private ArrayList<Integer> mCrossedColorsIds;


	private String mOfferType;
	private OffersVO.Payload.Product mProductOffer;
	private OffersVO.Payload.Product.ProductOffer mProductOfferDetails;
	/**
	 * Offer text templates passed unchanged to OffersHelper when building offer messages.
	 */
	private HashMap<String, String> mOfferHashMap;
	private TextView mOfferConfiguredMessage;
	private TextView mOfferMessage;  
	private String mQtyFromBundle;
	private String mSkuFromBundle;
	private boolean mIsFromCollections;
	/**
	 * Quantity and amount of this product already in the bag, passed to OffersHelper so offer
	 * thresholds account for them.
	 */
	private int mqtyOfProductInBag;
	private Float mAmtOfProductInBag;
	private boolean isComingFromInStore=false;
	/**
	 * Bag line index passed to the bag update and gift edit calls in edit mode.
	 */
	private String itemIndex;
	private boolean misPickUpStoreSelected;

	/**
	 * Creates the lookup maps empty so the per-SKU feeders can fill them before displayComponent;
	 * mColorToImagesPosMap stays null until setColorToImagesPositionMap supplies it.
	 */
	public ProductDetailHelper( Context context, WrappedListView listView, String collectionId ){
		mListView =listView;
		mContext = context;
		mCollectionID = collectionId;
		mSkuMap = new HashMap<ColorSizePrice, String>();
		mColorToSizeMap = ArrayListMultiMap.create();
		mSizeToColorCrossedMap = ArrayListMultiMap.create();
		mPriceToColorMap = new SortedMultiMap();
		mColorToSwatchIndexMap = new HashMap<String, Integer>();
		mPriceColorToColorsIdsMap = new HashMap<PriceColor, Integer>();
		mCrossedColorsIds = new ArrayList<Integer>();
	}


	/**
	 * Binds all views and flags, then builds the swatches, SKU code text, size spinner and size
	 * guide link. The order matters: the selection from an edited bag item or a SKU code from the
	 * bundle is set first so that swatch building can auto-click the matching swatch, and the
	 * color-to-index map is filled before setSwatchImages because price-grouped swatches look
	 * their images up through it. enableSkuKey runs last so buttons reflect the final selection.
	 */
	public void displayComponent(
			ProductDetailVO.Payload.Product product ,LinearLayout swatchColorNameLayout, 
			FrameLayout swatchImagesFrame,LinearLayout showLessSwatchLayout,
			LinearLayout showMoreSwatchLayout,TextView textSwatchColorName, 
			TextView swatchImageRowPrice, ViewPager imageGalleryPager,Spinner spinnerProductSize, 
			LinearLayout spinnerProductSizeLayout,TextView textSkuCode, TextView textProductStatus,
			Button buttonAddToBag,Button buttonFindInStores,Button buttonAddToList,Button buttonAddToRegistry,
			Button buttonAddToBlackFridayList,EditText qtyValue,Button qtyUpBtn,Button qtyDownBtn, 
			LinearLayout sizeGuideLayout, PDPControllerImpl productControllerDecoratorImpl, GWPConfigurationControllerImpl gwpConfigurationControllerImpl,
			Boolean isFromEditShoppingBag,Boolean isFromEditShoppingBagForPWP, String qtyFromBundle,String skuFromBundle,
			int collectionProductImageWidth, int collectionProductImageHeight,boolean isFromCollection, RegistryObject registryObject, String offerType,
			int collectionProductPosition, boolean isUserComingFromInStore,ProductDetailsViewsCommandsResolver productDetailsViewCommandResolver, 
			boolean isPickUpStoreSelected,String itemIndex){

		mProduct = product;
		this.itemIndex = itemIndex;
		mIsFromEditShoppingBagForPWP = isFromEditShoppingBagForPWP;

		mSwatchColorNameLayout = swatchColorNameLayout;
		mShowMoreSwatchLayout = showMoreSwatchLayout; 
		mShowLessSwatchLayout = showLessSwatchLayout;

		mSwatchImagesFrame = swatchImagesFrame;
		mTextSwatchColorName = textSwatchColorName; 
		mSwatchImageRowPrice = swatchImageRowPrice;
		isComingFromInStore = isUserComingFromInStore;
		misPickUpStoreSelected = isPickUpStoreSelected;
		mShowMoreSwatchLayout.setOnClickListener(mPDPOnClickListener);
		mShowLessSwatchLayout.setOnClickListener(mPDPOnClickListener);

		mSpinnerProductSize = spinnerProductSize;
		mSpinnerProductSizeLayout = spinnerProductSizeLayout;

		mTextSkuCode = textSkuCode;
		mProductStatus = textProductStatus;
		mButtonAddToBag = buttonAddToBag;
		mButtonFindInStores = buttonFindInStores;

		mButtonAddToList = buttonAddToList;
		mButtonAddToRegistry = buttonAddToRegistry;
		mButtonAddToBlackFridayList= buttonAddToBlackFridayList;

		mQtyValue = qtyValue;
		mQtyUpBtn = qtyUpBtn;
		mQtyDownBtn = qtyDownBtn;
		mImageGalleryPager = imageGalleryPager;
		mSizeGuideLayout = sizeGuideLayout;
		mProductDetailsViewCommandResolver = productDetailsViewCommandResolver;


		// The three layouts name the size guide text differently; the first id found wins, and
		// when none is found the field stays null and setStyleGuideLink hides the whole layout.
		if(mSizeGuideLayout.findViewById( R.id.id_collections_sizeGuide ) != null){
			mSizeGuideText= (TextView) mSizeGuideLayout.findViewById( R.id.id_collections_sizeGuide);
		} else if(mSizeGuideLayout.findViewById( R.id.id_gwp_configuration_sizeGuide ) != null){
			mSizeGuideText= (TextView) mSizeGuideLayout.findViewById( R.id.id_gwp_configuration_sizeGuide);
		} else if(mSizeGuideLayout.findViewById( R.id.id_productDetails_sizeGuide ) != null){
			mSizeGuideText= (TextView) mSizeGuideLayout.findViewById( R.id.id_productDetails_sizeGuide);
		}


		// Hidden until setProductSizeSpinner finds at least one size to offer.
		mSpinnerProductSizeLayout.setVisibility(View.GONE);

		mButtonAddToBag.setOnClickListener(mPDPOnClickListener);
		mQtyUpBtn.setOnClickListener(mPDPOnClickListener);
		mQtyDownBtn.setOnClickListener(mPDPOnClickListener);

		// The down key starts greyed because the quantity starts at the minimum; any text change
		// turns both keys black again.
		mQtyDownBtn.setTextColor(mContext.getResources().getColor(R.color.grey));

		// Rejects any edit that would leave a number outside 1 to 999 in the quantity field.
		mQtyValue.setFilters(new InputFilter[] { new InputFilterMinMax(MINIMUM_QTY, MAXIMUM_QTY)});

		mProductDecoratorControllerImpl=productControllerDecoratorImpl;
		mGWPConfigurationControllerImpl = gwpConfigurationControllerImpl;
		mRegistryObject = registryObject;
		mOfferType = offerType;
		mIsFromEditShoppingBag = isFromEditShoppingBag;
		mQtyFromBundle = qtyFromBundle;
		mSkuFromBundle = skuFromBundle;
		mCollectionProductImageWidth = collectionProductImageWidth;
		mCollectionProductImageHeight = collectionProductImageHeight;
		mIsFromCollections = isFromCollection;
		mQtyValue.setText(mQtyFromBundle);
		mCollectionProductPosition = collectionProductPosition;

		// Each quantity change recomputes the SKU state, which also re-evaluates the edit-bag
		// button and the offer messages that depend on quantity.
		mQtyValue.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editableText) {
				mQtyDownBtn.setTextColor(mContext.getResources().getColor(R.color.black));
				mQtyUpBtn.setTextColor(mContext.getResources().getColor(R.color.black));
				enableSkuKey();
			}
		});

		// Turning focusability off and back on drops focus from the quantity field before the
		// keyboard is hidden; returning true consumes the editor action.
		mQtyValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				mQtyValue.setFocusableInTouchMode(false);
				mQtyValue.setFocusable(false);

				mQtyValue.setFocusableInTouchMode(true);
				mQtyValue.setFocusable(true);

				UtilityMethods.hideKeyboard(mContext, mQtyValue);
				return true;
			}
		});

		// Editing a regular bag item shows the update button and preselects the item's SKU; in the
		// gift flow or for a plain SKU from the bundle only the selection is taken over.
		if(mIsFromEditShoppingBag  && mGWPConfigurationControllerImpl==null){
			updateViewForEditItem();
		} else if(mSkuFromBundle!=null){
			updateAttributesFromSku();
		}

		// Maps each swatch color to its index in the list; if two swatches share a color, the
		// later index wins.
		if(mProduct.getSwatchImages() != null) {

			mSwatchImagesList = mProduct.getSwatchImages();
			for(int j=0;j<mSwatchImagesList.size();j++) {
				mColorToSwatchIndexMap.put(mSwatchImagesList.get(j).getColor(), j);
			}
		}
		setSwatchImages();
		setTextSkuCode();
		setProductSizeSpinner();
		enableSkuKey();
		setStyleGuideLink();

	}

	/**
	 * Copies color, size and price from the SKU whose code matches the bundle SKU code (ignoring
	 * case) and makes it mSku; with several matches the last one wins.
	 */
	private void updateAttributesFromSku(){
		for(SKU sku:mProduct.getSKUS()){
			if(sku.getSkuCode().equalsIgnoreCase(mSkuFromBundle)){
				mSelectedColor = sku.getColor();
				mSelectedSize = sku.getSize();
				mSelectedPrice = getSKUPrice(mSku);
				mSku=sku;
			}
		}
		if(mTextSwatchColorName != null) {
			// The leading space separates the color name from the label before it.
			mTextSwatchColorName.setText(" "+mSelectedColor);
		}
	}

	/**
	 * Greys the down key when the quantity equals the minimum, or else the up key when it equals
	 * the maximum, comparing the values as strings.
	 */
	private void setQtyKeys(){
		mQtyDownBtn.setTextColor(mContext.getResources().getColor(R.color.black));
		mQtyDownBtn.setTextColor(mContext.getResources().getColor(R.color.black));

		if(String.valueOf(getSelectedQty()).equalsIgnoreCase(String.valueOf(MINIMUM_QTY))){
			mQtyDownBtn.setTextColor(mContext.getResources().getColor(R.color.grey));
		}
		else if(String.valueOf(getSelectedQty()).equalsIgnoreCase(String.valueOf(MAXIMUM_QTY))){
			mQtyUpBtn.setTextColor(mContext.getResources().getColor(R.color.grey));
		}  
	}

	/**
	 * Does nothing until a SKU code has been resolved. An empty quantity is set to "1" before it
	 * is parsed. In edit mode the product controller updates the existing bag line (passing the
	 * original SKU and line index) or the gift controller edits it; otherwise the product
	 * controller adds the item (with the PWP edit flag when set) or the gift controller adds a
	 * gift along with analytics and signal events.
	 */
	private void addItemToBag(){
		if(mSelectedSkuCode!=null){
			String msgToDisplay;
			if(mQtyValue.getText().length() < 1){
				mQtyValue.setText("1");
			}
			if(mIsFromEditShoppingBag){
				msgToDisplay= mContext.getString(R.string.update_bag_item_progress_dialog);
				if(mProductDecoratorControllerImpl!=null && getSelectedQty()>0){
					UtilityMethods.showMelvivexProgressDialog(4002, "", msgToDisplay , null, true,true, false, 4004,(Activity)mContext);
					mProductDecoratorControllerImpl.updateBag(mSelectedSkuCode, Integer.parseInt(mQtyValue.getText().toString()),mProduct.getWebID(), mRegistryObject,mSkuFromBundle,mIsFromEditShoppingBag, false,"0",itemIndex,false,false);
					// A cart-modify analytics event is sent only when the SKU stays the same as
					// the bag item's, that is when only the quantity changed.
					if(mSelectedSkuCode.equalsIgnoreCase(mSkuFromBundle)){
						AnalyticsHelper.sendAnalyticsForCartModify(null);
					}
					if(mSelectedSkuCode.equalsIgnoreCase(mSkuFromBundle)){
						AnalyticsHelper.sendAnalyticsForCartModify(null);
					}
				} else if(mGWPConfigurationControllerImpl!=null && getSelectedQty()>0){
					msgToDisplay= mContext.getString(R.string.add_to_bag_progress_dialog);
					UtilityMethods.showMelvivexProgressDialog(4002, "", msgToDisplay , null, true,true, false, 4004,(Activity)mContext);
					mGWPConfigurationControllerImpl.editItemInBag(mSelectedSkuCode, getSelectedQty(), mProduct.getWebID(), mRegistryObject, mSkuFromBundle, mIsFromEditShoppingBag,itemIndex);
				}
			} else{
				msgToDisplay= mContext.getString(R.string.add_to_bag_progress_dialog);

				if(mProductDecoratorControllerImpl!=null){
					if(mIsFromEditShoppingBagForPWP&& getSelectedQty()>0){
						UtilityMethods.showMelvivexProgressDialog(4002, "", msgToDisplay , null, true,true, false, 4004,(Activity)mContext);
						mProductDecoratorControllerImpl.updateBag(mSelectedSkuCode,Integer.parseInt(mQtyValue.getText().toString()), mProduct.getWebID(), mRegistryObject,null,false,mIsFromEditShoppingBagForPWP,"","",false,false);
					}else if(getSelectedQty()>0){
						UtilityMethods.showMelvivexProgressDialog(4002, "", msgToDisplay , null, true,true, false, 4004,(Activity)mContext);
						mProductDecoratorControllerImpl.updateBag(mSelectedSkuCode,Integer.parseInt(mQtyValue.getText().toString()) , mProduct.getWebID(), mRegistryObject,null,false,false,"","",false,false);
						if((Activity)mContext instanceof ProductDetailsPWPActivity)
						{
						}
					}

				} else if(mProduct!=null && mGWPConfigurationControllerImpl!=null && getSelectedQty()>0){
					UtilityMethods.showMelvivexProgressDialog(4002, "", msgToDisplay , null, true,true, false, 4004,(Activity)mContext);
					mGWPConfigurationControllerImpl.addGiftToBag(mSelectedSkuCode, getSelectedQty(),mProduct.getWebID(),mRegistryObject);

					// Analytics are sent only when the product string is not empty;
					// buildProductStringForAnalytics always yields at least ";".
					String buildProductAnalytics = "";
					buildProductAnalytics = buildProductStringForAnalytics(mProduct);

					if(!TextUtils.isEmpty(buildProductAnalytics)){
						AnalyticsHelper.sendAnalyticsOnAddGiftToBag(buildProductAnalytics, true);
					}

					SignalUtil.sendAddToBagForGiftItemToSignal(mProduct, mSelectedSkuCode, mQtyValue.getText().toString(), misPickUpStoreSelected);

				}
			}
		}
	}

	/**
	 * It will return String for Analytics
	 * @param product
	 * @return
	 */
	public String buildProductStringForAnalytics(ProductDetailVO.Payload.Product product){

		// Builds a semicolon-separated product string. Example: web id "123", collection "C9", not
		// online exclusive and SKU "456" give ";123;;;;evar11=C9|evar16=n|evar51=456". Parts with
		// a null collection or SKU are left out, and a null web id yields just ";".
		String webId = product.getWebID();
		String collectionID  = mCollectionID;
		boolean isOnlineExclusive = UtilityMethods.onlineExclusive(product, mContext);
		StringBuilder productsStringBuilder = new StringBuilder();

		String onlineExclusiveYesNo;
		if(isOnlineExclusive){
			onlineExclusiveYesNo = "y";
		}else{
			onlineExclusiveYesNo = "n";
		}


		productsStringBuilder.append(";");


		if(webId!=null){
			productsStringBuilder.append(webId);
			productsStringBuilder.append(";;;;");
			if(collectionID!=null){
				productsStringBuilder.append("evar11=").append(collectionID).append("|");
			}
			productsStringBuilder.append("evar16=").append(onlineExclusiveYesNo).append("|");
			if(mSelectedSkuCode!=null){
				productsStringBuilder.append("evar51=").append(mSelectedSkuCode);
			}
		}


		return productsStringBuilder.toString();
	}

	/**
	 * Handles the show-more, show-less, quantity and add-to-bag buttons, telling them apart by
	 * view id.
	 */
	View.OnClickListener mPDPOnClickListener = new View.OnClickListener() {

		public void onClick(View view) {
			if( view.getId()== R.id.id_productDetails_swatchShowMoreLayout ){
				//Display all color swatches
				do{
					// Each pass adds one row of five cells, taking images from mSwatchImageId
					// onward. Example: with 18 swatches the first three rows placed 15, so one
					// extra row holds 3 swatches and 2 empty cells; the do-while always adds at
					// least one row.
					TableRow swatchImagesRow = new TableRow(mContext); 
					insertSwatchImageColumns(swatchImagesRow,null,"",0);
					mSwatchImagesTable.addView(swatchImagesRow);
				}while(mSwatchImageId<mSwatchImagesList.size());
				mShowMoreSwatchLayout.setVisibility(View.GONE);
				mShowLessSwatchLayout.setVisibility(View.VISIBLE);
				if(mListView!=null) {
					mListView.refresh();
				}
			} else if( view.getId() == R.id.id_productDetails_swatchShowLessLayout || view.getId() == R.id.id_collections_swatchShowLessLayout ){
				//Display Restricted number of color swatch images
				mSwatchImagesTable.removeAllViews();

				// Both counters restart at 0 so the table is rebuilt from the first swatch with
				// fresh cell ids.
				mSwatchImagePointer=0;
				mSwatchImageId=0;
				setSwatchImages();
				if(mListView!=null) {
					mListView.refresh();
				}
			} else if( view.getId() == R.id.id_productDetails_qtyUpBtn || view.getId() == R.id.id_collections_qtyUpBtn){		
				//Increasing the value of Quantity
				if(mQtyValue.getText().length() < 1){
					mQtyValue.setText("1");
				}

				// The increment is applied through setText, so the input filter still limits the
				// result.
				int selectedQuantity = getSelectedQty();
				selectedQuantity++;
				mQtyValue.setText(String.valueOf(selectedQuantity));

			} else if( view.getId() == R.id.id_productDetails_qtyDownBtn || view.getId() == R.id.id_collections_qtyDownBtn ){
				//Decreasing the value of Quantity
				if(mQtyValue.getText().length() < 1){
					mQtyValue.setText("1");
				}

				int selectedQuantity = getSelectedQty();

				// The quantity never drops below the minimum; at the minimum the press does
				// nothing.
				if( selectedQuantity > MINIMUM_QTY ){
					selectedQuantity--;
					mQtyValue.setText(String.valueOf(selectedQuantity));
				} 
			} else if( view.getId() == R.id.id_productDetails_addToBagBtn || view.getId() == R.id.id_gwp_configuration_addGiftToBagBtn){
				//Add item or gift to bag
				addItemToBag();
			}
		}
	};

	/**
	 * Handles a swatch tap: moves the highlight border, reads color and price from the swatch tag,
	 * shows the matching product image, then rebuilds the size spinner and recomputes the SKU.
	 */
	View.OnClickListener mSwatchImageClickListener= new View.OnClickListener() {

		public void onClick(View view)
		{
			//Clears if there are any crossed out Swatch images.
			clearCrossedSwatchImages();

			//Deselect if prev Image was selected
			if(mIsSelectionFreezed){
			} else {
				if(mPreviouslySelectedSwatch!=null) {
					mPreviouslySelectedSwatch.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
				}
				mPreviouslySelectedSwatch = ((NetworkImageView)view);

				mIsColorRequired = true;
				view.setBackgroundResource(R.drawable.product_swatch_image_dark_border);
				view.setPadding(2, 2, 2, 2);
				// The tag has the form "color-price". Example: "Red-19.99" gives color "Red" and
				// price "19.99"; "Red-" splits to just ["Red"] because split drops trailing empty
				// strings, so the price falls back to mSku's price.
				mSelectedColor = ((String)view.getTag()).split("-")[0];
				if(((String)view.getTag()).split("-").length > 1) {
					mSelectedPrice = ((String)view.getTag()).split("-")[1];
				} else {
					mSelectedPrice = getSKUPrice(mSku);
				}
				mTextSwatchColorName.setText(" "+mSelectedColor);


				// Views without an image pager swap a single product image to the swatch's color
				// instead of paging a gallery.
				if(mImageGalleryPager == null) {
					//Change image when user selects swatch image
					mSelectedColor = ((String)view.getTag()).split("-")[0];
					if(((String)view.getTag()).split("-").length > 1) {
						mSelectedPrice = ((String)view.getTag()).split("-")[1];
					} else {
						mSelectedPrice = getSKUPrice(mSku);
					}
					int index = -1;
					if(!TextUtils.isEmpty(mSelectedColor)) {
						index = (int) mColorToSwatchIndexMap.get(mSelectedColor);
					}
					if(index!=-1)
					{
						String swatchImageUrl = mSwatchImagesList.get(index).getURL();
						// Turns the swatch URL into a product image URL by replacing the 20-pixel
						// width and height with the configured size and removing "_sw".
						swatchImageUrl = swatchImageUrl.replace("wid=20","wid="+mCollectionProductImageWidth);
						swatchImageUrl = swatchImageUrl.replace("hei=20","hei="+mCollectionProductImageHeight).replace("_sw","");

						NetworkImageView collectionProductImageView = null;
						if( view != null  && view.getParent() != null && view.getParent().getParent() != null
								&& view.getParent().getParent().getParent() != null && view.getParent().getParent().getParent().getParent() != null
								&& view.getParent().getParent().getParent().getParent().getParent() != null)
						{
							// The product image is found by climbing from the swatch through its
							// cell, row, table, frame and further containers to the row layout
							// that holds it; the collection image id is tried before the gift
							// image id.
							ViewGroup layoutView = (ViewGroup) view.getParent().getParent().getParent().getParent().getParent().getParent();
							if(layoutView.findViewById(R.id.id_collections_productImage)!=null) {
								collectionProductImageView = (NetworkImageView) layoutView.findViewById(R.id.id_collections_productImage);
							} else {
								collectionProductImageView = (NetworkImageView)layoutView.findViewById(R.id.id_gwp_configuration_productImage);
							}
							LoadImageTask.getInstance().loadImage( swatchImageUrl,  collectionProductImageView, 0, 0);
						}
					}
				} else {
					// Only colors present in the map move the pager; the map is null until
					// setColorToImagesPositionMap has been called.
					if(mColorToImagesPosMap != null && mColorToImagesPosMap.containsKey(mSelectedColor))
					{
						mImageGalleryPager.setCurrentItem(mColorToImagesPosMap.get(mSelectedColor), true);
					}
				}
				// Sizes depend on the chosen color and price, so the spinner is rebuilt before the
				// SKU key is computed.
				setProductSizeSpinner();
				enableSkuKey();
			}
		}
	};


	/**
	 * Position 0 is the "select size" hint; choosing it keeps the previously selected size. Any
	 * choice clears old crosses, crosses out the colors not in stock for the size, recomputes the
	 * SKU and refreshes the list height.
	 */
	private AdapterView.OnItemSelectedListener mSizeSpinnerItemSelectedListener = new AdapterView.OnItemSelectedListener()
	{
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			if(mIsSelectionFreezed){

			} else {
				if(position!=0) {
					mSelectedSize = dropDownAdapterSize.getItem( position );
				}
				mIsSizeRequired = true;
				clearCrossedSwatchImages();
				initCrossOutSwatchImages();
				enableSkuKey();
				if(mListView!=null) {
					mListView.refresh();
				}
			}
		}

		public void onNothingSelected(AdapterView<?> parent)
		{
		}
	};  
	TableLayout mSwatchImagesTable;


	/**
	 * Uses price-grouped swatches when prices vary and swatches are indexed; otherwise sets a
	 * default color and price for plain swatches. The default color comes from the bundle SKU
	 * code, or else from mSku when a swatch of its color exists.
	 */
	protected void setSwatchImages(){

		if(mColorToSwatchIndexMap!=null && !mColorToSwatchIndexMap.isEmpty() && mIsPriceVariance)
		{
			if(mSwatchImageRowPrice!=null) {
				mSwatchImageRowPrice.setVisibility(View.GONE);
			}
			setSwatchAsPriceVariance();
		} else {

			if(mSwatchImagesList!=null && !mSwatchImagesList.isEmpty()){
				if(mSelectedColor==null) {
					if(mSkuFromBundle != null) {
						mSelectedColor = getColorFromSkuCode(mSkuFromBundle);
					} else {
						mSelectedColor= getSKUColor(mSku);
					}
				}
				if(mSelectedPrice==null) {
					mSelectedPrice = getSKUPrice(mSku);
				}
				mIsColorRequired = true;
			}
			setSwatch();
		}
	}

	/**
	 * Method sets swatches grouped by price (Price Variance)
	 */
	private void setSwatchAsPriceVariance() {

		// set price and swatches
		// which is stored in sorted set of prices
		if(mProduct != null)
		{
			// Draws one block per price: a formatted price label followed by a table holding all
			// rows of that price's colors, with no show-more limit. mSwatchImagesTable ends up
			// pointing at the last price group's table.
			mSwatchImagePointer = 0;
			LinearLayout swatchImagesLayout = new LinearLayout(mContext);
			swatchImagesLayout.setOrientation(LinearLayout.VERTICAL);
			swatchImagesLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			Set<Map.Entry<Object, HashSet<Object>>> entries = mPriceToColorMap.entrySet();
			for (Map.Entry<Object, HashSet<Object>> entry : entries)
			{
				String key = (String)(entry.getKey());

				ArrayList<Object> colorListFromPrice = (ArrayList<Object>) mPriceToColorMap.getValuesAsList(key);

				TextView priceTextView = new TextView(mContext);
				priceTextView.setText(UtilityMethods.getFormattedPrice(key, isComingFromInStore));
				swatchImagesLayout.addView(priceTextView);

				mSwatchImagesTable = new TableLayout(mContext);
				mSwatchImagesTable.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				int rows = getRows(colorListFromPrice);

				// setting the first color as the selected color (if not present already) to show a sample swatch
				if(mSelectedColor == null) {
					// With no selection yet, the first color of the first price group becomes the
					// shown color.
					mSelectedColor = (String)colorListFromPrice.get(0);
				}
				mTextSwatchColorName.setText(" " + mSelectedColor);
				mIsColorRequired = true;

				// Reset per price group because columns, not mSwatchImageId, index into that
				// group's color list.
				mSwatchImageId = 0;
				for(int pt=0; pt<rows; pt++)
				{
					mSwatchColorNameLayout.setVisibility(View.VISIBLE);
				
					TableRow swatchImagesRow = new TableRow(mContext);
					insertSwatchImageColumns(swatchImagesRow, colorListFromPrice, key, pt);
					mSwatchImagesTable.addView(swatchImagesRow);
				}
				swatchImagesLayout.addView(mSwatchImagesTable);
			}
			mSwatchImagesFrame.addView(swatchImagesLayout);
		}

	}

	/**
	 * Ceiling division by the column count. Example: 7 colors give 7/5 = 1 plus 1 for the
	 * remainder of 2, so 2 rows; 10 colors give exactly 2.
	 */
	private int getRows( ArrayList<Object> colorListFromPrice ){
		int rows = colorListFromPrice.size()/SWATCH_IMAGE_COLUMN_SIZE;
		if(colorListFromPrice.size() % SWATCH_IMAGE_COLUMN_SIZE !=0) {
			rows= rows + 1;
		}
		return rows;
	}

	/**
	 * Method sets Color Variance Swatches
	 */
	private void setSwatch(){

		// Draws up to INITIAL_MAX_ROWS rows of swatches in list order; if swatches remain, the
		// show-more link is shown. Without swatch images only the size spinner is built.
		if( mProduct != null){

			if(mSwatchImagesList != null && mSwatchImagesList.size()>0){

				mSwatchColorNameLayout.setVisibility(View.VISIBLE);

				mSwatchImagesTable = new TableLayout(mContext);

				mSwatchImageId =0;

				for(int pt=0; pt< INITIAL_MAX_ROWS ; pt++){ 
					if(mSwatchImageId < mSwatchImagesList.size()) {
						TableRow swatchImagesRow = new TableRow(mContext); 
						insertSwatchImageColumns(swatchImagesRow,null,null,0);
						mSwatchImagesTable.addView(swatchImagesRow);
					}
				}
				mSwatchImagesFrame.addView(mSwatchImagesTable);
				if(mSwatchImageId<mSwatchImagesList.size()) {
					mShowLessSwatchLayout.setVisibility(View.GONE);
					mShowMoreSwatchLayout.setVisibility(View.VISIBLE);
					mShowMoreSwatchLayout.bringToFront();
				}
			} else {
				setProductSizeSpinner();
			}
		}
	}


	/**
	 * Method inserts images into row of swatch image
	 * @param swatchImagesRow
	 */
	private void insertSwatchImageColumns(TableRow swatchImagesRow, ArrayList<Object> colorListFromPrice, String price, int pt) {

		// Fills one row with five equal-width cells. In price-variance mode columns pt*5 to pt*5+4
		// index the color list, e.g. pt=1 covers 5 to 9, so a list of 7 colors fills cells 5 and 6
		// and leaves 7 to 9 transparent. In plain mode the next image comes from mSwatchImageId.
		// Empty cells keep the grid aligned.
		int size = (pt + 1) * SWATCH_IMAGE_COLUMN_SIZE;
		int index = pt * SWATCH_IMAGE_COLUMN_SIZE ;

		for(int columns = index; columns < size ; columns++ ){

			FrameLayout swatchImageLayout = new FrameLayout(mContext); 
			FrameLayout.LayoutParams swatchImageLayoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			swatchImageLayout.setPadding(0, (int)UtilityMethods.convertDpToPixel(10,mContext), 0, (int)UtilityMethods.convertDpToPixel(10, mContext));
			swatchImageLayoutParams.gravity = Gravity.FILL_HORIZONTAL;
			swatchImageLayout.setLayoutParams(swatchImageLayoutParams);

			NetworkImageView swatchImageView = new NetworkImageView( mContext );
			String colorName;
			String url;
			
			// A cell is left transparent once the plain swatch list or this price group's colors
			// run out; such cells get no tag, id or click listener.
			if(   (!mIsPriceVariance && mSwatchImagesList != null && mSwatchImageId >= mSwatchImagesList.size() )
					|| (mIsPriceVariance && colorListFromPrice != null && !colorListFromPrice.isEmpty() && columns >= colorListFromPrice.size() ))
			{
				swatchImageView.setImageResource(android.R.color.transparent);
			} else {
				
				if(mIsPriceVariance && colorListFromPrice != null && !colorListFromPrice.isEmpty()) {
					colorName  = (String)(colorListFromPrice.get(columns));
					// Price-grouped colors find their image through the color-to-index map built
					// in displayComponent.
					int position = mColorToSwatchIndexMap.get(colorName);
					url = mSwatchImagesList.get(position).getURL();
				} else {
					colorName  = mSwatchImagesList.get(mSwatchImageId).getColor();
					url = mSwatchImagesList.get(mSwatchImageId).getURL();
				}
				if(url!=null){
					url = UtilityMethods.getUpdatedURL(url, SWATCH_IMAGE_HEIGHT, SWATCH_IMAGE_WIDTH);
				}

				//Load image to the Swatch Image
				LoadImageTask.getInstance().loadImage(
						url,		
						swatchImageView,
						mContext.getResources().getColor(android.R.color.transparent),
						mContext.getResources().getColor(android.R.color.transparent)
						);

				if(price == null) { 
					price = ""; 
				} 
				//	setting image url and corresponding color as a tag
				swatchImageView.setTag(colorName+"-"+price);
				// The cell, not the image, gets the running id, because crosses are overlaid on
				// the cell.
				swatchImageLayout.setId(mSwatchImagePointer);

				PriceColor priceColor = new PriceColor();
				priceColor.price = price;
				priceColor.color = colorName;
				mPriceColorToColorsIdsMap.put(priceColor, mSwatchImagePointer);
				//setting click listener to the swatch image (will be common to all swatches)
				swatchImageView.setOnClickListener(mSwatchImageClickListener);

				// When reopening a bag item or a bundle SKU, the swatch whose tag matches the
				// selected color (and price, in price-variance mode) is clicked so the selection
				// is highlighted; a priced tag is clicked only when the price equals the bundle
				// SKU's price.
				if(mIsFromEditShoppingBag || mSkuFromBundle!=null) {
					String tagToCompare = mSelectedColor+"-";
					if(mIsPriceVariance) {
						tagToCompare = mSelectedColor+"-"+mSelectedPrice;
					}
					if(swatchImageView.getTag() != null && swatchImageView.getTag().equals(tagToCompare)) {
						if(price.equalsIgnoreCase("")) {
							swatchImageView.performClick();
						} else if(getSKUPrice(getSKUobj(mSkuFromBundle)).equalsIgnoreCase(price)) {
							swatchImageView.performClick();
						}
					}
				} else {
					//Set Default SKU  
					if(mPreviouslySelectedSwatch == null && swatchImageView!=null && mSwatchImagePointer==0) {
						swatchImageView.performClick();
					}
				}
				
				mSwatchImageId++; 
				mSwatchImagePointer++;
			}

			// The image gets a fixed 40 dp square, and the cell takes weight 1 with zero width so
			// the five cells share the row width equally.
			FrameLayout.LayoutParams swatchImageViewlayoutParmas=new FrameLayout.LayoutParams(
					(int)UtilityMethods.convertDpToPixel((float) SWATCH_IMAGE_WIDTH,mContext),
					(int)UtilityMethods.convertDpToPixel((float) SWATCH_IMAGE_HEIGHT,mContext));

			swatchImageViewlayoutParmas.gravity = Gravity.FILL_HORIZONTAL;
			swatchImageView.setLayoutParams(swatchImageViewlayoutParmas);
			swatchImageLayout.addView(swatchImageView);

			swatchImagesRow.addView(swatchImageLayout, new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));		
		}
	}

	/**
	 * Method updates the SKU map values on the screen from SKU
	 * @param sku
	 */
	public void updateAttributesOnSKU( SKU sku, List<SwatchImage> swatchImagesList) {
		// Feeds one SKU into the color-to-sizes map, the price-to-colors map and the SKU map, and
		// makes it mSku, so mSku ends up as the last SKU fed and serves as the fallback elsewhere.
		mSku = sku;
		if(sku.getColor() != null && sku.getSize() != null  && sku.getAvailability() != null) {
			PriceColor priceColor = new PriceColor();
			priceColor.price = getSKUPrice(sku);
			priceColor.color = sku.getColor();
			mColorToSizeMap.putValue(priceColor, sku.getSize());
		}
		
		if(sku.getPrice() != null && sku.getColor() != null) {
			String price = getSKUPrice(sku);
			if(price != null) {
				// price to color map
				mPriceToColorMap.putValue(price, sku.getColor());
			}
		}
		setSkuMap(sku, swatchImagesList);
	}
	/**
	 * Records a SKU whose availability is anything other than exactly "In Stock" under its size,
	 * so its color and price can be crossed out or its size hidden.
	 */
	public void updateOutofInventory(SKU sku, List<SwatchImage> swatchImagesList) {

		if(sku.getColor() != null && sku.getSize() != null && sku.getAvailability() != null && !sku.getAvailability().equals(PDP_IN_STOCK)) {
			PriceColor priceColor = new PriceColor();
			priceColor.price = getSKUPrice(sku);
			priceColor.color = sku.getColor();
			mSizeToColorCrossedMap.putValue(sku.getSize(), priceColor);
		}
	}


	/**
	 * Picks the first price that is present in the order sale, clearance, regular. Example: sale
	 * null, clearance "15.00", regular "20.00" gives "15.00". A null SKU or no price at all gives
	 * an empty string; a non-null SKU needs a non-null price object.
	 */
	public static String getSKUPrice(SKU sku){
		String price = "";
		if(sku != null){
			if(sku.getPrice().getSalePrice()!=null){
				price = sku.getPrice().getSalePrice();
			} else if(sku.getPrice().getClearancePrice()!=null){
				price = sku.getPrice().getClearancePrice();
			} else if(sku.getPrice().getRegularPrice()!=null){
				price = sku.getPrice().getRegularPrice();
			}
		}
		return price;
	}

	/**
	 * Returns the color of the SKU whose code equals the given one exactly, or null when nothing
	 * matches or there are no swatch images.
	 */
	private String getColorFromSkuCode(String skuCode) {
		String color = null;
		if(skuCode != null && mSwatchImagesList != null && !mSwatchImagesList.isEmpty()) {
			for(int i=0;i<mSwatchImagesList.size();i++) {
				if(mProduct.getSKUS().get(i).getSkuCode().equals(skuCode)) {
					color = mProduct.getSKUS().get(i).getColor();
					break;
				}
			}
		} 
		return color;
	}
	/**
	 * Returns the SKU's color only when a swatch of that color exists, otherwise null.
	 */
	private String getSKUColor(SKU sku) {
		String color = null;
		if(sku != null && mSwatchImagesList != null && !mSwatchImagesList.isEmpty()) {
			for(int i=0;i<mSwatchImagesList.size();i++) {
				if(mSwatchImagesList.get(i).getColor().equals(sku.getColor())) {
					color = mSwatchImagesList.get(i).getColor();
					break;
				}
			}
		} 
		return color;
	}



	/**
	 * Overlays a 30 dp cross icon at a 5 dp offset on a swatch cell; a null cell or one that
	 * already has a cross is left as it is.
	 */
	private void addCrossOutSwatchImage(FrameLayout swatchImageLayout)
	{
		ImageView crossImage = new ImageView(mContext);
		crossImage.setImageResource(R.drawable.ic_cross_color);

		FrameLayout.LayoutParams swatchImageViewlayoutParmas=new FrameLayout.LayoutParams(
				(int)UtilityMethods.convertDpToPixel((float) 30,mContext),
				(int)UtilityMethods.convertDpToPixel((float) 30,mContext));

		swatchImageViewlayoutParmas.gravity = Gravity.LEFT;
		swatchImageViewlayoutParmas.leftMargin = (int)UtilityMethods.convertDpToPixel(5, mContext);
		swatchImageViewlayoutParmas.topMargin = (int)UtilityMethods.convertDpToPixel(5, mContext);
		crossImage.setLayoutParams(swatchImageViewlayoutParmas);
		crossImage.setTag(PDP_CROSS_TAG);
		if(swatchImageLayout != null && swatchImageLayout.findViewWithTag(PDP_CROSS_TAG) == null){
			swatchImageLayout.addView(crossImage);
		}
	}



	/**
	 * Method clears previously crossed out swatch images.
	 */
	private void clearCrossedSwatchImages() {
		// Removes the cross from every recorded cell found in the swatch frame and then empties
		// the id list, so each cross is removed once.
		if(mCrossedColorsIds != null && !mCrossedColorsIds.isEmpty()) {
			for(Integer idValue : mCrossedColorsIds) {
				FrameLayout swatchImageLayout = (FrameLayout)mSwatchImagesFrame.findViewById(idValue);
				if(swatchImageLayout != null) {
					swatchImageLayout.removeView(swatchImageLayout.findViewWithTag(PDP_CROSS_TAG));
				}
			}
		}
		if(mCrossedColorsIds != null) {
			mCrossedColorsIds.clear();
		}
	}


	/**
	 *Method sets Size spinner
	 */
	private void setProductSizeSpinner(){

		// Builds the size list for the current color. Without a selected color it takes the first
		// entry of the color-to-sizes map and adopts its color. With a color it looks up that
		// exact color and price when swatches exist, or merges the sizes of every color when they
		// don't. Out-of-stock sizes are then removed and a hint row is put first.
		if( mProduct != null){

			List<String> sizeList =new ArrayList<String>();
			if( mProduct.getSKUS() != null ) {
				ArrayList<String> sizeListSet = null;
				PriceColor priceColor = new PriceColor();
				if(mSelectedColor == null) {
					if(!mColorToSizeMap.isEmpty()) {
						Iterator<Map.Entry<PriceColor, ArrayList<String>>> enteries = mColorToSizeMap.entries();
						while(enteries.hasNext()) {
							Map.Entry<PriceColor, ArrayList<String>> entry = enteries.next();
							priceColor = entry.getKey();
							if(entry.getKey()!=null){
								mSelectedColor  = entry.getKey().color;
							} else{
								// An entry without a key leaves an empty color rather than null.
								mSelectedColor = new String();
							}
							sizeListSet = entry.getValue();
							mIsColorRequired = true;
							mSwatchColorNameLayout.setVisibility(View.VISIBLE);
							mTextSwatchColorName.setText(" "+mSelectedColor);
							break;
						}
					} 
				} else {
					Logger.debug("ProductDetails", "Price : "+mSelectedPrice);
					// The swatch's own price is preferred; when it is empty, mSku's price is used
					// so the key matches what setSkuMap stored.
					if(mSelectedPrice!= null && !mSelectedPrice.equalsIgnoreCase("")) {
						priceColor.price = mSelectedPrice;
					} else {
						priceColor.price = getSKUPrice(mSku);
					}

					priceColor.color = mSelectedColor;

					if(mSwatchImagesList != null && !mSwatchImagesList.isEmpty()) {
						sizeListSet = mColorToSizeMap.getValue(priceColor);
					} else {
						if(!mColorToSizeMap.isEmpty()) {
							Collection<ArrayList<String>> allSizesList = mColorToSizeMap.getAllValues();
							sizeListSet = new ArrayList<String>();
							for(ArrayList<String> newSizesList: allSizesList) {
								sizeListSet.addAll(newSizesList);
							}
						}
					}
				}

				// clearing if there were any previously crossed swatches has to do with out of stock items
				if(mCrossedColorsIds != null && !mCrossedColorsIds.isEmpty()) {
					clearCrossedSwatchImages();
				}

				if( sizeListSet != null){
					// will ignore the out of stock sizes to be displayed.
					sizeList = removeOutofStockSizes(sizeListSet, priceColor);
				}

				if(sizeList!=null && sizeList.size()>0) {
					mIsSizeRequired = true; 
					sizeList.add(0,mContext.getString(R.string.pdp_select_size));
					mSpinnerProductSizeLayout.setVisibility(View.VISIBLE);
					mSpinnerProductSize.setVisibility(View.VISIBLE);
					dropDownAdapterSize=new ArrayAdapter<String>(mContext, R.layout.spinner_text_view, sizeList){
						@Override
						public View getDropDownView(int position, View convertView, ViewGroup parent) {
							// Row 0 is the "select size" hint; it is drawn as a zero-height hidden
							// view so it never appears in the dropdown list.
							final TextView textSize = new TextView(getContext());
							View view;
							if (position == 0) {
								textSize.setHeight(0);
								textSize.setVisibility(View.GONE);
								view = textSize;
							} else {
								view = super.getDropDownView(position, null, parent);
							}

							return view;
						}
					};
					mSpinnerProductSize.setAdapter(dropDownAdapterSize);

					// A previous size is restored only when the product has more than one SKU; if
					// the new color does not offer it, the spinner falls back to the hint, the
					// size is cleared and the buttons are disabled.
					if(mSelectedSize!=null && mSkuMap.size()>1)
					{
						int spinnerPosition = dropDownAdapterSize.getPosition(mSelectedSize);
						if(spinnerPosition == -1){
							mSpinnerProductSize.setSelection(0);
							mIsSizeRequired = false;
							mSelectedSize = null;
							setButtonState(false);
						} else {
							mSpinnerProductSize.setSelection(spinnerPosition);
						}
					} 
					mSpinnerProductSize.setOnItemSelectedListener(mSizeSpinnerItemSelectedListener);
				} else{
					mIsSizeRequired = false;
					mSpinnerProductSize.setSelection(0);
					mSpinnerProductSize.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Returns a copy of the sizes without those listed as out of stock for this exact color and
	 * price. Example: sizes [S, M, L] with M out of stock for ("19.99", "Red") and ("19.99",
	 * "Red") selected give [S, L]. Null or empty input returns null.
	 */
	private ArrayList<String> removeOutofStockSizes(ArrayList<String> sizeListSet, PriceColor mSelectedColor) {

		ArrayList<String> sizeList = null; 
		if(sizeListSet != null && sizeListSet.size() >0){
			sizeList = new ArrayList<String>(sizeListSet); 

			for( String listSize : sizeListSet){
				//mSizeToColorCrossedMap contains list of out of stock sizes. So based on the selected color we will remove
				// the out of stock sizes list from main size list
				if(mSizeToColorCrossedMap != null && mSizeToColorCrossedMap.getValue(listSize) != null ){
					if(mSizeToColorCrossedMap.getValue(listSize).contains(mSelectedColor)){
						sizeList.remove(listSize);
					}
				}
			}
		}
		return sizeList;
	}

	/**
	 * Crosses out each swatch whose color and price is out of stock in the selected size, and
	 * records its cell id so clearCrossedSwatchImages can undo it; pairs without a drawn swatch
	 * are skipped.
	 */
	private void initCrossOutSwatchImages() {
		Collection<PriceColor> priceColorCollection = mSizeToColorCrossedMap.getValue(mSelectedSize);
		if(priceColorCollection != null && !priceColorCollection.isEmpty())  {
			for(PriceColor priceColor : priceColorCollection) {
				Integer idValue = mPriceColorToColorsIdsMap.get(priceColor);
				if(idValue != null) {
					FrameLayout swatchImageLayout = (FrameLayout)mSwatchImagesFrame.findViewById(idValue);
					addCrossOutSwatchImage(swatchImageLayout);
					mCrossedColorsIds.add(idValue);
				}
			}
		}
	}

	/**
	 * Method sets text SKU Code. 
	 */
	protected void setTextSkuCode(){
		// Only a single-SKU product is resolved here: its code is shown and selected right away,
		// except when editing a bag item, where the button stays disabled until something changes.
		if(mProduct != null){
			if( mProduct.getSKUS() != null && mProduct.getSKUS().size()>0 ){ 
				if(mProduct.getSKUS().size()==1){
					if(mTextSkuCode != null){
						mTextSkuCode.setText(mContext.getResources().getString(R.string.skuCode) + mProduct.getSKUS().get(0).getSkuCode());
						mTextSkuCode.setVisibility(View.VISIBLE);
					}
					if(!mIsFromEditShoppingBag) {
						mSelectedSkuCode=  mProduct.getSKUS().get(0).getSkuCode();
						setButtonState(true);
					} else {
						setButtonState(false);
					}
				}
			} 
		}
	}
	/**
	 * Method Sets the button enable or disable.
	 * @param state
	 */
	private void setButtonState(boolean state){
		// Single switch for add-to-bag and the buttons that depend on a resolved SKU: find in
		// stores, add to list, add to registry and the Black Friday list.
		mButtonAddToBag.setEnabled(state);
		if(state){
			mButtonAddToBag.setBackgroundColor(mContext.getResources().getColor(R.color.pdp_add_to_bag_enable));
		} else {
			mButtonAddToBag.setBackgroundColor(mContext.getResources().getColor(R.color.pdp_add_to_bag_disable));
		}

		//Reset FIND_IN_STORES
		setFindInStoreState(state);
		// Reset ADD_TO_LIST and ADD_TO_REGISTRY
		setAddToListRegistryButtonState(state);
		setBlackFridayListButtonState(state);
	}

	/**
	 * This method will take care of setting BlackFriday List buttons
	 * @param state
	 */
	private void setBlackFridayListButtonState(boolean state){
		// The enabled color comes from the app configuration through Color.parseColor, which
		// throws IllegalArgumentException for text it cannot parse.
		if(mButtonAddToBlackFridayList != null && mButtonAddToBlackFridayList != null){
			mButtonAddToBlackFridayList.setEnabled(state);
			mButtonAddToBlackFridayList.setText(UtilityMethods.getBlackFridayListText(mContext));

			if(state){
				mButtonAddToBlackFridayList.setBackgroundColor(Color.parseColor(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getSpecificOfferButtonColor()));
			}else{
				mButtonAddToBlackFridayList.setBackgroundColor(mContext.getResources().getColor(R.color.button_disable));
			}
		}
	}

	/**
	 * Method Sets the find in store button enable or disable.
	 * @param state
	 */
	private void setFindInStoreState(boolean state){
		// In the in-store flow the enabled button gets the filled add-to-bag color with white
		// text; otherwise it uses the outlined drawable with black text.
		if( mButtonFindInStores != null){
			mButtonFindInStores.setEnabled( state );
			if( state ) {
				if(isComingFromInStore) {
					mButtonFindInStores.setBackgroundColor( mContext.getResources().getColor( R.color.pdp_add_to_bag_enable ) );
					mButtonFindInStores.setTextColor( mContext.getResources().getColor( R.color.white ) );
				} else {
					mButtonFindInStores.setBackgroundResource(R.drawable.product_detail_button_enabled);
					mButtonFindInStores.setTextColor( mContext.getResources().getColor( R.color.black ) );
				}
			} else{
				mButtonFindInStores.setBackgroundResource(R.drawable.product_detail_button_disabled);
				mButtonFindInStores.setTextColor(mContext.getResources().getColor( R.color.pdp_add_to_bag_disable ) );
			}
		}
	}	

	/**
	 * Method sets the add to list and add to registry buttons enable or disable.
	 * @param state
	 */
	private void setAddToListRegistryButtonState(boolean state){
		// Does nothing unless both the list and the registry buttons exist.
		if( mButtonAddToList != null && mButtonAddToRegistry != null){
			mButtonAddToList.setEnabled(state);
			// Enabling ADD_TO_LIST Button and Changing background color
			if(state){
				mButtonAddToList.setBackgroundResource(R.drawable.product_detail_button_enabled);
				mButtonAddToList.setTextColor( mContext.getResources().getColor( R.color.black ) );

				// Enabling ADD_TO_REGISTRY Button and Changing background color
				mButtonAddToRegistry.setBackgroundResource(R.drawable.product_detail_button_enabled);
				mButtonAddToRegistry.setTextColor(mContext.getResources().getColor( R.color.black ) );
			} else{
				// Disabling ADD_TO_LIST Button and Changing background color
				mButtonAddToList.setBackgroundResource(R.drawable.product_detail_button_disabled);
				mButtonAddToList.setTextColor(mContext.getResources().getColor( R.color.pdp_add_to_bag_disable ) );

				// Disabling ADD_TO_REGISTRY Button and Changing background color
				mButtonAddToRegistry.setBackgroundResource(R.drawable.product_detail_button_disabled);
				mButtonAddToRegistry.setTextColor( mContext.getResources().getColor( R.color.pdp_add_to_bag_disable ) );
			}
		}
	}

	/**
	 * Method returns skuCode based on the given SKUColor Size and Price.
	 * @param colorSizePrice
	 * @return
	 */
	private String getSkuCodeFromSkuMap(ColorSizePrice colorSizePrice){
		// Scans the SKU map linearly and returns the first match, or null. In price-variance mode
		// the whole key must be equal; otherwise only color and size are compared, ignoring case,
		// so ("red", "m", "") matches a key ("Red", "M", "19.99").
		String skuCode = null;
		Iterator<Map.Entry<ColorSizePrice, String>> skuMapIterator = mSkuMap.entrySet().iterator();
		while(skuMapIterator.hasNext()){
			Map.Entry pairs = (Map.Entry) skuMapIterator.next();
			if(mIsPriceVariance){
				if (pairs.getKey().equals(colorSizePrice)){
					skuCode = (String) pairs.getValue();
					break;
				}
			} else {
				ColorSizePrice csp = (ColorSizePrice)pairs.getKey();
				if(csp.color.equalsIgnoreCase(colorSizePrice.color) && csp.size.equalsIgnoreCase(colorSizePrice.size)){
					skuCode = (String) pairs.getValue();
					break;
				}
			}
		}
		return skuCode;
	}

	/**
	 * Method decides Display SKUCode/Status message based on the given skuCode.
	 * @param isDisplaySku
	 * @param colorSizePrice
	 */
	private void displaySkuCodeAndPrice(boolean isDisplaySku, ColorSizePrice colorSizePrice){
		// Resolves the key to a SKU code, shows the code, stock status and price, and stores it as
		// the selected code; without a match the buttons are disabled, the variant price is hidden
		// and the code text is hidden.
		if(isDisplaySku && colorSizePrice != null){
			String skuCode = getSkuCodeFromSkuMap(colorSizePrice);

			// When color was not part of the key, such as a product without swatches, the lookup
			// is retried with mSku's color so SKUs that still carry a color can match.
			if( skuCode == null && TextUtils.isEmpty(colorSizePrice.color) && mSku!=null && mSku.getColor()!=null ){
				colorSizePrice.color = mSku.getColor();
				skuCode = getSkuCodeFromSkuMap(colorSizePrice);
			}

			if( skuCode != null){
				StringBuilder strSku=new StringBuilder();
				strSku.append(mContext.getString(R.string.skuCode));
				strSku.append(skuCode);

				if(mTextSkuCode != null){
					mTextSkuCode.setText(strSku.toString());
					mTextSkuCode.setVisibility(View.VISIBLE);
				}
				displaySkuStatus(getSKUobj(skuCode));
				displaySkuPrice(true, getSKUobj(skuCode));
				mSelectedSkuCode=skuCode;

				// When editing a bag item, the update button is enabled only if the quantity or
				// the SKU differs from the bag item; this overrides the state set by
				// displaySkuStatus.
				if(mIsFromEditShoppingBag && mGWPConfigurationControllerImpl == null ){
					if(String.valueOf(getSelectedQty()).equalsIgnoreCase(mQtyFromBundle) && mSelectedSkuCode.equalsIgnoreCase(mSkuFromBundle)){
						setButtonState(false);
					}else{
						setButtonState(true);
					}
				}
			} else{
				setButtonState(false);
				displaySkuPrice(false, null);
				if(mTextSkuCode != null){
					mTextSkuCode.setVisibility(View.GONE);
				}
			}
		}
	}
	/**
	 * Method displays the availability of the given SKU and sets the button state accordingly.
	 * @param sku
	 */
	private void displaySkuStatus(SKU sku){
		// Enables buttons only for a SKU that is "In Stock" (ignoring case) and whose maximum
		// available count is not "0"; the raw availability text is shown either way. A SKU without
		// availability leaves everything unchanged.
		if( sku != null && sku.getAvailability() != null ){
			if( sku.getAvailability().equalsIgnoreCase(PDP_IN_STOCK) && !sku.getItemMaxAvailableCount().equalsIgnoreCase("0")){	
				setButtonState(true); 
			}else{
				setButtonState(false);
			}
			if(mProductStatus != null){
				mProductStatus.setText(sku.getAvailability());
			}
		}
	}

	/**
	 * Method returns the selected SKU code.
	 */
	public String getSkuCode(){
		return mSelectedSkuCode;
	}

	/**
	 * Method stores the color to image position map and shows the image of the selected color
	 * @param colorToImagesPosMap
	 */
	public void setColorToImagesPositionMap(HashMap<String, Integer> colorToImagesPosMap) {
		// Stores the color-to-page map and pages to the selected color's images; when the color is
		// in the map the image pager must exist.
		mColorToImagesPosMap = colorToImagesPosMap;
		if(mSelectedColor!=null && mColorToImagesPosMap.get(mSelectedColor)!=null) {
			mImageGalleryPager.setCurrentItem(mColorToImagesPosMap.get(mSelectedColor), true);
		}
	}

	/**
	 * Builds the lookup key from the current selection: size and color only when required, price
	 * only when the product has swatches, otherwise empty strings. Example: required size "M",
	 * color "Red" and price "19.99" with swatches give ("M", "Red", "19.99"). The key is resolved
	 * to a SKU, and the offer messages are then recomputed when offer details are known.
	 */
	private void enableSkuKey(){
		ColorSizePrice colorSizePrice = new ColorSizePrice();
		if(mSelectedSize!=null && mIsSizeRequired){
			colorSizePrice.size= mSelectedSize;
		} else{
			colorSizePrice.size= "";
		} 

		if(mSelectedColor!=null && mIsColorRequired){
			colorSizePrice.color=mSelectedColor;
		} else{
			colorSizePrice.color="";
		}

		// An empty price is replaced by mSku's price before the key is built.
		if(mSelectedPrice.equalsIgnoreCase("")) {
			mSelectedPrice =getSKUPrice(mSku);
		}
		if(mSelectedPrice !=null && mProduct != null && mProduct.getSwatchImages() != null
				&& !mProduct.getSwatchImages().isEmpty()){
			colorSizePrice.price= mSelectedPrice;
		} else{
			colorSizePrice.price= "";
		}

		displaySkuCodeAndPrice(true, colorSizePrice);

		if(mProductOfferDetails!=null && mOfferHashMap!=null){
			HashMap<String,String> offerConfigMsgMap = OffersHelper.getOfferConfigMessages(mProductOfferDetails,mOfferHashMap,
					getSelectedQty(),mqtyOfProductInBag, getSelectedAmt(), mAmtOfProductInBag, isGiftAddedOrIsPWP());
			displayOfferConfigMessages(offerConfigMsgMap);
		}
	}

	/**
	 * Method prepares the view for editing a bag item.
	 */
	private void updateViewForEditItem(){
		// Relabels add-to-bag as update, hides find in stores, and preselects the bag item's SKU.
		mButtonAddToBag.setText(mContext.getResources().getString(R.string.update_bag));
		mButtonFindInStores.setVisibility(View.GONE);
		updateAttributesFromSku();
	}

	/**
	 * Method returns SKU Object based on the selected SKU Code. 
	 * @param skuCode
	 * @return
	 */
	private SKU getSKUobj(String skuCode){
		// Finds a SKU by code, ignoring case; with no match it returns mSku, which is null if no
		// SKU was ever fed.
		SKU sku; 
		for(int i=0; i < mProduct.getSKUS().size();i++){
			if(mProduct.getSKUS().get(i).getSkuCode().equalsIgnoreCase(skuCode)){
				sku = (SKU)mProduct.getSKUS().get(i);
				return sku;
			}
		}
		sku = mSku;
		return sku;
	}



	/**
	 * Method sets values into skuMap for easy retrieval.
	 * @param sku
	 */
	private void  setSkuMap(SKU sku, List<SwatchImage> swatchImagesList) {

		// Missing size, color or price become empty strings so every key has three non-null
		// fields, as ColorSizePrice.equals requires.
		ColorSizePrice colorSizePrice = new ColorSizePrice();
		// Size
		if(sku.getSize() != null ){
			colorSizePrice.size    = sku.getSize();
		}else{
			colorSizePrice.size    = "";
		}

		// Color
		if(sku.getColor() != null ){
			colorSizePrice.color    = sku.getColor();
		}else{
			colorSizePrice.color    = "";
		}

		// Price 
		String price = getSKUPrice(sku);
		if(!mIsPriceVariance && !TextUtils.isEmpty(mSelectedPrice) && !mSelectedPrice.equals(price)) {
			if(swatchImagesList != null && !swatchImagesList.isEmpty()) {
				mIsPriceVariance = true;
			}
		}
		mSelectedPrice = price;
		if(!TextUtils.isEmpty(price)){
			colorSizePrice.price    = price;
		} else{
			colorSizePrice.price    = "";
		}
		mSkuMap.put(colorSizePrice, sku.getSkuCode());
	}

	/**
	 * Method displays Styleguide and it redirects URL
	 */
	private void setStyleGuideLink(){

		// Shows the size chart text with HTML removed and underlined after the leading space; a
		// tap opens the chart URL, which needs mContext to be an Activity. Without text, URL or
		// text view, the size guide layout is hidden.
		if(mProduct.getStyleGuide()!=null && mProduct.getStyleGuide().getSizeChartText()!=null
				&& mProduct.getStyleGuide().getSizeChartURL()!=null && mSizeGuideText!=null){
			SpannableString content = new SpannableString(" "+Html.fromHtml(mProduct.getStyleGuide().getSizeChartText()));
			content.setSpan(new UnderlineSpan(),1, content.length(), 0);
			mSizeGuideText.setText(content);
			mSizeGuideText.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					UtilityMethods.openUrl((Activity)mContext, mProduct.getStyleGuide().getSizeChartURL() , "");
				}
			});
		} else{
			mSizeGuideLayout.setVisibility(View.GONE);
		}
	}


	/**
	 * Displays the offer messages and shows/hides the offer qualification views accordingly.
	 * @return the "enableButtons" value of the offer messages
	 */
	public String displayConfigurationMessage(TextView offerConfigurationMsg,Button addGiftToBagBtn,
			ImageView offerQualifiedTickImg,TextView offerMessage, EditText qtyValue,
			OffersVO.Payload.Product productOffer,HashMap<String,String> offerHashMap,int qtyOfProductInBag, 
			Float amtOfProductInBag){

		// Stores the offer views and the bag totals, replaces the quantity field with the given
		// one (later quantity reads use it), and takes the first product offer and its first
		// group's type as offer details and type. The returned "enableButtons" value may be null.
		mOfferConfiguredMessage = offerConfigurationMsg;
		mProductOffer = productOffer;
		mOfferHashMap = offerHashMap;
		mAddGiftToBagBtn = addGiftToBagBtn;
		mOfferQualifiedTickImg = offerQualifiedTickImg;
		mOfferMessage = offerMessage;
		mqtyOfProductInBag = qtyOfProductInBag;
		mAmtOfProductInBag = amtOfProductInBag;
		HashMap<String,String> offerConfigMsgMap;
		mOfferConfiguredMessage.setVisibility(View.GONE);

		mQtyValue = qtyValue;
		if(mProductOffer!=null  && mProductOffer.getProductOffers()!=null
				&& mProductOffer.getProductOffers().size() > 0
				&& mProductOffer.getProductOffers().get(0).getOfferGroups()!=null
				&& mProductOffer.getProductOffers().get(0).getOfferGroups().size()>0
				&& mProductOffer.getProductOffers().get(0).getOfferGroups().get(0).getGroupType()!=null){
			mProductOfferDetails = mProductOffer.getProductOffers().get(0);
			mOfferType = mProductOffer.getProductOffers().get(0).getOfferGroups().get(0).getGroupType();
		}
		offerConfigMsgMap = OffersHelper.getOfferConfigMessages(mProductOfferDetails,mOfferHashMap,getSelectedQty(),mqtyOfProductInBag,
				getSelectedAmt(), mAmtOfProductInBag, isGiftAddedOrIsPWP());
		displayOfferConfigMessages(offerConfigMsgMap);
		return offerConfigMsgMap.get("enableButtons");
	}
	
	/**
	 * True when the bag already holds gifts for this offer or the first offer group's type is PWP
	 * (ignoring case).
	 */
	private boolean isGiftAddedOrIsPWP(){
		return (mProductOffer != null && OffersHelper.getGiftsFromShoppingBag(mProductOffer).size() > 0)
				|| (mProductOfferDetails != null && mProductOfferDetails.getOfferGroups().get(0).getGroupType().equalsIgnoreCase("PWP"));
	}

	/**
	 * Falls back to 1 when the field is empty or not a whole number, e.g. "" gives 1.
	 */
	public int getSelectedQty(){
		int qty = 1;
		try{
			qty = Integer.valueOf(mQtyValue.getText().toString());
		}catch(NumberFormatException e){
		}
		return qty;
	}
	
	/**
	 * Parses the selected SKU's price as a float; it is null when no SKU is selected or the price
	 * is not a plain number, e.g. "" or "$19.99".
	 */
	private Float getSelectedAmt() {
		Float amt = null;
		String price = null;
		
		if(getSkuCode()!=null) {
			SKU sku = getSKUobj(getSkuCode());
			if(sku!=null) {
				price = getSKUPrice(sku);
			}
		}
		
		try{
			if(price!=null) {
				amt = Float.valueOf(price);
			}
		}catch(NumberFormatException e){
		}
		return amt;
	}

	/**
	 * Shows the offer message, replacing "[brand]" with the quoted product title stripped of HTML,
	 * so "Buy 2 [brand] items" with title "Soft Tee" becomes: Buy 2 "Soft Tee" items. A config
	 * message is shown when present. An "enableButtons" value of "true" or "false" switches the
	 * qualification views; any other value leaves them as they are.
	 */
	private void displayOfferConfigMessages(HashMap<String,String> offerConfigMsgMap){
		if(offerConfigMsgMap!=null && offerConfigMsgMap.get("offerMessage")!=null && mOfferMessage !=null){
			if( offerConfigMsgMap.get("offerMessage").contains("[brand]")){
				// Replaces the brand placeholder with the product title
				mOfferMessage.setText(offerConfigMsgMap.get("offerMessage").replace(
						"[brand]", "\""+Html.fromHtml( mProduct.getProductTitle())+"\""));
			}else{
				mOfferMessage.setText(offerConfigMsgMap.get("offerMessage"));
			}
		}
		if(offerConfigMsgMap!=null && offerConfigMsgMap.get("configMessage")!=null  && mOfferConfiguredMessage != null){
			if( offerConfigMsgMap.get("configMessage")!=null ){
				mOfferConfiguredMessage.setVisibility(View.VISIBLE);
				if( !mOfferConfiguredMessage.getText().toString().equalsIgnoreCase(offerConfigMsgMap.get("configMessage"))){
				}
				mOfferConfiguredMessage.setText(offerConfigMsgMap.get("configMessage"));
			} else{
				mOfferConfiguredMessage.setVisibility(View.GONE);
			}

		}
		if(offerConfigMsgMap!=null && offerConfigMsgMap.get("enableButtons")!=null 
				&& offerConfigMsgMap.get("enableButtons").equalsIgnoreCase("true")){
			setOfferQualification(true);
		}else if( offerConfigMsgMap.get("enableButtons")!=null && offerConfigMsgMap.get("enableButtons").equalsIgnoreCase("false")){
			setOfferQualification(false);
		}
	}

	/**
	 * Qualifying shows the tick for any known offer type and the add-gift button only for GWP; not
	 * qualifying hides both. Qualifying with no offer type changes nothing.
	 */
	private void setOfferQualification(boolean value){
		if(value && mOfferType!=null){
			if(mAddGiftToBagBtn!=null && mOfferType.equalsIgnoreCase("GWP")) {
				mAddGiftToBagBtn.setVisibility(View.VISIBLE);
			}
			if(mOfferQualifiedTickImg!=null) {
				mOfferQualifiedTickImg.setVisibility(View.VISIBLE);
			}
		}else if(!value){
			if(mAddGiftToBagBtn!=null) {
				mAddGiftToBagBtn.setVisibility(View.GONE);
			}
			if(mOfferQualifiedTickImg!=null) {
				mOfferQualifiedTickImg.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Locks the current selection: from now on the swatch and size listeners ignore input, and
	 * nothing shown here unlocks it.
	 */
	public void freezeProductSelection()
	{
		mIsSelectionFreezed = true;
	}

	public String getSelectedColor()
	{
		return mSelectedColor;
	}

	public HashMap<String,Integer>getColorToImagesPositionMap()
	{
		return mColorToImagesPosMap;
	}
	public List<SwatchImage> getSwatchImagesList()
	{
		return mSwatchImagesList;
	}

	/**
	 * Method asks the resolver to update the displayed price for the given SKU.
	 * @param showVariantPrice
	 * @param sku
	 */
	private void displaySkuPrice(boolean showVariantPrice, SKU sku){
		// Lets the resolver show the SKU-specific price, or with false and null the default price
		// when no SKU matched.
		if(mProductDetailsViewCommandResolver != null){
			mProductDetailsViewCommandResolver.updateProductPrice(showVariantPrice, sku);
		}
	}

	/**
	 * Lookup key for mSkuMap; equals casts without a type check and requires all three fields to
	 * be non-null, which setSkuMap and enableSkuKey ensure.
	 */
	private static class ColorSizePrice {
		String size;
		String color;
		String price;
		@Override
		public boolean equals(Object object)
		{
			ColorSizePrice colorSizePrice = (ColorSizePrice)object;
			return price.equals(colorSizePrice.price) && color.equals(colorSizePrice.color) && size.equals(colorSizePrice.size);
		}
		@Override
		public int hashCode()
		{
			// Hashes the concatenated price, color and size; any null field gives 0. Different
			// keys with the same concatenation only share a bucket, since equals compares each
			// field.
			int hashCode=0;
			if(price!=null && color!=null && size!=null) {
				StringBuffer buffer = new StringBuffer();
				buffer.append(price);
				buffer.append(color);
				buffer.append(size);
				hashCode= buffer.toString().hashCode();
			}
			return hashCode;
		}
	}

	/**
	 * Key for the color-to-sizes and swatch-id maps and the element type of the out-of-stock
	 * lists; equals requires both fields to be non-null and casts without a type check.
	 */
	private static class PriceColor {
		String color;
		String price;
		@Override
		public boolean equals(Object object)
		{
			PriceColor priceColor = (PriceColor)object;
			return price.equals(priceColor.price) && color.equals(priceColor.color) ;
		}
		@Override
		public int hashCode()
		{
			int hashCode = 0;
			if(price!=null && color!=null) {
				StringBuffer buffer = new StringBuffer();
				buffer.append(price);
				buffer.append(color);
				hashCode= buffer.toString().hashCode();
			}
			return hashCode;	
		}
	}

	/**
	 * Input Filter Class
	 */
	private static class InputFilterMinMax implements InputFilter {
		/**
		 * Limits the quantity field to a whole number between min and max, both inclusive.
		 */
		private int min;
		private int max;
		public InputFilterMinMax(int min, int max) {
			this.min = min;
			this.max = max;
		}
		/**
		 * Accepts the bounds in either order, e.g. isInRange(1, 999, 0) and isInRange(999, 1, 0)
		 * are both false.
		 */
		private boolean isInRange(int a, int b, int c) {
			boolean answer = true;
			if(b>a) {
				answer = c >= a && c <= b;
			}else {
				answer = c >= b && c <= a;
			}
			return answer;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			try
			{
				// Parses the current text followed by the inserted text. Example: "99" plus a
				// typed "9" gives 999 and is kept (null means accept); a fourth digit gives 9999
				// and is dropped by returning an empty string. A non-digit fails to parse and is
				// dropped as well.
				int input = Integer.parseInt(dest.toString() + source.toString());
				if (isInRange(min, max, input))
					return null;
			}
			catch (NumberFormatException nfe) { nfe.printStackTrace(); }
			return "";
		}
	}
}
