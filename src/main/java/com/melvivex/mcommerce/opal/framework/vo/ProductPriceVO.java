/*
 * Holds a pricing response as a tree of Gson-mapped value objects: a root with errors and a
 * Payload, whose Products carry availability flags, a product-level Price, per-SKU SkuPrice
 * entries, SKUs and nested collection Products. Each price entry breaks down into display strings,
 * sale and regular min/max ranges, promotions, loyalty and cash-reward data, and your-price
 * offers. Most classes only hold what Gson parses through their @SerializedName keys. The few
 * computed getters pass ranges and promotions to PriceFormatter for display text. A handful of
 * fields have no @SerializedName, so Gson matches them by field name, and setters let callers fill
 * or overwrite them after parsing.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import price2.PriceFormatter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Errors can arrive at two levels, here and inside Payload, so code checking for a failed response
 * may need to look at both.
 */
public class ProductPriceVO implements IValueObject, Serializable {
  private List<ProductDetailVO.Error> errors;
  @SerializedName("payload")
  private Payload payload;

  public List<ProductDetailVO.Error> getErrors() {
    return errors;
  }

  public Payload getPayload() {
    return payload;
  }

  public void setErrors(List<ProductDetailVO.Error> errors) {
    this.errors = errors;
  }

  /**
   * Both lists stay null, not empty, when their keys are absent, since Gson leaves missing fields
   * at their defaults.
   */
  public static class Payload implements Serializable {
    private List<ProductDetailVO.Error> errors;
    @SerializedName("products")
    private List<Product> products;

    public List<ProductDetailVO.Error> getErrors() {
      return errors;
    }

    public List<Product> getProducts() {
      return products;
    }

    public void setErrors(List<ProductDetailVO.Error> errors) {
      this.errors = errors;
    }
  }

  /**
   * A product can nest further Products through collection, so code that has to reach every
   * product must recurse through that list.
   */
  public static class Product implements Serializable {
    @SerializedName("collection")
    private List<Product> collection;
    /**
     * collectionMap and skuMap carry no JSON key of their own name in the server's mapping and are
     * filled through their setters; the String keys they use are the caller's choice.
     */
    private Map<String, Product> collectionMap;
    /**
     * The JSON keys spell "forPickUp" and "forShip" unlike the field names; fields may be renamed
     * freely but these key strings must match the server. An absent key leaves the primitive
     * false.
     */
    @SerializedName("isAvailableforPickUp")
    private boolean isAvailableForPickup;
    @SerializedName("isAvailableforShip")
    private boolean isAvailableForShip;
    @SerializedName("isBossAvailable")
    private boolean isBossAvailable;
    @SerializedName("preSelectedColor")
    private String preSelectedColor;
    @SerializedName("price")
    private Price price;
    /**
     * The per-SKU price list is separate from the single product-level price above and can be
     * replaced after parsing through setPrices.
     */
    @SerializedName("prices")
    private List<SkuPrice> prices;
    /**
     * The JSON key is upper-case "SKUS"; each SKU exposes its price through getSkuPrice rather
     * than getPrice.
     */
    @SerializedName("SKUS")
    private List<SKU> SKUS;
    private Map<String, SKU> skuMap;
    @SerializedName("specialEventPriceSummary")
    private ProductDetailVO.Payload.Product.SpecialEventPriceSummary specialEventPriceSummary;
    @SerializedName("storeInfoPrices")
    private List<Price> storeInfoPrices;
    @SerializedName("swatchImages")
    private List<SwatchImage> swatchImages;
    @SerializedName("webID")
    private String webID;

    public List<Product> getCollection() {
      return collection;
    }

    public Map<String, Product> getCollectionMap() {
      return collectionMap;
    }

    public boolean getIsAvailableForPickup() {
      return isAvailableForPickup;
    }

    public boolean getIsAvailableForShip() {
      return isAvailableForShip;
    }

    public boolean getIsBossAvailable() {
      return isBossAvailable;
    }

    public String getPreSelectedColor() {
      return preSelectedColor;
    }

