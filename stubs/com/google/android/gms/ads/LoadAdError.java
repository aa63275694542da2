// Stand-in for the Google Mobile Ads SDK's LoadAdError (com.google.android.gms.ads; the ads API classes are not served by any registry here): why no ad was loaded.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    @Override
    public String toString() { return code + ": " + message; }
}
