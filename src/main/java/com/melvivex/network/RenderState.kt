/*
 * A sealed set of results a network call can report: several success variants with different
 * payloads, a loading flag and a failure wrapping ErrorEntity. Every subclass hand-writes equals,
 * hashCode and toString with value semantics, so two states built from equal fields compare equal.
 * A when over RenderState is exhaustive only when it covers every subclass.
 */
package com.melvivex.network

import com.melvivex.network.error.ErrorEntity
import okhttp3.Headers

sealed class RenderState {

    /**
     * output is untyped and nullable; equality uses output's own equals, and a null output hashes
     * to 0, so two RenderSuccess(null) are equal.
     */
    class RenderSuccess(
        val output: Any?
    ) : RenderState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RenderSuccess) return false

            if (output != other.output) return false

            return true
        }

        override fun hashCode(): Int {
            return output?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "RenderSuccess(output=$output)"
        }
    }

    class RenderSuccessSessionId(
        val sessionId: String
    ) : RenderState()  {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RenderSuccessSessionId) return false
            if (sessionId != other.sessionId) return false
            return true
        }

        override fun hashCode(): Int {
            return sessionId.hashCode()
        }

        override fun toString(): String {
            // The printed label and field name differ in case from the class and property, so logs
            // show RenderSuccessSessionID(SessionId=...).
            return "RenderSuccessSessionID(SessionId=$sessionId)"
        }
    }

    class RenderSuccessEncryptedCart(
        val encryptedCachedCart: String
    ) : RenderState()  {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RenderSuccessEncryptedCart) return false
            if (encryptedCachedCart != other.encryptedCachedCart) return false
            return true
        }

        override fun hashCode(): Int {
            return encryptedCachedCart.hashCode()
        }

        override fun toString(): String {
            // The printed label differs from the class name, so logs must be searched by this
            // label.
            return "RenderSuccessEncryptedMelvivexCart(encryptedCachedCart=$encryptedCachedCart)"
        }
    }

    /**
     * All four header values are non-null strings, and all four must match for two instances to be
     * equal.
     */
    class RenderGsiHeader(
        val xProfileId: String,
        val xSessionId: String,
        val xSessionIdExpiresIn: String,
        val jwtToken: String
    ): RenderState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RenderGsiHeader) return false
            if (xProfileId != other.xProfileId) return false
            if (xSessionId != other.xSessionId) return false
            if (xSessionIdExpiresIn != other.xSessionIdExpiresIn) return false
            if (jwtToken != other.jwtToken) return false
            return true
        }
        override fun hashCode(): Int {
            // For field hashes a, b, c and d this gives ((a*31+b)*31+c)*31+d with Int overflow
            // wrapping, so swapping two values usually changes the hash.
            var result = xProfileId.hashCode()
            result = 31 * result + xSessionId.hashCode()
            result = 31 * result + xSessionIdExpiresIn.hashCode()
            result = 31 * result + jwtToken.hashCode()
            return result
        }
        override fun toString(): String {
            return "RenderGsiHeader(xProfileId=$xProfileId, xSessionId=$xSessionId, xSessionIdExpiresIn=$xSessionIdExpiresIn, jwtToken=$jwtToken)"
        }
    }


    class LoadingState (
        val loading: Boolean
    ) : RenderState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadingState) return false
            if (loading != other.loading) return false
            return true
        }

        override fun hashCode(): Int {
            // On the JVM, Boolean hashes to 1231 for true and 1237 for false, so the two loading
            // states never collide.
            return loading.hashCode()
        }

        override fun toString(): String {
            return "Loading(isLoading=$loading)"
        }
    }

    class RenderFailure(
        val errorEntity: ErrorEntity
    ) : RenderState() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RenderFailure) return false

            // Equality and hash both delegate to ErrorEntity, so its equals decides whether two
            // failures match.
            if (errorEntity != other.errorEntity) return false

            return true
        }

        override fun hashCode(): Int {
            return errorEntity.hashCode()
        }

        override fun toString(): String {
            return "RenderFailure(errorEntity=$errorEntity)"
        }
    }

    class RenderSuccessHeaders(
        val headers: Headers
    ) : RenderState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RenderSuccessHeaders) return false
            // OkHttp's Headers equality compares names and values in order, so the same headers in
            // a different order are unequal.
            if (headers != other.headers) return false
            return true
        }
        override fun hashCode(): Int {
            return headers.hashCode()
        }
        override fun toString(): String {
            return "RenderSuccessHeaders(headers=$headers)"
        }
    }
}
