/*
 * Builds a TouchUserInteraction from recorded touches on an Android view tree. generate finds the
 * view under the first touch and keeps non-move events plus the moves that pass the distance
 * filter. It then describes the touched view and the optional responder as UiElements. Each name
 * comes from masking rules, text or class name. Each path joins id[index] nodes found by walking
 * up the parents, with ids taken from resource names or from fallbacks.
 */
package com.dynatrace.agent.userinteraction.model

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dynatrace.agent.userinteraction.util.TouchEventUtils
import com.dynatrace.agent.userinteraction.util.UserInteractionMaskingValidator

internal class TouchUserInteractionNativeGenerator(
    private val maskingValidator: UserInteractionMaskingValidator,
) {
    private companion object {

    }

    @Suppress("UnsafeCallOnNullableType")
    private fun getViewClassName(view: View): String {
        return view::class.java.simpleName
    }

    @Suppress("NestedBlockDepth")
    private fun buildViewPath(view: View): String {
        return when {
            // A view whose parent is absent or not a ViewGroup contributes only its class name, so
            // every path starts with the root's class name.
            view.parent == null || view.parent !is ViewGroup -> getViewClassName(view)

            else -> {
                val viewId = getViewId(view)

                // CASE 1: view does not have ID -> traverse to parent without adding to xpath
                if (viewId.isEmpty()) {
                    buildViewPath(view.parent as View)
                } else {
                    // CASE 2: view has ID
                    val parentViewGroup = view.parent as ViewGroup
                    val myIndex = parentViewGroup.indexOfChild(view)
                    // E.g. a Button with id ok at index 2, inside a LinearLayout with id content
                    // at index 0 under a root FrameLayout, gives FrameLayout/content[0]/ok[2].
                    val currentNode = "$viewId[$myIndex]"

                    val parentXPath = buildViewPath(view.parent as View)
                    "$parentXPath/$currentNode"
                }
            }
        }
    }

    private fun buildElementPath(view: View): String {
        val pathToThisElement = buildViewPath(view)
        val parent = view.parent as? ViewGroup
        val indexInParent = parent?.indexOfChild(view)
        val viewId = getViewId(view)
        return when {
            // Without an id or a ViewGroup parent, the class name is appended with the index or 0,
            // so a root FrameLayout yields FrameLayout/FrameLayout[0].
            viewId.isEmpty() || indexInParent == null ->
                "$pathToThisElement/${getViewClassName(view)}[${indexInParent ?: 0}]"
            else -> {
                // This drops the last segment and appends the id node again, which rebuilds the
                // same path buildViewPath ended with.
                val parentPath = pathToThisElement.substringBeforeLast("/")
                "$parentPath/$viewId[$indexInParent]"
            }
        }
    }

    private fun createUiElement(view: View): UiElement {
        return UiElement(createName(view), listOf(getViewClassName(view)), buildElementPath(view))
    }

    private fun getViewId(view: View): String {
        return try {
            val id = view.id
            // getResourceName throws Resources.NotFoundException for an id missing from resources,
            // such as View.NO_ID, which sends control to the fallbacks; pkg:id/ok becomes ok.
            val resourceName = view.resources.getResourceName(id)
            when {
                resourceName.contains(":id/") -> resourceName.substringAfter(":id/")
                else -> resourceName
            }
        } catch (e: Resources.NotFoundException) {
            when {
                view.contentDescription != null -> view.contentDescription.toString()
                // A tag is used only when the masking validator allows it; otherwise the class
                // name is used.
                view.tag != null && !maskingValidator.shouldMaskTag(view) -> view.tag.toString()
                else -> getViewClassName(view)
            }
        }
    }

    private fun createName(view: View): UiElement.Name {
        return when {
            // Masking is checked first, so a masked TextView reports *** instead of its text.
            maskingValidator.shouldMaskName(view) -> UiElement.Name("***", UiElement.Name.Origin.MASKED)
            view is TextView && !view.text.isNullOrBlank() -> {
                UiElement.Name(view.text.toString(), UiElement.Name.Origin.TEXT)
            }
            else -> UiElement.Name(getViewClassName(view), UiElement.Name.Origin.COMPONENT)
        }
    }

    fun generate(
        touchList: List<TouchEvent>,
        rootView: ViewGroup,
        responder: View?,
    ): TouchUserInteraction? {
        // An empty list is the only case that yields null.
        val firstEvent = touchList.firstOrNull() ?: return null
        val firstTouchedView =
            TouchEventUtils.findViewAt(
                rootView,
                firstEvent.x.toInt(),
                firstEvent.y.toInt(),
            )

        // Moves are filtered as their own sequence, so distances are measured between consecutive
        // kept moves, skipping the down and up events in between.
        val filteredMoves = TouchMoveFilter.filterByDistance(touchList.filter { it.action == TouchAction.MOVE })
        val filteredTouchEvents =
            touchList.filter {
                when {
                    it.action == TouchAction.MOVE -> it in filteredMoves
                    else -> true
                }
            }

        val targetElement = createUiElement(firstTouchedView)
        val responderElement =
            when {
                responder != null -> createUiElement(responder)
                else -> null
            }
        return TouchUserInteraction(
            positions = filteredTouchEvents,
            element = targetElement,
            responder = responderElement,
        )
    }
}
