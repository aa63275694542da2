/*
 * Turns optional padding into a four-value animation vector holding start, top, end and bottom in
 * dp, and null gives all zeros.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.ui.unit.LayoutDirection

/**
 * Start and end are resolved with left-to-right direction, so they are the left and right
 * paddings. Taking .value keeps the raw dp number, so 8.dp becomes 8f.
 */
internal val PaddingValuesToVector: (PaddingValues?) -> AnimationVector4D = {
    AnimationVector4D(
        it?.calculateStartPadding(LayoutDirection.Ltr)?.value ?: 0f,
        it?.calculateTopPadding()?.value ?: 0f,
        it?.calculateEndPadding(LayoutDirection.Ltr)?.value ?: 0f,
        it?.calculateBottomPadding()?.value ?: 0f,
    )
}
