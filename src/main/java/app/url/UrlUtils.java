/*
 * Helpers for URL strings and Uris: they restore a placeholder token to a literal question mark,
 * detect that token or an app-scheme prefix, and move a Uri onto the mobile HTTPS host.
 */
package app.url;

import android.net.Uri;
import android.text.TextUtils;

public abstract class UrlUtils {

  /**
   * Only the first token is replaced; a null url throws NullPointerException.
   */
  public static String restoreQuestionMark(String url){
    return url.replaceFirst("_QUESTIONMARK_", "?");
  }

  public static Uri toMobileUri(Uri urlUri) {

    String path = urlUri.getEncodedPath();
    String queries = urlUri.getEncodedQuery();

    Uri.Builder builder = new Uri.Builder();
    builder.scheme("https");
    builder.authority("m.shop.example");
    builder.encodedPath(path);
    builder.encodedQuery(queries);

    Uri uri = builder.build();
    return Uri.parse(uri.toString());
  }

  public static boolean hasQuestionMarkToken(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    return url.indexOf("_QUESTIONMARK_") > 0;
  }

  public static boolean isAppSchemeLink(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    return url.startsWith("shopapp");
  }
}
