// Stand-in for the Google Mobile Ads SDK's AdListener (com.google.android.gms.ads; the ads API classes are not served by any registry here): callbacks of an ad view; all do nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** An ad was loaded (never, with the stand-in views). */
    public void onAdLoaded() { }

    /** No ad was loaded; errorCode as in the older API (3 = no fill). */
    public void onAdFailedToLoad(int errorCode) { }

    /** No ad was loaded. */
    public void onAdFailedToLoad(LoadAdError error) { }
}
