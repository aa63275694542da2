package com.melvivex.mcommerce.opal.pmp.domain

/**
 * Availability status for a product
 */
enum class AvailabilityStatus {
    IN_STOCK,
    LOW_STOCK,
    OUT_OF_STOCK,
    SHIP_TO_STORE,
    PICKUP_IN_STORE,
    /**
     * UNKNOWN is the catch-all that names no stock or fulfillment state.
     */
    UNKNOWN
}
