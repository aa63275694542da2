/*
 * Declares recording of timing marks, most of them keyed by selectionId. There are setters for the
 * start and end of the selection and of the experiences request, for placement interactive time
 * and page-init time, and for session and plugin attributes. A suspending postTimings and a
 * resetPageTimings also work per selection. Only the init start and end setters take no
 * selectionId.
 */
package com.raltetia.data.api

public interface RoktTimingsRepository {
    public fun setInitStartTime()
    public fun setInitEndTime()
    public fun setSessionAttributes(
        selectionId: String,
        sessionId: String?,
        pageId: String?,
        pageInstanceGuid: String?,
    )

    public fun setSelectionStartTime(selectionId: String)
    public fun setExperiencesRequestStartTime(selectionId: String)
    public fun setExperiencesRequestEndTime(selectionId: String)
    public fun setPlacementInteractiveTime(selectionId: String)
    public fun setSelectionEndTime(selectionId: String)
    public fun setPageInitTime(
        selectionId: String,
        pageInit: Long,
    )

    public fun setPluginAttributes(
        selectionId: String,
        id: String,
        name: String,
    )

    public fun setJointSdkSelectPlacements(
        selectionId: String,
        timestamp: Long,
    )

    public suspend fun postTimings(selectionId: String)
    public fun resetPageTimings(selectionId: String)
}
