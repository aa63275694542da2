/*
 * Declares a suspending account-attributes call with no parameters and no result.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository

/**
 * Account Attributes
 */
interface IAccountAttributesRepository {
    suspend fun getAccountAttributes()
}
