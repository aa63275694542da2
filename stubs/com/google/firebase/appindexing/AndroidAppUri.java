// Stand-in for Firebase App Indexing's AndroidAppUri (firebase-appindexing is not served by any registry here).
package com.google.firebase.appindexing;

import android.net.Uri;

import java.util.List;

/**
 * A referrer of the form android-app://{package}[/{scheme}/{host}[/{path}]]: the app that opened
 * this one and, when it names one, the deep link it followed.
 */
public final class AndroidAppUri {

    private final Uri uri;

    private AndroidAppUri(Uri uri) {
        this.uri = uri;
    }

    /** @throws IllegalArgumentException when the uri is not an android-app uri with a package */
    public static AndroidAppUri newAndroidAppUri(Uri uri) {
        if (uri == null || !"android-app".equals(uri.getScheme()) || uri.getHost() == null) {
            throw new IllegalArgumentException("not an android-app uri: " + uri);
        }
        return new AndroidAppUri(uri);
    }

    public String getPackageName() {
        return uri.getHost();
    }

    /** The deep link inside the referrer ({scheme}://{host}/{path}?{query}), or null when it has none. */
    public Uri getDeepLinkUri() {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return null;
        }
        Uri.Builder builder = new Uri.Builder().scheme(segments.get(0)).authority(segments.get(1));
        for (int i = 2; i < segments.size(); i++) {
            builder.appendPath(segments.get(i));
        }
        return builder.encodedQuery(uri.getEncodedQuery()).encodedFragment(uri.getEncodedFragment()).build();
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
