/*
 * Read-only data holder for a user's name, email, birthday, optional phone and zip code, plus
 * session and profile IDs.
 */
package com.melvivex.mcommerce.opal.common.po

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude

/**
 * Birth day and month are plain Ints, and nothing here checks their range.
 */
data class BIRegisterAccountPO(
    val email: String,
    val firstName: String,
    val lastName: String,
    val birthDay: Int,
    val birthMonth: Int,
    val phone: String?,
    val zipCode: String?,
    @field:UserExclude
    val xSessionId: String,
    @field:UserExclude
    val xProfileId: String
)
