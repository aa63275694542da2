/*
 * Holds an incoming link's Uri, a referrer string and the launching Intent, returned unchanged by
 * the getters, plus a banner flag that only the four-argument constructor sets. Private helpers
 * can pull a link embedded in a ';'-separated Uri string and reduce the Intent's referrer extras
 * to a host name.
 */
package com.melvivex.mcommerce.opal.deeplink.model;

import search.thing.AndroidAppReferrer;

import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.text.TextUtils;

public class DeepLinkData {

    private final Uri mUri;
    private final String mReferrer;
    private final Intent mIntent;
    private boolean mIsEarlyBannerShouldNotDisplay;


    public DeepLinkData(Uri mUri, String mReferrer, Intent mIntent) {
        this.mUri = mUri;
        this.mReferrer = mReferrer;
        this.mIntent = mIntent;
    }

    /**
     * The Boolean is unboxed, so null throws NullPointerException; the three-argument form leaves
     * the flag false.
     */
    public DeepLinkData(Uri mUri, String mReferrer, Intent mIntent, Boolean isEarlyBannerShouldNotDisplay) {
        this.mUri = mUri;
        this.mReferrer = mReferrer;
        this.mIntent = mIntent;
        this.mIsEarlyBannerShouldNotDisplay = isEarlyBannerShouldNotDisplay;

    }
    private Uri getDeepLinkUri(Uri mUri) {
        if(mUri != null && !TextUtils.isEmpty(mUri.toString())) {
            if (mUri.toString().contains(";")) {
                String[] mDeepLinkUri = mUri.toString().split(";");
                if (mDeepLinkUri != null) {
                    for (String deepLinkKeyValue : mDeepLinkUri) {
                        // Limit 2 splits only at the first '=', so '=' inside the embedded link's
                        // query survives.
                        String[] deepLinkKeyValuePair = deepLinkKeyValue.split("=", 2);
                        if (deepLinkKeyValuePair != null && deepLinkKeyValuePair.length > 1) {
                            if (deepLinkKeyValuePair[0].equalsIgnoreCase("S.Melvivex_deeplink_url")) {
                                mUri = Uri.parse(deepLinkKeyValuePair[1]);
                            }
                        }
                    }
                }
            }
        }
        return mUri;
    }

    /**
     * http and https referrers give their host; android-app referrers from the Google search app
     * give their web Uri's host when it is non-empty; all other cases, including the appcrawler
     * package, give null.
     */
    private String getReferrerURLStr() {
        Uri referrerUri = getReferrerUri();
        if(referrerUri != null) {
            if (referrerUri.getScheme().equals("http") || referrerUri.getScheme().equals("https")) {
                return referrerUri.getHost();
            } else if (referrerUri.getScheme().equals("android-app")) {
                AndroidAppReferrer  referrer = AndroidAppReferrer.of(referrerUri);

                String packageName = referrer.getPackageName();

                if ("com.google.android.googlequicksearchbox".equals(packageName)) {

                    if (referrer.getWebUri() != null && !TextUtils.isEmpty(referrer.getWebUri().getHost())) {
                        return referrer.getWebUri().getHost();
                    }
                } else if ("com.google.appcrawler".equals(packageName)) {

                }
            }
        }
        return null;
    }

    /**
     * Prefers the Uri in EXTRA_REFERRER, then falls back to parsing the EXTRA_REFERRER_NAME
     * string; null when neither extra is set.
     */
    private Uri getReferrerUri() {

        final Intent intent = mIntent;

        Uri referrer = intent.getParcelableExtra(Intent.EXTRA_REFERRER);
        if (referrer != null) {
            return referrer;
        }

        String referrerName = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
        if (referrerName != null) {
            try {
                return Uri.parse(referrerName);
            } catch (ParseException e) {
                return null;
            }
        }

        return null;

    }

    public Intent getIntent() {
        return mIntent;
    }

    public String getReferrer() {
        return mReferrer;
    }

    public Uri getUri() {
        return mUri;
    }

    /**
     * Returns mIsEarlyBannerShouldNotDisplay as stored, which is false unless the four-argument
     * constructor set it.
     */
    public boolean isEarlyBannerShouldDisplay() {
        return mIsEarlyBannerShouldNotDisplay;
    }
}
