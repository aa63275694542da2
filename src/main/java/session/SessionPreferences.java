package session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The saved session behind SessionManager: tokens, ids, profile and signed-in state, kept in one
 * SharedPreferences file. Getters return null (or false) when nothing is saved.
 */
public class SessionPreferences {

    private static final String PREF_NAME = "melvivex_session";

    protected static final String KEY_SIGNED_IN = "signed_in";
    protected static final String KEY_ACCESS_TOKEN = "access_token";
    protected static final String KEY_REFRESH_TOKEN = "refresh_token";
    protected static final String KEY_MASTER_TOKEN = "master_token";
    protected static final String KEY_USER_TOKEN = "user_token";
    protected static final String KEY_SESSION_TOKEN = "session_token";
    protected static final String KEY_CUSTOMER_TOKEN = "customer_token";
    protected static final String KEY_ALT_TOKEN = "alt_token";
    protected static final String KEY_JWT_TOKEN = "jwt_token";
    protected static final String KEY_AUTH_HEADER = "auth_header";
    protected static final String KEY_TIMESTAMP = "timestamp";
    protected static final String KEY_WALLET_ID = "wallet_id";
    protected static final String KEY_WALLET_TOKEN = "wallet_token";
    protected static final String KEY_PROFILE_ID = "profile_id";
    protected static final String KEY_X_PROFILE_ID = "x_profile_id";
    protected static final String KEY_PROFILE_KEY = "profile_key";
    protected static final String KEY_CUSTOMER_PROFILE_ID = "customer_profile_id";
    protected static final String KEY_USER_ID = "user_id";
    protected static final String KEY_CUSTOMER_ID = "customer_id";
    protected static final String KEY_ACCOUNT_ID = "account_id";
    protected static final String KEY_MEMBER_ID = "member_id";
    protected static final String KEY_ATG_ID = "atg_id";
    protected static final String KEY_AUTHOR_ID = "author_id";
    protected static final String KEY_COOKIE_ID = "cookie_id";
    protected static final String KEY_VISITOR_ID = "visitor_id";
    protected static final String KEY_EMAIL = "email";
    protected static final String KEY_FIRST_NAME = "first_name";
    protected static final String KEY_LAST_NAME = "last_name";
    protected static final String KEY_LOYALTY_ID = "loyalty_id";
    protected static final String KEY_REWARDS_ID = "rewards_id";
    protected static final String KEY_KTG_ID = "ktg_id";
    protected static final String KEY_KASS_ID = "kass_id";
    protected static final String KEY_SESSION_ID = "session_id";
    protected static final String KEY_SESSION_EXPIRY = "session_expiry";
    protected static final String KEY_CLIENT_SESSION_ID = "client_session_id";
    protected static final String KEY_DOMAIN_SCRIPT_ID = "domain_script_id";
    protected static final String KEY_USER_LOCATION = "user_location";
    protected static final String KEY_API_KEY = "api_key";
    protected static final String KEY_API_SECRET = "api_secret";
    protected static final String KEY_SESSION_RESET_PENDING = "session_reset_pending";
    protected static final String KEY_ACCOUNT_CREATED = "account_created";
    protected static final String KEY_OTP_VERIFIED = "otp_verified";
    protected static final String KEY_GUEST_USER = "guest_user";
    protected static final String KEY_PENDING_APPLY = "pending_apply";
    protected static final String KEY_AUTO_APPLY_OFFERS = "auto_apply_offers";
    protected static final String KEY_KC_ENABLED = "kc_enabled";
    protected static final String KEY_CREDIT_OFFER_ENABLED = "credit_offer_enabled";
    protected static final String KEY_PLACE_ORDER_COMPLETE = "place_order_complete";

    /** Everything that belongs to a signed-in user; dropped on sign-out and session reset. */
    private static final String[] USER_KEYS = {KEY_SIGNED_IN, KEY_ACCESS_TOKEN, KEY_REFRESH_TOKEN, KEY_MASTER_TOKEN,
            KEY_USER_TOKEN, KEY_SESSION_TOKEN, KEY_CUSTOMER_TOKEN, KEY_ALT_TOKEN, KEY_JWT_TOKEN, KEY_AUTH_HEADER,
            KEY_TIMESTAMP, KEY_WALLET_ID, KEY_WALLET_TOKEN, KEY_PROFILE_ID, KEY_X_PROFILE_ID, KEY_PROFILE_KEY,
            KEY_CUSTOMER_PROFILE_ID, KEY_USER_ID, KEY_CUSTOMER_ID, KEY_ACCOUNT_ID, KEY_MEMBER_ID, KEY_ATG_ID,
            KEY_AUTHOR_ID, KEY_EMAIL, KEY_FIRST_NAME, KEY_LAST_NAME, KEY_LOYALTY_ID, KEY_REWARDS_ID, KEY_KTG_ID,
            KEY_KASS_ID, KEY_SESSION_ID, KEY_SESSION_EXPIRY, KEY_ACCOUNT_CREATED, KEY_OTP_VERIFIED,
            KEY_PENDING_APPLY, KEY_AUTO_APPLY_OFFERS, KEY_KC_ENABLED, KEY_CREDIT_OFFER_ENABLED};

