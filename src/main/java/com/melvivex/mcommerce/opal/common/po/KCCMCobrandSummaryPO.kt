/*
 * Groups five non-null strings for the cobrand summary call, each marked UserExclude and none
 * given a Gson SerializedName.
 */
package com.melvivex.mcommerce.opal.common.po

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude

data class KCCMCobrandSummaryPO(
    @UserExclude
    val xSessionId: String,
    @UserExclude
    val xProfileId: String,
    @UserExclude
    val profileId: String,
    @UserExclude
    val cbcorrelationid: String,
    @UserExclude
    val code: String
    )