    public Price getPrice() {
      return price;
    }

    public List<SkuPrice> getPrices() {
      return prices;
    }

    public List<SKU> getSKUS() {
      return SKUS;
    }

    public Map<String, SKU> getSkuMap() {
      return skuMap;
    }

    public ProductDetailVO.Payload.Product.SpecialEventPriceSummary getSpecialEventPriceSummary() {
      return specialEventPriceSummary;
    }

    public List<Price> getStoreInfoPrices() {
      return storeInfoPrices;
    }

    public List<SwatchImage> getSwatchImages() {
      return swatchImages;
    }

    public String getWebID() {
      return webID;
    }

    public void setCollectionMap(Map<String, Product> collectionMap) {
      this.collectionMap = collectionMap;
    }

    public void setPreSelectedColor(String preSelectedColor) {
      this.preSelectedColor = preSelectedColor;
    }

    public void setPrices(List<SkuPrice> prices) {
      this.prices = prices;
    }

    public void setSkuMap(Map<String, SKU> skuMap) {
      this.skuMap = skuMap;
    }

    public void setStoreInfoPrices(List<Price> storeInfoPrices) {
      this.storeInfoPrices = storeInfoPrices;
    }

    public void setSwatchImages(List<SwatchImage> swatchImages) {
      this.swatchImages = swatchImages;
    }
  }

  public static class SKU implements Serializable {
    @SerializedName("availability")
    private String availability;
    /**
     * Primitive ints parse as 0 when their keys are missing, so a 0 quantity or priceIndex cannot
     * be told apart from an absent one.
     */
    @SerializedName("onlineAvailableQty")
    private int onlineAvailableQty;
    @SerializedName("price")
    private SkuPrice price;
    @SerializedName("priceIndex")
    private int priceIndex;
    @SerializedName("skuCode")
    private String skuCode;
    @SerializedName("storeInfo")
    private ProductDetailVO.Payload.Product.SKU.StoreInfo storeInfo;
    /**
     * Field and type share the name UPC; inside SKU, the simple name UPC in an expression means
     * the field, since Java prefers a variable over a type.
     */
    @SerializedName("UPC")
    private UPC UPC;

    public String getAvailability() {
      return availability;
    }

    public int getOnlineAvailableQty() {
      return onlineAvailableQty;
    }

    public int getPriceIndex() {
      return priceIndex;
    }

    public String getSkuCode() {
      return skuCode;
    }

    public SkuPrice getSkuPrice() {
      return price;
    }

    public ProductDetailVO.Payload.Product.SKU.StoreInfo getStoreInfo() {
      return storeInfo;
    }

    public UPC getUPC() {
      return UPC;
    }

    public void setOnlineAvailableQty(int onlineAvailableQty) {
      this.onlineAvailableQty = onlineAvailableQty;
    }

    public void setPriceIndex(int priceIndex) {
      this.priceIndex = priceIndex;
    }
  }

  /**
   * Both strings have getters only, so they change only through parsing.
   */
  public static class UPC implements Serializable {
    @SerializedName("ID")
    private String ID;
    @SerializedName("image")
    private String image;

    public String getID() {
      return ID;
    }

    public String getImage() {
      return image;
    }
  }

  /**
   * All three strings come from JSON and have no setters.
   */
  public static class Surcharges {
    @SerializedName("shippingService")
    private String shippingService;
    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private String value;

    public String getShippingService() {
      return shippingService;
    }

    public String getType() {
      return type;
    }

    public String getValue() {
      return value;
    }
  }

  public static class SwatchImages {
    @SerializedName("ID")
    private String ID;

    public String getID() {
      return ID;
    }
  }

  public static class FutureDisplayPrice {
    @SerializedName("promotionString")
    private String promotionString;
    /**
     * The key here is "regularPricestring" with a lower-case s, while CurrentDisplayPrice maps
     * "regularPriceString"; each class parses only its own spelling.
     */
    @SerializedName("regularPricestring")
    private String regularPricestring;
    @SerializedName("salePriceString")
    private String salePriceString;

