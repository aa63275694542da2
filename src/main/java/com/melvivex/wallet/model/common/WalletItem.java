/*
 * Gson fills each field from the wallet response by its SerializedName key, and the getters hand
 * the raw strings to callers, with two exceptions. The formatted date getters turn the effective
 * start and end timestamps into display text. Two fields are set only on the device:
 * shortTermOffer through its setter after parsing, and couponState, which is transient, so Gson
 * and Java serialization both skip it and it reads 0 after either until the screen sets it.
 */
package com.melvivex.wallet.model.common;

import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.cart_and_checkout.data.RedemptionLimit;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One item of the wallet (offer, cash, gift card, loyalty ...), as the wallet service returns it.
 * Dates arrive as epoch milliseconds in strings and amounts as strings; callers parse them.
 */
public class WalletItem implements Serializable {
    /**
     * A fixed version id keeps serialized copies readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("id")
    private String id;
    @SerializedName("pin")
    private String pin;
    @SerializedName("typeCode")
    private String typeCode;
    /**
     * subTypeCode and subTypeCodeId have getters only, so after parsing only Gson sets them.
     */
    @SerializedName("subTypeCode")
    private String subTypeCode;
    @SerializedName("subTypeCodeId")
    private String subTypeCodeId;
    @SerializedName("typeOfWalletItem")
    private String typeOfWalletItem;
    @SerializedName("status")
    private String status;
    @SerializedName("description")
    private String description;
    @SerializedName("disclaimer")
    private String disclaimer;
    @SerializedName("promoCode")
    private String promoCode;
    @SerializedName("giftCardNum")
    private String giftCardNum;
    @SerializedName("value")
    private String value;
    @SerializedName("valueAsOf")
    private String valueAsOf;
    @SerializedName("supcUsed")
    private String supcUsed;
    /**
     * The effective dates, not the ui dates, feed getFormattedStartDate and getFormattedEndDate.
     */
    @SerializedName("effectiveStartDate")
    private String effectiveStartDate;
    @SerializedName("effectiveEndDate")
    private String effectiveEndDate;
    @SerializedName("uiStartDate")
    private String uiStartDate;
    @SerializedName("uiEndDate")
    private String uiEndDate;
    @SerializedName("uiStatus")
    private String uiStatus;
    @SerializedName("offerId")
    private String mOfferId;
    /**
     * A nested object parsed by Gson; null when the response has no redemptionLimit.
     */
    @SerializedName("redemptionLimit")
    private RedemptionLimit redemptionLimit;
    /**
     * A Boolean rather than a boolean, so a missing key stays null and can be told apart from
     * false.
     */
    @SerializedName("shareable")
    private Boolean shareable;
    /**
     * Worked out on the device from the item's dates; not sent by the server.
     */
    private boolean shortTermOffer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getSubTypeCode() {
        return subTypeCode;
    }

    public String getSubTypeCodeId() {
        return subTypeCodeId;
    }

    public String getTypeOfWalletItem() {
        return typeOfWalletItem;
    }

    public void setTypeOfWalletItem(String typeOfWalletItem) {
        this.typeOfWalletItem = typeOfWalletItem;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getGiftCardNum() {
        return giftCardNum;
    }

    public void setGiftCardNum(String giftCardNum) {
        this.giftCardNum = giftCardNum;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueAsOf() {
        return valueAsOf;
    }

    public void setValueAsOf(String valueAsOf) {
        this.valueAsOf = valueAsOf;
    }

    public String getSupcUsed() {
        return supcUsed;
    }

    public void setSupcUsed(String supcUsed) {
        this.supcUsed = supcUsed;
    }

    public String getEffectiveStartDate() {
        return effectiveStartDate;
    }

    public String getEffectiveEndDate() {
        return effectiveEndDate;
    }

    public String getUiStartDate() {
        return uiStartDate;
    }

    public String getUiEndDate() {
        return uiEndDate;
    }

    public String getUiStatus() {
        return uiStatus;
    }

    public String getmOfferId() {
        return mOfferId;
    }

    public RedemptionLimit getRedemptionLimit() {
        return redemptionLimit;
    }

    /**
     * May return null; unboxing it into a boolean without a check throws NullPointerException.
     */
    public Boolean getShareable() {
        return shareable;
    }

    /**
     * Stores the value as given, null included, replacing what Gson parsed.
     */
    public void setShareableAsNull(Boolean shareable) {
        this.shareable = shareable;
    }

    public boolean isShortTermOffer() {
        return shortTermOffer;
    }

    /**
     * Nothing in this class derives the flag; it stays false until a caller sets it.
     */
    public void setShortTermOffer(boolean shortTermOffer) {
        this.shortTermOffer = shortTermOffer;
    }

    /**
     * Start date for display, "MM/dd/yyyy"; empty when the start date is missing or not a number.
     */
    public String getFormattedStartDate() {
        return formatDate(effectiveStartDate);
    }

    /**
     * End date for display, "MM/dd/yyyy"; empty when the end date is missing or not a number.
     */
    public String getFormattedEndDate() {
        return formatDate(effectiveEndDate);
    }

    private static String formatDate(String epochMillis) {
        try {
            // Trims the text, parses it as epoch milliseconds and formats it in the device's
            // default time zone, so "0" gives "01/01/1970" at UTC but "12/31/1969" in zones west
            // of it. A new formatter per call avoids sharing a SimpleDateFormat, which is not
            // thread-safe.
            return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(Long.parseLong(epochMillis.trim())));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Screen state of the card (e.g. Constants.AVAILABLE); not part of the wallet JSON. */
    private transient int couponState;

    /**
     * Defaults to 0, which is not Constants.AVAILABLE (1), so an item whose state was never set
     * does not equal that constant.
     */
    public int getCouponState() {
        return couponState;
    }

    public void setCouponState(int couponState) {
        this.couponState = couponState;
    }
}
