/*
 * Builds and manages the grid of color swatch thumbnails on a product details screen, five per
 * row, and keeps the chosen color and price in one shared ColorSizePrice. drawSwatchImages lays
 * out up to three rows from the product's swatch list. drawSwatchImagesForPriceVariance instead
 * draws one labelled table per price from the price-to-color map. Both feed
 * insertSwatchImageColumns, which tags each swatch "color-price", gives its frame a running id and
 * may auto-click one swatch. A click goes through mSwatchImageClickListener: it highlights the
 * swatch, parses the tag, moves the gallery or reloads a single product image, then hands the
 * selection to the ProductDetailsViewsCommandsResolver. For preselection in edit-bag or registry
 * mode to match, notifyView must set the target tag before the grid is built.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.SortedMultiMap;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.component.views.WrappedListView;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.iface.ProductDetailsViewsCommandsResolver;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.ColorSizePrice;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.PriceColor;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.utils.ProductDetailsUtils;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.utils.ProductSkuUtils;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.SwatchImage;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 *The purpose of this helper class is to handle swatch images methods.
 */
public class SwatchImageHelper {

    /**
     * Tag that marks the cross-out overlay so it can be found, added at most once per frame, and
     * removed again.
     */
    private static final String PDP_CROSS_TAG = "cross";
    private ProductDetailVO.Payload.Product mProduct;
    private Context mContext;
    /**
     * Maps a color name to its index in the product's swatch image list; lookups unbox the result
     * directly, so any color drawn in price-variance mode or selected needs an entry here.
     */
    private HashMap<String,Integer> mColorToSwatchIndexMap;
    /**
     * Filled while drawing: each price and color pair maps to the id given to its swatch frame,
     * and the map is passed to the resolver with every selection.
     */
    private HashMap<PriceColor, Integer> mPriceColorToColorsIdsMap;
    /**
     * Swatch that currently has the border; while it is null, the first swatch drawn outside
     * edit-bag or registry mode is auto-clicked.
     */
    private NetworkImageView mPreviouslySelectedSwatch;
    private ProductDetailsViewsCommandsResolver mProductDetailsViewsCommandsResolver;
    private LinearLayout mSwatchColorNameLayout;
    private FrameLayout mSwatchImagesFrame;
    private ViewPager mImageGalleryPager;
    private ColorSizePrice mSelectedColorSizePrice;
    private TextView mTextSwatchColorName;
    private String mSelSkuCode;
    private SortedMultiMap mPriceToColorMap;
    private int mProductImageWidth;
    private int mProductImageHeight;
    /**
     * Maps a color name to its gallery page index, used to scroll the pager when a swatch is
     * selected.
     */
    private HashMap<String, Integer> mColorToImagesPositionMap;
    /**
     * Swatch size in dp for layout, also passed to getUpdatedURL so the requested image matches
     * that size.
     */
    private final int SWATCH_IMAGE_HEIGHT = 40;
    private final int SWATCH_IMAGE_WIDTH = 40;
    /**
     * Rows drawn before the show more control appears; at five swatches per row, at most 15 show
     * initially.
     */
    private final int INITIAL_MAX_ROWS = 3;
    private boolean mIsColorRequired;
    private ProductDetailVO.Payload.Product.SKU mSku;
    private TableLayout mSwatchImagesTableLayout;
    /**
     * In normal mode this is the index of the next swatch image and the count drawn so far; in
     * price-variance mode it is reset for each price table, and columns index that price's color
     * list instead.
     */
    private int mSwatchImageId = 0;
    /**
     * Running frame id that, unlike mSwatchImageId, is not reset between price tables, so ids stay
     * distinct across the whole grid; only drawSwatchImagesForPriceVariance and the show less
     * handler reset it.
     */
    private int mSwatchImagePointer;
    private View mShowMoreSwatchLayout;
    private View mShowLessSwatchLayout;
    private boolean mIsPriceVariance;
    private boolean mIsFromEditShoppingBag;
    private String mSkuFromShoppingBag;
    private TextView mSwatchImageRowPrice;
    /**
     * Set by freezeProductSelection; once true, swatch clicks change nothing, and nothing in this
     * class clears it.
     */
    private boolean mIsSelectionFreezed;
    private WrappedListView mListView;
    private boolean mIsFromRegistries;
    /**
     * Product image URL derived in loadGalleryImageForSelectedSwatchImage when there is no gallery
     * pager; null when no color is selected.
     */
    private String imageURL;