    public String getPromotionString() {
      return promotionString;
    }

    public String getRegularPricestring() {
      return regularPricestring;
    }

    public String getSalePriceString() {
      return salePriceString;
    }
  }

  /**
   * Flat form used by SkuPrice: yourPrice and yourPriceSavings are single floats, whereas
   * YourPriceInfo, used by Price, wraps each in a min/max object, so the two classes do not parse
   * the same JSON shape.
   */
  public static class SkuYourPriceInfo implements Serializable {
    @SerializedName("appliedOffers")
    private List<String> appliedOffers;
    @SerializedName("saveMoreOffers")
    private List<String> saveMoreOffers;
    @SerializedName("yourPrice")
    private float yourPrice;
    @SerializedName("yourPriceSavings")
    private float yourPriceSavings;

    public List<String> getAppliedOffers() {
      return appliedOffers;
    }

    public List<String> getSaveMoreOffers() {
      return saveMoreOffers;
    }

    public float getYourPrice() {
      return yourPrice;
    }

    public float getYourPriceSavings() {
      return yourPriceSavings;
    }
  }

  /**
   * Mirrors Price in most fields, but lowestApplicablePrice is a plain double here and the regular
   * and sale getters fall back to offer strings.
   */
  public static class SkuPrice implements Serializable {
    @SerializedName("currentDisplayPrice")
    private CurrentDisplayPrice currentDisplayPrice;
    @SerializedName("index")
    private int index;
    @SerializedName("isSuppressed")
    private boolean isSuppressed;
    /**
     * The flat kcEarned string is parsed separately from melvivexCash, which holds its own
     * kcEarned min/max object.
     */
    @SerializedName("kcEarned")
    private String kcEarned;
    @SerializedName("melvivexCash")
    private MelvivexCash melvivexCash;
    @SerializedName("lowestApplicablePrice")
    @Expose
    private double lowestApplicablePrice;
    @SerializedName("loyalty")
    private Loyalty loyalty;
    @SerializedName("percentageOff")
    private List<String> percentageOff;
    @SerializedName("promotion")
    private Promotion promotion;
    private String offerRegularPrice;
    private String offerSalePrice;
    @SerializedName("regularPrice")
    private RegularPrice regularPrice;
    @SerializedName("regularPriceType")
    private String regularPriceType;
    @SerializedName("salePrice")
    private SalePrice salePrice;
    @SerializedName("salePriceStatus")
    private String salePriceStatus;
    @SerializedName("suppressedPricingText")
    private String suppressedPricingText;
    @SerializedName("yourPriceInfo")
    private SkuYourPriceInfo yourPriceInfo;
    @SerializedName("ypDisplayablePrice")
    private YpDisplayablePrice ypDisplayablePrice;

    public CurrentDisplayPrice getCurrentDisplayPrice() {
      return currentDisplayPrice;
    }

    public int getIndex() {
      return index;
    }

    public String getKcEarned() {
      return kcEarned;
    }

    public MelvivexCash getMelvivexCash() {
      return melvivexCash;
    }

    public double getLowestApplicablePrice() {
      return lowestApplicablePrice;
    }

    public Loyalty getLoyalty() {
      return loyalty;
    }

    public List<String> getPercentageOff() {
      return percentageOff;
    }

    /**
     * Returns PriceFormatter's description of the promotion, or null when none was parsed;
     * getPromotionObj gives the raw bogo, group and tiered lists.
     */
    public String getPromotion() {
      if (null != promotion) {
        return PriceFormatter.describePromotion(promotion);
      }
      return null;
    }

    public Promotion getPromotionObj() {
      return promotion;
    }

    public String getRegularPrice() {
      // The parsed range wins: when regularPrice exists its formatted min/max string is returned
      // and offerRegularPrice is ignored even if set; only a missing range falls back to the offer
      // string, which may itself be null.
      if (null != regularPrice) {
        return regularPrice.getString();
      }
      return offerRegularPrice;
    }

    public RegularPrice getRegularPriceObj() {
      return regularPrice;
    }

