/*
 * Read-only data holder that pairs an email and a unique code with session and profile IDs.
 */
package com.melvivex.mcommerce.opal.common.po

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude

data class BIValidateOTPPO(
    val email: String,
    val uniqueCode: String,
    @field:UserExclude
    val xSessionId: String,
    @field:UserExclude
    val xProfileId: String
)