    protected final SharedPreferences prefs;

    protected SessionPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    protected String get(String key) { return prefs.getString(key, null); }

    protected void put(String key, String value) { prefs.edit().putString(key, value).apply(); }

    protected void put(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }

    // ---- signed-in state ----

    public boolean isSignedIn() { return prefs.getBoolean(KEY_SIGNED_IN, false); }

    public void setSignedIn(boolean signedIn) { put(KEY_SIGNED_IN, signedIn); }

    public boolean isLoggedIn() { return isSignedIn(); }

    public boolean isUserLoggedIn() { return isSignedIn(); }

    public boolean isUserSignedIn() { return isSignedIn(); }

    /** Signed in and holding an access token. */
    public boolean isAuthenticated() { return isSignedIn() && !TextUtils.isEmpty(getAccessToken()); }

    /** A session id is saved (guest or signed in). */
    public boolean isSessionActive() { return !TextUtils.isEmpty(getSessionId()); }

    /** The saved session id has not expired (no expiry saved counts as valid). */
    public boolean isSessionValid() {
        long expiry = prefs.getLong(KEY_SESSION_EXPIRY, 0L);
        return isSessionActive() && (expiry == 0L || System.currentTimeMillis() < expiry);
    }

    /** The session is read from preferences, so it is usable once this object exists. */
    public boolean isReady() { return true; }

    public boolean isSessionResetPending() { return prefs.getBoolean(KEY_SESSION_RESET_PENDING, false); }

    public void setSessionResetPending(boolean pending) { put(KEY_SESSION_RESET_PENDING, pending); }

    /** Signs the user out: drops every token, id and profile value of the session. */
    public void resetSession() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    public void clearSession() { resetSession(); }

    public void setAccountCreated(boolean created) { put(KEY_ACCOUNT_CREATED, created); }

    public void setOtpVerified(boolean verified) { put(KEY_OTP_VERIFIED, verified); }

    public boolean getGuestUser() { return prefs.getBoolean(KEY_GUEST_USER, true); }

    public void setGuestUser(boolean guestUser) { put(KEY_GUEST_USER, guestUser); }

    public boolean isPendingApply() { return prefs.getBoolean(KEY_PENDING_APPLY, false); }

    public void setPendingApply(boolean pendingApply) { put(KEY_PENDING_APPLY, pendingApply); }

    public boolean shouldAutoApplyOffers() { return prefs.getBoolean(KEY_AUTO_APPLY_OFFERS, false); }

    public void setShouldAutoApplyOffers(boolean autoApply) { put(KEY_AUTO_APPLY_OFFERS, autoApply); }

    public boolean isKcEnabled() { return prefs.getBoolean(KEY_KC_ENABLED, false); }

    public boolean isCreditOfferEnabled() { return prefs.getBoolean(KEY_CREDIT_OFFER_ENABLED, false); }

    /** The PDP sheet loads its state on create only for a signed-in user. */
    public boolean shouldLoadOnCreateState() { return isSignedIn(); }

    public void setPlaceOrderComplete(boolean complete) { put(KEY_PLACE_ORDER_COMPLETE, complete); }

    // ---- tokens ----

    public String getAccessToken() { return get(KEY_ACCESS_TOKEN); }

    public String getToken() { return getAccessToken(); }

    public String getAuthToken() { return getAccessToken(); }

    public String getRefreshToken() { return get(KEY_REFRESH_TOKEN); }

    public String getMasterToken() { return get(KEY_MASTER_TOKEN); }

    public String getUserToken() { return get(KEY_USER_TOKEN); }

    public String getSignedInToken() { return isSignedIn() ? getAccessToken() : null; }

    /** The e-commerce SSO ticket: the signed-in user's token, null for a guest. */
    public String getSsoTicket() { return getSignedInToken(); }

    public String getSessionToken() { return get(KEY_SESSION_TOKEN); }

    public String getCustomerToken() { return getSessionId(); }

