/*
 * Stages of a request: initial, loading, success, error, profile ready.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.utils

enum class Status {
    INITIAL,
    LOADING,
    SUCCESS,
    ERROR,
    PROFILE_READY,
}
