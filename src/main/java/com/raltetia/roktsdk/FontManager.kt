/*
 * Keeps the SDK's downloaded fonts and its bundled icon font in app-private storage and publishes
 * what it has to a shared FontFamilyStore. downloadFonts first prunes stale files, then downloads
 * in parallel the fonts that are not cached and not installed on the system. It records each one
 * in preferences under a per-font key and rebuilds the store's family and PostScript-name maps.
 * setUpRoktIcons seeds the icon file from resources and refreshes it with an ETag-conditional
 * request. Partner fonts are merged into the same store afterwards. Any failure sets the config's
 * initState to FONT_FAILED and posts a diagnostic.
 */
package com.raltetia.roktsdk

import android.annotation.SuppressLint

import com.raltetia.common.api.AssetFontItem
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.common.api.FontItem
import com.raltetia.common.api.TypefaceFontItem
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.init.FontItemModel
import com.raltetia.core.model.init.IconItemModel
import com.raltetia.core.model.init.UpdateStatusModel
import com.raltetia.core.models.InitState
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.AssetUtil
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.core.utilities.Utils
import com.raltetia.core.utilities.transformFontStyle
import com.raltetia.core.utilities.transformFontWeight
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktFontRepository

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Preferences act as the font cache index: a string set of font keys, plus name, style and
 * timestamp entries for each key, built from the key and a suffix.
 */
