/*
 * Converts bottom-sheet and overlay schema nodes into UI models. Both functions read the node's
 * own and wrapper style lists, turn them into modifier and container blocks with transformModifier
 * and transformContainer, and map each child through the caller's callback. The children go into a
 * ColumnUiModel styled by the own styles, and that column sits inside a sheet or overlay styled by
 * the wrapper styles. The callback lets the caller recurse into nested nodes. The only difference
 * between the two paths is that the bottom sheet marks its own modifiers with the button
 * accessibility role.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.network.model.LayoutSchemaModel
import kotlinx.collections.immutable.toImmutableList

fun transformBottomSheet(
    bottomSheetModel: LayoutSchemaModel.BottomSheet,
    transformLayoutSchemaChildren: (LayoutSchemaModel) -> LayoutSchemaUiModel?
): LayoutSchemaUiModel.BottomSheetUiModel {
    // The list is null when styles, elements or own is absent, and transformModifier is still
    // called on it as a nullable receiver.
    val ownStyles = bottomSheetModel.node.styles?.elements?.own?.toImmutableList()
    val ownModifiers = ownStyles.transformModifier(
        toSpacing = { ownStyle -> ownStyle.toBasicStateStylingBlock { style -> style.spacing } },
        toDimension = { ownStyle -> ownStyle.toBasicStateStylingBlock { style -> style.dimension } },
        toBackground = { ownStyle -> ownStyle.toBasicStateStylingBlock { style -> style.background } },
        toBorder = { ownStyle -> ownStyle.toBasicStateStylingBlock { style -> style.border } },
        toContainer = { ownStyle -> ownStyle.toBasicStateStylingBlock { style -> style.container } }
    )?.map {
        // Sets accessibilityButtonRole on the default state and on the pressed state when one
        // exists; a null pressed state stays null, and a null result from transformModifier leaves
        // ownModifiers null.
        it.copy(
            default = it.default.copy(
                accessibilityButtonRole = true
            ),
            pressed = it.pressed?.copy(
                accessibilityButtonRole = true
            )
        )
    }?.toImmutableList()
    val wrapperStyles = bottomSheetModel.node.styles?.elements?.wrapper?.toImmutableList()
    // Wrapper styles contribute only background and container to the outer modifiers, while own
    // styles also supply spacing, dimension and border.
    val containerModifiers = wrapperStyles.transformModifier(
        toBackground = { wrapperStyle -> wrapperStyle.toBasicStateStylingBlock { style -> style.background } },
        toContainer = { wrapperStyle -> wrapperStyle.toBasicStateStylingBlock { style -> style.container } }
    )
    // Takes only the container block of the wrapper styles, for the sheet's container field.
    val wrapperModifiers = wrapperStyles.transformContainer(
        toContainer = { ownStyle -> ownStyle.toBasicStateStylingBlock { style -> style.container } }
    )
    val allowBackdropToClose = bottomSheetModel.node.allowBackdropToClose

    val ownContainer = ownStyles.transformContainer(
        toFlexChild = { ownStyle -> ownStyle.toBasicStateStylingBlock { style -> style.flexChild } },
        toContainer = { ownStyle -> ownStyle.toBasicStateStylingBlock { style -> style.container } }
    )

    // Children the callback maps to null are dropped, and the rest keep their order.
    val children = bottomSheetModel.node.children.mapNotNull { item ->
        transformLayoutSchemaChildren(item)
    }.toImmutableList()

    // The inner column is styled by the own styles and holds the converted children.
    val column = LayoutSchemaUiModel.ColumnUiModel(
        ownModifiers,
        ownContainer,
        null,
        false,
        children
    )

    // Wrapper-derived modifiers and container style the outer sheet, and mask is always null here.
    return LayoutSchemaUiModel.BottomSheetUiModel(
        modifiers = containerModifiers,
        container = wrapperModifiers,
        mask = null,
        allowBackdropToClose = allowBackdropToClose,
        column = column
    )
}

/**
 * Follows the same steps as transformBottomSheet, but the own modifiers are passed through
 * unchanged without the button role.
 */
fun transformOverlay(
    overlayModel: LayoutSchemaModel.Overlay,
    transformLayoutSchemaChildren: (LayoutSchemaModel) -> LayoutSchemaUiModel?
): LayoutSchemaUiModel.OverlayUiModel {
    val ownStyles = overlayModel.node.styles?.elements?.own?.toImmutableList()
    val ownModifiers = ownStyles.transformModifier(
        toSpacing = { ownStyle -> ownStyle.toBasicStateStylingBlock { style -> style.spacing } },
        toDimension = { ownStyle -> ownStyle.toBasicStateStylingBlock { style -> style.dimension } },
        toBackground = { ownStyle -> ownStyle.toBasicStateStylingBlock { style -> style.background } },
        toBorder = { ownStyle -> ownStyle.toBasicStateStylingBlock { style -> style.border } },
        toContainer = { ownStyle -> ownStyle.toBasicStateStylingBlock { style -> style.container } }
    )
    val wrapperStyles = overlayModel.node.styles?.elements?.wrapper?.toImmutableList()
    val containerModifiers = wrapperStyles.transformModifier(
        toBackground = { wrapperStyle -> wrapperStyle.toBasicStateStylingBlock { style -> style.background } },
        toContainer = { wrapperStyle -> wrapperStyle.toBasicStateStylingBlock { style -> style.container } }
    )
    val wrapperModifiers = wrapperStyles.transformContainer(
        toContainer = { ownStyle -> ownStyle.toBasicStateStylingBlock { style -> style.container } }
    )

    val allowBackdropToClose = overlayModel.node.allowBackdropToClose

    val ownContainer = ownStyles.transformContainer(
        toFlexChild = { ownStyle -> ownStyle.toBasicStateStylingBlock { style -> style.flexChild } },
        toContainer = { ownStyle -> ownStyle.toBasicStateStylingBlock { style -> style.container } }
    )

    // Children the callback maps to null are dropped, and the rest keep their order.
    val children = overlayModel.node.children.mapNotNull { item ->
        transformLayoutSchemaChildren(item)
    }.toImmutableList()

    val column = LayoutSchemaUiModel.ColumnUiModel(
        ownModifiers,
        ownContainer,
        null,
        false,
        children
    )

    // Wrapper-derived values go on the overlay itself and own-style values on its column, with
    // mask always null.
    return LayoutSchemaUiModel.OverlayUiModel(
        modifiers = containerModifiers,
        container = wrapperModifiers,
        mask = null,
        allowBackdropToClose = allowBackdropToClose,
        column = column
    )
}
