/*
 * Builds Compose font families from three mutable maps: fonts saved as private files, fonts in the
 * app's assets, and partner Typefaces held by weak reference. Callers fill the maps first, then
 * getAllFontFamilies turns each family name into a FontFamily. A font that fails to load is
 * dropped, and a family that cannot be built becomes FontFamily.Default. The three results are
 * merged with map plus.
 */
package com.raltetia.core.utilities

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.raltetia.common.api.AssetFontItem
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.common.api.FontItem
import com.raltetia.common.api.TypefaceFontItem
import java.lang.ref.WeakReference

class FontFamilyStoreImpl: FontFamilyStore {
    /**
     * Keyed by PostScript name; once a Typeface is garbage collected, its fonts drop out of every
     * family that uses it.
     */
    override var partnerTypefaceMap: Map<String, WeakReference<Typeface>> = mapOf()
    override var fontNameToFontPostScriptNameMap: Map<String, String> = mapOf()
    override var fontFamilyToFonts: Map<String, List<FontItem>> = mapOf()
    override var partnerAssetFonts: Map<String, List<AssetFontItem>> = mapOf()
    override var partnerTypefaceFonts: Map<String, List<TypefaceFontItem>> = mapOf()

    override fun getAllFontFamilies(
        context: Context,
    ): Map<String, FontFamily> {
        // All three sources are converted the same way; map plus lets later maps win on a
        // duplicate family name, so typeface families override asset families, which override file
        // families.
        return fontFamilyToFonts.mapValues { (_, items) ->
            try {
                val fontWrappers = items.mapNotNull { item ->
                    val fontObj = try {
                        val fontFile =
                            context.getFilePrivate(
                                item.fontPostscriptName
                            )
                        Font(
                            fontFile,
                            item.fontWeight,
                            item.fontStyle
                        )
                    } catch (ex: Exception) {
                        // A failing font is skipped so the rest of its family can still load.
                        null
                    }
                    fontObj
                }
                // Compose rejects an empty font list, so a family whose fonts all failed drops to
                // FontFamily.Default below.
                FontFamily(fontWrappers)
            } catch (ex: Exception) {
                FontFamily.Default
            }
        } + partnerAssetFonts.mapValues { (_, items) ->
            try {
                val fontWrappers = items.mapNotNull { item ->
                    val fontObj = try {
                        Font(
                            path = item.assetPath,
                            assetManager = context.assets,
                            style = item.fontStyle,
                            weight = item.fontWeight
                        )
                    } catch (ex: Exception) {
                        null
                    }
                    fontObj
                }
                FontFamily(fontWrappers)
            } catch (ex: Exception) {
                FontFamily.Default
            }
        } + partnerTypefaceFonts.mapValues { (_, items) ->
            try {
                val fontWrappers = items.mapNotNull { item ->
                    val fontObj = try {
                        // Null when the name is unmapped or the Typeface was collected; mapNotNull
                        // then skips the item.
                        partnerTypefaceMap[item.fontPostScriptName]?.get()?.let {
                            TypefaceFont(
                                it,
                                item.fontWeight,
                                item.fontStyle
                            )
                        }
                    } catch (ex: Exception) {
                        null
                    }
                    fontObj
                }
                FontFamily(fontWrappers)
            } catch (ex: Exception) {
                FontFamily.Default
            }
        }
    }
}
