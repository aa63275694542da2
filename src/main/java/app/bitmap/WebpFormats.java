/*
 * Maps format codes 1 and 2 to short names; any other code throws a NullPointerException.
 */
package app.bitmap;

public abstract class WebpFormats {
  public static String formatName(int format) {
    switch (format) {
      case 1:
        return "wpm";
      case 2:
        return "wpl";
      default:
        throw null;
    }
  }
}
