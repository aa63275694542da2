/*
 * Semantics block that marks a node by setting the gesture exclusion key to true, so it can be
 * passed anywhere a semantics lambda is expected.
 */
package com.solraren.android.compose.analytics.gestures

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object IgnoreSemanticsSetter : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver[GestureExclusionKey.INSTANCE.key] = true
    }
}
