/*
 * Immutable holder for scan-help text: one heading, four title/content pairs and camera
 * instructions. As a data class it is compared and copied by value.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

data class ScanHelpStrings(
    val title: String,
    val priceCheckTitle: String,
    val priceCheckContent: String,
    val checkAvailTitle: String,
    val checkAvailContent: String,
    val readReviewTitle: String,
    val readReviewContent: String,
    val addCouponTitle: String,
    val addCouponContent: String,
    val cameraInstructions: String,
)
