/*
 * Loads a user's profile through UserInfoRepository and keeps the name, email and id in private
 * state flows, which the getters read. loadUserInfo raises the loading flag and calls the
 * repository on the IO dispatcher. Its success callback passes the response to applyUserInfo
 * before calling the caller's onSuccess, so the getters already return the new values when
 * onSuccess runs.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.UserInfoRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.account.model.UserInfoResponse

class ProfileViewModel(
    private val userInfoRepository: UserInfoRepository
) : ViewModel() {

    private val customerId = MutableStateFlow(0L)
    private var customerIdState = customerId.asStateFlow()

    private val firstName = MutableStateFlow("")
    private var firstNameState = firstName.asStateFlow()

    private val lastName = MutableStateFlow("")
    private var lastNameState = lastName.asStateFlow()

    private val email = MutableStateFlow("")
    private var emailState = email.asStateFlow()

    private var isLoading = mutableStateOf(false)

    private var isSaved = mutableStateOf(false)

    fun getEmail(): String = emailState.value

    /**
     * Joins the two names with one space, so "Ann" and "" give "Ann ", and two missing names give
     * " " rather than an empty string.
     */
    fun getName(): String = firstNameState.value + " " + lastNameState.value

    fun getIsSaved() = isSaved

    fun getIsLoading() = isLoading

    fun loadUserInfo(onSuccess: (UserInfoResponse?) -> Unit) {
        isLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            userInfoRepository.getUserInfo(
                {
                    userInfo ->
                    applyUserInfo(userInfo)
                    onSuccess(userInfo)
                },
                { _ ->
                }
            )
            isLoading.value = false
        }
    }

    /**
     * A null response, or any null field in it, resets the matching value to "" or 0L instead of
     * keeping the old one.
     */
    fun applyUserInfo(userInfo: UserInfoResponse?) {
        firstName.value = userInfo?.firstName ?: ""
        lastName.value = userInfo?.lastName ?: ""
        email.value = userInfo?.email ?: ""
        // The profile id arrives as text and is stored as a number
        customerId.value = userInfo?.profileId?.toLong() ?: 0L
    }
}
