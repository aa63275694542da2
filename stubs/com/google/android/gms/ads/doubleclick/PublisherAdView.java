// Stand-in for the Google Mobile Ads SDK's PublisherAdView (com.google.android.gms.ads.doubleclick; the ads API classes are not served by any registry here): an empty view that requests nothing from any ad server; every load reports "no fill" to its listener.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {
    /** The older API's "no fill" error code. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdSize[] adSizes = new AdSize[0];
    private AdListener adListener;
    private String adUnitId;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... sizes) { adSizes = sizes.clone(); }

    public AdSize[] getAdSizes() { return adSizes.clone(); }

    public void setAdListener(AdListener listener) { adListener = listener; }

    public AdListener getAdListener() { return adListener; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    /** Loads an ad for the request: none is served, so the listener hears "no fill" (on the main thread). */
    public void loadAd(PublisherAdRequest request) {
        post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        });
    }
}
