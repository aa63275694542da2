/*
 * Holds a parsed product detail answer: errors at two levels plus a payload of products, each with
 * SKUs, per-store stock and prices, images, videos, offers, breadcrumbs, HTML sections and
 * ad-targeting attributes. Gson fills the annotated fields from their JSON keys, and
 * Product.price, prices, storeInfoPrices and SKU.skuPrice, which carry no key annotation, take
 * ProductPriceVO values through their setters. Stores.setStorePrice replaces a store's parsed
 * StorePrice with a reduced one built from a ProductPriceVO.Price. Product also derives
 * fulfillment answers from its own flags and from its SKUs.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import android.util.SparseArray;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Product details response (product detail service), read by Gson. Prices are not part of it:
 * ProductPriceUtil copies them in from a ProductPriceVO after the price call.
 */
public class ProductDetailVO implements IValueObject, Serializable {
    /**
     * A fixed version number, so compatible edits to this class still read instances serialized
     * earlier; changing the number makes those instances fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Response-level errors. Payload has a separate error list of the same Error type, so a caller
     * may need to check both, and either can be null.
     */
    @SerializedName("errors")
    private List<Error> errors;
    /**
     * Null when the answer has no "payload" key.
     */
    @SerializedName("payload")
    private Payload payload;

    /**
     * Returns the stored list itself, or null.
     */
    public List<Error> getErrors() {
        return errors;
    }

    public void setErrors(List<Error> errors) {
        this.errors = errors;
    }

    /**
     * Null-check before calling getproducts on the result.
     */
    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    /**
     * One error as two strings, code and message, kept exactly as received; used by both error
     * lists.
     */
    public static class Error implements Serializable {
        @SerializedName("code")
        private String code;
        @SerializedName("message")
        private String message;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }

    /**
     * The product list and its own errors. Products have a getter but no setter in this class, so
     * in the shown code only the parser fills the list.
     */
    public static class Payload implements Serializable {
        @SerializedName("products")
        private List<Product> products;
        /**
         * Errors reported inside the payload, distinct from the top-level list in ProductDetailVO.
         */
        @SerializedName("errors")
        private List<Error> errors;

        /**
         * Lower-case name, unlike most getters here; it returns the stored list itself, null when
         * the key is absent.
         */
        public List<Product> getproducts() {
            return products;
        }

        public List<Error> getErrors() {
            return errors;
        }

        public void setErrors(List<Error> errors) {
            this.errors = errors;
        }

