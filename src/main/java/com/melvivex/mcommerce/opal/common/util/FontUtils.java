package com.melvivex.mcommerce.opal.common.util;

import android.content.Context;
import android.graphics.Typeface;

import com.melvivex.mcommerce.opal.wallet.util.CustomTypeFace;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's text fonts, bundled under assets/fonts. The constants are the file names there (callers
 * also build "fonts/" + name themselves); the Gotham weights that have no file of their own share
 * the nearest one. Typefaces are loaded once and kept.
 */
public class FontUtils {

    public static final String GOTHAM_BOOK = "Gotham-Book.otf";
    public static final String GOTHAM_BOLD = "Gotham-Bold.otf";
    public static final String GOTHAM_BLACK = GOTHAM_BOLD;
    public static final String GOTHAM_MEDIUM = GOTHAM_BOLD;
    public static final String GOTHAM_LIGHT = GOTHAM_BOOK;
    public static final String DEFAULT_FONT = GOTHAM_BOOK;
    public static final String TITLE_FONT = GOTHAM_BOLD;
    public static final String SECTION_HEADER_FONT = GOTHAM_BOLD;
    public static final String DETAILS_FONT_FILE = GOTHAM_BOLD;
    public static final String DETAILS_LINK_FONT = GOTHAM_BOLD;
    public static final String FONT_NAME = GOTHAM_BOOK;
    /** The font of the quoted search terms in product matrix messages. */
    public static final String f = GOTHAM_BOLD;

    private static final String TAG = "FontUtils";
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    /**
     * The typeface of a font file in assets/fonts, loaded once. A font that can't be loaded gives
     * the system default.
     */
    public static synchronized Typeface getTypeface(Context context, String fontFile) {
        Typeface typeface = CACHE.get(fontFile);
        if (typeface == null && context != null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile);
                CACHE.put(fontFile, typeface);
            } catch (RuntimeException e) {
                AppLogger.logError(TAG, "font not loaded: " + fontFile);
                typeface = Typeface.DEFAULT;
                CACHE.put(fontFile, typeface);
            }
        }
        return typeface != null ? typeface : Typeface.DEFAULT;
    }

    public static Typeface loadTypeFace(Context context, String fontFile) {
        return getTypeface(context, fontFile);
    }

    /** A span that sets the text it covers in the given font. */
    public static CustomTypeFace b(Context context, String fontFile) {
        return new CustomTypeFace(getTypeface(context, fontFile));
    }
}
