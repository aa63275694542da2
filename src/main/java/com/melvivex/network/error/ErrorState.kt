package com.melvivex.network.error

/**
 * Error codes for network communication failures such as no connection, timeout or an unknown host.
 * @constructor sets one of the error codes below
 */
class ErrorState(private var error: Int) {

    /**
     * Codes run from 1 to 9; none is zero, so 0 matches no named state.
     */
    companion object {

        const val NO_NETWORK = 0x01
        const val TIME_OUT = 0x02
        const val UNKNOWN_HOST = 0x03
        const val HTTP_EXCEPTION = 0x04
        const val AUTH_ERROR = 0x05
        const val APPLICATION_EXCEPTION = 0x06
        const val UNEXPECTED_ERROR = 0x07
        const val EMPTY_RESPONSE = 0x08
        const val OTHER = 0x09
    }
}