    public String getRegularPriceType() {
      return regularPriceType;
    }

    public String getSalePrice() {
      // Same precedence as getRegularPrice: the formatted salePrice range first, offerSalePrice
      // only when no range was parsed.
      if (null != salePrice) {
        return salePrice.getString();
      }
      return offerSalePrice;
    }

    public SalePrice getSalePriceObj() {
      return salePrice;
    }

    public String getSalePriceStatus() {
      return salePriceStatus;
    }

    /** The sale price when the sale is a clearance (salePriceStatus "Clearance"); null otherwise. */
    public String getClearancePrice() {
      // The status compares case-insensitively, so "CLEARANCE" also matches, and a null status
      // yields null without error; the value comes through getSalePrice, so offerSalePrice is used
      // when no salePrice range exists.
      return "Clearance".equalsIgnoreCase(salePriceStatus) ? getSalePrice() : null;
    }

    public String getSuppressedPricingText() {
      return suppressedPricingText;
    }

    public SkuYourPriceInfo getYourPriceInfo() {
      return yourPriceInfo;
    }

    public YpDisplayablePrice getYpDisplayablePrice() {
      return ypDisplayablePrice;
    }

    public boolean isSuppressed() {
      return isSuppressed;
    }

    public void setIndex(int index) {
      this.index = index;
    }

    public void setLowestApplicablePrice(double lowestApplicablePrice) {
      this.lowestApplicablePrice = lowestApplicablePrice;
    }

    public void setOfferRegularPrice(String offerRegularPrice) {
      this.offerRegularPrice = offerRegularPrice;
    }

    public void setOfferSalePrice(String offerSalePrice) {
      this.offerSalePrice = offerSalePrice;
    }

    /**
     * Writes into the existing regularPrice object, collapsing its range to one value; it does not
     * create the object, so regularPrice must already be non-null.
     */
    public void setRegularPrice(double price) {
      regularPrice.setPrice(price);
    }

    public void setRegularPriceType(String regularPriceType) {
      this.regularPriceType = regularPriceType;
    }

    /**
     * Same as setRegularPrice, but for the salePrice object, which must already exist.
     */
    public void setSalePrice(double price) {
      salePrice.setPrice(price);
    }

    public void setSkuYourPriceInfo(SkuYourPriceInfo yourPriceInfo) {
      this.yourPriceInfo = yourPriceInfo;
    }

    public void setYpDisplayablePrice(YpDisplayablePrice ypDisplayablePrice) {
      this.ypDisplayablePrice = ypDisplayablePrice;
    }
  }

  /**
   * This is an inner, non-static class, so each instance is tied to an enclosing ProductPriceVO;
   * building one by hand takes an outer instance, as in outer.new LowestApplicablePrice().
   */
  public class LowestApplicablePrice implements Serializable {
    @SerializedName("maxPrice")
    @Expose
    private double maxPrice;
    @SerializedName("minPrice")
    @Expose
    private double minPrice;

    public double getMaxPrice() {
      return maxPrice;
    }

    public double getMinPrice() {
      return minPrice;
    }

    public void setMaxPrice(double maxPrice) {
      this.maxPrice = maxPrice;
    }

    public void setMinPrice(double minPrice) {
      this.minPrice = minPrice;
    }
  }

  /**
   * Product-level counterpart of SkuPrice: lowestApplicablePrice is a min/max object,
   * yourPriceInfo uses the range form, and the regular and sale getters have no offer-string
   * fallback.
   */
  public static class Price implements Serializable {
    @SerializedName("currentDisplayPrice")
    private CurrentDisplayPrice currentDisplayPrice;
    @SerializedName("index")
    private int index;
    @SerializedName("isSuppressed")
    private boolean isSuppressed;
    @SerializedName("melvivexCash")
    private MelvivexCash melvivexCash;
    @SerializedName("lowestApplicablePrice")
    @Expose
    private LowestApplicablePrice lowestApplicablePrice;
    @SerializedName("loyalty")
    private Loyalty loyalty;
    @SerializedName("percentageOff")
    private List<String> percentageOff;
    @SerializedName("promotion")
    private Promotion promotion;
    private String offerRegularPrice;
    private String offerSalePrice;
    @SerializedName("regularPrice")
    private RegularPrice regularPrice;
    @SerializedName("regularPriceType")
    private String regularPriceType;
    @SerializedName("salePrice")
    private SalePrice salePrice;
    @SerializedName("salePriceStatus")
    private String salePriceStatus;
    @SerializedName("suppressedPricingText")
    private String suppressedPricingText;
    @SerializedName("yourPriceInfo")
    private YourPriceInfo yourPriceInfo;
    @SerializedName("ypDisplayablePrice")
    private YpDisplayablePrice ypDisplayablePrice;

