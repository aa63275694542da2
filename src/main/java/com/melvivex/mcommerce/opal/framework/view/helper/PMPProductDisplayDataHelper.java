package com.melvivex.mcommerce.opal.framework.view.helper;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.price.PriceFactory;
import com.melvivex.mcommerce.opal.framework.price.iface.IPriceHelper;
import com.melvivex.mcommerce.opal.framework.price.model.display.CurrentPriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.price.model.display.FuturePriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.view.model.PMPProductDisplayData;
import com.melvivex.mcommerce.opal.framework.view.model.ProductDisplayData;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO.Payload.Product;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO.Payload.Product.Image;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO.Payload.Product.ProductOffer;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO.Payload.Product.ProductRating;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the helper class to create the Product Matrix Product Display Data (PMPProductDisplayData) that will be consumed by UI.
 * (ProductMatrixVO) instances are used as data source to construct the PMPProductDisplayData.  
 *
 */
public class PMPProductDisplayDataHelper implements IProductDisplayDataHelper<ArrayList<PMPProductDisplayData>, Object, PMPProductDisplayData> {

	/**
	 * Contains information for in-store mode
	 */
	private boolean mIsFromInStore;
	
	/**
	 * Calling Activity's application's context
	 */
	private Context mContext;
		
	/**
	 * Parameterized constructor
	 * @param isFromInStore Whether the call is for in-store mode
	 * @param context Activity's application's context
	 */
	public PMPProductDisplayDataHelper(boolean isFromInStore, Context context){
		mIsFromInStore = isFromInStore;
		mContext = context;
	}