	private boolean mIsInstore;
    /**
     * Tag in "color-price" form for the shopping-bag SKU, built by notifyView and compared with
     * each swatch tag to preselect it.
     */
    private String mTagEditBagSelected;

    /**
     * Constructor for SwatchImageHelper
     * @param context
     * @param productDetailsViewsCommandsResolver
     * @param pager
     * @param layout
     * @param swatchImagesFrame
     * @param product
     * @param colorToSwatchIndexMap
     * @param priceToColorMap
     * @param colorToImagesPositionMap
     * @param width
     * @param height
     * @param selSkuCode
     * @param showMoreSwatchLayout
     * @param showLessSwatchLayout
     * @param isFromEditShoppingBag
     * @param skuFromShoppingBag
     * @param swatchImageRowPrice
     * @param sku
     * @param listView
     * @param isFromRegistries
     * @param isInstore
     */
    public SwatchImageHelper(Context context, ProductDetailsViewsCommandsResolver productDetailsViewsCommandsResolver, ViewPager pager, LinearLayout layout,FrameLayout swatchImagesFrame
    		, ProductDetailVO.Payload.Product product,  HashMap<String, Integer> colorToSwatchIndexMap, SortedMultiMap priceToColorMap, HashMap<String, Integer> colorToImagesPositionMap, int width, int height,
    		String selSkuCode, View showMoreSwatchLayout, View showLessSwatchLayout, boolean isFromEditShoppingBag, String skuFromShoppingBag, TextView swatchImageRowPrice, ProductDetailVO.Payload.Product.SKU sku, WrappedListView listView, boolean isFromRegistries, boolean isInstore) {
        mProductDetailsViewsCommandsResolver = productDetailsViewsCommandsResolver;
        mContext = context;
        // Price starts as an empty string, the same value used for swatches drawn without a price.
        mSelectedColorSizePrice = new ColorSizePrice();
        mSelectedColorSizePrice.price = "";
        mPriceColorToColorsIdsMap = new HashMap<PriceColor, Integer>();
        mImageGalleryPager = pager;
        mColorToSwatchIndexMap = colorToSwatchIndexMap;
        mPriceToColorMap = priceToColorMap;
        mProduct = product;
        mProductImageWidth = width;
        mProductImageHeight = height;
        mColorToImagesPositionMap = colorToImagesPositionMap;
        mSwatchColorNameLayout = layout;
        mSwatchImagesFrame = swatchImagesFrame;
        mSelSkuCode = selSkuCode;
        mShowMoreSwatchLayout = showMoreSwatchLayout;
        mShowLessSwatchLayout = showLessSwatchLayout;
        mIsFromEditShoppingBag = isFromEditShoppingBag;
        mSkuFromShoppingBag = skuFromShoppingBag;
        mSwatchImageRowPrice = swatchImageRowPrice;
        mSku = sku;
        mListView = listView;
        mIsFromRegistries = isFromRegistries;
        mIsInstore = isInstore;
        // Show more and show less share one listener, which branches on the clicked view's id.
        mShowMoreSwatchLayout.setOnClickListener(mShowSwatchClickListener);
        mShowLessSwatchLayout.setOnClickListener(mShowSwatchClickListener);
        // Color name label inside the passed layout, rewritten on every selection.
        mTextSwatchColorName = (TextView) mSwatchColorNameLayout.findViewById(R.id.id_productDetails_swatchColorNameTxt);
    }

