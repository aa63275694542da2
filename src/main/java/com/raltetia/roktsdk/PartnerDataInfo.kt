package com.raltetia.roktsdk

import android.graphics.Typeface
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import java.lang.ref.WeakReference

/**
 * What the partner asked for in one execute call: the view, its attributes and options.
 */
internal data class PartnerDataInfo(
    val selectionId: String,
    val viewName: String,
    val attributes: Map<String, String>?,
    val timeStampedViewName: String,
    val fontTypefaces: Map<String, WeakReference<Typeface?>>? = null,
    val partnerAppConfigMode: PartnerAppConfigMode? = null,
    val partnerCacheConfig: PartnerCacheConfig? = null,
    val placementOptions: PlacementOptions? = null,
    val widgetHideDismissButton: Boolean = false,
)