    /**
     * Picks one number: lowestApplicablePrice.minPrice when present, otherwise the smaller of the
     * sale and regular minimums, or the one that exists when only one does. Example: sale
     * 19.99–24.99 and regular 29.99–34.99 with no lowest price gives min(19.99, 29.99) = 19.99.
     * With both ranges null, getMinPrice is called on null and the catch turns that, like any
     * exception, into 0.
     */
    public double getAppsFlyerPrice() {
      try {
        // A present lowestApplicablePrice wins outright, even when its minPrice is 0 because the
        // key was missing.
        if (lowestApplicablePrice != null) {
          return lowestApplicablePrice.getMinPrice();
        }
        // The null checks must come before Math.min, which would otherwise dereference a missing
        // range.
        if (salePrice == null) {
          return regularPrice.getMinPrice();
        } else if (regularPrice == null) {
          return salePrice.getMinPrice();
        }
        return Math.min(salePrice.getMinPrice(), regularPrice.getMinPrice());
      } catch (Exception e) {
        return 0;
      }
    }

    public CurrentDisplayPrice getCurrentDisplayPrice() {
      return currentDisplayPrice;
    }

    public int getIndex() {
      return index;
    }

    public MelvivexCash getMelvivexCash() {
      return melvivexCash;
    }

    public LowestApplicablePrice getLowestApplicablePrice() {
      return lowestApplicablePrice;
    }

    public Loyalty getLoyalty() {
      return loyalty;
    }

    public List<String> getPercentageOff() {
      return percentageOff;
    }

    public String getPromotion() {
      if (null != promotion) {
        return PriceFormatter.describePromotion(promotion);
      }
      return null;
    }

    public Promotion getPromotionObj() {
      return promotion;
    }

    public String getRegularPrice() {
      // A missing range returns null rather than falling back to an offer string as SkuPrice does.
      if (null != regularPrice) {
        return regularPrice.getString();
      }
      return null;
    }

    public RegularPrice getRegularPriceObj() {
      return regularPrice;
    }

    public String getRegularPriceType() {
      return regularPriceType;
    }

    public String getSalePrice() {
      // Like getRegularPrice here, a missing range returns null, with no fallback to
      // offerSalePrice.
      if (null != salePrice) {
        return salePrice.getString();
      }

      return null;
    }

    public SalePrice getSalePriceObj() {
      return salePrice;
    }

    public String getSalePriceStatus() {
      return salePriceStatus;
    }

    public String getSuppressedPricingText() {
      return suppressedPricingText;
    }

    public YourPriceInfo getYourPriceInfo() {
      return yourPriceInfo;
    }

    public YpDisplayablePrice getYpDisplayablePrice() {
      return ypDisplayablePrice;
    }

    public boolean isSuppressed() {
      return isSuppressed;
    }

    public void setIndex(int index) {
      this.index = index;
    }

    public void setLowestApplicablePrice(LowestApplicablePrice lowestApplicablePrice) {
      this.lowestApplicablePrice = lowestApplicablePrice;
    }

    public void setOfferRegularPrice(String offerRegularPrice) {
      this.offerRegularPrice = offerRegularPrice;
    }

    public void setOfferSalePrice(String offerSalePrice) {
      this.offerSalePrice = offerSalePrice;
    }

