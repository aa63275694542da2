package com.melvivex.mcommerce.opal.pmp.domain

/**
 * Badge type for visual indicators
 */
enum class BadgeType {
    NEW,
    SALE,
    CLEARANCE,
    EXCLUSIVE,
    LIMITED_TIME,
    SPONSORED,
    /**
     * OTHER is the catch-all for badges not named above.
     */
    OTHER
}
