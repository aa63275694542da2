/*
 * Extends the offer row with product display data: prices, rating, image and thumbnail links,
 * badge, color, brand, size, quantity, label and department, plus recommendation tracking strings.
 * It is a plain mutable bean with no logic. Each setter stores its argument unchanged and each
 * getter returns it, so strings stay null and numbers stay zero until set. Prices are kept as
 * strings, so any formatting, comparison or arithmetic on them happens in the code that reads
 * them.
 */
package app.productsearch;

public class ProductOffer extends OfferItem2 {
    /**
     * Defaults to 0; no bound is enforced, so negative values are kept as given.
     */
    private int quantity;
    private String label;
    /**
     * Sale, regular and original prices are three independent strings; nothing here compares them
     * or derives one from another, so for example a sale price of 20 with an original of 15 is
     * stored without complaint.
     */
    private String salePrice;
    private String price;
    /**
     * Float rating, 0.0 until set; any range, such as a five-point scale, is up to the code that
     * sets and shows it.
     */
    private float rating;
    /**
     * The image and thumbnail links are kept as plain strings; nothing here loads or validates
     * them.
     */
    private String imageUrl;
    private String badge;
    private String originalPrice;
    private String color;
    private String brand;
    private String size;

    public String getSalePrice() {
        return salePrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBadge() {
        return badge;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getColor() {
        return color;
    }

    public String getBrand() {
        return brand;
    }

    public String getSize() {
        return size;
    }

    public float getRating() {
        return rating;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getLabel() {
        return label;
    }

    public String getPrice() {
        return price;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    private String thumbnailUrl;
    private String departmentName;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /** Recommendation tracking values of the row: what was shown, where and by which algorithm. */
    private String brandSku;
    /**
     * The rating text and rating count are set separately and are not kept in step with each other
     * or with the float rating above.
     */
    private String ratingText;
    /**
     * Defaults to 0, so a row whose count was never set cannot be told apart from one with no
     * ratings.
     */
    private int ratingCount;
    private String seller;
    private String placementId;
    private String bundleId;
    /**
     * Kept as one string, never split or parsed here; any list format inside it is left to the
     * reader.
     */
    private String algorithmIds;
    /**
     * Stored as given; this class neither generates nor checks the value.
     */
    private String uuid;
    /**
     * Category and subcategory are free text; no link between them is enforced here.
     */
    private String category;
    private String subCategory;

    public String getBrandSku() {
        return brandSku;
    }

    public void setBrandSku(String brandSku) {
        this.brandSku = brandSku;
    }

    public String getRatingText() {
        return ratingText;
    }

    public void setRatingText(String ratingText) {
        this.ratingText = ratingText;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getAlgorithmIds() {
        return algorithmIds;
    }

    public void setAlgorithmIds(String algorithmIds) {
        this.algorithmIds = algorithmIds;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }
}