    /**
     * Both setters write into the existing range objects and need them non-null; each call sets
     * min and max to the same value.
     */
    public void setRegularPrice(double price) {
      regularPrice.setPrice(price);
    }

    public void setRegularPriceType(String regularPriceType) {
      this.regularPriceType = regularPriceType;
    }

    public void setSalePrice(double price) {
      salePrice.setPrice(price);
    }

    public void setYourPriceInfo(YourPriceInfo yourPriceInfo) {
      this.yourPriceInfo = yourPriceInfo;
    }

    public void setYpDisplayablePrice(YpDisplayablePrice ypDisplayablePrice) {
      this.ypDisplayablePrice = ypDisplayablePrice;
    }
  }

  /**
   * PriceFormatter.describePromotion turns these three string lists into the text that Price and
   * SkuPrice return from getPromotion.
   */
  public static class Promotion implements Serializable {
    @SerializedName("bogo")
    private List<String> bogo;
    @SerializedName("group")
    private List<String> group;
    @SerializedName("tieredPrice")
    private List<String> tieredPrice;

    public List<String> getBogo() {
      return bogo;
    }

    public List<String> getGroup() {
      return group;
    }

    public List<String> getTieredPrice() {
      return tieredPrice;
    }
  }

  /**
   * Range form of your-price data: yourPrice and yourPriceSavings each carry min/max floats.
   */
  public static class YourPriceInfo implements Serializable {
    @SerializedName("appliedOffers")
    private List<String> appliedOffers;
    @SerializedName("saveMoreOffers")
    private List<String> saveMoreOffers;
    @SerializedName("yourPrice")
    private YourPrice yourPrice;
    @SerializedName("yourPriceSavings")
    private YourPriceSavings yourPriceSavings;

    public List<String> getAppliedOffers() {
      return appliedOffers;
    }

    public List<String> getSaveMoreOffers() {
      return saveMoreOffers;
    }

    public YourPrice getYourPrice() {
      return yourPrice;
    }

    public YourPriceSavings getYourPriceSavings() {
      return yourPriceSavings;
    }
  }

  /**
   * These ranges use float, while the sale and regular ranges use double, so mixing them in
   * arithmetic widens the floats.
   */
  public static class YourPriceSavings implements Serializable {
    @SerializedName("maxPrice")
    private float maxPrice;
    @SerializedName("minPrice")
    private float minPrice;

    public float getMaxPrice() {
      return maxPrice;
    }

    public float getMinPrice() {
      return minPrice;
    }
  }

  public static class YourPrice implements Serializable {
    @SerializedName("maxPrice")
    private float maxPrice;
    @SerializedName("minPrice")
    private float minPrice;

    public float getMaxPrice() {
      return maxPrice;
    }

    public float getMinPrice() {
      return minPrice;
    }
  }

  /**
   * Exclusions arrive as text; points earned come as a whole-number min/max pair.
   */
  public static class Loyalty implements Serializable {
    @SerializedName("loyaltyExclusions")
    private String loyaltyExclusions;
    @SerializedName("pointsEarned")
    private PointsEarned pointsEarned;

    public String getLoyaltyExclusions() {
      return loyaltyExclusions;
    }

    public PointsEarned getPointsEarned() {
      return pointsEarned;
    }
  }

  /**
   * Absent keys parse as 0, so a 0 minimum may mean the key was missing.
   */
  public static class PointsEarned implements Serializable {
    @SerializedName("max")
    private int max;
    @SerializedName("min")
    private int min;

    public int getMax() {
      return max;
    }

    public int getMin() {
      return min;
    }
  }

  /**
   * Both period objects have the same shape but are separate classes, and both keep their dates as
   * raw strings.
   */
  public static class MelvivexCash implements Serializable {
    @SerializedName("kcEarned")
    private KcEarned kcEarned;
    @SerializedName("kcEarningPeriod")
    private KcEarningPeriod kcEarningPeriod;
    @SerializedName("kcExclusions")
    private String kcExclusions;
    @SerializedName("kcRedemptionPeriod")
    private KcRedemptionPeriod kcRedemptionPeriod;