    /**
     * Draws one price label and one swatch table per price key of mPriceToColorMap, stacks them
     * vertically and adds them to the swatch frame as one layout.
     */
    public void drawSwatchImagesForPriceVariance(){
        mSwatchImagePointer = 0;
        mIsPriceVariance = true;
        // The shared price row is hidden because each table gets its own price label.
        if(null != mSwatchImageRowPrice) {
            mSwatchImageRowPrice.setVisibility(View.GONE);
        }
        LinearLayout priceRowsLayout = new LinearLayout(mContext);
        priceRowsLayout.setOrientation(LinearLayout.VERTICAL);
        priceRowsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for(Map.Entry<Object, HashSet<Object>> entry : mPriceToColorMap.entrySet()) {
            String price = (String) entry.getKey();
            ArrayList<Object> colorArryList = mPriceToColorMap.getValuesAsList(price);
            TextView swatchImageRowPrice = new TextView(mContext);
            String priceLabel = UtilityMethods.formatPrice(price, mIsInstore);
            swatchImageRowPrice.setText(priceLabel);
            // The check compares against the formatted label, so it depends on the exact text
            // UtilityMethods.formatPrice returns for a missing price.
            if(priceLabel.equalsIgnoreCase("Price not available")) {
                swatchImageRowPrice.setTextColor(mContext.getResources().getColor(R.color.red));
            }
            priceRowsLayout.addView(swatchImageRowPrice);
            // Reassigned for each price, so after the loop the field refers to the last price's
            // table.
            mSwatchImagesTableLayout = new TableLayout(mContext);
            mSwatchImagesTableLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int rows = ProductDetailsUtils.getNumberOfRows(colorArryList);
            // The default color is the first color of the first price whose list is non-empty, and
            // it is set only when no color is selected yet.
            if (null == mSelectedColorSizePrice.color && !colorArryList.isEmpty() && colorArryList.get(0) != null)
            	mSelectedColorSizePrice.color = (String) colorArryList.get(0);
            mTextSwatchColorName.setText(" " + mSelectedColorSizePrice.color);
            this.mIsColorRequired = true;
            // Reset so this price's columns start at index 0 of its own color list, while
            // mSwatchImagePointer keeps counting.
            mSwatchImageId = 0;
            // Row r covers columns r*5 to r*5+4 of the color list; for example, with 7 colors and
            // two rows, row 1 holds colors 5 and 6 plus three transparent fillers.
            for(int selectedRow = 0; selectedRow < rows; selectedRow++){
                mSwatchColorNameLayout.setVisibility(View.VISIBLE);
                TableRow tableRow = new TableRow(mContext);
                insertSwatchImageColumns(tableRow, colorArryList, price, selectedRow);
                mSwatchImagesTableLayout.addView(tableRow);
            }
            priceRowsLayout.addView(mSwatchImagesTableLayout);
        }
        mSwatchImagesFrame.addView(priceRowsLayout);
    }

