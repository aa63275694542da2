/*
 * Declares a suspending change-password call with no parameters and no result.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository

/**
 * Change Password
 */
interface IChangePasswordRepository {
    suspend fun getChangePassword()
}
