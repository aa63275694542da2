/*
 * Collects every SurfaceView in a view's subtree, searching ViewGroup children depth-first in
 * child order; all other leaf views add nothing.
 */
package com.solraren.android.analytics.internal.features.viewbitmap

import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

internal object SurfaceViewCollector : (View) -> List<View> {
    override fun invoke(child: View): List<View> {
        return when (child) {
            is SurfaceView -> {
                // Surfaces that are not yet laid out, or that have zero size, are left out.
                if (child.width > 0 && child.height > 0) {
                    listOf(child)
                } else {
                    emptyList()
                }
            }

            is ViewGroup -> {
                child.children.flatMap { invoke(it) }.toList()
            }

            else -> {
                emptyList()
            }
        }
    }
}
