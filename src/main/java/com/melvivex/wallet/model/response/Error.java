/*
 * Error model that Gson fills from the code, id, message and errorCode keys of an error object in
 * an API response; its setters also let code build one directly. The constants are plain String
 * messages plus one code for invalid input. Nothing in this class applies them, so matching them
 * against a parsed error needs String.equals. Inside this package the simple name Error means this
 * class, not java.lang.Error.
 */
package com.melvivex.wallet.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * This class will hold the error model from the API response when there is an error
 */
public class Error {
    //------------- CONSTANTS -------------//
    public static final String ERROR_MESSAGE_INVALID_INPUT = "Invalid input";
    public static final String ERROR_MESSAGE_INVALID_ACCESS_TOKEN = "Invalid_Access_token";
    /**
     * The code is the String "400", not an int, so compare it as text against the String code
     * fields.
     */
    public static final String ERROR_CODE_INVALID_INPUT = "400";
    public static final String ERROR_MESSAGE_INVALID_INPUT_WALLET_ID = "Invalid wallet id";
    public static final String ERROR_MESSAGE_INVALID_INPUT_TOKEN = "Invalid wallet token";
    public static final String ERROR_MESSAGE_INVALID_INPUT_WALLET_NETWORK_INTERFACE = "Invalid wallet network interface";
    public static final String ERROR_MESSAGE_INVALID_INPUT_GIFT_CARD_ID = "Invalid wallet gift card id";
    public static final String ERROR_MESSAGE_INVALID_INPUT_TIME_STAMP = "Invalid time stamp";
    public static final String ERROR_MESSAGE_INVALID_INPUT_ITEM_ID = "Invalid wallet item id";
    public static final String ERROR_MESSAGE_INVALID_INPUT_WALLET_ITEM = "Invalid wallet item";
    public static final String ERROR_MESSAGE_INVALID_INPUT_BULK_ITEM_IDS = "Invalid wallet bulk item ids";
    public static final String ERROR_MESSAGE_INVALID_INPUT_WALLET_CONFIGURATION = "Invalid wallet configuration";
    public static final String ERROR_MESSAGE_INVALID_INPUT_WALLET_NOTIFICATIONS = "Invalid wallet notification input";
    public static final String ERROR_MESSAGE_INVALID_INPUT_WALLET_ESTIMATE_PRICE_PAYLOAD
            = "Invalid wallet estimate price payload";
    public static final String ERROR_MESSAGE_INVALID_INPUT_WALLET_ESTIMATE_PRICE
            = "Invalid wallet estimate price";
    /**
     * These four messages say which your-price parameter was invalid, and they differ only in the
     * text after the colon.
     */
    public static final String ERROR_MESSAGE_INVALID_INPUT_WALLET_YOUR_PRICE_PRODUCT_ID
            = "Invalid wallet your price parameter : Product Id";
    public static final String ERROR_MESSAGE_INVALID_INPUT_WALLET_YOUR_PRICE_SQU_ID
            = "Invalid wallet your price parameter : SQU id";
    public static final String ERROR_MESSAGE_INVALID_INPUT_WALLET_YOUR_PRICE_REGULAR_PRICE
            = "Invalid wallet your price parameter : Regular price Id";
    public static final String ERROR_MESSAGE_INVALID_INPUT_WALLET_YOUR_PRICE_SALE_PRICE
            = "Invalid wallet your price parameter : Sale price Id";
    //------------- VARIABLE DECLARATION -------------//
    @SerializedName("code")
    private String mCode;
    @SerializedName("id")
    private String mId;
    @SerializedName("message")
    private String mMessage;
    /**
     * This is kept apart from mCode because the JSON has code and errorCode as separate keys.
     * Either key may be absent, which leaves its field null.
     */
    @SerializedName("errorCode")
    private String mErrorCode;

    //------------- PUBLIC GETTERS -------------//
    public String getCode() {
        return mCode;
    }

    //------------- PUBLIC SETTERS -------------//
    public void setCode(String code) {
        mCode = code;
    }

    /**
     * Like the other getters, this returns the parsed value unchanged, or null when the key was
     * missing.
     */
    public String getId() {
        return mId;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setErrorCode(String mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

}