    public String getAltToken() { return get(KEY_ALT_TOKEN); }

    /** The auth header: the one saved at start (CommonUtil.initAuthToken), else a signed-in member's access token. */
    public String getAuthHeader() { return TextUtils.isEmpty(get(KEY_AUTH_HEADER)) && isSignedIn() ? getAccessToken() : get(KEY_AUTH_HEADER); }

    public void setAuthHeader(String authHeader) { put(KEY_AUTH_HEADER, authHeader); }

    public String getTimeStamp() { return get(KEY_TIMESTAMP); }

    public String getWalletId() { return get(KEY_WALLET_ID); }

    public void setWalletId(String walletId) { put(KEY_WALLET_ID, walletId); }

    public String getWalletToken() { return get(KEY_WALLET_TOKEN); }

    public String getApiKey() { return get(KEY_API_KEY); }

    public String getSecretApiKey() { return get(KEY_API_SECRET); }

    public void saveApiKeyAndSecret(String apiKey, String apiSecret) {
        prefs.edit().putString(KEY_API_KEY, apiKey).putString(KEY_API_SECRET, apiSecret).apply();
    }

    // ---- ids ----

    public String getProfileId() { return get(KEY_PROFILE_ID); }

    public String getLoginProfileId() { return isSignedIn() ? getProfileId() : null; }

    public String getXProfileIdRaw() { return get(KEY_X_PROFILE_ID); }

    /** The X-PROFILEID header value: the gateway's profile id, else the account's. */
    public String getXProfileId() { return TextUtils.isEmpty(getXProfileIdRaw()) ? getProfileId() : getXProfileIdRaw(); }

    public String getProfileKey() { return get(KEY_PROFILE_KEY); }

    public String getCustomerProfileId() { return getProfileId(); }

    public String getUserId() { return get(KEY_USER_ID); }

    public String getUserIdFromPref() { return getUserId(); }

    public String getSavedUserId() { return getUserId(); }

    public String getCustomerId() { return get(KEY_CUSTOMER_ID); }

    public String getAccountId() { return get(KEY_ACCOUNT_ID); }

    /** The member id the rewards tracker asks by: the member's profile id (nothing saves another). */
    public String getMemberId() { return TextUtils.isEmpty(get(KEY_MEMBER_ID)) ? getProfileId() : get(KEY_MEMBER_ID); }

    public String getAtgId() { return get(KEY_ATG_ID); }

    public String getAuthorId() { return get(KEY_AUTHOR_ID); }

    public String getCookieId() { return get(KEY_COOKIE_ID); }

    public String getVisitorId() { return get(KEY_VISITOR_ID); }

    public void setVisitorId(String visitorId) { put(KEY_VISITOR_ID, visitorId); }

    public String getLoyaltyIDFromPref() { return get(KEY_LOYALTY_ID); }

    public String getRewardsId() { return get(KEY_REWARDS_ID); }

    /** The ids the beauty-partner calls send as X-SESSIONID and X-PROFILEID: the gateway session's. */
    public String getKtgIdFromPref() { return TextUtils.isEmpty(get(KEY_KTG_ID)) ? getSessionId() : get(KEY_KTG_ID); }

    public String getKassIdFromPref() { return TextUtils.isEmpty(get(KEY_KASS_ID)) ? getXProfileId() : get(KEY_KASS_ID); }

    public String getSessionId() { return get(KEY_SESSION_ID); }

    /** The tokens a request sends as headers: access token, session id and profile id. */
    public com.melvivex.mcommerce.opal.common.po.AuthToken getAuthTokens() {
        com.melvivex.mcommerce.opal.common.po.AuthToken tokens = new com.melvivex.mcommerce.opal.common.po.AuthToken();
        tokens.access_token = getAccessToken();
        tokens.xSessionId = getSessionId();
        tokens.xProfileId = getXProfileId();
        return tokens;
    }

    public String getSavedSessionId() { return getSessionId(); }

    public String getSessionIdFromPref() { return getSessionId(); }

    public void saveSessionId(String sessionId) { put(KEY_SESSION_ID, sessionId); }

    /** Clears (null) or replaces the saved session id. */
    public void setSessionData(String sessionId) { saveSessionId(sessionId); }

    public String getClientSessionId() { return get(KEY_CLIENT_SESSION_ID); }

    public String getDomainScriptId() { return get(KEY_DOMAIN_SCRIPT_ID); }

    /** What the account header shows under its rewards ID label (and as its barcode): the member's rewards id. */
    public String getUserLocation() { return getLoyaltyIDFromPref(); }

