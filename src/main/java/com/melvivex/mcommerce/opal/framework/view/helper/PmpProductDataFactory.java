/*
 * Turns a list of product-matrix products into PMPProductDisplayData rows for a product listing,
 * one per non-null product. createProductDisplayData walks the list and, for each product, sets a
 * position and a page-based count, copies availability flags, images, swatch count, offer label,
 * title and rating, picks a store, and then builds the price models and badges. Store choice
 * starts from the saved user store or the constructor's fallback store. It keeps that store only
 * if the product's store numbers (pickup products) or the shared activeStores list (other
 * products) contain it, and otherwise looks up the first listed store number in
 * UtilityMethods.getStoreList(). Depending on a configuration flag, badges go either into legacy
 * value-added icon fields or into the attributes map under keys 0, 1 and 3.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;

import app.model.CurrentPriceDetails;
import app.productsearch.OfferItem2;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.model.PMPProductDisplayData;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.framework.vo.ValueAddedBadgeItem;
import com.melvivex.mcommerce.opal.framework.vo.ValueAddedBadgesVO;
import com.melvivex.mcommerce.opal.sephora.BIUtility;
import price.PriceHelperFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PmpProductDataFactory implements IProductDisplayDataHelper{

	private final Context context;
	/**
	 * Raw list of ProductMatrixVO.Payload.ActiveStore entries shared by every product; it drives
	 * store choice for products that are not flagged for pickup, and its first entry is the lookup
	 * used when the preferred store is not in it.
	 */
	private final List activeStores;
	private final boolean gridMode;
	private final List pendingItems = null;
	/**
	 * Set only by the six-argument constructor, and used by resolveUserStore when no user store is
	 * saved in preferences.
	 */
	private StoreLocatorVO.Payload.Store fallbackStore = null;

	public PmpProductDataFactory(boolean gridMode, Context context, String env, List stores){
		this.gridMode = gridMode;
		this.context = context;
		this.activeStores = stores;
	}
	/**
	 * Same setup as the four-argument constructor, plus a store that stands in when the user has
	 * no saved store.
	 */
	public PmpProductDataFactory(boolean gridMode, Context context, String env, List stores, StoreLocatorVO.Payload.Store store, List items){
		this.gridMode = gridMode;
		this.context = context;
		this.activeStores = stores;
		this.fallbackStore = store;
	}

	/**
	 * A store saved in preferences always wins over fallbackStore; the result may be null when
	 * neither exists.
	 */
	private StoreLocatorVO.Payload.Store resolveUserStore(){
		if(MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore() != null){
			return MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore();
		}
		return this.fallbackStore;
	}
	/**
	 * The argument must be a PMPProductDisplayData, since it is cast, and its pickup flag must
	 * already be set, since the branch depends on getPickUp().
	 */
	private StoreLocatorVO.Payload.Store resolveStore(OfferItem2 offerItem2){
		StoreLocatorVO.Payload.Store store = resolveUserStore();
		PMPProductDisplayData productDisplayData = (PMPProductDisplayData) offerItem2;
		if(productDisplayData.getPickUp()){
			// For pickup products, the product's own store numbers are the allowed set, compared
			// case-insensitively with the preferred store's number.
			if(productDisplayData.getStoreNumbers() != null && !productDisplayData.getStoreNumbers().isEmpty()){
				if(store != null){
					boolean found = false;
					for(ProductMatrixVO.Payload.Product.StoreNum eachStoreNum : (List<ProductMatrixVO.Payload.Product.StoreNum>) productDisplayData.getStoreNumbers()){
						if(eachStoreNum != null && eachStoreNum.getValue() != null && eachStoreNum.getValue().equalsIgnoreCase(store.getStoreNum())){
							found = true;
							break;
						}
					}
					// Clearing a preferred store that does not carry the product lets the lookup
					// below replace it with the product's first listed store.
					if(!found){
						store = null;
					}
				}
				if(store == null && UtilityMethods.getStoreList() != null){
					// Only the first store number is tried, and an empty value or "873" skips the
					// lookup, which leaves store null. Example: preferred "12" with numbers
					// ["45","12"] keeps store 12; with ["45"], store 45 is taken from the store
					// list if it is present there and is null otherwise.
					if(productDisplayData.getStoreNumbers().get(0) != null && !TextUtils.isEmpty(((ProductMatrixVO.Payload.Product.StoreNum) productDisplayData.getStoreNumbers().get(0)).getValue()) && !((ProductMatrixVO.Payload.Product.StoreNum) productDisplayData.getStoreNumbers().get(0)).getValue().equalsIgnoreCase("873")){
						for(StoreLocatorVO.Payload.Store eachStore : (List<StoreLocatorVO.Payload.Store>) UtilityMethods.getStoreList()){
							if(((ProductMatrixVO.Payload.Product.StoreNum) productDisplayData.getStoreNumbers().get(0)).getValue().equalsIgnoreCase(eachStore.getStoreNum())){
								store = eachStore;
								break;
							}
						}
					}
				}
			}else{
				// A pickup product with no store numbers gets no store, even when the user has one
				// saved.
				store = null;
			}
		}else{

			// Products that are not flagged for pickup check the preferred store against the
			// factory-wide activeStores instead of their own store numbers.
			if(this.activeStores != null && !activeStores.isEmpty()){
				boolean found = false;
				if(store != null){
					for(ProductMatrixVO.Payload.ActiveStore eachStoreId : (List<ProductMatrixVO.Payload.ActiveStore>) this.activeStores){
						if(eachStoreId != null && eachStoreId.getStoreNum() != null && eachStoreId.getStoreNum().equalsIgnoreCase(store.getStoreNum())){
							found = true;
							break;
						}
					}
					if(!found){
						store = null;
					}
				}
				if(store == null && UtilityMethods.getStoreList() != null){
					if(this.activeStores.get(0) != null && !TextUtils.isEmpty(((ProductMatrixVO.Payload.ActiveStore) this.activeStores.get(0)).getStoreNum())){
						for(StoreLocatorVO.Payload.Store eachStore : (List<StoreLocatorVO.Payload.Store>) UtilityMethods.getStoreList()){
							if(((ProductMatrixVO.Payload.ActiveStore) this.activeStores.get(0)).getStoreNum().equalsIgnoreCase(eachStore.getStoreNum())){
								store = eachStore;
								break;
							}
						}
					}
				}
			}else{
				// With no active stores at all, the product gets no store.
				store = null;
			}
		}
		return store;
	}

	/**
	 * Cuts the badge key at its first dot ("abc.def" becomes "abc") and then reads the details
	 * array: entry 0 is the image URL, entry 1 the accessibility text and entry 2 a source marker.
	 * The image size in pixels is divided by the display density, so 48px at density 2.0 requests
	 * 24. Returns null when there is no image URL.
	 */
	private ValueAddedBadgeItem createBadge(String valueAdd){
		try{
			if(!TextUtils.isEmpty(valueAdd) && valueAdd.contains("."))
				valueAdd = valueAdd.substring(0, valueAdd.indexOf("."));
		}catch(Exception e){}
		final String[] bageDetails = UtilityMethods.getBadgeDetails(valueAdd);
		if(!TextUtils.isEmpty(bageDetails[0])){
			final ValueAddedBadgeItem badgeItem = new ValueAddedBadgeItem();
			String badgeImageUrl = UtilityMethods.getResizedImageUrl(bageDetails[0],
			(int) (context.getResources().getDimension(R.dimen.product_badge_image_width) / context.getResources().getDisplayMetrics().density),
			(int) (context.getResources().getDimension(R.dimen.product_badge_image_height) / context.getResources().getDisplayMetrics().density));
			// Details marked "from_local_constant" get "http:" placed in front of the resized URL.
			if(bageDetails[2].equals("from_local_constant")){
				badgeImageUrl = "http:" + badgeImageUrl;
			}
			badgeItem.setBadgeUrl(badgeImageUrl);
			if(!TextUtils.isEmpty(bageDetails[1]))
				badgeItem.setValueAddedAccessibilityText(bageDetails[1]);
			return badgeItem;
		}
		return null;
	}

	/**
	 * Keys used by callers: 0 is price badges, 1 is real-time badges and 3 is other badges. A list
	 * already stored under the same key is replaced, and a map is created when the data has none.
	 */
	private void putBadgeList(int type, List badgesAdded, PMPProductDisplayData data){
		Map attrMap = data.getAttributes();
		if(attrMap == null) attrMap = new HashMap();
		attrMap.put(type, badgesAdded);
		data.setAttributes(attrMap);
	}

	/**
	 * Uses price helper type 1 with the current grid/list mode, the same helper setCurrentPrice
	 * uses.
	 */
	private void setFuturePriceDisplay(List prices, final OfferItem2 offerItem2){
		offerItem2.setOfferDetail(PriceHelperFactory.getInstance().getPriceHelper(1, gridMode).createFuturePriceDisplayModel(prices));
	}

	/**
	 * Only the first two entries are used. Null or unresolved entries are dropped, so an empty
	 * list can still be stored under key 3.
	 */
	private void setOtherBadges(List otherBadges, PMPProductDisplayData data){
		if(otherBadges != null && !otherBadges.isEmpty()){
			final List badgesAdded = new ArrayList();
			if(otherBadges.size() >= 2){
				for(int i = 0; i < 2; i++){
					final String valueAdd = (String) otherBadges.get(i);
					if(valueAdd != null){
						final ValueAddedBadgeItem badgeItem = createBadge(valueAdd);
						if(badgeItem != null){
							badgesAdded.add(badgeItem);
						}
					}
				}
			}else{
				final String valueAdd = (String) otherBadges.get(0);
				if(valueAdd != null){
					final ValueAddedBadgeItem badgeItem = createBadge(valueAdd);
					if(badgeItem != null){
						badgesAdded.add(badgeItem);
					}
				}
			}
			putBadgeList(3, badgesAdded, data);
		}
	}

	/**
	 * Only the first price badge counts, and nothing is stored under key 0 if it fails to resolve.
	 */
	private void setPriceBadges(List priceBadges, PMPProductDisplayData data){
		if(priceBadges != null && !priceBadges.isEmpty()){
			final String valueAdd = (String) priceBadges.get(0);
			if(valueAdd != null){
				final ValueAddedBadgeItem badgeItem = createBadge(valueAdd);
				if(badgeItem != null){
					final List badgesAdded = new ArrayList();
					badgesAdded.add(badgeItem);
					putBadgeList(0, badgesAdded, data);
				}
			}
		}
	}

	/**
	 * Loops over BUY offers, setting the image URL to each group type. A GWP or PWP offer also
	 * sets the offer label and stops the loop; otherwise the last BUY offer's group type remains.
	 */
	private void setOfferLabel(ProductMatrixVO.Payload.Product product_details, PMPProductDisplayData cgiData){
		if(product_details.getProductOffers() != null){
			// Set Offer,GWP,PWP Icons only for List View
			if(!gridMode && product_details.getProductOffers().size() > 0){
				for(ProductMatrixVO.Payload.Product.ProductOffer offerimg :product_details.getProductOffers()){
					final String key = offerimg.getGroupType();
					// Offers that lack an item type or a group type are skipped and do not affect
					// the image URL.
					if(!(TextUtils.isEmpty(offerimg.getItemType())) && !TextUtils.isEmpty(key)){

						if(offerimg.getItemType().equalsIgnoreCase("BUY")){
							cgiData.setImageUrl(key);
							if(key.equalsIgnoreCase("GWP")){
								cgiData.setOfferLabel(context.getResources().getString(R.string.gwp));
								break;
							}
							else if(key.equalsIgnoreCase("PWP")){
								cgiData.setOfferLabel(context.getResources().getString(R.string.pwp));
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Starts from the helper's price model, then overrides the first and last name fields with the
	 * formatted your-price minimum and maximum, and the state with the first offer's code. The
	 * region takes whatever message the item already holds.
	 */
	private void setCurrentPrice(List prices, final OfferItem2 offerItem2, ProductMatrixVO.Payload.YourPriceInfo yp){
		final CurrentPriceDetails currentPriceDetails = PriceHelperFactory.getInstance().getPriceHelper(1, this.gridMode).createCurrentPriceDisplayModel(prices);
		if(yp != null && yp.getYourPrice() != null){
			if(yp.getYourPrice().getMinPrice() != null){
				currentPriceDetails.setFirstName(UtilityMethods.formatPrice(yp.getYourPrice().getMinPrice()));
			}
			if(yp.getYourPrice().getMaxPrice() != null){
				currentPriceDetails.setLastName(UtilityMethods.formatPrice(yp.getYourPrice().getMaxPrice()));
			}
			if(yp.getOfferList() != null && !yp.getOfferList().isEmpty() && yp.getOfferList().get(0) != null){
				currentPriceDetails.setState(((ProductMatrixVO.Payload.Offer) yp.getOfferList().get(0)).getOfferCode());
			}
		}
		currentPriceDetails.setRegion(offerItem2.getMessage());
		offerItem2.setOfferSource(currentPriceDetails);
	}

	/**
	 * Both URLs use the width dimension for both sides, so grid and list images are requested as
	 * squares. Nothing is set when context is null or the image has no URL.
	 */
	private void setProductImages(ProductMatrixVO.Payload.Product product_details, OfferItem2 offerItem2){
		ProductMatrixVO.Payload.Product.Image productImage = product_details.getImage();
		if(productImage != null && !TextUtils.isEmpty(productImage.getUrl()) && context != null){
			String imageurlgridview = UtilityMethods.getResizedImageUrl(productImage.getUrl(),
			(int) (context.getResources().getDimension(R.dimen.productMatrix_imageWidth_gridView) / context.getResources().getDisplayMetrics().density),
			(int) (context.getResources().getDimension(R.dimen.productMatrix_imageWidth_gridView) / context.getResources().getDisplayMetrics().density));
			offerItem2.setDescription(imageurlgridview);
			String imageurllistview = UtilityMethods.getResizedImageUrl(productImage.getUrl(),
			(int) (context.getResources().getDimension(R.dimen.productMatrix_imageWidth_listView) / context.getResources().getDisplayMetrics().density),
			(int) (context.getResources().getDimension(R.dimen.productMatrix_imageWidth_listView) / context.getResources().getDisplayMetrics().density));
			offerItem2.setSubtitle(imageurllistview);
		}
	}

	/**
	 * Uses the first real-time badge only and stores it under key 1 when it resolves.
	 */
	private void setRealTimeBadges(List realTimeBadges, PMPProductDisplayData data){
		if(realTimeBadges != null && !realTimeBadges.isEmpty()){
			final String valueAdd = (String) realTimeBadges.get(0);
			if(valueAdd != null){
				final ValueAddedBadgeItem badgeItem = createBadge(valueAdd);
				if(badgeItem != null){
					final List badgesAdded = new ArrayList();
					badgesAdded.add(badgeItem);
					putBadgeList(1, badgesAdded, data);
				}
			}
		}
	}

	/**
	 * The whole list is kept with setItems, but only its first entry becomes the single tag URL
	 * and the expiry text.
	 */
	private void setValueAddedIcons(List valueAddedOffers, final OfferItem2 offerItem2){
		if(valueAddedOffers != null && !valueAddedOffers.isEmpty()){
			offerItem2.setItems(valueAddedOffers);
			final String valueAdd = (String) valueAddedOffers.get(0);
			if(valueAdd != null){
				final ValueAddedBadgeItem badgeItem = createBadge(valueAdd);
				if(badgeItem != null){
					offerItem2.setTags(new String[]{badgeItem.getBadgeUrl()});
					offerItem2.setExpiryText(badgeItem.getValueAddedAccessibilityText());
				}
			}
		}
	}

	/**
	 * args[0] must be the product list, and an optional Integer args[1] is the 1-based overall
	 * position of its first item, defaulting to 1. Returns null when there are no args, no
	 * context, or args[0] is not a List.
	 */
	@Override public ArrayList createProductDisplayData(Object... args){
		if(args == null || args.length <= 0 || this.context == null){
			return null;
		}
		if(args[0] instanceof List == false){
			return null;
		}
		List pmp_offers = (List) args[0];
		int offset = 1;
		if(args.length > 1 && args[1] instanceof Integer){
			offset = (Integer) args[1];
		}
		final ArrayList offerItems = new ArrayList();
		int index = -1;
		for(ProductMatrixVO.Payload.Product eachProduct : (List<ProductMatrixVO.Payload.Product>) pmp_offers){
			PMPProductDisplayData productDisplayData = new PMPProductDisplayData();
			index++;
			productDisplayData.setPosition(index);
			if(this.context != null){
				// Converts to a 0-based overall position, for example offset 21 and position 3
				// give 23, and passes it with the configured PMP page size to compute the stored
				// count.
				int count = offset - 1 + productDisplayData.getPosition();
				count = PaginationHelper.computeBucketIndex(count, MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getPmppagesize());
				productDisplayData.setCount(count);
			}

			if(eachProduct != null){
				productDisplayData.setProductId(eachProduct.getWebID());
				productDisplayData.setBoosted(eachProduct.isBoosted());
				
				productDisplayData.setPickUp(eachProduct.isAvailableforPickUp());
				productDisplayData.setAvailable(eachProduct.isAvailableforShip());
				productDisplayData.setShipToStore(eachProduct.isBossAvailable());
				productDisplayData.setBadges(eachProduct.getStoreNumbers());
				
				setProductImages(eachProduct, productDisplayData);

				// Sephora product
				if(eachProduct.isSephoraProduct()){
					productDisplayData.setEnabled(true);
				}else{
					productDisplayData.setEnabled(false);
				}

				// Marketplace eligibility
				if(TextUtils.isEmpty(eachProduct.getPartnership()) || !BIUtility.Companion.isProductMarketPlaceEligible(eachProduct.getPartnership())){
					productDisplayData.setMarketplaceEligible(false);
				}else{
					productDisplayData.setMarketplaceEligible(true);
				}
				
				if(eachProduct.getSwatchImages() != null && !eachProduct.getSwatchImages().isEmpty()){
					productDisplayData.setRelatedItems(eachProduct.getSwatchImages());
					StringBuilder builder = new StringBuilder().append(String.valueOf(eachProduct.getSwatchImages().size())).append(" ").append(context.getResources().getString(R.string.colorText));
					SpannableString content = new SpannableString(builder.toString());
					content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
					productDisplayData.setColorCountText(content);
				}

				setOfferLabel(eachProduct, productDisplayData);

				//Set the Product Title
				String productTitle = eachProduct.getProductTitle();
				if(!TextUtils.isEmpty(productTitle)){
					productDisplayData.setProductTitle(productTitle);
				}

				// A missing title, or one that still contains "Gift Card" after HTML entities are
				// decoded, marks the item not in stock.
				boolean inStock = true;
				//Handling special char in Gift Card Title
				if(TextUtils.isEmpty(productTitle) || Html.fromHtml(productTitle).toString().contains("Gift Card"))
					inStock = false;
				productDisplayData.setInStock(inStock);

				//Set the Rating
				ProductMatrixVO.Payload.Product.ProductRating rating = eachProduct.getRating();
				// inStock is set again here from the rating, keeping the gift-card rule above.
				if(inStock && rating != null && rating.getAvgRating() > 0.0F){
					productDisplayData.setInStock(true);
					productDisplayData.setRating(UtilityMethods.getMelvivexFormatedRating(rating.getAvgRating()));
					productDisplayData.setQuantity(rating.getCount());
				}else{
					// Items without a positive average rating also end up not in stock, whatever
					// the title check gave.
					productDisplayData.setInStock(false);
				}
				// Must follow setPickUp above, because resolveStore branches on that flag.
				StoreLocatorVO.Payload.Store store = resolveStore(productDisplayData);
				productDisplayData.setStore(store);
				
				productDisplayData.setYourPriceEligibility(eachProduct.getYpEligibilityVal());
				
			}
			
			// Null products are left out of the result, but index has already advanced, so the
			// positions of the items that follow keep their original list slots.
			if(eachProduct == null){
				continue;
			}
			List<ProductMatrixVO.Payload.Product.Prices> priceList = eachProduct.getPrices();
			ProductMatrixVO.Payload.YourPriceInfo yp = eachProduct.getYourPriceInfo();
			if((priceList != null) && !priceList.isEmpty()){
				setCurrentPrice(priceList, productDisplayData, yp);
				setFuturePriceDisplay(priceList, productDisplayData);
			}
			
			// With the list-display flag off, only the legacy value-added icons are filled; with
			// it on, only the categorized badges in the attributes map are.
			if(!MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().isFeaturePMPListDisplayEnabled()){
				List valueAddedOffers = eachProduct.getValueAddedIcons();
				if(valueAddedOffers != null && !valueAddedOffers.isEmpty()){
					setValueAddedIcons(valueAddedOffers, productDisplayData);
				}
			}else{
				final ValueAddedBadgesVO valueAddedBadgesVO = eachProduct.getValueAddedBadges();
				if(valueAddedBadgesVO != null){
					final List priceBadges = valueAddedBadgesVO.getPrice();
					if(priceBadges != null && !priceBadges.isEmpty()){
						setPriceBadges(priceBadges, productDisplayData);
					}
					final List realTimeBadges = valueAddedBadgesVO.getRealTime();
					if((realTimeBadges != null) && !realTimeBadges.isEmpty()){
						setRealTimeBadges(realTimeBadges, productDisplayData);
					}
					final List otherBadges = valueAddedBadgesVO.getOther();
					if((otherBadges != null) && !otherBadges.isEmpty()){
						setOtherBadges(otherBadges, productDisplayData);
					}
				}
			}
			
			/** Sponsored Product */
			if(eachProduct.getSponsoredData() != null){
				productDisplayData.setShowStoreInfo(true);
				productDisplayData.setSponsoredData(eachProduct.getSponsoredData());
			}
			offerItems.add(productDisplayData);
		}
		return offerItems;
	}
}
