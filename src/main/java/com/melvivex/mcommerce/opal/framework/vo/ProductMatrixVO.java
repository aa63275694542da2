/*
 * Holds one product search or category browse response as a tree of plain fields that Gson fills
 * by reflection, with each field bound to its JSON key through @SerializedName. The root holds the
 * error list, the paging values as text and a Payload. Payload holds the product list, the active
 * and available filter dimensions, sorts, links, navigation tiles and monetization attributes.
 * Product in turn nests its image, swatches, price blocks, offers, rating and store numbers. No
 * method computes anything: getters hand out the stored reference and setters replace it. A key
 * the response lacks leaves its field at the Java default: null for objects and lists, false for
 * booleans and zero for int and float.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Product matrix (search / category browse) response, read by Gson. Count and offset arrive as
 * strings; callers parse them.
 */
public class ProductMatrixVO implements IValueObject, Serializable {
    /**
     * Java serialization writes this value with every serialized instance and rejects a stream
     * whose value differs. Changing it therefore makes copies serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The field is null when the response has no errors key and an empty list when it sends an
     * empty array. A caller checking for errors has to treat both cases as having none.
     */
    @SerializedName("errors")
    private List<ErrorVO> errors;
    /**
     * No object is created when the payload key is absent, so this stays null and every nested
     * access has to check it first.
     */
    @SerializedName("payload")
    private Payload payload;
    /**
     * Gson reads either a JSON string or a JSON number into this String. For example, {"count":
     * 57} and {"count": "57"} both give "57". An absent key gives null, which has to be checked
     * before the text is parsed.
     */
    @SerializedName("count")
    private String count;
    /**
     * The offset is kept as text like count. For example, an offset of "48" and a limit of "24"
     * stay strings here, and nothing in this class checks one against the other.
     */
    @SerializedName("offset")
    private String offset;
    /** Page size of the request, as the server echoes it. */
    @SerializedName("limit")
    private String limit;

    public List<ErrorVO> getErrors() {
        return errors;
    }

