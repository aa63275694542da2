/*
 * Visits modifier nodes one at a time to work out a single solid background colour, keeping its
 * state in two shared refs that the caller reads afterwards. The first node that yields a
 * coordinator size fixes the reference size. A node that draws content clears the colour and stops
 * the visit, while a background modifier may set or clear it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solraren.android.compose.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.node.BackwardsCompatNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.platform.InspectableModifier
import androidx.compose.ui.unit.IntSize
import app.compose.bridge.ModifierNodeReflection
import kotlin.jvm.internal.Ref

internal class BackgroundColorFinder(
    val size: Ref.ObjectRef<IntSize?>,
    val backgroundColor: Ref.ObjectRef<Color?>
) : (Modifier.Node) -> Unit {
    override fun invoke(node: Modifier.Node) {
        // A delegating node is inspected through its delegate, which is read by reflection on
        // 1.10.0 or later; a null delegate falls back to the node itself.
        val target = when (node) {
            is DelegatingNode -> {
                if (ComposeInternals.isComposeAtLeast110) {
                    ComposeInternals.DelegatingNodeAccess.delegateMethod(node) as Modifier.Node?
                } else {
                    node.delegate
                }
            }

            else -> node
        } ?: node

        // Size is captured only once; while the coordinator size stays null, later nodes keep
        // trying.
        if (size.element == null) {
            val coordinator = if (ComposeInternals.isComposeAtLeast110) {
                ModifierNodeReflection.coordinatorMethod(target) as NodeCoordinator?
            } else {
                target.coordinator
            }
            size.element = coordinator?.size
        }

        val nodeIsDrawNode = target is DrawModifierNode ||
            target.javaClass.name ==
            "androidx.compose.ui.graphics.SimpleGraphicsLayerModifier" ||
            target.javaClass.name ==
            "androidx.compose.ui.graphics.BlockGraphicsLayerModifier"

        val isDrawBackgroundModifier =
            ComposeUiNodeImpl.helper.isBackgroundModifier(target)
        if (nodeIsDrawNode && !isDrawBackgroundModifier) {
            val targetIsBackwardsNodeButNotGraphicsAndNotInspectable = (
                target is BackwardsCompatNode &&
                    target.element !is DrawModifier &&
                    target.element.javaClass.name != "androidx.compose.foundation.layout.InsetsPaddingModifier" &&
                    target.element !is InspectableModifier &&
                    target.element !is InspectableModifier.End
                )
            // A draw node that is not a compat node clears the colour and ends this visit. So does
            // a compat node whose element is not a DrawModifier, the insets padding modifier or an
            // inspectable marker.
            if (target !is BackwardsCompatNode || targetIsBackwardsNodeButNotGraphicsAndNotInspectable) {
                backgroundColor.element = null
                return
            }
        }

        val isDrawBackgroundNode = isDrawBackgroundModifier

        if (isDrawBackgroundNode) {
            val color = ComposeUiNodeImpl.helper.getColor(target)
            val shape = ComposeUiNodeImpl.helper.getShape(target)
            val backgroundIsSolidOrGradient = ComposeUiNodeImpl.helper.getBrush(target) != null
            val alpha = ComposeUiNodeImpl.helper.getAlpha(target)

            // A background with zero alpha, or with no brush and a fully transparent colour,
            // leaves the current result as it is.
            if (alpha != 0f && (backgroundIsSolidOrGradient || color.alpha != 0f)) {
                if (backgroundIsSolidOrGradient == false && color.alpha > 0 && alpha > 0f && shape == RectangleShape) {
                    // A colour is set only when the previous value is Transparent, so a second
                    // opaque background clears it. For example, a rectangular Red background at
                    // the recorded size turns Transparent into Red, and the next such node turns
                    // Red into null.
                    if (backgroundColor.element == Color.Transparent) {
                        val coordinator = if (ComposeInternals.isComposeAtLeast110) {
                            ModifierNodeReflection.coordinatorMethod(target) as NodeCoordinator?
                        } else {
                            target.coordinator
                        }
                        val currentSize = coordinator?.size
                        // An unknown size, or one equal to the first recorded size, accepts the
                        // colour; a background sized differently clears it.
                        if (currentSize == null || currentSize == size.element) {
                            backgroundColor.element = color
                        } else {
                            backgroundColor.element = null
                        }
                    } else {
                        backgroundColor.element = null
                    }
                } else {
                    backgroundColor.element = null
                }
            }
        }
    }
}
