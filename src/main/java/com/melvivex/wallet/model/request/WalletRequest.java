/*
 * Shared base for the wallet request objects. It holds per-call values such as tokens, ids,
 * session and correlation ids, flags and caller user data, while subclasses add the request body
 * fields. Every field here except action is transient, so Gson's default serialization leaves them
 * out of the JSON body and they travel only inside the object. Subclasses that redeclare a field
 * of the same name (mWalletId, mAltToken, mChannel) hide the base copy, so which copy a setter
 * writes depends on whether the subclass overrides that setter.
 */
package com.melvivex.wallet.model.request;

/**
 * BASE request object
 */
public abstract class WalletRequest {

    /**
     * Transient fields are excluded by Gson, so none of these reach the serialized body. Strings
     * stay null and booleans false until a setter runs.
     */
    private transient boolean isCacheable;
    private transient String mChannel;
    private transient String mWalletId;
    private transient String mAltToken;
    private transient String mGeofenceStatus;
    private transient String mCorrelationId;
    /**
     * Untyped slot that callers can attach to the request; nothing here reads or casts it.
     */
    private transient Object mUserData;
    private transient String mSessionId;
    private transient boolean mMask;
    private transient boolean mDetailsFlagSet;

    private transient String nuDataSessionId;
    private transient String nuDetectDataPayloadString;
    private transient boolean mIsNuDataEnabled;

    private transient String code;
    private transient String id;
    /**
     * The only non-transient field in this class, so it is the one base value a Gson-serialized
     * subclass body carries, under the key action. Left null, it is omitted under Gson's default
     * settings.
     */
    private String action;
    private transient String mAccessToken;
    /**
     * mXProfile_Id and mXProfileId are two separate fields with their own getters and setters, so
     * setting one does not change the other.
     */
    private transient String mXProfile_Id;
    private transient String mXProfileId;
    private transient String mMasterToken;
    private transient String mWalletToken;
    private transient String mTimeStamp;

    public String getAction() {
        return action;
    }

    public String getAltToken() {
        return mAltToken;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getCode() {
        return code;
    }

    public String getCorrelationId() {
        return mCorrelationId;
    }

    public String getId() {
        return id;
    }

    public String getMaskFlagSet() {
        // Mask flag as a String, either "true" or "false"
        return mMask ? "true" : "false";
    }

    public String getMasterToken() {
        return mMasterToken;
    }

    public String getNuDataSessionId() {
        return nuDataSessionId;
    }

    public String getNuDetectDataPayloadString() {
        return nuDetectDataPayloadString;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public Object getUserData() {
        return mUserData;
    }

    public String getWalletToken() {
        return mWalletToken;
    }

    public String getmAccessToken() {
        return mAccessToken;
    }

    public String getmGeofenceStatus() {
        return mGeofenceStatus;
    }

    /**
     * Subclasses that declare their own mWalletId override this getter to return their copy. On
     * such a subclass, setmWalletId below still writes only this base field.
     */
    public String getmWalletId() {
        return mWalletId;
    }

    public String getmXProfileId() {
        return mXProfileId;
    }

    public String getmXProfile_Id() {
        return mXProfile_Id;
    }

    public boolean isCacheable() {
        return isCacheable;
    }

    public boolean isDetailsFlagSet() {
        return mDetailsFlagSet;
    }

    public boolean isNuDataEnabled() {
        return mIsNuDataEnabled;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAltToken(String mAltToken) {
        this.mAltToken = mAltToken;
    }

    public void setChannel(String mChannel) {
        this.mChannel = mChannel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCorrelationId(String mCorrelationId) {
        this.mCorrelationId = mCorrelationId;
    }

    public void setDetailsFlagSet(boolean mDetailsFlagSet) {
        this.mDetailsFlagSet = mDetailsFlagSet;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCacheable(boolean isCacheable) {
        this.isCacheable = isCacheable;
    }

    public void setIsNuDataEnabled(boolean mIsNuDataEnabled) {
        this.mIsNuDataEnabled = mIsNuDataEnabled;
    }

    public void setMaskFlagSet(boolean mMask) {
        this.mMask = mMask;
    }

    public void setMasterToken(String mMasterToken) {
        this.mMasterToken = mMasterToken;
    }

    public void setNuDataSessionId(String nuDataSessionId) {
        this.nuDataSessionId = nuDataSessionId;
    }

    public void setNuDetectDataPayloadString(String nuDetectDataPayloadString) {
        this.nuDetectDataPayloadString = nuDetectDataPayloadString;
    }

    public void setSessionId(String mSessionId) {
        this.mSessionId = mSessionId;
    }

    public void setTimeStamp(String mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
    }

    public void setUserData(Object mUserData) {
        this.mUserData = mUserData;
    }

    public void setWalletToken(String mWalletToken) {
        this.mWalletToken = mWalletToken;
    }

    public void setmAccessToken(String mAccessToken) {
        this.mAccessToken = mAccessToken;
    }

    public void setmGeofenceStatus(String mGeofenceStatus) {
        this.mGeofenceStatus = mGeofenceStatus;
    }

    /**
     * Writes only the base transient field. Subclasses with their own mWalletId offer setWalletId
     * for their copy, and their getmWalletId does not read the value set here.
     */
    public void setmWalletId(String mWalletId) {
        this.mWalletId = mWalletId;
    }

    public void setmXProfileId(String mXProfileId) {
        this.mXProfileId = mXProfileId;
    }

    public void setmXProfile_Id(String mXProfile_Id) {
        this.mXProfile_Id = mXProfile_Id;
    }

}
