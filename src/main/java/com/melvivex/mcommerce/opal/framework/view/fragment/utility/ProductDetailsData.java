/*
 * Builds lookup indexes from a product's SKUs for color, size and price selection.
 * `buildProductsData` first sets the in-store flag, then computes the price-variance flag, then
 * creates any missing maps, then passes each SKU to `updateAllMaps`. `updateAllMaps` fills the
 * SKU-code map, the price/color/size maps, two crossed-out size maps and first-image-per-color
 * positions. Maps are created only when null, so a second build on the same instance adds to the
 * previous entries. Getters return the live maps themselves.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.utility;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.util.ArrayListMultiMap;
import com.melvivex.mcommerce.opal.common.util.SortedMultiMap;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.ColorSizePrice;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.PriceColor;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.utils.ProductSkuUtils;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO.Payload.Product;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO.Payload.Product.Image;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO.Payload.Product.SKU;
import com.melvivex.mcommerce.opal.framework.vo.SwatchImage;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ProductDetailsData {
       
	
	/**
	 * Keyed by normalized color, size and price; the value is the SKU code.
	 */
	private HashMap<ColorSizePrice, String> mSkuMap;
	/**
	 * Color to position of that color's first image in the insertion order of `mImageListSet`.
	 */
	private	HashMap<String, Integer> mColorToImagesPositionMap;
	private ArrayListMultiMap<PriceColor, String> mPriceColorToSizeMap;
	/**
	 * Sizes whose SKU is "Out Of Stock" or has a max available count of "0".
	 */
	private ArrayListMultiMap<String, PriceColor> mSizeToPriceColorCrossedMap;
	/**
	 * Sizes whose SKU is not "In Stock" or is not bopus eligible.
	 */
	protected ArrayListMultiMap<String, PriceColor> mSizeToPriceColorBopusCrossedMap;
	private SortedMultiMap mPriceToColorMap;
	private HashMap<String, Integer> mColorToSwatchIndexMap;
	private Set<Image> mImageListSet;
	/**
	 * Scratch value used only during the variance pass and reset to "" afterwards.
	 */
	private String mPreviousPrice = "";
	private boolean mIsPriceVariance = false;
	/**
	 * After a build this holds the last SKU processed.
	 */
	protected SKU mSku;
	private boolean mIsInstore;
	    
    public void buildProductsData(Product product,boolean isInstore){
    	// Must be set before the variance check, because `getSKUPrice` reads it.
    	mIsInstore=isInstore;
    	checkAndUpdatePriceVarianceAttributes(product);
    	initializeMaps();
    	for (SKU sku : product.getSKUS()) {
			updateAllMaps(sku, product.getSwatchImages());
		}
    	
    }
    
	/**
	 * Initialize all the maps with the initial values
	 */
	private void initializeMaps() {

		// Null checks keep existing maps, so rebuilding without a new instance merges old and new
		// SKUs.
		if (mSkuMap == null) {
			mSkuMap = new HashMap<ColorSizePrice, String>();
		}
		if (mPriceColorToSizeMap == null) {
			mPriceColorToSizeMap = ArrayListMultiMap.create();
		}
		if (mSizeToPriceColorCrossedMap == null) {
			mSizeToPriceColorCrossedMap = ArrayListMultiMap
					.create();
		}
		if (mColorToSwatchIndexMap == null) {
			mColorToSwatchIndexMap = new HashMap<String, Integer>();
		}
		if (mPriceToColorMap == null) {
			mPriceToColorMap = new SortedMultiMap();
		}
		if (mColorToImagesPositionMap == null) {
			mColorToImagesPositionMap = new HashMap<String, Integer>();
		}
		if(mImageListSet == null){
			mImageListSet = new LinkedHashSet<Image>();
		}
		if(mSizeToPriceColorBopusCrossedMap == null){
			mSizeToPriceColorBopusCrossedMap = ArrayListMultiMap.create();
		}
	}


	/**
	 * Update all the maps with the available values from the SKU
	 * 
	 * @param sku
	 * @param swatchImages
	 */
	private void updateAllMaps(SKU sku, List<SwatchImage> swatchImages) {

		mSku = sku;

		// Rebuilt from the same list for every SKU; a repeated swatch color keeps its highest
		// index, e.g. Red, Blue, Red maps Red to 2.
		if (swatchImages != null) {
			for (int i = 0; i < swatchImages.size(); i++) {
				mColorToSwatchIndexMap.put(swatchImages.get(i).getColor(), i);
			}
		}

		ColorSizePrice skuObject = new ColorSizePrice();
		PriceColor productObject = new PriceColor();

		String color = sku.getColor();
		String size = sku.getSize();
		String price = ProductSkuUtils.getSKUPrice(sku,mIsInstore);
		
		String availability =sku.getAvailability();
		
		boolean isBopusEligible = sku.getIsBopusEligible();

		// Null color and size become "" in the key objects only; the multimap calls below still
		// use the raw values.
		if (color != null) {
			skuObject.color = color;
			productObject.color = color;
		} else {
			skuObject.color = "";
			productObject.color = "";
		}

		if (size != null) {
			skuObject.size = size;
		} else {
			skuObject.size = "";
		}

		// Price is blanked when empty or when there are no swatches, e.g. "19.99" with no swatches
		// is stored in the keys as "".
		if (!TextUtils.isEmpty(price) && swatchImages != null
				&& !swatchImages.isEmpty()) {
			skuObject.price = price;
			productObject.price = price;
		} else {
			skuObject.price = "";
			productObject.price = "";
		}

		// `HashMap.put` replaces the value for an equal key, so a later SKU with an equal key
		// overwrites the earlier code.
		mSkuMap.put(skuObject, sku.getSkuCode());
		mPriceToColorMap.putValue(price, color);
		mPriceColorToSizeMap.putValue(productObject, size);
		
		// Both availability and max available count are dereferenced, so neither may be null; the
		// match ignores case.
		if (availability.equalsIgnoreCase("Out Of Stock") || sku.getItemMaxAvailableCount().equalsIgnoreCase("0")) {
			mSizeToPriceColorCrossedMap.putValue(size, productObject);
		}
		
		// Crossed for bopus unless the SKU is both "In Stock" and eligible, e.g. "Limited Stock"
		// with eligibility true is still added.
		if (!availability.equalsIgnoreCase("In Stock") || !isBopusEligible) {
			mSizeToPriceColorBopusCrossedMap.putValue(size, productObject);
		}
		
		List<Image> skuImagesList = sku.getImage();

		// The first SKU of each color that has images records the set size before the add, e.g.
		// Red gets 0, then Blue gets 1.
		if (skuImagesList != null && skuImagesList.size() > 0 && !mColorToImagesPositionMap.containsKey(color)) {
			mColorToImagesPositionMap.put(color, mImageListSet.size());
			mImageListSet.add(skuImagesList.get(0));
		}
	}

	/**
	 * This method sets mIsPriceVariance if consecutive SKUs differ in price.
	 * @param product
	 */
	private void checkAndUpdatePriceVarianceAttributes(Product product) {

		List<SKU> skuList = product.getSKUS();

		final List<SwatchImage> swatchImageList = product.getSwatchImages();

		if (skuList != null) {
			for (int i = 0; i < skuList.size(); i++) {
				final SKU sku = skuList.get(i);

				final String price = ProductSkuUtils.getSKUPrice(sku,mIsInstore);

				// The first SKU is never compared because the previous price starts as "". Once
				// the flag is true it stays true, e.g. prices 10, 10, 12 set it at the third SKU.
				// An empty price also skips the next comparison.
				if (mIsPriceVariance == false && !TextUtils.isEmpty(mPreviousPrice) && !mPreviousPrice.equals(price)
						&& swatchImageList != null && !swatchImageList.isEmpty()) {
					mIsPriceVariance = true;
				}
				mPreviousPrice = price;
			}
		}
		// Reset so the getter returns "" after a build.
		mPreviousPrice = "";
	}

	/**
	 * @return the mColorToImagesPositionMap
	 */
	public HashMap<String, Integer> getColorToImagesPositionMap() {
		return mColorToImagesPositionMap;
	}

	/**
	 * @return the mImageListSet
	 */
	public Set<Image> getImagesListSet() {
		return mImageListSet;
	}
	
	
	/**
	 * @return the mSkuMap
	 */
	public HashMap<ColorSizePrice,String> getSkuMap() {
		return mSkuMap;
	}
	
	/**
	 * @return the mPriceColorToSizeMap
	 */
	public ArrayListMultiMap<PriceColor, String> getPriceColorToSizeMap() {
		return mPriceColorToSizeMap;
	}
   
	/**
	 * @return the mSizeToPriceColorCrossedMap
	 */
	public ArrayListMultiMap<String, PriceColor> getSizeToPriceColorCrossedMap() {
		return mSizeToPriceColorCrossedMap;
	}

	/**
	 * @return the mPriceToColorMap
	 */
	public SortedMultiMap getPriceToColorMap() {
		return mPriceToColorMap;
	}

	/**
	 * @return the mColorToSwatchIndexMap
	 */
	public HashMap<String, Integer> getColorToSwatchIndexMap() {
		return mColorToSwatchIndexMap;
	}

	/**
	 * @return the mPreviousPrice
	 */
	public String getPreviousPrice() {
		return mPreviousPrice;
	}

	/**
	 * @return the mIsPriceVariance
	 */
	public boolean isIsPriceVariance() {
		return mIsPriceVariance;
	}

	/**
	 * @return the mImageListSet
	 */
	public Set<Image> getImageListSet() {
		// Returns the same set as `getImagesListSet`.
		return mImageListSet;
	}

	/**
	 * @return the mSku
	 */
	public SKU getSku() {
		return mSku;
	}
	
	/**
	 * @return the mSizeToPriceColorBopusCrossedMap
	 */
	public ArrayListMultiMap<String, PriceColor> getSizeToPriceColorBopusCrossedMap() {
		return mSizeToPriceColorBopusCrossedMap;
	}

	
	
}