        public static class Product implements Serializable {
            /**
             * The key is spelled "webID", and the annotation must match that capitalisation for
             * the field to be filled.
             */
            @SerializedName("webID")
            private String webID;
            @SerializedName("productTitle")
            private String productTitle;
            @SerializedName("brand")
            private String brand;
            @SerializedName("brandSeoUrl")
            private String brandSeoUrl;
            /**
             * Short and long text in a Description; the same type holds exclusions, and Rebate
             * extends it.
             */
            @SerializedName("description")
            private Description description;
            /**
             * Main images; altImages below uses the same Image type under its own key, and each
             * list may be null.
             */
            @SerializedName("images")
            private List<Image> images;
            @SerializedName("altImages")
            private List<Image> altImages;
            @SerializedName("videos")
            private List<Video> videos;
            @SerializedName("swatchImages")
            private List<SwatchImage> swatchImages;
            /**
             * SKUs come under the upper-case key "SKUS". isBossEligible scans this list and treats
             * a null list as no SKUs.
             */
            @SerializedName("SKUS")
            private List<SKU> SKUS;
            /**
             * Nested products of this same class, so a collection entry can itself carry SKUs,
             * images and a further collection.
             */
            @SerializedName("collection")
            private List<Product> collection;
            @SerializedName("productOffers")
            private List<OfferItem> productOffers;
            @SerializedName("breadCrumbs")
            private List<BreadCrumb> breadCrumbs;
            @SerializedName("styleGuide")
            private StyleGuide styleGuide;
            /**
             * Each surcharge holds only one value string.
             */
            @SerializedName("surcharges")
            private List<Surcharge> surcharges;
            /**
             * Ad-targeting attributes, each wrapped in an Attribute holding one "value" string.
             */
            @SerializedName("monetization")
            private Monetization monetization;
            @SerializedName("valueAddedIcons")
            private List<ValueAddedIconsVO> valueAddedIcons;
            @SerializedName("specialEventPriceSummary")
            private SpecialEventPriceSummary specialEventPriceSummary;
            /**
             * The average rating is text and needs parsing by the caller. ratingCount is a
             * primitive int, so a missing key reads 0.
             */
            @SerializedName("avgRating")
            private String avgRating;
            @SerializedName("ratingCount")
            private int ratingCount;
            @SerializedName("partnership")
            private String partnership;
            @SerializedName("productStatus")
            private String productStatus;
            @SerializedName("preSelectedColor")
            private String preSelectedColor;
            /**
             * Product-level flag read by getIsBopusEligible and by isShiOnlyItem; each SKU has its
             * own isBopusEligible key too. A missing key reads false.
             */
            @SerializedName("isBopusEligible")
            private boolean isBopusEligible;
            @SerializedName("kcEligible")
            private boolean kcEligible;
            @SerializedName("bestSeller")
            private boolean bestSeller;
            @SerializedName("topRated")
            private boolean topRated;
            /**
             * The key keeps the "is" prefix that the field name drops, so the annotation, not the
             * field name, decides the match.
             */
            @SerializedName("isMarketplaceItem")
            private boolean marketplaceItem;
            /**
             * The key is spelled "isAvailableforPickUp", with a lower-case f and an upper-case U;
             * the annotation must match it exactly or the flag stays false.
             */
            @SerializedName("isAvailableforPickUp")
            private boolean availableForPickup;
            /**
             * Key "isAvailableforShip" with a lower-case f; a missing key reads false.
             */
            @SerializedName("isAvailableforShip")
            private boolean availableForShip;
            /**
             * Filled from the price response, not from this one.
             */
            private ProductPriceVO.Price price;
            /**
             * SKU prices keyed by their price index, filled from the price response.
             */
            private SparseArray<ProductPriceVO.SkuPrice> prices;
            /**
             * Store prices keyed by their store price index, filled from the price response.
             */
            private SparseArray<ProductPriceVO.Price> storeInfoPrices;
            // Department number as text, e.g. "830"; product detail sections are HTML.
            @SerializedName("dept")
            private String dept;
            /**
             * Each HTML section is its own nullable string, so a product may have any subset of
             * them.
             */
            @SerializedName("productDetails")
            private String productDetails;
            @SerializedName("pricingDetails")
            private String pricingDetails;
            @SerializedName("ingredients")
            private String ingredients;
            @SerializedName("howToUse")
            private String howToUse;
            @SerializedName("aboutTheBrand")
            private String aboutTheBrand;
            @SerializedName("relatedInformation")
            private String relatedInformation;
            /**
             * A Rebate adds rebateFormUrl to the short and long texts.
             */
            @SerializedName("rebate")
            private Rebate rebate;
            /**
             * Reuses Description, so exclusions have a short and a long text like the main
             * description.
             */
            @SerializedName("exclusions")
            private Description exclusions;

            /**
             * Kept as text, so a caller that needs a number must parse it and handle null.
             */
            public String getDept() {
                return dept;
            }

            public String getProductDetails() {
                return productDetails;
            }

            public String getPricingDetails() {
                return pricingDetails;
            }

            public String getIngredients() {
                return ingredients;
            }

            public String getHowToUse() {
                return howToUse;
            }

            public String getAboutTheBrand() {
                return aboutTheBrand;
            }

            public String getRelatedInformation() {
                return relatedInformation;
            }

            public Rebate getRebate() {
                return rebate;
            }

            public Description getExclusions() {
                return exclusions;
            }