	/**
	 * @return display data for the products list passed as first argument (optional offset as second),
	 *         or null if no products list is passed
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<PMPProductDisplayData> createProductDisplayData(Object... object) {
		// This stays null unless the first argument is a List, so callers must handle null rather
		// than an empty list.
		ArrayList<PMPProductDisplayData> pmpDisplayDataList = null;		
		
		if(object != null && object.length > 0 && object[0] instanceof List<?>){
			List<Product> productsList = (List<Product>) object[0];
			// The offset is 1-based and defaults to 1. The page calculation below uses offset - 1
			// + position as the zero-based index of the product across all pages.
			int offset = 1;
			
			if(object.length > 1 && object[1] instanceof Integer)
				offset = ((Integer)object[1]).intValue();
			
			pmpDisplayDataList = new ArrayList<PMPProductDisplayData>();
			
			PMPProductDisplayData productDisplayData;
			List<Product.Prices> pricingObj;
			// Starting at -1 makes the first product position 0. Null products also advance the
			// position, so it always matches the index in the source list.
			int itemPositionRespectiveToPage = -1;
			for(Product product : productsList){
				productDisplayData = new PMPProductDisplayData();
				itemPositionRespectiveToPage++;
				productDisplayData.setItemPosition(itemPositionRespectiveToPage);
				// For example, offset 21, position 3 and a productsLimit of 20 pass index 23 with
				// page size 20. productsLimit must parse as an integer or this throws
				// NumberFormatException.
				productDisplayData.setPageNumber(ContinuousLoadingUtils.calculatePageNumberForPMP(offset -1 + productDisplayData.getItemPosition(), Integer.parseInt(mContext.getString(R.string.productsLimit))));
				// A null product still gets an entry carrying only its position and page, so the
				// output has exactly one entry per input element.
				if(product != null){
					productDisplayData.setWebId(product.getWebID());
					setProductResizedImages(product, productDisplayData);
					if(product.getSwatchImages()!=null && !product.getSwatchImages().isEmpty()){
						SpannableString swatchImagesCount = new SpannableString(product.getSwatchImages().size() + " "+ mContext.getResources().getString(R.string.colorText));
						swatchImagesCount.setSpan(new UnderlineSpan(), 0, swatchImagesCount.length(), 0);
						productDisplayData.setSwatchImagesCount(swatchImagesCount);
					}
					
					setProductOffers(product, productDisplayData);
					
					String productTitle = product.getProductTitle();
					if(!TextUtils.isEmpty(productTitle)){
						productDisplayData.setTitle(productTitle);
					}
					
					if (!TextUtils.isEmpty(productTitle) && !Html.fromHtml(productTitle).toString().contains("Gift Card")) {
						productDisplayData.setIsRatingLayoutVisible(true);
					} else {
						productDisplayData.setIsRatingLayoutVisible(false);
					}
					ProductRating productRating = product.getRating();
					// This check runs after the title check and sets visibility either way, so it
					// repeats the title rule: only a non-gift-card title with a positive average
					// rating shows the rating layout.
					if(productRating != null && productRating.getAvgRating() > 0.0f && !TextUtils.isEmpty(productTitle) && !Html.fromHtml(productTitle).toString().contains("Gift Card")) {
						productDisplayData.setIsRatingLayoutVisible(true);
						productDisplayData.setProductRating(UtilityMethods.getMelvivexFormatedRating(productRating.getAvgRating()));
						productDisplayData.setRatingUsersCount(productRating.getCount());						
					}
					else {
						productDisplayData.setIsRatingLayoutVisible(false);
					}
				}
				
				pricingObj = product != null ? product.getPrices() : null;				
				if(pricingObj != null && pricingObj instanceof List<?>){
					List<Product> pricingList = (List) pricingObj;
					if(pricingList != null && !pricingList.isEmpty()){
						// Current and future price models are both built from the same non-empty
						// price list.
						setProductPrice(pricingList, productDisplayData);
						setFuturePrice(pricingList, productDisplayData);
					}
				}
				
				List<String> iconsObj = product != null ? product.getValueAddedIcons() : null;
				if(iconsObj != null && iconsObj instanceof List<?>){
					List<String> valueAddedImagesUrl = (List<String>) iconsObj;
					if(valueAddedImagesUrl != null && !valueAddedImagesUrl.isEmpty()){
						setValueAddedmages(valueAddedImagesUrl, productDisplayData);
					}
				}
				// Added even when the product is null, which keeps positions aligned with the
				// source list.
				pmpDisplayDataList.add(productDisplayData);
			}			
		}
		
		return pmpDisplayDataList;
	}

	/**
	 * Sets corresponding product Url for List and Grid View
	 * @param product PMP Product
	 * @param productDisplayData ProductDisplayData to set the values
	 */
	private void setProductResizedImages(Product product, ProductDisplayData productDisplayData){		
		// The dimension resources are in pixels. Dividing by density gives dp: a 300px dimension
		// at density 2.0 requests 150. The width is passed for both sides, so both requested
		// images are square.
		Image image = product.getImage();
		if(image!=null){
			String imageUrl = image.getUrl();			
			if(!TextUtils.isEmpty(imageUrl)){
				String gridLayoutImageUrl = UtilityMethods.getUpdatedURL(image.getUrl(),(int)(mContext.getResources().getDimension(R.dimen.productMatrix_imageWidth_gridView)/mContext.getResources().getDisplayMetrics().density),(int)(mContext.getResources().getDimension(R.dimen.productMatrix_imageWidth_gridView)/mContext.getResources().getDisplayMetrics().density));
				productDisplayData.setGridLayoutImageUrl(gridLayoutImageUrl);
				String listLayoutImageUrl = UtilityMethods.getUpdatedURL(image.getUrl(),(int)(mContext.getResources().getDimension(R.dimen.productMatrix_imageWidth_listView)/mContext.getResources().getDisplayMetrics().density),(int)(mContext.getResources().getDimension(R.dimen.productMatrix_imageWidth_listView)/mContext.getResources().getDisplayMetrics().density));
				productDisplayData.setListLayoutImageUrl(listLayoutImageUrl);
				
			}	
		}
	}
	
