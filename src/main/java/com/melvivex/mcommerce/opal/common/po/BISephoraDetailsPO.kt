/*
 * Read-only data holder with just session and profile IDs, each annotated UserExclude on its
 * field.
 */
package com.melvivex.mcommerce.opal.common.po

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude

data class BISephoraDetailsPO(
    @field:UserExclude
    val xSessionId: String,
    @field:UserExclude
    val xProfileId: String
)
