/*
 * Holds one shared Boolean semantics key named SrMasked. Its merge keeps the parent's value unless
 * that is null, in which case the child's value is used.
 */
package com.solraren.android.compose.norlavo.masking;

import androidx.compose.ui.semantics.SemanticsPropertyKey;

public final class MaskingKey {
    public static final MaskingKey INSTANCE = new MaskingKey();
    private static final SemanticsPropertyKey<Boolean> key = new SemanticsPropertyKey<>("SrMasked", (parent, child) -> parent != null ? parent : child);

    private MaskingKey() {

    }

    public final SemanticsPropertyKey<Boolean> getKey() {
        return key;
    }
}