    // ---- profile ----

    public String getEmail() { return get(KEY_EMAIL); }

    /** The saved email; "" for a guest (the review form sends it as is). */
    public String getUserEmail() { return getEmail() != null ? getEmail() : ""; }

    /** The signed-in member's email; "" for a guest (the account screens show it as text, e.g. right after a deletion). */
    public String getSignedInUserEmailFromPref() { return isSignedIn() && getEmail() != null ? getEmail() : ""; }

    public void setUserEmail(String email) { put(KEY_EMAIL, email); }

    /** First and last name joined by a space; null when neither is saved. */
    public String getUserName() {
        String first = get(KEY_FIRST_NAME);
        String last = get(KEY_LAST_NAME);
        if (TextUtils.isEmpty(first) && TextUtils.isEmpty(last)) {
            return null;
        }
        return ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
    }

    public String getSignedInUsernameFromPref() { return isSignedIn() ? getUserName() : null; }

    /** Saves the profile of a newly created account. */
    public void saveUserDetails(String firstName, String lastName, String email, String loyaltyId, String profileId, String rewardsId) {
        prefs.edit().putString(KEY_FIRST_NAME, firstName).putString(KEY_LAST_NAME, lastName).putString(KEY_EMAIL, email)
                .putString(KEY_LOYALTY_ID, loyaltyId).putString(KEY_PROFILE_ID, profileId)
                .putString(KEY_REWARDS_ID, rewardsId).apply();
    }

    // ---- names the web plugins and token refresh use ----

    public String getLoyaltyId() { return getLoyaltyIDFromPref(); }

    public void saveLoyaltyId(String loyaltyId) { put(KEY_LOYALTY_ID, loyaltyId); }

    public String getSignedInUserID() { return isSignedIn() ? getUserId() : null; }

    public String getFirstName() { return get(KEY_FIRST_NAME); }

    public String getLastName() { return get(KEY_LAST_NAME); }

    /** Saves the full name: the first word as first name, the rest as last name. */
    public void setUserName(String name) {
        String trimmed = name == null ? "" : name.trim();
        int space = trimmed.indexOf(' ');
        prefs.edit().putString(KEY_FIRST_NAME, space < 0 ? trimmed : trimmed.substring(0, space))
                .putString(KEY_LAST_NAME, space < 0 ? null : trimmed.substring(space + 1).trim()).apply();
    }

    public String getCurrentEmail() { return getEmail(); }

    public String getEmailId() { return getEmail(); }

    /** The e-mail that the shopper's orders are filed under (the signed-in account's). */
    public String getOrderEmailId() { return getEmail(); }

    public void setEmail(String email) { setUserEmail(email); }

    public void saveUserEmail(String email) { setUserEmail(email); }

    public String getUserAccessTokenFromPref() { return getAccessToken(); }

    public String getWalletHash() { return getWalletToken(); }

    public String getWalletTimestamp() { return getTimeStamp(); }

    public boolean canRefreshToken() { return isSignedIn() && !TextUtils.isEmpty(getRefreshToken()); }

    /** Signed in with an access token and a session that has not expired. */
    public boolean isUserValid() { return isAuthenticated() && isSessionValid(); }

    /** false marks the saved session as expired. */
    public void setSessionValid(boolean valid) {
        if (valid) {
            prefs.edit().remove(KEY_SESSION_EXPIRY).apply();
        } else {
            prefs.edit().putLong(KEY_SESSION_EXPIRY, 1L).apply();
        }
    }

    public void setUserSignInStatus(boolean signedIn) { setSignedIn(signedIn); }

    /** false drops the tokens; true keeps them. */
    public void setAuthenticated(boolean authenticated) {
        if (!authenticated) {
            prefs.edit().remove(KEY_ACCESS_TOKEN).remove(KEY_REFRESH_TOKEN).remove(KEY_AUTH_HEADER).apply();
        }
    }

    /** Drops tokens and signed-in state. */
    public void clearAuthentication() { resetSession(); }

    /** Saves the tokens of a refresh: user tokens and the wallet's token, timestamp and id. */
    public void updateUserCredentialsTokens(String accessToken, String refreshToken, String walletToken, String walletTimeStamp, String walletId) {
        prefs.edit().putString(KEY_ACCESS_TOKEN, accessToken).putString(KEY_REFRESH_TOKEN, refreshToken)
                .putString(KEY_WALLET_TOKEN, walletToken).putString(KEY_TIMESTAMP, walletTimeStamp)
                .putString(KEY_WALLET_ID, walletId).apply();
    }
}
