/*
 * Holds the display state of one product card: callers fill its fields through setters, and views
 * read them back through getters, with no checks or conversions in between. The one computed
 * result is buildPickUpMap. It combines the pickUp, shipToStore and store fields with
 * server-supplied message text into a small map of strings for a drop-down line. No state is
 * shared between instances. buildPickUpMap reflects only what was set before it is called.
 */
package com.melvivex.mcommerce.opal.framework.view.model;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.BaseCriteoResponseVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.SponsoredData;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.productsearch.OfferItem2;

/**
 * Extends OfferItem2; isEnabled is the one method here marked as overriding it.
 */
public class PMPProductDisplayData extends OfferItem2{
    /**
     * Source retention means the compiler discards this annotation, so it is never visible through
     * reflection at run time; it declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Availability
    {

    }

    /**
     * Kept as a raw Map so any map can be set. getAttributes hands it back typed as Integer keys
     * to lists of ValueAddedBadgeItem without a check, so a map of other types fails with
     * ClassCastException only when a reader uses its entries.
     */
    private Map attributes;
    private String imageUrl;
    private String offerLabel;
    private int count;
    private List dimensions;
    private float rating;
    private int quantity;
    /**
     * All four start false; enabled is the value isEnabled reports.
     */
    private boolean available, pickUp, inStock, enabled;
    private String styleCode,colorLabel,sizeLabel,priceText;
    private StoreLocatorVO.Payload.Store store;
    private List badges;
    private List relatedItems;
    private SponsoredData sponsoredData;
    private BaseCriteoResponseVO.ProductAd productAd;
    /**
     * shipToStore has no getter and is read only by buildPickUpMap, where it counts only when
     * pickUp is false.
     */
    private boolean showStoreInfo=false,shipToStore=false;

    public Map<Integer, List<com.melvivex.mcommerce.opal.framework.vo.ValueAddedBadgeItem>> getAttributes(){return attributes;}
    public String getImageUrl(){return imageUrl;}
    public int getCount() {
        return count;
    }
    public BaseCriteoResponseVO.ProductAd getProductAd() {
        return productAd;
    }

    public String getOfferLabel(){return offerLabel;}
    public float getRating(){return rating;}
    public List getDimensions(){return dimensions;}
    public int getQuantity(){return quantity;}
    public String getStyleCode(){return styleCode;}
    public String getColorLabel(){return colorLabel;}
    public String getPriceText(){return priceText;}
    public String getSizeLabel(){return sizeLabel;}
    public StoreLocatorVO.Payload.Store getStore() {return store;}
    public List getBadges(){return badges;}
    public List getRelatedItems(){return relatedItems;}
    public SponsoredData getSponsoredData() {
        return sponsoredData;
    }
    public boolean getPickUp(){return pickUp;}
    public boolean getAvailable(){return available;}
    public boolean getInStock(){return inStock;}
	public boolean getShowStoreInfo() {
		return showStoreInfo;
	}
    // Setters
    public void setAttributes(Map map){this.attributes = map;}
    /**
     * Takes a boxed Boolean that is unboxed on assignment, so passing null throws
     * NullPointerException; setAvailable below behaves the same.
     */
    public void setPickUp(Boolean p){this.pickUp=p;}
    public void setAvailable(Boolean a){this.available=a;}

    public void setShipToStore(boolean s) {shipToStore = s;}
    public void setInStock(boolean i){this.inStock=i;}
    public void setImageUrl(String u){this.imageUrl=u;}
    public void setCount(int c){this.count=c;}
    public void setOfferLabel(String offerLabel){this.offerLabel=offerLabel;}
    public void setRating(float rating){this.rating=rating;}
    public void setDimensions(List d){this.dimensions = d;}
    public void setQuantity(int i){this.quantity=i;}
    /**
     * Only this class's own enabled field is written here, and isEnabled reads it,
     * overriding OfferItem2.
     */
    public void setEnabled(boolean enabled){this.enabled=enabled;}
    public void setShowStoreInfo(boolean showStoreInfo) {this.showStoreInfo=showStoreInfo;}
    public void setStyleCode(String s) {this.styleCode=s;}
    public void setColorLabel(String s){this.colorLabel=s;}
    public void setPriceText(String s){this.priceText=s;}
    public void setSizeLabel(String s){this.sizeLabel=s;}
    @Override
    public boolean isEnabled() {return enabled;}
    /**
     * buildPickUpMap uses this store only when its store number is non-empty.
     */
    public void setStore(StoreLocatorVO.Payload.Store store) {this.store=store;}
    public void setBadges(List d){this.badges = d;}
    public void setRelatedItems(List d){this.relatedItems = d;}
    public void setSponsoredData(SponsoredData sponsoredData) {this.sponsoredData = sponsoredData;}
    /** The result page (of the matrix's paging) this product came on. */
    public void setPageNumber(int pageNumber) {this.pageNumber = pageNumber;}
    public int getPageNumber() {return pageNumber;}
    /**
     * Like setPageNumber and the setters through setProductOffer, this writes a field declared
     * further down; the forward reference is legal because these are instance fields.
     */
    public void setIsRatingLayoutVisible(boolean visible) {this.ratingLayoutVisible = visible;}
    public void setProductRating(float productRating) {this.productRating = productRating;}
    public void setRatingUsersCount(int ratingUsersCount) {this.ratingUsersCount = ratingUsersCount;}
    /** The product's group offer type (gift or purchase with purchase) and its label. */
    public void setOfferGroupType(String offerGroupType) {this.offerGroupType = offerGroupType;}
    public void setProductOffer(String productOffer) {this.productOffer = productOffer;}