    public KcEarned getKcEarned() {
      return kcEarned;
    }

    public KcEarningPeriod getKcEarningPeriod() {
      return kcEarningPeriod;
    }

    public String getKcExclusions() {
      return kcExclusions;
    }

    public KcRedemptionPeriod getKcRedemptionPeriod() {
      return kcRedemptionPeriod;
    }
  }

  public static class KcRedemptionPeriod implements Serializable {
    /**
     * The JSON keys endDate and startDate map to fields end and start; nothing here parses them as
     * dates.
     */
    @SerializedName("endDate")
    private String end;
    @SerializedName("startDate")
    private String start;

    public String getEnd() {
      return end;
    }

    public String getStart() {
      return start;
    }
  }

  public static class KcEarningPeriod implements Serializable {
    @SerializedName("endDate")
    private String end;
    @SerializedName("startDate")
    private String start;

    public String getEnd() {
      return end;
    }

    public String getStart() {
      return start;
    }
  }

  public static class KcEarned implements Serializable {
    /**
     * Unlike PointsEarned, min and max arrive as strings, not numbers.
     */
    @SerializedName("max")
    private String max;
    @SerializedName("min")
    private String min;

    public String getMax() {
      return max;
    }

    public String getMin() {
      return min;
    }
  }

  /**
   * Ready-made display strings; every field has a setter, so callers can rewrite the text after
   * parsing.
   */
  public static class CurrentDisplayPrice implements Serializable {
    @SerializedName("colorSalePrice")
    private String colorSalePrice;
    @SerializedName("promotionString")
    private String promotionString;
    @SerializedName("regularPricePrefix")
    private String regularPricePrefix;
    /**
     * The key is "regularPriceString" with a capital S, mapped onto the field regularPricestring;
     * the getter and setter follow the field's spelling.
     */
    @SerializedName("regularPriceString")
    private String regularPricestring;
    @SerializedName("salePrefix")
    private String salePrefix;
    @SerializedName("salePriceString")
    private String salePriceString;

    public String getColorSalePrice() {
      return colorSalePrice;
    }

    public String getPromotionString() {
      return promotionString;
    }

    public String getRegularPricePrefix() {
      return regularPricePrefix;
    }

    public String getRegularPricestring() {
      return regularPricestring;
    }

    public String getSalePrefix() {
      return salePrefix;
    }

    public String getSalePriceString() {
      return salePriceString;
    }

    public void setColorSalePrice(String colorSalePrice) {
      this.colorSalePrice = colorSalePrice;
    }

    public void setPromotionString(String promotionString) {
      this.promotionString = promotionString;
    }

    public void setRegularPricePrefix(String regularPricePrefix) {
      this.regularPricePrefix = regularPricePrefix;
    }

    public void setRegularPricestring(String regularPricestring) {
      this.regularPricestring = regularPricestring;
    }

    public void setSalePrefix(String salePrefix) {
      this.salePrefix = salePrefix;
    }

    public void setSalePriceString(String salePriceString) {
      this.salePriceString = salePriceString;
    }
  }

  /**
   * Only barCode, description, promoCode, isSupc, termsConditions and yourPriceRestrictionLabel
   * have setters; the other texts change only through parsing.
   */
  public static class DisplayOffer implements Serializable {
    @SerializedName("barCode")
    private String barCode;
    @SerializedName("description")
    private String description;
    @SerializedName("discountColorHexString")
    private String discountColorHexString;
    /**
     * The JSON key isSUPC maps to the field isSupc, read through isSupc() and written through
     * setSupc.
     */
    @SerializedName("isSUPC")
    private boolean isSupc;
    @SerializedName("offerAmtSuffixString")
    private String offerAmtSuffixString;
    @SerializedName("offerEnds")
    private String offerEnds;
    @SerializedName("offerEndsPrefix")
    private String offerEndsPrefix;
    @SerializedName("offerUsageString")
    private String offerUsageString;
    @SerializedName("offerValueString")
    private String offerValueString;
    @SerializedName("promoCode")
    private String promoCode;
    @SerializedName("termsConditions")
    private String termsConditions;
    @SerializedName("yourPriceRestrictionLabel")
    private String yourPriceRestrictionLabel;

