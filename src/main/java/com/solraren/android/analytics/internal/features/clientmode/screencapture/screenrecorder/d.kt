package com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder

/**
 * The regular (single screen) recorder, as app.capture.RegularRecorderProvider hands it on.
 * Callers only pass it along, so it declares no members yet.
 */
interface d
