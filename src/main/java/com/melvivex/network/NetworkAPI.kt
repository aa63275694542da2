/*
 * Wraps a Retrofit call in a cold Flow of RenderState values and reads cookie values out of
 * response headers. performNetworkApiCall first checks connectivity, then switches loading on and
 * off around the call. On success it emits session, header, identity, body and cart states in a
 * fixed order, using findSetCookieValue for the cart cookie. Errors thrown while collecting pass
 * through retryWhen, which may re-run the whole block after a doubling delay, and then catch,
 * which turns them into a failure state.
 */
package com.melvivex.network

import android.text.TextUtils
import com.melvivex.network.error.ErrorEntity
import java.io.EOFException
import java.net.SocketTimeoutException
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.Dispatchers
import okhttp3.Headers
import retrofit2.Response

fun getCookieValue(headers: Headers?, paramName: String?): String? {
    return findSetCookieValue(headers, paramName)
}

/**
 * Converts a throwable into an ErrorEntity carrying the given code.
 */
fun Throwable.toErrorEntity(code: Int): ErrorEntity {
    return ErrorEntity(null, this, message, code)
}

/**
 * Returns the value of the first Set-Cookie header whose name starts with [paramName],
 * or null if that header has no well-formed value.
 */
private fun findSetCookieValue(headers: Headers?, paramName: String?): String? {
    if (headers == null || headers.size == 0) {
        return null
    }
    for (header in headers.values("Set-Cookie")) {
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(paramName)) {
            // The header is lowercased with the default locale before the prefix test, while
            // paramName is compared as given.
            var testedHeader = header.lowercase(Locale.getDefault())
            if (testedHeader.startsWith(paramName!!)) {
                var pos = header.indexOf(';')
                val offset = header.indexOf('=') + 1
                if (pos == -1 || offset == -1 || pos <= offset) {
                    return null
                }
                // Example: "melvivex_cart=abc; Path=/" has offset 11 and pos 14, giving "abc".
                return header.substring(offset, pos)
            }
        }
    }
    return null
}


/**
 * The lambda is crossinline because it is invoked inside the flow builder; retries of -1 allows no
 * retry unless the timeout rule below overrides it.
 */
suspend inline fun performNetworkApiCall(allowRetries: Boolean = false, delayDuration:Long = 1000, retries:Int = -1, crossinline networkApiCall: suspend () -> Response<out Any?>):Flow<RenderState> {
    // Kept outside the flow builder so the doubled delay and chosen retry count carry over from
    // one retry attempt to the next.
    var delay = delayDuration
    var numberOfRetries = retries
    return flow {
        // When offline, the flow ends after a single failure with code 1 and emits no loading
        // states.
        if(!ConnectivityChecker.instance.isOnline()){
            emit(RenderState.RenderFailure(ErrorEntity(null, null, "Please check your connection and retry", 1)))
            return@flow
        }

        emit(RenderState.LoadingState(true))
        // An exception here skips the LoadingState(false) below and goes to retryWhen.
        val response =  networkApiCall.invoke()
        if (!response.isSuccessful) {
            emit(
                RenderState.RenderFailure(
                    ErrorEntity(
                        null,
                        null,
                        response.errorBody()?.string(),
                        response.code()
                    )
                )
            )
        } else {
            //set local session id first
            val headers = response.headers()
            // OkHttp header lookup ignores case, so this reads the same header as identifier
            // below; the id is emitted even when empty.
            val localSessionId = headers["X-SESSIONID"] ?: ""
            emit(RenderState.RenderSuccessSessionId(sessionId = localSessionId))

            //set header info
            emit(RenderState.RenderSuccessHeaders(headers))

            //update identity info
            val identifier = headers["x-sessionid"]?: ""
            val profileId = headers["x-profileid"]?: ""
            val expires = headers["x-sessionid_expires_in"]?: ""
            // Identity state is emitted only when all three headers are present and non-empty.
            if(identifier.isNotEmpty() && profileId.isNotEmpty() && expires.isNotEmpty()) {
                val privacyJwt = headers["privacy_jwt"]?:""
                emit(
                    RenderState.RenderGsiHeader(
                        profileId, identifier, expires,
                        privacyJwt
                    )
                )
            }

            // The body comes after the session and header states, so collectors see those first.
            emit(RenderState.RenderSuccess(response.body()))
            val encryptedCart = getCookieValue(response.headers(), "melvivex_cart") ?: ""
            emit(RenderState.RenderSuccessEncryptedCart(encryptedCart))
        }

        emit(RenderState.LoadingState(false))
    }.retryWhen { cause, attempt ->
                // with the default delay, only timeouts are retried
                if (delay == 1000L) {
                    numberOfRetries = if (cause is SocketTimeoutException) 2 else -1
                }
                // Example with the default delay and repeated timeouts: attempts 0, 1 and 2 wait
                // 1000, 2000 and 4000 ms, then attempt 3 stops and catch emits a failure with code
                // 4.
                if(allowRetries && attempt <= numberOfRetries) {
                    delay(delay)
                    delay *= 2
                    true
                } else {
                    // On giving up, loading is switched off before retryWhen rethrows the cause to
                    // catch.
                    emit(RenderState.LoadingState(false))
                    false
                }
            }.catch { e ->
            emit(RenderState.RenderFailure(e.toErrorEntity(if (e is EOFException) 8 else 4)))
        }.flowOn(Dispatchers.IO)
}
