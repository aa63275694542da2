// Stand-in for the Google Mobile Ads SDK's AdManagerAdView (com.google.android.gms.ads.admanager; the ads API classes are not served by any registry here): an empty view that requests nothing from any ad server; every load reports "no fill" to its listener.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import k9.a_2;

public class AdManagerAdView extends FrameLayout {
    private AdSize[] adSizes = new AdSize[0];
    private AdListener adListener;
    private String adUnitId;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... sizes) { adSizes = sizes.clone(); }

    public AdSize[] getAdSizes() { return adSizes.clone(); }

    public void setAdListener(AdListener listener) { adListener = listener; }

    public AdListener getAdListener() { return adListener; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    /** Loads an ad for the request: none is served, so the listener hears "no fill" (on the main thread). */
    public void e(a_2 request) {
        post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
        });
    }
}
