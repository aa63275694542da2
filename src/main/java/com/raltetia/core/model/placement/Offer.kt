/*
 * Ties a campaign identifier to one creative; equality compares both fields.
 */
package com.raltetia.core.model.placement

data class Offer(
    val campaignId: String,
    val creative: Creative
)