    // Adds one row of five swatch columns; empty slots get a transparent image.
    private void insertSwatchImageColumns(TableRow tableRow, ArrayList<Object> arrayList, String price, int selectedRow){
        // The column range comes from the row: row 0 covers 0-4 and row 2 covers 10-14.
        // Normal-mode callers always pass row 0, so there the range stays 0-4 and only
        // mSwatchImageId moves through the images.
        int SWATCH_IMAGES_COLS_SIZE = (selectedRow + 1) * 5;
        for(int selctedCol = selectedRow * 5; selctedCol < SWATCH_IMAGES_COLS_SIZE; selctedCol++){
            FrameLayout frameLayout =  new FrameLayout(mContext);
            FrameLayout.LayoutParams frameLayoutParams;
            frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            // Adds 10dp of vertical padding around each swatch cell.
            frameLayout.setPadding(0, (int) UtilityMethods.convertDpToPixel(10, mContext), 0,  (int)UtilityMethods.convertDpToPixel(10, mContext));
            frameLayoutParams.gravity = Gravity.FILL_HORIZONTAL;
            frameLayout.setLayoutParams(frameLayoutParams);
            NetworkImageView swatchImageView = new NetworkImageView(mContext);
            String swatchUrl = null;
            // A slot is a filler when normal mode has passed the last swatch image, or when
            // price-variance mode has passed the last color for this price. Fillers get no tag,
            // id, listener or counter increment.
            if(((!mIsPriceVariance && mProduct.getSwatchImages() != null && mSwatchImageId >= mProduct.getSwatchImages().size()) || (mIsPriceVariance && null != arrayList && !arrayList.isEmpty() && selctedCol >= arrayList.size()))) {
                swatchImageView.setImageResource(android.R.color.transparent);
            } else {
                String color = null;
                if(mIsPriceVariance && null != arrayList && !arrayList.isEmpty()){
                    // In price-variance mode the color comes from the list, and its image is found
                    // through mColorToSwatchIndexMap.
                    color = (String) arrayList.get(selctedCol);
                    int selIndex = mColorToSwatchIndexMap.get(color);
                    swatchUrl = mProduct.getSwatchImages().get(selIndex).getURL();
                } else {
                    color = mProduct.getSwatchImages().get(mSwatchImageId).getColor();
                    swatchUrl = mProduct.getSwatchImages().get(mSwatchImageId).getURL();
                }
                if (null != swatchUrl) {
                    // Rewrites the URL to request the 40x40 swatch size.
                    swatchUrl = UtilityMethods.getUpdatedURL(swatchUrl, SWATCH_IMAGE_HEIGHT, SWATCH_IMAGE_WIDTH);
                }
                LoadImageTask.getInstance().loadImage(swatchUrl, swatchImageView, mContext.getResources().getColor(android.R.color.transparent), mContext.getResources().getColor(android.R.color.transparent));
                // A null price becomes empty, so the tag reads "color-" and the PriceColor key
                // never holds a null price.
                if(price == null) {
                	price = "";
                }
                // Uses the "color-price" tag format, which resetColorPriceForSelectedSwatchImage
                // parses back.
                swatchImageView.setTag(color + "-" + price);
                // Frame ids come from the running pointer, so clearCrossedSwatchImages can find a
                // frame by the id stored in mPriceColorToColorsIdsMap.
                frameLayout.setId(mSwatchImagePointer);
                PriceColor priceColor = new PriceColor();
                priceColor.price = price;
                priceColor.color = color;
                mPriceColorToColorsIdsMap.put(priceColor, mSwatchImagePointer);
                // performClick runs this listener synchronously, so the auto-selection below takes
                // effect while the grid is still being drawn.
                swatchImageView.setOnClickListener(mSwatchImageClickListener);
                // In edit-bag or registry mode, only the swatch whose tag equals
                // mTagEditBagSelected is preselected; if the tag carries a price, the shopping-bag
                // SKU's price must also match it, ignoring case.
                if(mIsFromEditShoppingBag || mIsFromRegistries){
                    if(null != swatchImageView.getTag() && swatchImageView.getTag().equals(mTagEditBagSelected)){
                        if(price.equalsIgnoreCase("")){
                            swatchImageView.performClick();
                        }else{
                            ProductDetailVO.Payload.Product.SKU selectedSKU = ProductSkuUtils.getSKUobject(mProduct, mSkuFromShoppingBag);
                            String currentPrice = ProductSkuUtils.getSKUPrice(selectedSKU, mIsInstore);
                            if(currentPrice.equalsIgnoreCase(price)){
                                swatchImageView.performClick();
                            }
                        }
                    }
                }else if(mPreviouslySelectedSwatch == null && null != swatchImageView && mSwatchImagePointer == 0 ){
                    swatchImageView.performClick();
                }
                // The counters advance only for real swatches, so the pointer equals the number of
                // swatches drawn so far.
                mSwatchImageId++;
                mSwatchImagePointer++;
            }
            FrameLayout.LayoutParams swatchImageViewlayoutParmas;
            // Sets a 40dp square image; the zero width with weight 1.0 below makes the five cells
            // of a row share its width equally.
            swatchImageViewlayoutParmas = new FrameLayout.LayoutParams((int) UtilityMethods.convertDpToPixel(SWATCH_IMAGE_HEIGHT, mContext), (int) UtilityMethods.convertDpToPixel(SWATCH_IMAGE_WIDTH, mContext));
            swatchImageViewlayoutParmas.gravity = Gravity.FILL_HORIZONTAL;
            swatchImageView.setLayoutParams(swatchImageViewlayoutParmas);
            frameLayout.addView(swatchImageView);
            TableRow.LayoutParams tabRow = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
            tableRow.addView(frameLayout, tabRow);
        }
    }

