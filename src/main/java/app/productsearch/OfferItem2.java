/*
 * Holds the display state of one offer or product row: its price source, selection option, texts,
 * tags, item list and flags, all set and read through plain accessors. Only setMessage alters its
 * input, turning null into an empty string. The product title accessors read and write the same
 * field as getTitle and setTitle, so a change through either pair shows in both.
 */
package app.productsearch;

import android.text.SpannableString;

import app.model.CurrentPriceDetails;
import app.model.SelectionOption;

import java.util.List;

public abstract class OfferItem2 extends BaseOfferItem {
    /**
     * The price details and selection option the row is built from; both stay null until their
     * setters run.
     */
    private CurrentPriceDetails offerSource;
    private SelectionOption offerDetail;
    private String description;
    private String subtitle;
    /**
     * Stored as given by setTags, so later changes to the caller's array show through getTags.
     */
    private String[] tags;
    private int offerCount;
    private List items;
    private SpannableString formattedText;
    private String title;
    private String expiryText;
    private String promoCode;
    private String message;
    /**
     * All three flags start false.
     */
    private boolean selected;
    private boolean redeemable;
    private boolean enabled;


    public void setExpiryText(String expiryText) {
        this.expiryText = expiryText;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    /**
     * A null message is stored as an empty string, so getMessage returns null only before
     * setMessage is first called.
     */
    public void setMessage(String message) {
        if(message!=null)
            this.message = message;
        else
            this.message = "";
    }

    public CurrentPriceDetails getOfferSource() {
        return offerSource;
    }

    public SelectionOption getOfferDetail() {
        return offerDetail;
    }

    public String getDescription() {
        return description;
    }

    public String[] getTags() {
        return tags;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the stored raw List itself; callers see and make changes to the same list.
     */
    public List getItems() {
        return items;
    }

    public SpannableString getFormattedText() {
        return formattedText;
    }

    public String getTitle() {
        return title;
    }

    public String getExpiryText() {
        return expiryText;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isRedeemable() {
        return redeemable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setOfferSource(CurrentPriceDetails offerSource) {
        this.offerSource = offerSource;
    }

    public void setOfferDetail(SelectionOption offerDetail) {
        this.offerDetail = offerDetail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setRedeemable(boolean redeemable) {
        this.redeemable = redeemable;
    }

    public void setFormattedText(SpannableString formattedText) {
        this.formattedText = formattedText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The row's place in its list (1-based) and its product's web id; its product's title is the title. */
    private int position;
    private String productId;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Reads the shared title field, so it always equals getTitle.
     */
    public String getProductTitle() {
        return title;
    }

    /**
     * Overwrites title, so a later setTitle replaces the product title and the reverse.
     */
    public void setProductTitle(String productTitle) {
        this.title = productTitle;
    }
}
