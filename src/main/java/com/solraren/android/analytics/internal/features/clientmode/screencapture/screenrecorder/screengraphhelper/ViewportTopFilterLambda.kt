/*
 * Predicate keeping only views whose top "y" lies strictly above the bottom edge, so a view
 * starting exactly at the edge is rejected.
 */
package com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.screengraphhelper

import com.solraren.android.analytics.internal.features.clientmode.screencapture.JsonView

internal class ViewportTopFilterLambda(
    private val bottom: Int,
) : (JsonView) -> Boolean {
    override fun invoke(jsonView: JsonView) =
        jsonView.json.getInt("y") < bottom
}