    /**
     * drawSwatchImages() is to load swatch image view
     */
    public void drawSwatchImages(){
        // With no product or no swatch images, nothing is drawn, but the resolver still sets up
        // the size spinner; it gets a null swatch list when there is no product.
        if (mProduct == null || (mProduct != null && (mProduct.getSwatchImages() == null || mProduct.getSwatchImages().isEmpty() || mProduct.getSwatchImages().size() <= 0))) {
            mProductDetailsViewsCommandsResolver.setProductSizeSpinner(mSelectedColorSizePrice, mIsColorRequired, mSku,mPriceColorToColorsIdsMap,mSwatchColorNameLayout,mTextSwatchColorName, mProduct == null ? null : mProduct.getSwatchImages(), mSwatchImagesFrame);
            return;
        } else {
            // On the first draw the color comes from the preselected SKU code. Otherwise,
            // including every later redraw once a color is set, both color and price are taken
            // from mSku.
            if (mSelSkuCode != null && mSelectedColorSizePrice.color == null) {
                mSelectedColorSizePrice.color = ProductSkuUtils.getColorFromSkuCode(mSelSkuCode, mProduct);
            }else{
            	mSelectedColorSizePrice.color = ProductSkuUtils.getSKUColor(mSku, mProduct.getSwatchImages());
                mSelectedColorSizePrice.price = ProductSkuUtils.getSKUPrice(mSku, mIsInstore);
            }
            mIsColorRequired = true;
            List<SwatchImage> swatchImages = mProduct.getSwatchImages();
            mSwatchColorNameLayout.setVisibility(View.VISIBLE);
            mSwatchImagesTableLayout = new TableLayout(mContext);
            mSwatchImageId = 0;

            // Each pass adds a row of up to five while images remain; for example, 12 images fill
            // rows of 5, 5 and 2 plus 3 fillers, leaving mSwatchImageId at 12.
            for(int selectedRow = 0; selectedRow < INITIAL_MAX_ROWS; selectedRow++){
                if (mSwatchImageId < swatchImages.size()) {
                    TableRow tableRow = new TableRow(mContext);
                    insertSwatchImageColumns(tableRow, null, mSelectedColorSizePrice.price, 0);
                    mSwatchImagesTableLayout.addView(tableRow);
                }
            }
            mSwatchImagesFrame.addView(mSwatchImagesTableLayout);
            // For example, 18 images stop at 15 after three rows, so show more becomes visible;
            // with 15 or fewer images, neither control is changed here.
            if (mSwatchImageId < swatchImages.size()) {
                mShowLessSwatchLayout.setVisibility(View.GONE);
                mShowMoreSwatchLayout.setVisibility(View.VISIBLE);
                mShowMoreSwatchLayout.bringToFront();
            }
        }
    }
    /**
     * This gives the selected color and size
     * @return ColorSizePrice color size and price
     */
    public ColorSizePrice getSelectedColorSizePrice(){
    	// Returns the helper's own field rather than a new object, so later selections change what
    	// the caller holds.
    	return mSelectedColorSizePrice;
    }

    /**
     * This displays gallery images for the selected swatch image
     */
    public void displayGalleryImageForSelectedSwatchImage() {
        // Nothing happens when there is no pager, no color-to-page mapping, or no page for the
        // selected color; the scroll is animated.
        if (mImageGalleryPager != null && mColorToImagesPositionMap != null && !mColorToImagesPositionMap.isEmpty()) {
            if (mSelectedColorSizePrice.color != null && mColorToImagesPositionMap.containsKey(mSelectedColorSizePrice.color)) {
                mImageGalleryPager.setCurrentItem(mColorToImagesPositionMap.get(mSelectedColorSizePrice.color), true);
            }
        }
    }

    /**
     * This method will be invoked to freeze the selection so that further swatch clicks are ignored.
     */
    public void freezeProductSelection(){
        mIsSelectionFreezed = true;
    }

