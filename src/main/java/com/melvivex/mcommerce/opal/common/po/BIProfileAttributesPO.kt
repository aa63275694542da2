/*
 * Read-only data holder with only a session ID and a profile ID, both annotated UserExclude.
 */
package com.melvivex.mcommerce.opal.common.po

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude

data class BIProfileAttributesPO(
    @field:UserExclude
    val xSessionId: String,
    @field:UserExclude
    val xProfileId: String
)
