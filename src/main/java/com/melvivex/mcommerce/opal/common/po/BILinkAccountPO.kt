/*
 * Read-only data holder that pairs an email with session and profile IDs.
 */
package com.melvivex.mcommerce.opal.common.po

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude

data class BILinkAccountPO(
    val email: String,
    @field:UserExclude
    val xSessionId: String,
    @field:UserExclude
    val xProfileId: String
)
