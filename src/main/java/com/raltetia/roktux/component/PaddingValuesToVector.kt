/*
 * Turns optional padding into a four-component animation vector so padding can be animated; a null
 * padding becomes an all-zero vector.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.PaddingValues

internal val PaddingValuesToVector: (PaddingValues?) -> AnimationVector4D = {
    AnimationVector4D(
        it?.calculateTopPadding()?.value ?: 0f,
        it?.calculateTopPadding()?.value ?: 0f,
        it?.calculateTopPadding()?.value ?: 0f,
        it?.calculateTopPadding()?.value ?: 0f,
    )
}
