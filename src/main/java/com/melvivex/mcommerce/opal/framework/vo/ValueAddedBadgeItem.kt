/*
 * Pairs a badge image URL with its accessibility text; as a plain class it compares by identity.
 */
package com.melvivex.mcommerce.opal.framework.vo

class ValueAddedBadgeItem(
    var badgeUrl: String = "",
    var valueAddedAccessibilityText: String = ""
)
