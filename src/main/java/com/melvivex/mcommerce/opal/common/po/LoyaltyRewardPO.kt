/*
 * Bundles a loyalty id and a product with a pilot flag and two tokens, the last three marked
 * UserExclude.
 */
package com.melvivex.mcommerce.opal.common.po

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude

data class LoyaltyRewardPO(
    val loyaltyId: String,
    val product: LoyProduct,
    @UserExclude val rewardsPilot: Boolean,
    @UserExclude val accessToken: String,
    @UserExclude val masterToken: String)