	/**
	 * Sets PWP or GWP offer for a product
	 * @param product PMP Product
	 * @param productDisplayData ProductDisplayData to set the values
	 */
	private void setProductOffers(Product product, PMPProductDisplayData productDisplayData) {
		
		// In-store mode never shows GWP or PWP offers.
		if(product.getProductOffers() != null && !mIsFromInStore && product.getProductOffers().size() >0){
			for(ProductOffer offerType : product.getProductOffers()){
				String groupOfferType = offerType.getGroupType();				
				// Only BUY entries count. The group type is stored for every BUY entry until the
				// first GWP or PWP one, which sets the offer text and ends the scan. So if none
				// matches, the type of the last BUY entry remains.
				if(!TextUtils.isEmpty(offerType.getItemType()) && !TextUtils.isEmpty(groupOfferType) && offerType.getItemType().equalsIgnoreCase("BUY")){
					productDisplayData.setOfferGroupType(groupOfferType);
					if(groupOfferType.equalsIgnoreCase("GWP")){
						productDisplayData.setProductOffer(mContext.getResources().getString(R.string.gwp));
						return;
					}else
						if(groupOfferType.equalsIgnoreCase("PWP")){
							productDisplayData.setProductOffer(mContext.getResources().getString(R.string.pwp));	
							return;
					}
				}
			}
		}
	}

	/**
	 * Sets Value Added Images for the product
	 * @param valueAddedImagesUrl List of Url for Value Added Images
	 * @param productDisplayData ProductDisplayData to set the values
	 */
	private void setValueAddedmages(List<String> valueAddedImagesUrl, ProductDisplayData productDisplayData) {
		String imageURL = null;
		if(valueAddedImagesUrl != null && !valueAddedImagesUrl.isEmpty()){
			// Only the first value-added icon is shown. Its entry is a keyword that is turned into
			// a URL, not a URL itself.
			String replaceKeyword = valueAddedImagesUrl.get(0);
			imageURL = UtilityMethods.getValueAddedIconUrl(replaceKeyword);
			if(!TextUtils.isEmpty(imageURL)){
				// Unlike the product image, the badge uses separate width and height dimensions,
				// each converted from pixels to dp.
				imageURL = UtilityMethods.getUpdatedURL(imageURL, (int)(mContext.getResources().getDimension(R.dimen.product_badge_image_width)/mContext.getResources().getDisplayMetrics().density),(int)(mContext.getResources().getDimension(R.dimen.product_badge_image_height)/mContext.getResources().getDisplayMetrics().density));
				String[] valueAddedIcons =  new String[]{"http:" + imageURL};				
				productDisplayData.setImageValueAddedIconsUrl(valueAddedIcons);
			}
		}
		
	}
	
	/**
	 * Sets product price information
	 * @param productList PMP product prices List
	 * @param productDisplayData ProductDisplayData to set the values
	 */
	private void setProductPrice(List<Product> productList, ProductDisplayData productDisplayData){
		
		//Code to display the current prices for the product		
		IPriceHelper priceHelper = PriceFactory.getInstance().getPriceHelper(1, mIsFromInStore);			
		CurrentPriceDisplayModel currentPriceDisplayModel = (CurrentPriceDisplayModel) priceHelper.createCurrentPriceDisplayModel(productList);		
		productDisplayData.setCurrentPriceDisplayModel(currentPriceDisplayModel);
	}
	
	/**
	 * Sets product future price information
	 * @param productList PMP product prices List
	 * @param productDisplayData ProductDisplayData to set the values
	 */
	private void setFuturePrice(List<Product> productList, ProductDisplayData productDisplayData){
		IPriceHelper priceHelper = PriceFactory.getInstance().getPriceHelper(1, mIsFromInStore);			
		FuturePriceDisplayModel futurePriceDisplayModel = (FuturePriceDisplayModel) priceHelper.createFuturePriceDisplayModel(productList);
		productDisplayData.setFuturePriceDisplayModel(futurePriceDisplayModel);
	}
}
