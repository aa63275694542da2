package com.raltetia.data.impl.repository

/**
 * Timings recorded for one selection, with the session and plugin they belong to. Required times
 * are 0 until set; optional ones stay null until set.
 */
internal class TimingData(
    var sessionId: String? = null,
    var pageId: String? = null,
    var pageInstanceGuid: String? = null,
    var pluginId: String? = null,
    var pluginName: String? = null,
    var pageInit: Long? = null,
    var selectionStart: Long = 0,
    var selectionEnd: Long = 0,
    var experiencesRequestStart: Long = 0,
    var experiencesRequestEnd: Long = 0,
    var placementInteractive: Long? = null,
    var jointSdkSelectPlacements: Long? = null,
)