    /**
     * Returns null when neither pickUp nor shipToStore is set, and otherwise a new HashMap of
     * strings, with pickUp taking precedence. With pickUp true and a store numbered, say, 42, the
     * map gets pickUpText (the bold free text followed by the pickup message), isMyStore and
     * storeName. With only shipToStore true, it gets pickUpText alone.
     */
    public Map buildPickUpMap()
    {
        if (pickUp || shipToStore) {
            // Read once before the branch because both the pickup and ship-to-store texts begin
            // with it; it is wrapped in b tags with a trailing space, so the value carries HTML
            // bold markup rather than plain text.
            String dopdownText = ServerMessagesVO.getProperties().getPmpDropDownFreeText();
            Map returnMap = new HashMap();
            if (pickUp) {
                // without a valid store the pick-up map stays empty
                if (store != null && !TextUtils.isEmpty(store.getStoreNum())) {
                    String str = ServerMessagesVO.getProperties().getPmpDropDownPickup();
                    returnMap.put("pickUpText", "<b>" + dopdownText  + " </b>"+str);
                    // Stored as the text of the boolean, "true" or "false", since every value put
                    // in this map is a String.
                    returnMap.put("isMyStore", Boolean.toString(UtilityMethods.isMyStore(store)));
                    returnMap.put("storeName", store.getStoreName());
                }
            }else if (shipToStore) {
                // Comes from the application's string resources, resolved for the current
                // configuration, unlike the pickup branch, which takes its message from the server
                // properties.
                String str = MelvivexPhoneApplication.getContext().getString(R.string.pmp_card_ShipToStore);
                returnMap.put("pickUpText","<b>" + dopdownText  + " </b>"+str);
            }
            // A new map is built on every call, so a caller may change it without affecting this
            // object or later calls.
            return returnMap;
        }
        return null;
    }

    /** Sponsored boost, marketplace item, colour count line, your-price eligibility, stores that stock it. */
    private boolean boosted;
    private boolean marketplaceEligible;
    /**
     * Styled text prepared elsewhere; this class stores it and returns the same instance it was
     * given.
     */
    private android.text.SpannableString colorCountText;
    private String yourPriceEligibility;
    /**
     * Raw List with no element type; the setter accepts whatever element type the caller uses for
     * store numbers.
     */
    private List storeNumbers;

    public boolean isBoosted() {
        return boosted;
    }

    public void setBoosted(boolean boosted) {
        this.boosted = boosted;
    }

    public boolean isMarketplaceEligible() {
        return marketplaceEligible;
    }

    public void setMarketplaceEligible(boolean marketplaceEligible) {
        this.marketplaceEligible = marketplaceEligible;
    }

    public android.text.SpannableString getColorCountText() {
        return colorCountText;
    }

    public void setColorCountText(android.text.SpannableString colorCountText) {
        this.colorCountText = colorCountText;
    }

    public String getYourPriceEligibility() {
        return yourPriceEligibility;
    }

    public void setYourPriceEligibility(String yourPriceEligibility) {
        this.yourPriceEligibility = yourPriceEligibility;
    }

    public List getStoreNumbers() {
        return storeNumbers;
    }

    public void setStoreNumbers(List storeNumbers) {
        this.storeNumbers = storeNumbers;
    }

    /** Sponsored-brand carousel row: the promoted products, the brand's logo and landing page, and its tracking addresses. */
    private List<com.melvivex.mcommerce.opal.kmn.models.PromotionProduct> promotionProducts;
    private String brandLogoUrl;
    private String brandLandingUrl;
    private String sponsoredBrandImpressionUrl;
    private String brandClickTrackingUrl;
    /**
     * The fields from here to productOffer are written by the setters placed above buildPickUpMap;
     * of them, only pageNumber also has a getter in this class.
     */
    private int pageNumber;
    private boolean ratingLayoutVisible;
    private float productRating;
    private int ratingUsersCount;
    private String offerGroupType;
    private String productOffer;

    /**
     * Returns the stored list itself, so changes made through it are seen by this object.
     */
    public List<com.melvivex.mcommerce.opal.kmn.models.PromotionProduct> getPromotionProducts() { return promotionProducts; }
    public void setPromotionProducts(List<com.melvivex.mcommerce.opal.kmn.models.PromotionProduct> p) { this.promotionProducts = p; }
    public String getBrandLogoUrl() { return brandLogoUrl; }
    public void setBrandLogoUrl(String u) { this.brandLogoUrl = u; }
    public String getBrandLandingUrl() { return brandLandingUrl; }
    public void setBrandLandingUrl(String u) { this.brandLandingUrl = u; }
    public String getSponsoredBrandImpressionUrl() { return sponsoredBrandImpressionUrl; }
    public void setSponsoredBrandImpressionUrl(String u) { this.sponsoredBrandImpressionUrl = u; }
    public String getBrandClickTrackingUrl() { return brandClickTrackingUrl; }
    public void setBrandClickTrackingUrl(String u) { this.brandClickTrackingUrl = u; }
}
