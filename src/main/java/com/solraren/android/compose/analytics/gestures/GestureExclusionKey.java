/*
 * Holds one shared semantics key for a Boolean flag named ExcludeFromGestureRecognition. When
 * parent and child values merge, a non-null parent value wins; otherwise the child's value is
 * kept.
 */
package com.solraren.android.compose.analytics.gestures;

import androidx.compose.ui.semantics.SemanticsPropertyKey;

public final class GestureExclusionKey {
    public static final GestureExclusionKey INSTANCE = new GestureExclusionKey();
    private static final SemanticsPropertyKey key = new SemanticsPropertyKey<Boolean>("ExcludeFromGestureRecognition",
            (parentValue, childValue) -> parentValue != null ? parentValue : childValue);


    private GestureExclusionKey() {

    }

    public final SemanticsPropertyKey getKey() {
        return key;
    }
}