            public String getWebID() {
                return webID;
            }

            public void setWebID(String webID) {
                this.webID = webID;
            }

            public String getProductTitle() {
                return productTitle;
            }

            public void setProductTitle(String productTitle) {
                this.productTitle = productTitle;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getBrandSeoUrl() {
                return brandSeoUrl;
            }

            public Description getDescription() {
                return description;
            }

            public void setDescription(Description description) {
                this.description = description;
            }

            /**
             * Returns the live list, so a caller that reorders it changes what other readers see.
             */
            public List<Image> getImages() {
                return images;
            }

            public void setImages(List<Image> images) {
                this.images = images;
            }

            /**
             * Alternate images under "altImages", separate from getImages; null when absent.
             */
            public List<Image> getAltImages() {
                return altImages;
            }

            public List<Video> getVideos() {
                return videos;
            }

            public void setVideos(List<Video> videos) {
                this.videos = videos;
            }

            public List<SwatchImage> getSwatchImages() {
                return swatchImages;
            }

            public void setSwatchImages(List<SwatchImage> swatchImages) {
                this.swatchImages = swatchImages;
            }

            /**
             * Named after the upper-case field; null when the response has no SKUS key.
             */
            public List<SKU> getSKUS() {
                return SKUS;
            }

            /**
             * Null when the product has no collection; entries are full Product objects.
             */
            public List<Product> getCollection() {
                return collection;
            }

            public void setCollection(List<Product> collection) {
                this.collection = collection;
            }

            public List<OfferItem> getProductOffers() {
                return productOffers;
            }

            public void setProductOffers(List<OfferItem> productOffers) {
                this.productOffers = productOffers;
            }

            public List<BreadCrumb> getBreadCrumbs() {
                return breadCrumbs;
            }

            public void setBreadCrumbs(List<BreadCrumb> breadCrumbs) {
                this.breadCrumbs = breadCrumbs;
            }

            public StyleGuide getStyleGuide() {
                return styleGuide;
            }

            public void setStyleGuide(StyleGuide styleGuide) {
                this.styleGuide = styleGuide;
            }

            public List<Surcharge> getSurcharges() {
                return surcharges;
            }

            public Monetization getMonetization() {
                return monetization;
            }

            public void setMonetization(Monetization monetization) {
                this.monetization = monetization;
            }

            public List<ValueAddedIconsVO> getValueAddedIcons() {
                return valueAddedIcons;
            }

            public void setValueAddedIcons(List<ValueAddedIconsVO> valueAddedIcons) {
                this.valueAddedIcons = valueAddedIcons;
            }

            public SpecialEventPriceSummary getSpecialEventPriceSummary() {
                return specialEventPriceSummary;
            }

            public void setSpecialEventPriceSummary(SpecialEventPriceSummary specialEventPriceSummary) {
                this.specialEventPriceSummary = specialEventPriceSummary;
            }

            /**
             * Text as sent, so parsing it is up to the caller.
             */
            public String getAvgRating() {
                return avgRating;
            }

            public void setAvgRating(String avgRating) {
                this.avgRating = avgRating;
            }

            /**
             * Reads 0 both when the key is missing and when it is sent as 0.
             */
            public int getRatingCount() {
                return ratingCount;
            }

            public void setRatingCount(int ratingCount) {
                this.ratingCount = ratingCount;
            }

            public String getPartnership() {
                return partnership;
            }

            public String getProductStatus() {
                return productStatus;
            }

            public String getPreSelectedColor() {
                return preSelectedColor;
            }

            public void setPreSelectedColor(String preSelectedColor) {
                this.preSelectedColor = preSelectedColor;
            }

            /**
             * Product-level eligibility from "isBopusEligible", a different key from
             * "isAvailableforPickUp", which sets availableForPickup.
             */
            public boolean getIsBopusEligible() {
                return isBopusEligible;
            }

            /**
             * Primitive flag, so a missing "kcEligible" key reads false.
             */
            public boolean isKcEligible() {
                return kcEligible;
            }

            public boolean isBestSeller() {
                return bestSeller;
            }

            public boolean isTopRated() {
                return topRated;
            }

            public boolean isMarketplaceItem() {
                return marketplaceItem;
            }

            /**
             * There is no getter for this flag; callers see it only through isBopusOnlyItem and
             * isShiOnlyItem.
             */
            public void setAvailableForPickup(boolean availableForPickup) {
                this.availableForPickup = availableForPickup;
            }

            public void setAvailableForShip(boolean availableForShip) {
                this.availableForShip = availableForShip;
            }

            /**
             * Null until setPrice runs. The type is ProductPriceVO.Price, not the nested Price
             * class of this file.
             */
            public ProductPriceVO.Price getPrice() {
                return price;
            }

            public void setPrice(ProductPriceVO.Price price) {
                this.price = price;
            }

            /**
             * A SparseArray maps int keys to values, and its get returns null for a key it lacks.
             */
            public SparseArray<ProductPriceVO.SkuPrice> getPrices() {
                return prices;
            }

            /**
             * Stores the given SparseArray itself, not a copy.
             */
            public void setPrices(SparseArray<ProductPriceVO.SkuPrice> prices) {
                this.prices = prices;
            }

            /**
             * Null until setStoreInfoPrices runs; a lookup for a missing key returns null.
             */
            public SparseArray<ProductPriceVO.Price> getStoreInfoPrices() {
                return storeInfoPrices;
            }

            public void setStoreInfoPrices(SparseArray<ProductPriceVO.Price> storeInfoPrices) {
                this.storeInfoPrices = storeInfoPrices;
            }

            // Read by the PDP sheet: share link and fulfillment.
            @SerializedName("productURL")
            private String productURL;

            public String getProductURL() { return productURL; }
            /**
             * The raw ship flag. The derived checks below combine flags: with ship true, pickup
             * false and isBopusEligible true, isBopusOnlyItem gives false because pickup is false,
             * and isShiOnlyItem gives false because isBopusEligible is true.
             */
            public boolean isAvailableForShip() { return availableForShip; }
            /** Ship to store is offered when any SKU of the product can be shipped to a store. */
            public boolean isBossEligible() {
                // Returns at the first SKU whose isBossEligible is true and skips null entries.
                // Example: [null, sku with false, sku with true] returns true at the third entry.
                if (SKUS != null) for (SKU sku : SKUS) if (sku != null && sku.getIsBossEligible()) return true;
                // Reached for a null list, an empty list, or one with no eligible SKU.
                return false;
            }
            /** Only store pickup: pickup is offered and shipping is not. */
            public boolean isBopusOnlyItem() { return availableForPickup && !availableForShip; }
            /** Only shipping: shipping is offered and no store pickup. */
            public boolean isShiOnlyItem() { return availableForShip && !availableForPickup && !isBopusEligible; }

            /**
             * Two independent texts; either may be null, and neither stands in for the other here.
             */
            public static class Description implements Serializable {
                @SerializedName("shortDescription")
                private String shortDescription;
                @SerializedName("longDescription")
                private String longDescription;

                public String getShortDescription() {
                    return shortDescription;
                }

                public String getLongDescription() {
                    return longDescription;
                }

            }

            /** A mail-in rebate: the descriptions plus the address of its printable form. */
            public static class Rebate extends Description {
                @SerializedName("rebateFormUrl")
                private String rebateFormUrl;

                public String getRebateFormUrl() {
                    return rebateFormUrl;
                }
            }

            /**
             * One purchasable variant: color and size, stock counts, per-store data, and its own
             * price, which is set through setSkuPrice and read through getPrice.
             */
            public static class SKU implements Serializable {
                @SerializedName("skuCode")
                private String skuCode;
                @SerializedName("color")
                private String color;
                @SerializedName("size")
                private String size;
                /**
                 * The SKU's own images under the singular key "image", a list of the same Image
                 * type as the product's.
                 */
                @SerializedName("image")
                private List<Image> image;
                /**
                 * Typed with ProductPriceVO.UPC, the type used by the price answer.
                 */
                @SerializedName("UPC")
                private ProductPriceVO.UPC UPC;
                @SerializedName("availability")
                private String availability;
                /**
                 * Kept as text, while itemMaxAllowedCount below is a boxed Integer, so comparing
                 * them means parsing one and null-checking the other.
                 */
                @SerializedName("itemMaxAvailableCount")
                private String itemMaxAvailableCount;
                @SerializedName("itemMaxAllowedCount")
                private Integer itemMaxAllowedCount;
                /**
                 * Primitive, so a missing key reads 0, the same as a sent 0.
                 */
                @SerializedName("onlineAvailableQty")
                private int onlineAvailableQty;
                /**
                 * Boxed, so it is null when absent; unboxing null into an int throws
                 * NullPointerException.
                 */
                @SerializedName("priceIndex")
                private Integer priceIndex;
                @SerializedName("isBopusEligible")
                private boolean isBopusEligible;
                /**
                 * Per-SKU ship-to-store flag; Product.isBossEligible is true when any SKU has it.
                 */
                @SerializedName("isBossEligible")
                private boolean isBossEligible;
                /**
                 * Null when the response sends no store data for this SKU.
                 */
                @SerializedName("storeInfo")
                private StoreInfo storeInfo;
                /**
                 * No key annotation; set through setSkuPrice and returned by getPrice, whose name
                 * differs from the field's.
                 */
                private ProductPriceVO.SkuPrice skuPrice;
                @SerializedName("skuColorDescription")
                private String skuColorDescription;

                public String getSkuColorDescription() {
                    return skuColorDescription;
                }

                public String getSkuCode() {
                    return skuCode;
                }

                public void setSkuCode(String skuCode) {
                    this.skuCode = skuCode;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public List<Image> getImage() {
                    return image;
                }

                public void setImage(List<Image> image) {
                    this.image = image;
                }

                public ProductPriceVO.UPC getUPC() {
                    return UPC;
                }

                public String getAvailability() {
                    return availability;
                }

                public void setAvailability(String availability) {
                    this.availability = availability;
                }

                public String getItemMaxAvailableCount() {
                    return itemMaxAvailableCount;
                }

                public Integer getItemMaxAllowedCount() {
                    return itemMaxAllowedCount;
                }

                public void setOnlineAvailableQty(int onlineAvailableQty) {
                    this.onlineAvailableQty = onlineAvailableQty;
                }

                public Integer getPriceIndex() {
                    return priceIndex;
                }

                public void setPriceIndex(Integer priceIndex) {
                    this.priceIndex = priceIndex;
                }

                public boolean getIsBopusEligible() {
                    return isBopusEligible;
                }

                public boolean getIsBossEligible() {
                    return isBossEligible;
                }

                public StoreInfo getStoreInfo() {
                    return storeInfo;
                }

                public void setStoreInfo(StoreInfo storeInfo) {
                    this.storeInfo = storeInfo;
                }

                /**
                 * Null until setSkuPrice runs.
                 */
                public ProductPriceVO.SkuPrice getPrice() {
                    return skuPrice;
                }

                public void setSkuPrice(ProductPriceVO.SkuPrice skuPrice) {
                    this.skuPrice = skuPrice;
                }

                /**
                 * Wraps the store list under the key "stores"; a null or empty list means no
                 * per-store data.
                 */
                public static class StoreInfo implements Serializable {
                    @SerializedName("stores")
                    private List<Stores> stores;

                    public List<Stores> getStores() {
                        return stores;
                    }

                    public void setStores(List<Stores> stores) {
                        this.stores = stores;
                    }

                    /**
                     * One store's data for this SKU: availability text, the bopusQty and bossQty
                     * counts, and a store price that is either parsed from the answer or set from
                     * a ProductPriceVO.Price.
                     */
                    public static class Stores implements Serializable {
                        @SerializedName("storeNum")
                        private String storeNum;
                        /**
                         * Boxed, so it is null when absent; check it before unboxing.
                         */
                        @SerializedName("storePriceIndex")
                        private Integer storePriceIndex;
                        @SerializedName("availability")
                        private String availability;
                        /**
                         * Primitive, so a missing key reads 0.
                         */
                        @SerializedName("bopusQty")
                        private int bopusQty;
                        @SerializedName("storePrice")
                        private StorePrice storePrice;

                        public String getStoreNum() {
                            return storeNum;
                        }

                        public void setStoreNum(String storeNum) {
                            this.storeNum = storeNum;
                        }

                        public Integer getStorePriceIndex() {
                            return storePriceIndex;
                        }

                        public String getAvailability() {
                            return availability;
                        }

                        public void setAvailability(String availability) {
                            this.availability = availability;
                        }

                        public int getBopusQty() {
                            return bopusQty;
                        }

                        /**
                         * Declared among the methods but mapped like the other fields; a missing
                         * key reads 0.
                         */
                        @SerializedName("bossQty")
                        private int bossQty;

                        public int getBossQty() {
                            return bossQty;
                        }

                        public void setBopusQty(int bopusQty) {
                            this.bopusQty = bopusQty;
                        }

                        /**
                         * Returns either the parsed store price or the reduced one built by
                         * setStorePrice, whichever was set last.
                         */
                        public StorePrice getStorePrice() {
                            return storePrice;
                        }

                        /**
                         * Keeps a store price from the price response: its display price and regular price type.
                         * A null price clears the store price.
                         */
                        public void setStorePrice(ProductPriceVO.Price price) {
                            // This also drops a store price parsed from the "storePrice" key.
                            if (price == null) {
                                storePrice = null;
                                return;
                            }
                            // Builds a new StorePrice instead of editing the current one, so its
                            // regularPrice, salePrice, clearancePrice and promotion stay null.
                            // Example: a parsed store price with salePrice "9.99" no longer has it
                            // after this call.
                            StorePrice fromPrice = new StorePrice();
                            fromPrice.currentDisplayPrice = price.getCurrentDisplayPrice();
                            fromPrice.regularPriceType = price.getRegularPriceType();
                            storePrice = fromPrice;
                        }

                        /**
                         * The store price as parsed: four price strings, a regular price type and
                         * a display price typed with ProductPriceVO.CurrentDisplayPrice.
                         * setStorePrice fills only the last two.
                         */
                        public static class StorePrice implements Serializable {
                            @SerializedName("regularPrice")
                            private String regularPrice;
                            @SerializedName("salePrice")
                            private String salePrice;
                            @SerializedName("clearancePrice")
                            private String clearancePrice;
                            @SerializedName("promotion")
                            private String promotion;
                            @SerializedName("regularPriceType")
                            private String regularPriceType;
                            @SerializedName("currentDisplayPrice")
                            private ProductPriceVO.CurrentDisplayPrice currentDisplayPrice;

                            public String getRegularPrice() {
                                return regularPrice;
                            }

                            public String getSalePrice() {
                                return salePrice;
                            }

                            public String getClearancePrice() {
                                return clearancePrice;
                            }

                            public String getPromotion() {
                                return promotion;
                            }

                            public String getRegularPriceType() {
                                return regularPriceType;
                            }

                            public ProductPriceVO.CurrentDisplayPrice getCurrentDisplayPrice() {
                                return currentDisplayPrice;
                            }

                        }
                    }
                }
            }

            /**
             * The JSON key is lower-case "url", while the field and getter use URL; height and
             * width come as strings and need parsing for arithmetic.
             */
            public static class Image implements Serializable {
                @SerializedName("url")
                private String URL;
                @SerializedName("altText")
                private String altText;
                @SerializedName("height")
                private String height;
                @SerializedName("width")
                private String width;
                /**
                 * Primitive boolean, so a missing key reads false.
                 */
                @SerializedName("previewType")
                private boolean previewType;

                public String getURL() {
                    return URL;
                }

                public String getAltText() {
                    return altText;
                }

                public String getHeight() {
                    return height;
                }

                public String getWidth() {
                    return width;
                }

                public boolean isPreviewType() {
                    return previewType;
                }

            }

            /**
             * A video as a name and a url string, either of which may be null.
             */
            public static class Video implements Serializable {
                @SerializedName("name")
                private String name;
                @SerializedName("url")
                private String url;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

            }

            /**
             * One step of the category path: its name, SEO link and current dimension id, all
             * strings.
             */
            public static class BreadCrumb implements Serializable {
                @SerializedName("name")
                private String name;
                @SerializedName("seoURL")
                private String seoURL;
                @SerializedName("currentDimensionId")
                private String currentDimensionId;

                public String getName() {
                    return name;
                }

                public String getSeoURL() {
                    return seoURL;
                }

                public String getCurrentDimensionId() {
                    return currentDimensionId;
                }

            }

            /**
             * The size chart as a link and as text; either may be null on its own.
             */
            public static class StyleGuide implements Serializable {
                @SerializedName("sizeChartURL")
                private String sizeChartURL;
                @SerializedName("sizeChartText")
                private String sizeChartText;

                public String getSizeChartURL() {
                    return sizeChartURL;
                }

                public String getSizeChartText() {
                    return sizeChartText;
                }

            }

            /**
             * Holds only the surcharge value as text.
             */
            public static class Surcharge implements Serializable {
                @SerializedName("value")
                private String value;

                public String getValue() {
                    return value;
                }

            }

            /**
             * This file's own Price, separate from the ProductPriceVO.Price that Product.getPrice
             * returns; its amounts are strings as sent.
             */
            public static class Price implements Serializable {
                @SerializedName("regularPrice")
                private String regularPrice;
                @SerializedName("salePrice")
                private String salePrice;
                @SerializedName("clearancePrice")
                private String clearancePrice;
                @SerializedName("salePriceStatus")
                private String salePriceStatus;
                /**
                 * The key is "isSuppressed", while the field and its getter use suppressed; a
                 * missing key reads false.
                 */
                @SerializedName("isSuppressed")
                private boolean suppressed;

                public String getRegularPrice() {
                    return regularPrice;
                }

                public String getSalePrice() {
                    return salePrice;
                }

                public String getClearancePrice() {
                    return clearancePrice;
                }

                public String getSalePriceStatus() {
                    return salePriceStatus;
                }

                public boolean isSuppressed() {
                    return suppressed;
                }

            }

            /**
             * Holds only the future display price, which is null when absent.
             */
            public static class SpecialEventPriceSummary implements Serializable {
                @SerializedName("futureDisplayPrice")
                private FutureDisplayPrice futureDisplayPrice;

                public FutureDisplayPrice getFutureDisplayPrice() {
                    return futureDisplayPrice;
                }

            }

            /**
             * Pieces of an upcoming price as ready-made strings: a prefix, the sale price text and
             * a promotion line.
             */
            public static class FutureDisplayPrice implements Serializable {
                @SerializedName("salePrefix")
                private String salePrefix;
                @SerializedName("salePriceString")
                private String salePriceString;
                @SerializedName("promotionString")
                private String promotionString;

                public String getSalePrefix() {
                    return salePrefix;
                }

                public String getSalePriceString() {
                    return salePriceString;
                }

                public String getPromotionString() {
                    return promotionString;
                }

            }

            /** The plain-text targeting attributes of a product (gender, age range, partnership) sent with ad requests. */
            public static class MonetizationAttributes implements Serializable {
                /**
                 * Plain strings here, while Monetization wraps its gender and ageAppropriate
                 * entries in Attribute objects, so the two shapes are not interchangeable.
                 */
                @SerializedName("gender")
                private String gender;
                @SerializedName("ageAppropriate")
                private String ageAppropriate;
                @SerializedName("partnership")
                private String partnership;

                public String getGender() {
                    return gender;
                }

                public String getAgeAppropriate() {
                    return ageAppropriate;
                }

                public String getPartnership() {
                    return partnership;
                }
            }

            /**
             * Each key maps to an Attribute holding one "value" string, and any absent key leaves
             * its field null.
             */
            public static class Monetization implements Serializable {
                @SerializedName("adUnit")
                private Attribute adUnit;
                @SerializedName("brand")
                private Attribute brand;
                @SerializedName("ageAppropriate")
                private Attribute ageAppropriate;
                @SerializedName("gender")
                private Attribute gender;
                @SerializedName("sportsLeague")
                private Attribute sportsLeague;
                @SerializedName("sportsTeam")
                private Attribute sportsTeam;
                @SerializedName("personaCategory")
                private Attribute personaCategory;
                @SerializedName("personaTheme")
                private Attribute personaTheme;
                @SerializedName("personaSubject")
                private Attribute personaSubject;
                @SerializedName("personaGroupCode")
                private Attribute personaGroupCode;
                @SerializedName("silhouette")
                private Attribute silhouette;
                @SerializedName("ageAppropriateRange")
                private Attribute ageAppropriateRange;
                @SerializedName("childAgeRange")
                private Attribute childAgeRange;
                @SerializedName("occasion")
                private Attribute occasion;
                @SerializedName("fit")
                private Attribute fit;
                @SerializedName("legOpening")
                private Attribute legOpening;
                @SerializedName("trend")
                private Attribute trend;
                @SerializedName("feature")
                private Attribute feature;
                @SerializedName("activity")
                private Attribute activity;
                @SerializedName("bodyType")
                private Attribute bodyType;
                @SerializedName("roastsFlavors")
                private Attribute roastsFlavors;
                @SerializedName("sizeRange")
                private Attribute sizeRange;

                /**
                 * Returns the wrapper; the text is getAdUnit().getValue(), which needs a null
                 * check on the wrapper first, as for every getter in this class.
                 */
                public Attribute getAdUnit() {
                    return adUnit;
                }

                public Attribute getBrand() {
                    return brand;
                }

                public Attribute getAgeAppropriate() {
                    return ageAppropriate;
                }

                public Attribute getGender() {
                    return gender;
                }

                public Attribute getSportsLeague() {
                    return sportsLeague;
                }

                public Attribute getSportsTeam() {
                    return sportsTeam;
                }

                public Attribute getPersonaCategory() {
                    return personaCategory;
                }

                public Attribute getPersonaTheme() {
                    return personaTheme;
                }

                public Attribute getPersonaSubject() {
                    return personaSubject;
                }

                public Attribute getPersonaGroupCode() {
                    return personaGroupCode;
                }

                public Attribute getSilhouette() {
                    return silhouette;
                }

                public Attribute getAgeAppropriateRange() {
                    return ageAppropriateRange;
                }

                public Attribute getChildAgeRange() {
                    return childAgeRange;
                }

                public Attribute getOccasion() {
                    return occasion;
                }

                public Attribute getFit() {
                    return fit;
                }

                public Attribute getLegOpening() {
                    return legOpening;
                }

                public Attribute getTrend() {
                    return trend;
                }

                public Attribute getFeature() {
                    return feature;
                }

                public Attribute getActivity() {
                    return activity;
                }

                public Attribute getBodyType() {
                    return bodyType;
                }

                public Attribute getRoastsFlavors() {
                    return roastsFlavors;
                }

                public Attribute getSizeRange() {
                    return sizeRange;
                }

                /**
                 * A one-value wrapper: {"value": "x"} in the answer becomes an Attribute whose
                 * getValue returns "x".
                 */
                public static class Attribute implements Serializable {
                    @SerializedName("value")
                    private String value;

                    public String getValue() {
                        return value;
                    }

                }
            }
        }
    }
}
