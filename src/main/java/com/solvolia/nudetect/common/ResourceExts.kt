package com.solvolia.nudetect.common

import com.solvolia.nudetect.common.model.Resource

/**
 * Transform the result into another result type,
 * failure and empty cases are carried over to the new type
 */
internal inline fun <T, S> Resource<T>.map(transform: (T) -> S): Resource<S> {
    // The transform runs only for Success; a Failure keeps its exception and Empty stays empty.
    return when (this) {
        is Resource.Success -> Resource.ofSuccess(transform(data))
        is Resource.Failure -> Resource.ofFailure(this.exception)
        is Resource.Empty -> Resource.ofEmpty()
    }
}

/**
 * Tries to do [block] method on success case
 */
internal inline fun <T> Resource<T>.onSuccess(block: (data: T) -> Unit): Resource<T> {
    // Returns the receiver unchanged, so onSuccess, onFailure and onEmpty can be chained in any
    // order.
    if (this is Resource.Success) {
        block(this.data)
    }
    return this
}

/**
 * Tries to do [block] method on failure case
 */
internal inline fun <T> Resource<T>.onFailure(block: (exception: Exception) -> Unit): Resource<T> {
    if (this is Resource.Failure) {
        block(this.exception)
    }
    return this
}

/**
 * Tries to do [block] method on empty case
 */
internal inline fun <T> Resource<T>.onEmpty(block: () -> Unit): Resource<T> {
    if (this is Resource.Empty) {
        block()
    }
    return this
}

/**
 * Returns the current result if its not empty,
 * for the empty case returns a failure with the exception from [block]
 */
internal inline fun <T> Resource<T>.mapEmptyToError(block: () -> Exception): Resource<T> {
    // The block runs only for Empty; Success and Failure pass through untouched.
    if (this is Resource.Empty) return Resource.ofFailure(block())
    return this
}

/**
 * Returns the current result if its not failure,
 * for other cases alter the exception and return result as error
 */
internal inline fun <T> Resource<T>.mapError(block: (Exception) -> Exception): Resource<T> {
    // Success and Empty are returned as is; the block runs only for Failure.
    if (this is Resource.Failure) return Resource.ofFailure(block(this.exception))
    return this
}
