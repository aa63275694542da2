package com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder

/**
 * The scroll recorder that app.capture.ScrollSnapshotContext holds beside its pausing controller.
 * Callers only pass it along, so it declares no members yet.
 */
interface j