    /**
     * Without a pager, shows the selected color's image in a single product image view; with a
     * pager, it delegates to displayGalleryImageForSelectedSwatchImage.
     */
    private void loadGalleryImageForSelectedSwatchImage(View view){
        if (mImageGalleryPager == null) {
            int selectedPosition = -1;
            if (!TextUtils.isEmpty(mSelectedColorSizePrice.color)) {
                selectedPosition = mColorToSwatchIndexMap.get(mSelectedColorSizePrice.color);
            }
            // Cleared first so getImageURL returns null when no color is selected.
            imageURL = null;
            if (-1 != selectedPosition) {
                String imageURL = mProduct.getSwatchImages().get(selectedPosition).getURL();
                // Turns the swatch URL into a product image URL: wid=20 and hei=20 become the
                // product image size and "_sw" is removed, so "item_sw?wid=20&hei=20" at 300x400
                // becomes "item?wid=300&hei=400".
                imageURL = imageURL.replace("wid=20", "wid=" + mProductImageWidth);
                imageURL = imageURL.replace("hei=20", "hei=" + mProductImageHeight);
                imageURL = imageURL.replace("_sw", "");
                // The local variable shadows the field, so the result is stored explicitly for
                // getImageURL.
                this.imageURL = imageURL;
                if(view != null && view.getParent() != null && view.getParent().getParent() != null && view.getParent().getParent().getParent() != null 
                		&& view.getParent().getParent().getParent().getParent() != null && view.getParent().getParent().getParent().getParent().getParent() != null){
                	NetworkImageView productImageView = null;
                	// Climbs six ancestor levels from the swatch to the layout that holds the
                	// product image, then looks it up under id_collections_productImage first and
                	// id_gwp_configuration_productImage otherwise.
                	ViewGroup layoutView = (ViewGroup) view.getParent().getParent().getParent().getParent().getParent().getParent();
                	if(layoutView.findViewById(R.id.id_collections_productImage) != null)
                		productImageView = (NetworkImageView)layoutView.findViewById(R.id.id_collections_productImage);
                	else
                		productImageView = (NetworkImageView)layoutView.findViewById(R.id.id_gwp_configuration_productImage);
                    LoadImageTask.getInstance().loadImage(imageURL, productImageView, 0, 0);
                }
            }
        } else {
            displayGalleryImageForSelectedSwatchImage();
        }
    }

    private void resetColorPriceForSelectedSwatchImage(View view){
    	// The color is the text before the first "-" and the price the text after it; String.split
    	// drops trailing empty strings, so a tag such as "Navy-" gives one element and the price
    	// falls back to mSku's price.
    	mSelectedColorSizePrice.color = ((String) view.getTag()).split("-")[0];
        if(((String) view.getTag()).split("-").length > 1)
            mSelectedColorSizePrice.price = ((String) view.getTag()).split("-")[1];
        else{
        	mSelectedColorSizePrice.price = ProductSkuUtils.getSKUPrice(mSku, mIsInstore);
        }
        mTextSwatchColorName.setText(" " +mSelectedColorSizePrice.color);
    }
    private void changeSwatchImageBackground(View view){
    	// Clears the old highlight before taking the new one, so only one swatch shows a border.
    	if(mPreviouslySelectedSwatch != null){
            mPreviouslySelectedSwatch.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        }
        mPreviouslySelectedSwatch = (NetworkImageView)view;
        mIsColorRequired = true;
        view.setBackgroundResource(R.drawable.product_swatch_image_dark_border);
        // Adds 2px of padding so the border drawable stays visible around the image.
        view.setPadding(2, 2, 2, 2);
    }
    /**
     * This is to notify the view.
     * @param addToBag
     * @param findInStore
     */
    public void notifyView(Button addToBag, Button findInStore){
        // When editing a bag item outside in-store mode, the button is relabelled as update and
        // find-in-store is hidden.
        if(mIsFromEditShoppingBag && !mIsInstore){
            addToBag.setText(mContext.getResources().getString(R.string.update_bag));
            findInStore.setVisibility(View.GONE);
        }
        // Finds the SKU whose code equals the bag SKU, ignoring case; if several match the last
        // one wins, and if none matches the selection is left unchanged.
        for(int i=0;i<mProduct.getSKUS().size();i++){
            if (mProduct.getSKUS().get(i).getSkuCode().equalsIgnoreCase(mSkuFromShoppingBag)) {
                mSelectedColorSizePrice.color = mProduct.getSKUS().get(i).getColor();
                mSelectedColorSizePrice.size = mProduct.getSKUS().get(i).getSize();
                mSku = mProduct.getSKUS().get(i);
                mSelectedColorSizePrice.price = ProductSkuUtils.getSKUPrice(mSku, mIsInstore);
                // Built in the same "color-price" form as the swatch tags so
                // insertSwatchImageColumns can preselect the matching swatch; it only works if set
                // before the grid is drawn.
                mTagEditBagSelected = mSelectedColorSizePrice.color + "-" + mSelectedColorSizePrice.price;
            }
        }
        if(!TextUtils.isEmpty(mSelectedColorSizePrice.size)){
        	mProductDetailsViewsCommandsResolver.setSelectedSize(mSelectedColorSizePrice.size);
        }
        if(mTextSwatchColorName != null){
            mTextSwatchColorName.setText(" " +mSelectedColorSizePrice.color);
            // The refresh does nothing until a swatch table exists.
            refreshSwatchImageView();
        }
    }