    /**
     * The setter stores the given list itself rather than a copy, so later changes the caller
     * makes to that list show through getErrors.
     */
    public void setErrors(List<ErrorVO> errors) {
        this.errors = errors;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    /**
     * The class has no setter for limit, so only Gson writes it, through reflection. An instance
     * built by hand keeps it null.
     */
    public String getLimit() {
        return limit;
    }

    /**
     * Payload is declared static, so it can be created without an enclosing ProductMatrixVO. Every
     * type nested below it is an inner class, though, so building one by hand needs an instance of
     * its enclosing type, as in payload.new Sort().
     */
    public static class Payload implements Serializable {
        /**
         * These are the products of the current page, in the order the response lists them; this
         * class neither sorts nor filters them.
         */
        @SerializedName("products")
        private List<Product> products;
        /**
         * Each entry carries only a name, a label and its active values, and has none of the index
         * or product counts that Dimension entries have.
         */
        @SerializedName("activeDimensions")
        private List<ActiveDimension> activeDimensions;
        /**
         * Each active store is wrapped in an object that holds just a storeNum string.
         */
        @SerializedName("activeStores")
        private List<ActiveStore> activeStores;
        /**
         * Each Dimension also lists its values with their own active flags. The active state can
         * therefore be read both here and from activeDimensions, and nothing in this class keeps
         * the two consistent.
         */
        @SerializedName("dimensions")
        private List<Dimension> dimensions;
        /**
         * Each sort option has its own active flag, read independently of the others. Nothing here
         * enforces that exactly one option is active.
         */
        @SerializedName("sorts")
        private List<Sort> sorts;
        /**
         * Payload has a getter but no setter for the links, so only deserialization fills this
         * list.
         */
        @SerializedName("links")
        private List<Link> links;
        /**
         * The tiles sit one level down inside a wrapper object, matching JSON of the form
         * {"visualNavTiles": {"visualNavTile": [...]}}. Reaching a tile therefore takes a null
         * check on the wrapper and another on its list.
         */
        @SerializedName("visualNavTiles")
        private VisualNavTiles visualNavTiles;
        @SerializedName("monetization")
        private Monetization monetization;
        /**
         * The type of this field declares no fields, so Gson keeps none of the key contents. Only
         * whether the getter returns null or an object reflects the response.
         */
        @SerializedName("monetizationRequest")
        private MonetizationRequest monetizationRequest;
        /**
         * There is no setter for this field, so it holds exactly what the response sent, or null.
         */
        @SerializedName("autoCorrectedTerm")
        private String autoCorrectedTerm;
        @SerializedName("searchTerm")
        private String searchTerm;
        @SerializedName("searchResultMessage")
        private String searchResultMessage;
        @SerializedName("legalDisclaimer")
        private String legalDisclaimer;
        /**
         * The JSON key keeps its is prefix while the field drops it, which gives the getter the
         * usual is-form. A missing or null key leaves the flag false.
         */
        @SerializedName("isSephoraProducts")
        private boolean sephoraProducts;

        /**
         * The getter returns the live list, so adding or removing entries changes this payload for
         * every holder of it.
         */
        public List<Product> getProducts() {
            return products;
        }

        /**
         * The setter replaces the reference outright without copying, so the caller's list becomes
         * this payload's list.
         */
        public void setProducts(List<Product> products) {
            this.products = products;
        }

        public List<ActiveDimension> getActiveDimensions() {
            return activeDimensions;
        }

        public void setActiveDimensions(List<ActiveDimension> activeDimensions) {
            this.activeDimensions = activeDimensions;
        }

        public List<ActiveStore> getActiveStores() {
            return activeStores;
        }

        public void setActiveStores(List<ActiveStore> activeStores) {
            this.activeStores = activeStores;
        }

        public List<Dimension> getDimensions() {
            return dimensions;
        }

        public void setDimensions(List<Dimension> dimensions) {
            this.dimensions = dimensions;
        }

        public List<Sort> getSorts() {
            return sorts;
        }

        public void setSorts(List<Sort> sorts) {
            this.sorts = sorts;
        }

        public List<Link> getLinks() {
            return links;
        }

        public VisualNavTiles getVisualNavTiles() {
            return visualNavTiles;
        }

        public void setVisualNavTiles(VisualNavTiles visualNavTiles) {
            this.visualNavTiles = visualNavTiles;
        }

        public Monetization getMonetization() {
            return monetization;
        }

        public void setMonetization(Monetization monetization) {
            this.monetization = monetization;
        }

        public MonetizationRequest getMonetizationRequest() {
            return monetizationRequest;
        }

        public void setMonetizationRequest(MonetizationRequest monetizationRequest) {
            this.monetizationRequest = monetizationRequest;
        }

        public String getAutoCorrectedTerm() {
            return autoCorrectedTerm;
        }

        public String getSearchTerm() {
            return searchTerm;
        }

        public void setSearchTerm(String searchTerm) {
            this.searchTerm = searchTerm;
        }

        public String getSearchResultMessage() {
            return searchResultMessage;
        }

        public void setSearchResultMessage(String searchResultMessage) {
            this.searchResultMessage = searchResultMessage;
        }

        public String getLegalDisclaimer() {
            return legalDisclaimer;
        }

        public void setLegalDisclaimer(String legalDisclaimer) {
            this.legalDisclaimer = legalDisclaimer;
        }

        public boolean isSephoraProducts() {
            return sephoraProducts;
        }

        /**
         * Being an inner class of Payload, each instance keeps a hidden reference to a Payload.
         * Java serialization of an instance therefore writes that Payload as well.
         */
        public class ActiveDimension implements Serializable {
            @SerializedName("name")
            private String name;
            @SerializedName("label")
            private String label;
            /**
             * The field is null when the key is missing and an empty list when the response sends
             * an empty array.
             */
            @SerializedName("activeDimensionValues")
            private List<ActiveDimensionValue> activeDimensionValues;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public List<ActiveDimensionValue> getActiveDimensionValues() {
                return activeDimensionValues;
            }

            public void setActiveDimensionValues(List<ActiveDimensionValue> activeDimensionValues) {
                this.activeDimensionValues = activeDimensionValues;
            }

            /**
             * This class maps the same name, currentDimensionId and ID keys as DimensionValue, but
             * has no productCount or active fields. The two types are not interchangeable even
             * where the JSON shapes overlap.
             */
            public class ActiveDimensionValue implements Serializable {
                @SerializedName("name")
                private String name;
                @SerializedName("currentDimensionId")
                private String currentDimensionId;
                /**
                 * The JSON key is upper-case ID, and Gson matches keys case-sensitively, so a
                 * response sending id instead would leave this null.
                 */
                @SerializedName("ID")
                private String ID;

                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCurrentDimensionId() {
                    return currentDimensionId;
                }

                public void setCurrentDimensionId(String currentDimensionId) {
                    this.currentDimensionId = currentDimensionId;
                }

            }
        }

        /**
         * Each active store is a single-field wrapper: for example, [{"storeNum": "512"}] yields
         * one ActiveStore whose getStoreNum is "512".
         */
        public class ActiveStore implements Serializable {
            @SerializedName("storeNum")
            private String storeNum;

            public String getStoreNum() {
                return storeNum;
            }

            public void setStoreNum(String storeNum) {
                this.storeNum = storeNum;
            }

        }

        /**
         * The index is read into a primitive int, so a dimension without an index key reports 0,
         * the same as one sent with index 0.
         */
        public class Dimension implements Serializable {
            @SerializedName("name")
            private String name;
            @SerializedName("label")
            private String label;
            @SerializedName("index")
            private int index;
            /**
             * There is no setter, so the list stays as the response sent it. The entries can still
             * be changed through their own setters, such as setShowChecked.
             */
            @SerializedName("dimensionValues")
            private List<DimensionValue> dimensionValues;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public List<DimensionValue> getDimensionValues() {
                return dimensionValues;
            }

            /**
             * Each value carries its own productCount and active flag beside the name and ID keys
             * that ActiveDimensionValue also maps.
             */
            public class DimensionValue implements Serializable {
                @SerializedName("ID")
                private String ID;
                @SerializedName("name")
                private String name;
                @SerializedName("currentDimensionId")
                private String currentDimensionId;
                /**
                 * This is a primitive int, so a value sent without productCount reads 0,
                 * indistinguishable from a real count of zero.
                 */
                @SerializedName("productCount")
                private int productCount;
                /**
                 * There is no setter for the active flag, so it reflects only the response. Screen
                 * state lives in showChecked instead.
                 */
                @SerializedName("active")
                private boolean active;
                /**
                 * Checkbox state kept by the filter screen; not part of the response.
                 */
                private boolean showChecked;

                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCurrentDimensionId() {
                    return currentDimensionId;
                }

                public void setCurrentDimensionId(String currentDimensionId) {
                    this.currentDimensionId = currentDimensionId;
                }

                public int getProductCount() {
                    return productCount;
                }

                public void setProductCount(int productCount) {
                    this.productCount = productCount;
                }

                public boolean isActive() {
                    return active;
                }

                /**
                 * This returns false on a freshly read value unless setShowChecked was called,
                 * because the field has no initializer.
                 */
                public boolean isShowChecked() {
                    return showChecked;
                }

                /**
                 * This setter is the only writer apart from reflection. The field is not
                 * transient, so Java serialization keeps whatever the screen set alongside the
                 * response fields. Being unannotated, Gson matches it by its own field name.
                 */
                public void setShowChecked(boolean showChecked) {
                    this.showChecked = showChecked;
                }

            }
        }

        /**
         * Each sort pairs a display name with an active flag. Only the name has a setter; the flag
         * stays as read.
         */
        public class Sort implements Serializable {
            @SerializedName("name")
            private String name;
            @SerializedName("active")
            private boolean active;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isActive() {
                return active;
            }

        }

        /**
         * A link pairs a rel name with a uri. Only the uri has a setter, so code can rewrite the
         * address while the rel stays as read.
         */
        public class Link implements Serializable {
            @SerializedName("rel")
            private String rel;
            @SerializedName("uri")
            private String uri;

            public String getRel() {
                return rel;
            }

            public String getUri() {
                return uri;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }

        }

        /**
         * The wrapper holds nothing but the tile list under the visualNavTile key, and it has no
         * setter.
         */
        public class VisualNavTiles implements Serializable {
            @SerializedName("visualNavTile")
            private List<VisualNavTile> visualNavTile;

            public List<VisualNavTile> getVisualNavTile() {
                return visualNavTile;
            }

        }

        /**
         * A tile joins an id, a label and an image address. Only the image address can be replaced
         * after reading.
         */
        public class VisualNavTile implements Serializable {
            /** Dimension path of the tile, segments joined by "+". */
            @SerializedName("id")
            private String id;
            /**
             * The label has a getter only and stays as the response sent it.
             */
            @SerializedName("navLabel")
            private String navLabel;

            public String getId() {
                return id;
            }
            /**
             * This field is declared after getId, but source order has no effect on how Gson
             * matches keys to fields.
             */
            @SerializedName("imageUrl")
            private String imageUrl;

            public String getNavLabel() {
                return navLabel;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

        }

        /**
         * Every attribute here is an Attribute wrapper with a single value string, and each has a
         * getter only. An instance therefore reflects just what the response sent.
         */
        public class Monetization implements Serializable {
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
             * This returns null when the key is absent, so reading a value means checking the
             * Attribute before calling getValue.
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
             * This single wrapper is shared by all monetization fields. For example, {"brand":
             * {"value": "Outdoor"}} makes getBrand().getValue() return "Outdoor". An absent brand
             * key makes getBrand return null, rather than an Attribute whose value is null.
             */
            public class Attribute implements Serializable {
                @SerializedName("value")
                private String value;

                public String getValue() {
                    return value;
                }

            }
        }

        /**
         * The class declares no fields, so an instance carries no data, only the fact that the key
         * was present.
         */
        public class MonetizationRequest implements Serializable {
        }

        /**
         * Offers are reached only through YourPriceInfo, whose offers list holds them; Payload
         * itself has no field of this type.
         */
        public class Offer implements Serializable {
            @SerializedName("offerId")
            private String offerId;
            @SerializedName("offerCode")
            private String offerCode;

            public String getOfferId() {
                return offerId;
            }

            public void setOfferId(String offerId) {
                this.offerId = offerId;
            }

            public String getOfferCode() {
                return offerCode;
            }

            public void setOfferCode(String offerCode) {
                this.offerCode = offerCode;
            }

        }

        /**
         * Unlike PriceRange, this price pair uses boxed Float, so a missing bound stays null
         * instead of turning into zero.
         */
        public class YourPrice implements Serializable {
            /**
             * For example, {"minPrice": 9.99} gives getMinPrice 9.99 and getMaxPrice null. The
             * same JSON read into PriceRange would report a maximum of 0.0.
             */
            @SerializedName("minPrice")
            private Float minPrice;
            @SerializedName("maxPrice")
            private Float maxPrice;

            public Float getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(Float minPrice) {
                this.minPrice = minPrice;
            }

            public Float getMaxPrice() {
                return maxPrice;
            }

            public void setMaxPrice(Float maxPrice) {
                this.maxPrice = maxPrice;
            }

        }

        /**
         * This pairs the offers list with a YourPrice range, and each part may be null
         * independently.
         */
        public class YourPriceInfo implements Serializable {
            @SerializedName("offers")
            private List<Offer> offers;
            @SerializedName("yourPrice")
            private YourPrice yourPrice;

            /**
             * The getter is named getOfferList although the field and JSON key are offers, and its
             * matching setter is setOffers.
             */
            public List<Offer> getOfferList() {
                return offers;
            }

            public void setOffers(List<Offer> offers) {
                this.offers = offers;
            }

            public YourPrice getYourPrice() {
                return yourPrice;
            }

            public void setYourPrice(YourPrice yourPrice) {
                this.yourPrice = yourPrice;
            }

        }

        /**
         * A product carries identity, media, pricing, offers, rating, store and badge data. Every
         * nested object or list may be null when its key is missing.
         */
        public class Product implements Serializable {
            @SerializedName("webID")
            private String webID;
            @SerializedName("productTitle")
            private String productTitle;
            @SerializedName("image")
            private Image image;
            @SerializedName("swatchImages")
            private List<SwatchImage> swatchImages;
            @SerializedName("prices")
            private List<Prices> prices;
            @SerializedName("productOffers")
            private List<ProductOffer> productOffers;
            @SerializedName("rating")
            private ProductRating rating;
            /**
             * SKU IDs arrive as bare strings, unlike storeNumbers below, which wrap each entry in
             * an object.
             */
            @SerializedName("skuIds")
            private List<String> skuIds;
            /**
             * Each store number arrives wrapped in an object with a value key. For example,
             * [{"value": "1234"}] yields one StoreNum whose getValue is "1234".
             */
            @SerializedName("storeNumbers")
            private List<StoreNum> storeNumbers;
            @SerializedName("partnership")
            private String partnership;
            @SerializedName("sponsoredData")
            private SponsoredData sponsoredData;
            @SerializedName("valueAddedIcons")
            private List<String> valueAddedIcons;
            /**
             * This field is typed by the separate ValueAddedBadgesVO class and has a getter only.
             */
            @SerializedName("valueAddedBadges")
            private ValueAddedBadgesVO valueAddedBadges;
            /**
             * This is null when the response sends no yourPriceInfo key. When the key is present,
             * its offers and yourPrice parts still need separate null checks.
             */
            @SerializedName("yourPriceInfo")
            private YourPriceInfo yourPriceInfo;
            @SerializedName("ypEligibilityVal")
            private String ypEligibilityVal;
            /**
             * Each of these five JSON keys keeps its is prefix while the field drops it. Every one
             * of these flags reads false when its key is missing or null.
             */
            @SerializedName("isAvailableforPickUp")
            private boolean availableforPickUp;
            @SerializedName("isAvailableforShip")
            private boolean availableforShip;
            @SerializedName("isBossAvailable")
            private boolean bossAvailable;
            @SerializedName("isBoosted")
            private boolean boosted;
            @SerializedName("isSephoraProduct")
            private boolean sephoraProduct;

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

            public Image getImage() {
                return image;
            }

            public void setImage(Image image) {
                this.image = image;
            }

            public List<SwatchImage> getSwatchImages() {
                return swatchImages;
            }

            public void setSwatchImages(List<SwatchImage> swatchImages) {
                this.swatchImages = swatchImages;
            }

            public List<Prices> getPrices() {
                return prices;
            }

            public void setPrices(List<Prices> prices) {
                this.prices = prices;
            }

            public List<ProductOffer> getProductOffers() {
                return productOffers;
            }

            public void setProductOffers(List<ProductOffer> productOffers) {
                this.productOffers = productOffers;
            }

            public ProductRating getRating() {
                return rating;
            }

            public void setRating(ProductRating rating) {
                this.rating = rating;
            }

            public List<String> getSkuIds() {
                return skuIds;
            }

            public List<StoreNum> getStoreNumbers() {
                return storeNumbers;
            }

            public String getPartnership() {
                return partnership;
            }

            public SponsoredData getSponsoredData() {
                return sponsoredData;
            }

            public void setSponsoredData(SponsoredData sponsoredData) {
                this.sponsoredData = sponsoredData;
            }

            public List<String> getValueAddedIcons() {
                return valueAddedIcons;
            }

            public void setValueAddedIcons(List<String> valueAddedIcons) {
                this.valueAddedIcons = valueAddedIcons;
            }

            public ValueAddedBadgesVO getValueAddedBadges() {
                return valueAddedBadges;
            }

            public YourPriceInfo getYourPriceInfo() {
                return yourPriceInfo;
            }

            public void setYourPriceInfo(YourPriceInfo yourPriceInfo) {
                this.yourPriceInfo = yourPriceInfo;
            }

            public String getYpEligibilityVal() {
                return ypEligibilityVal;
            }

            public boolean isAvailableforPickUp() {
                return availableforPickUp;
            }

            public boolean isAvailableforShip() {
                return availableforShip;
            }

            public boolean isBossAvailable() {
                return bossAvailable;
            }

            public boolean isBoosted() {
                return boosted;
            }

            public boolean isSephoraProduct() {
                return sephoraProduct;
            }

            /**
             * The image maps the lower-case url key.
             */
            public class Image implements Serializable {
                @SerializedName("url")
                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

            }

            public class SwatchImage implements Serializable {
                @SerializedName("color")
                private String color;
                /**
                 * Unlike Image, the swatch address comes under the upper-case URL key. Since Gson
                 * matches case-sensitively, a lower-case url here would be ignored and leave this
                 * null.
                 */
                @SerializedName("URL")
                private String URL;

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public String getURL() {
                    return URL;
                }

                public void setURL(String URL) {
                    this.URL = URL;
                }

            }

            public class StoreNum implements Serializable {
                @SerializedName("value")
                private String value;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

            }

            public class ProductOffer implements Serializable {
                @SerializedName("groupType")
                private String groupType;
                @SerializedName("itemType")
                private String itemType;

                public String getGroupType() {
                    return groupType;
                }

                public void setGroupType(String groupType) {
                    this.groupType = groupType;
                }

                public String getItemType() {
                    return itemType;
                }

                public void setItemType(String itemType) {
                    this.itemType = itemType;
                }

            }

            /**
             * A product without a rating key has a null rating. A rating object that omits
             * avgRating or count reports 0.0 or 0 for it, because both fields are primitives.
             */
            public class ProductRating implements Serializable {
                @SerializedName("avgRating")
                private float avgRating;
                @SerializedName("count")
                private int count;

                public float getAvgRating() {
                    return avgRating;
                }

                public void setAvgRating(float avgRating) {
                    this.avgRating = avgRating;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

            }

            /**
             * One product can carry several price blocks. Each block combines regular and sale
             * ranges, status and type codes, promotion data and display windows, all kept exactly
             * as sent.
             */
            public class Prices implements Serializable {
                @SerializedName("regularPrice")
                private PriceRange regularPrice;
                @SerializedName("salePrice")
                private PriceRange salePrice;
                @SerializedName("regularPriceType")
                private String regularPriceType;
                @SerializedName("salePriceStatus")
                private String salePriceStatus;
                @SerializedName("suppressedPricingText")
                private String suppressedPricingText;
                @SerializedName("promotion")
                private String promotion;
                @SerializedName("promotions")
                private Promotions promotions;
                @SerializedName("priceCode")
                private String priceCode;
                /**
                 * The display and purchase times stay raw strings. Nothing in this class parses or
                 * compares them, so any ordering of begin and end is left to the caller.
                 */
                @SerializedName("displayBegDateTime")
                private String displayBegDateTime;
                @SerializedName("displayEndDateTime")
                private String displayEndDateTime;
                @SerializedName("purchaseEndDateTime")
                private String purchaseEndDateTime;
                /**
                 * These three flags map keys that carry an is prefix, and each reads false when
                 * its key is missing or null.
                 */
                @SerializedName("isCurrentPrice")
                private boolean currentPrice;
                @SerializedName("isPriceInstore")
                private boolean priceInstore;
                @SerializedName("isSuppressed")
                private boolean suppressed;

                public PriceRange getRegularPrice() {
                    return regularPrice;
                }

                public void setRegularPrice(PriceRange regularPrice) {
                    this.regularPrice = regularPrice;
                }

                public PriceRange getSalePrice() {
                    return salePrice;
                }

                public void setSalePrice(PriceRange salePrice) {
                    this.salePrice = salePrice;
                }

                public String getRegularPriceType() {
                    return regularPriceType;
                }

                public void setRegularPriceType(String regularPriceType) {
                    this.regularPriceType = regularPriceType;
                }

                public String getSalePriceStatus() {
                    return salePriceStatus;
                }

                public void setSalePriceStatus(String salePriceStatus) {
                    this.salePriceStatus = salePriceStatus;
                }

                public String getSuppressedPricingText() {
                    return suppressedPricingText;
                }

                public String getPromotion() {
                    return promotion;
                }

                public void setPromotion(String promotion) {
                    this.promotion = promotion;
                }

                public Promotions getPromotions() {
                    return promotions;
                }

                public void setPromotions(Promotions promotions) {
                    this.promotions = promotions;
                }

                public String getPriceCode() {
                    return priceCode;
                }

                public void setPriceCode(String priceCode) {
                    this.priceCode = priceCode;
                }

                public String getDisplayBegDateTime() {
                    return displayBegDateTime;
                }

                public void setDisplayBegDateTime(String displayBegDateTime) {
                    this.displayBegDateTime = displayBegDateTime;
                }

                public String getDisplayEndDateTime() {
                    return displayEndDateTime;
                }

                public void setDisplayEndDateTime(String displayEndDateTime) {
                    this.displayEndDateTime = displayEndDateTime;
                }

                public String getPurchaseEndDateTime() {
                    return purchaseEndDateTime;
                }

                public boolean isCurrentPrice() {
                    return currentPrice;
                }

                public boolean isPriceInstore() {
                    return priceInstore;
                }

                public boolean isSuppressed() {
                    return suppressed;
                }

                /**
                 * Both bounds are primitive floats. For example, {"minPrice": 19.99} alone reads
                 * with a maximum of 0.0, below the minimum, and nothing here checks that minPrice
                 * does not exceed maxPrice.
                 */
                public class PriceRange implements Serializable {
                    @SerializedName("minPrice")
                    private float minPrice;
                    @SerializedName("maxPrice")
                    private float maxPrice;

                    public float getMinPrice() {
                        return minPrice;
                    }

                    public void setMinPrice(float minPrice) {
                        this.minPrice = minPrice;
                    }

                    public float getMaxPrice() {
                        return maxPrice;
                    }

                    public void setMaxPrice(float maxPrice) {
                        this.maxPrice = maxPrice;
                    }

                }

                /**
                 * Each promotion kind is its own list of strings, and any list is null when its
                 * key is absent.
                 */
                public class Promotions implements Serializable {
                    @SerializedName("bogo")
                    private List<String> bogo;
                    @SerializedName("group")
                    private List<String> group;
                    @SerializedName("tieredPrice")
                    private List<String> tieredPrice;

                    public List<String> getBogo() {
                        return bogo;
                    }

                    public void setBogo(List<String> bogo) {
                        this.bogo = bogo;
                    }

                    public List<String> getGroup() {
                        return group;
                    }

                    public void setGroup(List<String> group) {
                        this.group = group;
                    }

                    public List<String> getTieredPrice() {
                        return tieredPrice;
                    }

                    public void setTieredPrice(List<String> tieredPrice) {
                        this.tieredPrice = tieredPrice;
                    }

                }
            }
        }
    }
}
