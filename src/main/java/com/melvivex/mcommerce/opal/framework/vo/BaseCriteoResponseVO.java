/*
 * Holds a parsed ad response: top-level status, page id and load-beacon strings, plus a page-data
 * object whose ProductAd list carries one entry per product with price, image, SKU, rating and
 * click/view beacon strings. The Gson annotations bind fields to JSON keys, several of which
 * contain spaces or hyphens, so the keys cannot be derived from the Java names. Callers go from
 * the outer object through getPageData() to getProductAd() and then to each ProductAd's getters. A
 * null at any level means that key was absent or never set. The nested classes are non-static, so
 * each instance is tied to an enclosing BaseCriteoResponseVO.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BaseCriteoResponseVO implements Serializable, IValueObject {


    /**
     * Gson matches this field to the literal key "Status Type". Renaming the Java field leaves
     * that key unchanged, while editing the annotation changes which key is read.
     */
    @SerializedName("Status Type")
    @Expose
    private String statusType;


    @SerializedName("Status Message")
    @Expose
    private String statusMessage;


    /**
     * The hyphenated key "page-uid" is matched only through this annotation, so Gson's default
     * naming would never produce it from the field name.
     */
    @SerializedName("page-uid")
    @Expose
    private String pageUid;


    @SerializedName("OnLoadBeacon")
    @Expose
    private String onLoadBeacon;


    /**
     * Has no annotations, so default Gson binds it to the key "pageData". A Gson built with
     * excludeFieldsWithoutExposeAnnotation() skips it, and it then stays null unless setPageData
     * is called.
     */
    private CriteoPageAppResponseVO pageData;

    public String getOnLoadBeacon() {
        return onLoadBeacon;
    }

    public CriteoPageAppResponseVO getPageData() {
        return pageData;
    }

    public String getPageUid() {
        return pageUid;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getStatusType() {
        return statusType;
    }

    public void setOnLoadBeacon(String onLoadBeacon) {
        this.onLoadBeacon = onLoadBeacon;
    }

    public void setPageData(CriteoPageAppResponseVO pageData) {
        this.pageData = pageData;
    }

    public void setPageUid(String pageUid) {
        this.pageUid = pageUid;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing instance, as in
     * response.new CriteoPageAppResponseVO(). Java serialization of it also writes that enclosing
     * response object.
     */
    public class CriteoPageAppResponseVO implements IValueObject,Serializable {

        @SerializedName("ProductAd")
        @Expose
        private List<ProductAd> productAd = null;

        public List<ProductAd> getProductAd() {
            return productAd;
        }

        public void setProductAd(List<ProductAd> productAd) {
            this.productAd = productAd;
        }


    }

    /**
     * Implements Serializable but not IValueObject, unlike CriteoPageAppResponseVO. Prices,
     * ratings and shipping are kept as the strings received, so any arithmetic needs parsing by
     * the caller.
     */
    public class ProductAd implements Serializable {


        @SerializedName("RenderingAttributes")
        @Expose
        private String renderingAttributes;
        @SerializedName("ComparePrice")
        @Expose
        private String comparePrice;
        @SerializedName("Price")
        @Expose
        private String price;
        @SerializedName("ProductSKU")
        @Expose
        private String productSKU;
        @SerializedName("Image")
        @Expose
        private String image;
        @SerializedName("ProductName")
        @Expose
        private String productName;
        @SerializedName("Shipping")
        @Expose
        private String shipping;


        @SerializedName("Rating")
        @Expose
        private String rating;

          private String reviewCount;

        @SerializedName("OnClickBeacon")
        @Expose
        private String onClickBeacon;

        @SerializedName("OnViewBeacon")
        @Expose
        private String onViewBeacon;

        @SerializedName("ProductPage")
        @Expose
        private String productPage;

        @SerializedName("ParentSKU")
        @Expose
        private String parentSKU;

        private boolean isViewed;

        public String getComparePrice() {
            return comparePrice;
        }

        public String getImage() {
            return image;
        }

        public String getOnClickBeacon() {
            return onClickBeacon;
        }

        public String getOnViewBeacon() {
            return onViewBeacon;
        }

        public String getParentSKU() {
            return parentSKU;
        }

        public String getPrice() {
            return price;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPage() {
            return productPage;
        }

        public String getProductSKU() {
            return productSKU;
        }

        public String getRating() {
            return rating;
        }

        public String getRenderingAttributes() {
            return renderingAttributes;
        }

        public String getReviewCount() {
            return reviewCount;
        }

        public String getShipping() {
            return shipping;
        }

        public boolean isViewed() {
            return isViewed;
        }

        public void setComparePrice(String comparePrice) {
            this.comparePrice = comparePrice;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setOnClickBeacon(String onClickBeacon) {
            this.onClickBeacon = onClickBeacon;
        }

        public void setOnViewBeacon(String onViewBeacon) {
            this.onViewBeacon = onViewBeacon;
        }

        public void setParentSKU(String parentSKU) {
            this.parentSKU = parentSKU;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductPage(String productPage) {
            this.productPage = productPage;
        }

        public void setProductSKU(String productSKU) {
            this.productSKU = productSKU;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public void setRenderingAttributes(String renderingAttributes) {
            this.renderingAttributes = renderingAttributes;
        }

        public void setReviewCount(String reviewCount) {
            this.reviewCount = reviewCount;
        }

        public void setShipping(String shipping) {
            this.shipping = shipping;
        }

        public void setViewed(boolean viewed) {
            isViewed = viewed;
        }
    }

    /**
     * A plain holder with a package-private field. Unlike the other nested classes, it implements
     * neither Serializable nor IValueObject, so Java serialization of an object graph holding one
     * throws NotSerializableException.
     */
    public class RenderingAttributes
    {
        String rating;

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }
    }


}