@Suppress("TooManyFunctions", "LongParameterList")
internal class FontManager(
    private val ioDispatcher: CoroutineDispatcher,
    private val preferenceUtil: PreferenceUtil,
    private val assetUtil: AssetUtil,
    private val timeProvider: TimeProvider,
    private val roktSdkConfig: RoktSdkConfig,
    private val fontRepository: RoktFontRepository,
    private val fontFamilyStore: FontFamilyStore,
    private val diagnosticRepository: RoktDiagnosticRepository,
) {
    /**
     * Skips the copy only when both the file and its stored ETag exist. Otherwise it copies the
     * bundled resource and stores DEFAULT_ETAG, so the next icon request is conditional on the
     * bundled version.
     */
    @Suppress("TooGenericExceptionThrown")
    private fun copyRoktIcons() {
        if (assetUtil.isFileExists(ROKT_ICONS) &&
            preferenceUtil.getString(ROKT_ICONS) != null
        ) {
            return
        } else {
            assetUtil.saveFilePrivate(ROKT_ICONS, assetUtil.resToInputStream(R.font.rokt_icons))
            preferenceUtil.saveString(ROKT_ICONS, DEFAULT_ETAG)
        }
    }

    /**
     * An empty or null list marks every downloaded key as unused, so all cached font files and
     * their entries are removed.
     */
    private fun deleteUnusedFonts(fonts: List<FontItemModel>) {
        val downloadedFonts = preferenceUtil.getStringSet(KEY_DOWNLOADED_FONTS)
        val unusedFonts =
            downloadedFonts.filter {
                fonts.isNullOrEmpty() ||
                    !fonts.any { fontModel ->
                        getFontKey(fontModel) == it
                    }
            }
        for (fontKey in unusedFonts) {
            val fileName = preferenceUtil.getString("$fontKey$KEY_FONT_NAME_SUFFIX")
            fileName?.let { assetUtil.deletePrivateFile(fileName) }
            preferenceUtil.removeKey("$fontKey$KEY_FONT_NAME_SUFFIX")
            preferenceUtil.removeKey("$fontKey$KEY_FONT_STYLE_SUFFIX")
            preferenceUtil.removeKey("$fontKey$KEY_FONT_TIMESTAMP_SUFFIX")
            // The set is re-read on each pass so that every removal builds on the previous one.
            preferenceUtil.saveStringSet(
                KEY_DOWNLOADED_FONTS,
                preferenceUtil.getStringSet(KEY_DOWNLOADED_FONTS) - fontKey,
            )
        }
    }

    /**
     * Only writes the file and its per-key entries; downloadFonts adds the key to the downloaded
     * set. Returns the stored file name, which downloadFonts maps back to keys.
     */
    @Suppress("TooGenericExceptionCaught", "ThrowsCount")
    internal suspend fun downloadFont(fontItem: FontItemModel): String {
        val fontInputStream = fontRepository.getCustomFont(fontItem.fontUrl)

        if (!assetUtil.saveFilePrivate(
                fontPostScriptNameOrFontName(fontItem),
                fontInputStream.byteStream(),
            )
        ) {
            // A failed save aborts the download before any preference is written, so no
            // half-recorded entry is left behind.
            throw IllegalArgumentException()
        }

        val fontKey = getFontKey(fontItem)
        preferenceUtil.saveLong("$fontKey$KEY_FONT_TIMESTAMP_SUFFIX", timeProvider.currentTimeMillis)
        preferenceUtil.saveString(
            "$fontKey$KEY_FONT_NAME_SUFFIX",
            fontPostScriptNameOrFontName(fontItem),
        )
        preferenceUtil.saveString(
            "$fontKey$KEY_FONT_STYLE_SUFFIX",
            fontItem.fontStyle.toString(),
        )

        return fontPostScriptNameOrFontName(fontItem)
    }

    private fun getCachedETag(): String = preferenceUtil.getString(ROKT_ICONS) ?: DEFAULT_ETAG

    /**
     * The key comes from the model's hashCode, so models with equal hashes share one set of
     * preference entries.
     */
    private fun getFontKey(fontItem: FontItemModel) = fontItem.hashCode().toString()

    /**
     * Callers use this after any font or icon failure, so initState records the failure after the
     * diagnostic has been sent.
     */
    private suspend fun invalidateAndPostDiagnostic(exception: Throwable) {
        diagnosticRepository.postDiagnostics(
            DiagnosticErrorTypeModel.FONT,
            exception.stackTraceToString(),
        )
        roktSdkConfig.initState = InitState.FONT_FAILED
    }

    /**
     * Seven days is 604,800,000 ms. A font saved 8 days ago is expired; one saved 6 days ago is
     * not.
     */
    private fun isFontCacheExpired(timeStamp: Long): Boolean =
        timeProvider.currentTimeMillis - timeStamp >
            TimeUnit.DAYS.toMillis(FONT_CACHE_TIME_DAYS)

    /**
     * Unknown keys always need a download. With the temporary-cache flag on, a known font is
     * downloaded again once it expires or its file is missing. With the flag off, only a missing
     * file triggers a download.
     */
    internal fun isFontDownloadRequired(fontItem: FontItemModel): Boolean {
        val fontKey = getFontKey(fontItem)
        if (preferenceUtil.getStringSet(KEY_DOWNLOADED_FONTS).contains(fontKey)) {
            val getCachedTimestamp = preferenceUtil.getLong("$fontKey$KEY_FONT_TIMESTAMP_SUFFIX")
            return if (roktSdkConfig.isFeatureFlagEnabled("mobile-sdk-use-temporary-font-cache")) {
                isFontCacheExpired(getCachedTimestamp) ||
                    !assetUtil.isFileExists(fontPostScriptNameOrFontName(fontItem))
            } else {
                !assetUtil.isFileExists(fontPostScriptNameOrFontName(fontItem))
            }
        }
        return true
    }

    private suspend fun updateRoktIcons(): IconItemModel = fontRepository.getRoktIcons(ICON_URL, getCachedETag())

    @SuppressLint("CheckResult")
    @Suppress("TooGenericExceptionCaught")
    suspend fun downloadFonts(fonts: List<FontItemModel>): Map<String, String> =
        withContext(ioDispatcher) {
            // Pruning runs before the checks, so a font dropped from the list cannot be counted as
            // cached.
            deleteUnusedFonts(fonts)
            val downloadedFontKeys =
                mutableSetOf<String>().apply {
                    try {
                        addAll(
                            coroutineScope {
                                fonts
                                    .filter {
                                        // Fonts already installed on the system are never
                                        // downloaded, even when they are missing from the cache.
                                        isFontDownloadRequired(it) &&
                                            !Utils.isFontFamilyAvailableInSystem(
                                                fontPostScriptNameOrFontName(it),
                                            )
                                    }.map {
                                        async { downloadFont(it) }
                                    }.awaitAll()
                                    .toSet()
                            },
                        )
                    } catch (throwable: Throwable) {
                        invalidateAndPostDiagnostic(throwable)
                    }
                }

            when (roktSdkConfig.initState) {
                InitState.INITIALZED -> {
                    // The downloaded set is written only when initState is still INITIALZED and
                    // something was fetched, and it holds just the keys fetched in this call. File
                    // names are matched back to fonts to recover their keys.
                    if (downloadedFontKeys.isNotEmpty()) {
                        preferenceUtil.saveStringSet(
                            KEY_DOWNLOADED_FONTS,
                            fonts
                                .filter {
                                    downloadedFontKeys.contains(fontPostScriptNameOrFontName(it))
                                }.map { getFontKey(it) }
                                .toSet(),
                        )
                    }
                }
                else -> {
                    // do nothing
                }
            }

            // Family entries are built for every requested font, whether or not its download
            // succeeded, grouped by fontName with weight and style converted for the store.
            val fontFamilyMap =
                fonts
                    .groupBy { it.fontName }
                    .mapValues { (_, fontList) ->
                        fontList.map { fontItem ->
                            FontItem(
                                fontPostScriptNameOrFontName(fontItem),
                                fontItem.fontWeight.transformFontWeight(),
                                fontItem.fontStyle.value.transformFontStyle(),
                            )
                        }
                    }
            fontFamilyStore.fontFamilyToFonts = fontFamilyMap

            // Fonts without a PostScript name are left out. When two fonts share a fontName,
            // associateBy keeps the last one.
            val fontNameToFontPostScriptNameMap =
                fonts
                    .filter {
                        it.fontPostScriptName != null
                    }.associateBy(
                        keySelector = {
                            it.fontName
                        },
                        valueTransform = {
                            requireNotNull(it.fontPostScriptName)
                        },
                    )
            fontFamilyStore.fontNameToFontPostScriptNameMap = fontNameToFontPostScriptNameMap

            // Returns the same map just stored, not the file names that were downloaded.
            fontFamilyStore.fontNameToFontPostScriptNameMap
        }

    fun registerPartnerFonts(
        partnerFonts: List<FontItemModel>,
        fontFilePathMap: Map<String, String>,
    ) {
        // Each font's asset path is looked up by its PostScript name, or by its font name when it
        // has none. Fonts with no path are dropped, and so are families left with no fonts.
        val partnerAssetMap = partnerFonts
            .groupBy { it.fontName }
            .mapValues { (_, fontList) ->
                fontList.mapNotNull { fontItem ->
                    val path = fontFilePathMap[fontPostScriptNameOrFontName(fontItem)] ?: return@mapNotNull null
                    AssetFontItem(
                        assetPath = path,
                        fontWeight = fontItem.fontWeight.transformFontWeight(),
                        fontStyle = fontItem.fontStyle.value.transformFontStyle(),
                    )
                }
            }.filter { it.value.isNotEmpty() }

        // This replaces any previously registered partner asset fonts rather than adding to them.
        fontFamilyStore.partnerAssetFonts = partnerAssetMap

        val partnerFontNameMap = partnerFonts
            .filter { it.fontPostScriptName != null }
            .associateBy(
                keySelector = { it.fontName },
                valueTransform = { requireNotNull(it.fontPostScriptName) },
            )

        val existingMap = fontFamilyStore.fontNameToFontPostScriptNameMap
        // Partner entries win over existing ones with the same fontName, because Map plus keeps
        // the right-hand value.
        fontFamilyStore.fontNameToFontPostScriptNameMap = existingMap + partnerFontNameMap
    }

    /**
     * Same flow as registerPartnerFonts, but no file path is needed: every font becomes a typeface
     * entry named by its PostScript name or font name.
     */
    fun registerPartnerTypefaceFonts(partnerFonts: List<FontItemModel>) {
        val partnerTypefaceMap = partnerFonts
            .groupBy { it.fontName }
            .mapValues { (_, fontList) ->
                fontList.map { fontItem ->
                    TypefaceFontItem(
                        fontPostScriptName = fontPostScriptNameOrFontName(fontItem),
                        fontWeight = fontItem.fontWeight.transformFontWeight(),
                        fontStyle = fontItem.fontStyle.value.transformFontStyle(),
                    )
                }
            }

        fontFamilyStore.partnerTypefaceFonts = partnerTypefaceMap

        val partnerFontNameMap = partnerFonts
            .filter { it.fontPostScriptName != null }
            .associateBy(
                keySelector = { it.fontName },
                valueTransform = { requireNotNull(it.fontPostScriptName) },
            )

        val existingMap = fontFamilyStore.fontNameToFontPostScriptNameMap
        fontFamilyStore.fontNameToFontPostScriptNameMap = existingMap + partnerFontNameMap
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun setUpRoktIcons() {
        withContext(ioDispatcher) {
            try {
                // The copy must come first so that getCachedETag reads an ETag matching the file
                // on disk.
                copyRoktIcons()
                updateRoktIcons().let { iconItem ->
                    if (iconItem.updatedStatus == UpdateStatusModel.Updated) {
                        if (!assetUtil.saveFilePrivate(
                                ROKT_ICONS,
                                requireNotNull(iconItem.fontInputStream),
                            )
                        ) {
                            throw IllegalArgumentException()
                        }

                        // The ETag is saved only after the file is written, so a failed write
                        // keeps the old ETag and the next call asks again.
                        preferenceUtil.saveString(ROKT_ICONS, requireNotNull(iconItem.eTag))
                    }
                }
            } catch (exception: Exception) {
                invalidateAndPostDiagnostic(exception)
            }
        }
    }

    companion object {
        private const val DEFAULT_ETAG = "74e4c4b40e6ff6ad9a36e1a2881b561c"
        /**
         * Serves both as the private file name and as the preference key that holds the icon ETag.
         */
        private const val ROKT_ICONS = "rokt-icons"
        private const val ICON_URL = "https://apps.raltetia.com/icons/rokt-icons.otf"
        private const val KEY_DOWNLOADED_FONTS = "DownloadedFonts"
        private const val KEY_FONT_NAME_SUFFIX = "_name"
        private const val KEY_FONT_STYLE_SUFFIX = "_style"
        private const val KEY_FONT_TIMESTAMP_SUFFIX = "_timestamp"
        /**
         * Used by isFontCacheExpired only when the temporary-cache feature flag is on.
         */
        private const val FONT_CACHE_TIME_DAYS = 7L
    }
}