    /**
     * This method is to get the SKU model
     * @return Product.SKU sku
     */
    public ProductDetailVO.Payload.Product.SKU getSKU(){
        return mSku;
    }

    /**This method is to update swatch image view
     */
    public void refreshSwatchImageView(){
        // The guard means the resolver is called only after a grid has been drawn.
        if(mSwatchImagesTableLayout != null){
        	mProductDetailsViewsCommandsResolver.setProductSizeSpinner(mSelectedColorSizePrice, mIsColorRequired, mSku,mPriceColorToColorsIdsMap,mSwatchColorNameLayout,mTextSwatchColorName, mProduct.getSwatchImages(), mSwatchImagesFrame);
        }
    }

    public void clearCrossedSwatchImages(FrameLayout swatchImagesFrame,ArrayList<Integer> mCrossedColrosIds){
        // A null or empty list means there is nothing to restore.
        if(null == mCrossedColrosIds || mCrossedColrosIds.isEmpty()){
            return;
        }
        for(Integer idValue : mCrossedColrosIds){
            // Looks up frames in the helper's own swatch frame, using the ids assigned from
            // mSwatchImagePointer.
            FrameLayout frameLayut = (FrameLayout) mSwatchImagesFrame.findViewById(idValue);
            if(null != frameLayut){
                // Removes the cross overlay and re-enables the swatch image so it responds to taps
                // again.
                frameLayut.removeView(frameLayut.findViewWithTag(PDP_CROSS_TAG));
                for (int allViewsId = 0; allViewsId < frameLayut.getChildCount(); allViewsId++) {
                    frameLayut.getChildAt(allViewsId).setEnabled(true);
                }
            }
        }
        if(null != mCrossedColrosIds){
            // Empties the caller's list so the same ids are not restored twice.
            mCrossedColrosIds.clear();
        }
    }

    /**
     * Overlays a 30dp cross at the top-left of a swatch frame, 5dp in from each edge, and disables
     * all the frame's children so the swatch stops responding to taps.
     */
    public void addCrossOutSwatchImage(FrameLayout frameLayout){
        ImageView cross = new ImageView(mContext);
        cross.setImageResource(R.drawable.ic_cross_color);
        FrameLayout.LayoutParams swatchImageViewlayoutParmas;
        swatchImageViewlayoutParmas = new FrameLayout.LayoutParams((int) UtilityMethods.convertDpToPixel(30, mContext), (int) UtilityMethods.convertDpToPixel(30, mContext));
        swatchImageViewlayoutParmas.gravity = Gravity.LEFT;
        swatchImageViewlayoutParmas.leftMargin = (int) UtilityMethods.convertDpToPixel(5, mContext);
        swatchImageViewlayoutParmas.topMargin = (int) UtilityMethods.convertDpToPixel(5, mContext);
        cross.setLayoutParams(swatchImageViewlayoutParmas);
        cross.setTag(PDP_CROSS_TAG);
        // The tag check stops a frame from getting a second cross; a null frame is ignored.
        if(null != frameLayout && frameLayout.findViewWithTag(PDP_CROSS_TAG) == null) {
            frameLayout.addView(cross);
            for (int allViewsId = 0; allViewsId < frameLayout.getChildCount(); allViewsId++) {
                frameLayout.getChildAt(allViewsId).setEnabled(false);
            }
        }
    }
    /**
     * This method is to set the color required.
     * @param colorRequired
     */
    public void setColorRequired(boolean colorRequired) {
		this.mIsColorRequired = colorRequired;
	}
    
