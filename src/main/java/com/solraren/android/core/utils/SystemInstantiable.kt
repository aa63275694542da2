package com.solraren.android.core.utils

/**
 * Instance access to system calls, so that callers holding one can be given another in tests.
 */
class SystemInstantiable {
    /** The identity hash of [obj], widened to a Long. */
    fun identityHashCode(obj: Any?): Long = System.identityHashCode(obj).toLong()

    /** The current time, in epoch milliseconds. */
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
