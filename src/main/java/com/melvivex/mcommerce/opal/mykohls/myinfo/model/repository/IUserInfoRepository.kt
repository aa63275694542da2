/*
 * Declares a suspending user-info fetch that reports only through success and error callbacks,
 * with no loading callback.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository

import app.account.model.UserInfoResponse
import com.melvivex.network.error.ErrorEntity

interface IUserInfoRepository {
    suspend fun getUserInfo(onSuccess: (userInfoObj: UserInfoResponse) -> Unit, onError: (ErrorEntity) -> Unit): Unit
}
