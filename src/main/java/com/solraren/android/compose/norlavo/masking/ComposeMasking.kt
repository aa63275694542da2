package com.solraren.android.compose.norlavo.masking

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

/**
 * Reads as null wherever no enclosing provider supplies a value.
 */
val MaskingLocal: ProvidableCompositionLocal<Any?> = compositionLocalOf { null }

/**
 * Use this modifier to change the masking behaviour of the Session Replay SDK.
 * If the `shouldMask` value is `true`, then the concerned view will be masked.
 * Otherwise it won't.
 * @param shouldMask Set to `true` if you want to mask the affected view.
 */
fun Modifier.applyMasking(shouldMask: Boolean): Modifier {
    // The flag travels as a semantics property on the modified node, not through MaskingLocal.
    return semantics {
        set(MaskingKey.INSTANCE.key, shouldMask)
    }
}