    public String getBarCode() {
      return barCode;
    }

    public String getDescription() {
      return description;
    }

    public String getDiscountColorHexString() {
      return discountColorHexString;
    }

    public String getOfferAmtSuffixString() {
      return offerAmtSuffixString;
    }

    public String getOfferEnds() {
      return offerEnds;
    }

    public String getOfferEndsPrefix() {
      return offerEndsPrefix;
    }

    public String getOfferUsageString() {
      return offerUsageString;
    }

    public String getOfferValueString() {
      return offerValueString;
    }

    public String getPromoCode() {
      return promoCode;
    }

    public String getTermsConditions() {
      return termsConditions;
    }

    public String getYourPriceRestrictionLabel() {
      return yourPriceRestrictionLabel;
    }

    public boolean isSupc() {
      return isSupc;
    }

    public void setBarCode(String barCode) {
      this.barCode = barCode;
    }

    public void setDescription(String description) {
      this.description = description;
    }

    public void setPromoCode(String promoCode) {
      this.promoCode = promoCode;
    }

    public void setSupc(boolean supc) {
      isSupc = supc;
    }

    public void setTermsConditions(String termsConditions) {
      this.termsConditions = termsConditions;
    }

    public void setYourPriceRestrictionLabel(String yourPriceRestrictionLabel) {
      this.yourPriceRestrictionLabel = yourPriceRestrictionLabel;
    }
  }

  public static class YpDisplayablePrice implements Serializable {
    /**
     * offers is null, not an empty list, when no "offers" key is parsed; the fields are public, so
     * callers can also change them directly.
     */
    @SerializedName("offers")
    public List<DisplayOffer> offers = null;

    @SerializedName("ypPrefix")
    public String ypPrefix;

    @SerializedName("ypValue")
    public String ypValue;

    public List<DisplayOffer> getOffers() {
      return offers;
    }
  }

  public static class SalePrice implements Serializable {
    @SerializedName("maxPrice")
    private double maxPrice;
    @SerializedName("minPrice")
    private double minPrice;

    public double getMaxPrice() {
      return maxPrice;
    }

    public double getMinPrice() {
      return minPrice;
    }

    /**
     * Both bounds are narrowed to float before PriceFormatter.formatPriceRange formats them, so
     * the text reflects float precision.
     */
    public String getString() {
      return PriceFormatter.formatPriceRange((float) minPrice, (float) maxPrice);
    }

    /**
     * Hands the double bounds to PriceFormatter.lowerPositivePrice and returns its result
     * unchanged.
     */
    public double getValue() {
      return PriceFormatter.lowerPositivePrice(minPrice, maxPrice);
    }

    /**
     * Despite the parameter name, both bounds are set: setPrice(24.99) leaves min = max = 24.99,
     * replacing a former range such as 19.99–29.99.
     */
    public void setPrice(double maxPrice) {
      this.maxPrice = maxPrice;
      minPrice = maxPrice;
    }
  }

  /**
   * Same code as SalePrice, so a change to how one formats or picks values would need the same
   * change here to keep sale and regular prices consistent.
   */
  public static class RegularPrice implements Serializable {
    @SerializedName("maxPrice")
    private double maxPrice;
    @SerializedName("minPrice")
    private double minPrice;

    public double getMaxPrice() {
      return maxPrice;
    }

    public double getMinPrice() {
      return minPrice;
    }

    public String getString() {
      return PriceFormatter.formatPriceRange((float) minPrice, (float) maxPrice);
    }

    public double getValue() {
      return PriceFormatter.lowerPositivePrice(minPrice, maxPrice);
    }

    /**
     * Like SalePrice.setPrice, this collapses the range: setPrice(40.0) leaves min = max = 40.0.
     */
    public void setPrice(double maxPrice) {
      this.maxPrice = maxPrice;
      minPrice = maxPrice;
    }
  }
}
