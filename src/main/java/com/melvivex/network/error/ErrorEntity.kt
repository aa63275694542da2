/*
 * Carries the details of one failed call: a state code, the thrown cause, a message, a numeric
 * code, raw error body text, a code parsed from that body, and any per-item errors. Each
 * constructor fills only its own subset of fields. State, throwable and the session flag have
 * private setters, so only a constructor can give them.
 */
package com.melvivex.network.error

class ErrorEntity {
    var errorState: ErrorState? =
        null
        get() = field
        private set
    var message: String? = null
    var code = 0
        get() = field
    private var rawErrorResponseBody: String? = null
    /**
     * Reads return "" rather than null until a value is set.
     */
    var errorResponseBody: String
        get() = rawErrorResponseBody ?: ""
        set(value) {
            rawErrorResponseBody = value
        }
    var throwable: Throwable? = null
        get() = field
        private set

    /**
     * Starts as an empty list, but the list-taking constructor overwrites it with its argument, so
     * ErrorEntity() leaves it null.
     */
    var addToCartErrors: ArrayList<NetworkServiceError>? = ArrayList()
    private var rawCodeInErrorResponseBody: String? = null
    var codeInErrorResponseBody: String
        get() = rawCodeInErrorResponseBody ?: ""
        set(value) {
            rawCodeInErrorResponseBody = value
        }

    var isGuestSessionExpired: Boolean =
        false
        get() = field
        private set

    constructor(msg: String?) {
        message = msg
    }

    constructor(addToCartErrors: ArrayList<NetworkServiceError>? = null) {
        this.addToCartErrors = addToCartErrors
    }

    constructor(isSessionExpired: Boolean, msg: String?) {
        isGuestSessionExpired = isSessionExpired
        message = msg
    }

    constructor(
        state: ErrorState?,
        throwable: Throwable?,
        message: String?,
        code: Int,
        errors: ArrayList<NetworkServiceError>? = null,
        codeInErrorResponseBody: String = ""
    ) {
        errorState = state
        throwable.also { this.throwable = it }
        this.message = message
        this.code = code
        addToCartErrors = errors
        this.codeInErrorResponseBody = codeInErrorResponseBody
    }
}
