/*
 * Holds one d value in a read-only property so callers can pass it around.
 */
package app.capture

import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.d

class RegularRecorderProvider(
    val regularScreenRecProvider: d
)
