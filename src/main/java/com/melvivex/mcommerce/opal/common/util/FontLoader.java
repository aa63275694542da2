package com.melvivex.mcommerce.opal.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Typefaces by font file name under assets/fonts (e.g. "Gotham-Book.otf"), loaded once through
 * FontUtils; a file the app doesn't bundle gives the system default.
 */
public final class FontLoader {

    private FontLoader() {
    }

    public static Typeface loadTypeface(Context context, String fontFile) {
        return FontUtils.getTypeface(context, fontFile);
    }

    public static Typeface loadFont(Context context, String fontFile) {
        return FontUtils.getTypeface(context, fontFile);
    }

    public static void applyFont(Context context, TextView textView, String fontFile) {
        if (textView != null) {
            textView.setTypeface(FontUtils.getTypeface(context, fontFile));
        }
    }
}
