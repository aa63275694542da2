/*
 * Declares a store of font tables, each a replaceable string-keyed map, plus a Context-based
 * lookup returning possibly null Compose font families per name.
 */
package com.raltetia.common.api

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily
import java.lang.ref.WeakReference

interface FontFamilyStore {

    var fontFamilyToFonts: Map<String, List<FontItem>>

    var partnerTypefaceFonts: Map<String, List<TypefaceFontItem>>

    var partnerAssetFonts: Map<String, List<AssetFontItem>>

    /**
     * Typefaces sit behind weak references, so an entry's typeface may already be garbage
     * collected when read.
     */
    var partnerTypefaceMap: Map<String, WeakReference<Typeface>>

    var fontNameToFontPostScriptNameMap: Map<String, String>

    fun getAllFontFamilies(context: Context): Map<String, FontFamily?>
}
