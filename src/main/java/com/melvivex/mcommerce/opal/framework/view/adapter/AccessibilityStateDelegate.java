package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Accessibility for a selectable list row: screen readers announce the row's tap action as
 * the given state ("select" or "de-select") instead of the generic "activate".
 */
class AccessibilityStateDelegate extends AccessibilityDelegateCompat {
    private final String actionLabel;

    /** adapter: the list adapter the row belongs to (the announcement does not depend on it). */
    AccessibilityStateDelegate(Object adapter, String actionLabel) {
        this.actionLabel = actionLabel;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK, actionLabel));
    }
}