    /**
     * This method is to get the color required
     * @return boolean mIsColorRequired
     */
    public boolean getIsColorRequired() {
		return mIsColorRequired;
	}

    /**
     * Null until a swatch is selected while there is no gallery pager.
     */
    public String getImageURL() {
        return imageURL;
    }
    
    /**
     * Selection handler for every real swatch; performClick also invokes it during drawing.
     */
    public View.OnClickListener mSwatchImageClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			if(!mIsSelectionFreezed){
	            // The order matters: highlight, parse the tag into the shared selection, then
	            // update images, so the resolver and createSkuKey see the new color and price.
	            changeSwatchImageBackground(view);
	            resetColorPriceForSelectedSwatchImage(view);
	            loadGalleryImageForSelectedSwatchImage(view);
    			mProductDetailsViewsCommandsResolver.setProductSizeSpinner(mSelectedColorSizePrice, mIsColorRequired, mSku,mPriceColorToColorsIdsMap,mSwatchColorNameLayout,mTextSwatchColorName, mProduct.getSwatchImages(), mSwatchImagesFrame);
    			mProductDetailsViewsCommandsResolver.createSkuKey();
    			// A SKU counts as available when its availability text contains "In" or "Low" and
    			// its max count is not "0". With a pickup store selected, getIsBopusEligible must
    			// also be true; if it is not, no call is made and the previous state stays.
    			if((mSku.getAvailability().contains("In") || mSku.getAvailability().contains("Low"))
                        && !mSku.getItemMaxAvailableCount().equalsIgnoreCase("0")) {
    		        if(mProductDetailsViewsCommandsResolver.isPickUpStoreSelected() && mSku.getIsBopusEligible()) {
    		        	mProductDetailsViewsCommandsResolver.setProductAvailableStateInBopus(true);
    		        } else if(!mProductDetailsViewsCommandsResolver.isPickUpStoreSelected()){
    					mProductDetailsViewsCommandsResolver.setProductAvailableStateInBopus(true);
    				} 
    			} else{
    				mProductDetailsViewsCommandsResolver.setProductAvailableStateInBopus(false);
    			}
		}
			
		}
	};
	
	/**
	 * Shared by show more and show less, branching on the clicked view's id.
	 */
	View.OnClickListener mShowSwatchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.id_productDetails_swatchShowMoreLayout) {
                // The do-while adds at least one row, then keeps adding rows of five until every
                // swatch image is placed.
                do {
                    TableRow tableRow = new TableRow(mContext);
                    insertSwatchImageColumns(tableRow, null, "", 0);
                    mSwatchImagesTableLayout.addView(tableRow);
                } while (mSwatchImageId < mProduct.getSwatchImages().size());
                mShowMoreSwatchLayout.setVisibility(View.GONE);
                mShowLessSwatchLayout.setVisibility(View.VISIBLE);
                if(null != mListView) {
                    // The wrapping list is refreshed because the grid's height changed.
                    mListView.refresh();
                }
            }else if (v.getId() == R.id.id_productDetails_swatchShowLessLayout || v.getId()== R.id.id_collections_swatchShowLessLayout) {
                // Show less clears the table and both counters, then redraws from scratch in the
                // current mode, which shrinks the grid back to its initial rows.
                mSwatchImagesTableLayout.removeAllViews();
                mSwatchImagePointer = 0;
                mSwatchImageId = 0;
                if(mIsPriceVariance) {
                    drawSwatchImagesForPriceVariance();
                } else {
                    drawSwatchImages();
                }
                if(null != mListView) {
                    mListView.refresh();
                }
            }
        }
     };

}
