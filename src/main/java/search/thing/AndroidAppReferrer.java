package search.thing;

import android.net.Uri;

import java.util.List;

/**
 * A referrer of the form android-app://{package}[/{scheme}/{host}[/{path}]]: the app that sent the
 * user and, when it names one, the web page it came from (scheme http or https).
 */
public final class AndroidAppReferrer {

    private final String packageName;
    private final Uri webUri;

    private AndroidAppReferrer(String packageName, Uri webUri) {
        this.packageName = packageName;
        this.webUri = webUri;
    }

    /** Reads an android-app referrer; anything else gives a referrer with no package. */
    public static AndroidAppReferrer of(Uri referrer) {
        if (referrer == null || !"android-app".equals(referrer.getScheme())) {
            return new AndroidAppReferrer(null, null);
        }
        Uri webUri = null;
        List<String> segments = referrer.getPathSegments();
        if (segments.size() >= 2 && ("http".equals(segments.get(0)) || "https".equals(segments.get(0)))) {
            Uri.Builder builder = new Uri.Builder().scheme(segments.get(0)).authority(segments.get(1));
            for (int i = 2; i < segments.size(); i++) {
                builder.appendPath(segments.get(i));
            }
            builder.encodedQuery(referrer.getEncodedQuery()).encodedFragment(referrer.getEncodedFragment());
            webUri = builder.build();
        }
        return new AndroidAppReferrer(referrer.getHost(), webUri);
    }

    public String getPackageName() {
        return packageName;
    }

    /** The web page the referring app showed, or null. */
    public Uri getWebUri() {
        return webUri;
    }
}
