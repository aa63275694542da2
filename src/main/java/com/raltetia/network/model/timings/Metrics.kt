/*
 * Fixed string names for timing metrics, from page init through selection, experiences requests
 * and placement interactivity.
 */
package com.raltetia.network.model.timings

object Metrics {
    /**
     * Each is a compile-time constant, inlined at use sites.
     */
    const val PAGE_INIT = "pageInit"
    const val INIT_START = "initStart"
    const val INIT_END = "initEnd"
    const val SELECTION_START = "selectionStart"
    const val SELECTION_END = "selectionEnd"
    const val EXPERIENCES_REQUEST_START = "experiencesRequestStart"
    const val EXPERIENCES_REQUEST_END = "experiencesRequestEnd"
    const val PLACEMENT_INTERACTIVE = "placementInteractive"
    const val JOINT_SDK_SELECT_PLACEMENTS = "jointSdkSelectPlacements"
}
