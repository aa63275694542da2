/*
 * Builds a Retrofit NDRestAPI on top of an OkHttpClient whose TLS setup comes from the injected
 * TrustManagerFactory and SSLContext. create calls getOkHttpClient, which runs initTrustManagers,
 * trustManager, initSSLContext and socketFactory in that order: the factory is set up first, its
 * trust managers then feed the context, and the context then yields the socket factory. The
 * reflective steps take their class and method names from decode at runtime.
 * KeyManagementException, KeyStoreException and IllegalStateException are logged and give a null
 * client, so create returns null; other throwables propagate out of create.
 */
package com.solvolia.nudetect.data.remote.factory

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.annotation.VisibleForTesting
import com.lorrivel.CipherState
import com.solvolia.nudetect.data.remote.api.NDRestAPI
import com.solvolia.nudetect.domain.source.NuCookieDataSource
import retrofit2.converter.scalars.ScalarsConverterFactory as ConverterFactoryProvider
import java.security.KeyManagementException
import java.security.KeyStoreException
import javax.net.ssl.KeyManager
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * Reflective calls act on the injected trustManagerFactory and sslContext themselves, and
 * initSSLContext hands back that same instance, so every getOkHttpClient call works on shared
 * objects.
 */
class RestAPIServiceFactory(private val cookieStoreDataSource: NuCookieDataSource,
                            private val trustManagerFactory: TrustManagerFactory,
                            private val sslContext: SSLContext) {
    companion object {
        const val SET_COOKIES_HEADER = ""
        const val COOKIES_HEADER = ""
        const val TLS_1_2_NAME = ""

        // Opaque state counters, updated along the control flow but never read for results
        private var flowCounter = 0
        private var flowState = 1

        /**
         * decode XORs all three keys into every output char, so they must hold the values from
         * initCipherKeys before any decode call.
         */
        private var cipherLongKey = 0L
        private var cipherIntKey = 0
        private var cipherCharKey = '\u0000'

        private val logTag = RestAPIServiceFactory::class.java.simpleName

        /**
         * The companion init runs when the class loads, before any instance method can call
         * decode, so the keys are set in time.
         */
        init {
            initCipherKeys()
            flowState = (flowCounter + 21) % 128
        }

        internal fun initCipherKeys() {
            cipherLongKey = -9108179927522308835L
            cipherIntKey = -172978915
            cipherCharKey = '\u5d06'
        }

        // Decodes an obfuscated string and stores it in result[0]
        private fun decode(seed: Char, keyText: String?, stateText: String?, offset: Int, encoded: String?,
                           result: Array<Any?>) {
            // A null keyText, stateText or encoded fails at the !! below with a
            // NullPointerException.
            val encodedChars = encoded?.toCharArray()
            val stateChars = stateText?.toCharArray()
            val keyChars = keyText?.toCharArray()
            val state = CipherState()
            // key and mix are both read at indexes 0 to 3, so keyText and stateText need at least
            // four chars each.
            val keyLength = keyChars!!.size
            val key = CharArray(keyLength)
            val stateLength = stateChars!!.size
            val mix = CharArray(stateLength)
            System.arraycopy(keyChars, 0, key, 0, keyLength)
            System.arraycopy(stateChars, 0, mix, 0, stateLength)
            // The seed XORs into the first key char and the offset adds to the third state char,
            // so callers get different output from the same texts by varying those two values.
            key[0] = (seed.code xor key[0].code).toChar()
            mix[2] = (mix[2].code + offset).toChar()
            val length = encodedChars!!.size
            val output = CharArray(length)
            state.position = 0
            while (true) {
                val index = state.position
                if (index >= length) {
                    break
                }
                // Each step reads key[index % 4] and mix[next], then writes slot target of both
                // arrays; for index 5, next is 3, target is 0, and key[1] is read.
                val next = (index + 2) % 4
                val target = (index + 3) % 4
                val product = key[index % 4].code * 32718
                val carry = mix[next]
                // current is the remainder of key times 32718 plus carry, modulo 65535; for key
                // char 1 and carry 2 this is 32720.
                val current = ((product + carry.code) % 65535).toChar()
                state.key = current
                // mix keeps the quotient of the same kind of sum: for key[target] 3 and carry 2,
                // 98156 / 65535 gives 1. That quotient feeds a later step as its carry.
                mix[target] = ((key[target].code * 32718 + carry.code) / 65535).toChar()
                key[target] = current
                // The three terms built from the companion keys are the same for every char, so
                // each output char is the encoded char XOR current XOR one fixed value.
                // toInt().toChar() keeps only the low 16 bits.
                output[index] = (encodedChars[index].code.toLong() xor
                        current.code.toLong() xor
                        (cipherLongKey xor -0x7e66c1630a4f72e3L) xor
                        (cipherIntKey.toLong() xor -0x7e66c1630a4f72e3L).toInt().toLong() xor
                        (cipherCharKey.code.toLong() xor -0x7e66c1630a4f72e3L).toInt().toChar().code.toLong())
                    .toInt().toChar()
                state.position = index + 1
            }
            // The decoded text has exactly as many chars as encoded and goes back through
            // result[0], because the method returns Unit.
            result[0] = String(output)
        }
    }

    fun create(baseUrl: String): NDRestAPI? {
        flowState = (flowCounter + 43) % 128
        // A null client means TLS setup failed and was already logged. create then returns null
        // instead of building a Retrofit without that client.
        val okHttpClient = getOkHttpClient()
        val api = if (okHttpClient != null) {
            // Retrofit.Builder.baseUrl throws IllegalArgumentException for a malformed URL, or for
            // one with path segments that does not end in '/'. The scalars converter lets the API
            // use String and primitive bodies.
            Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(ConverterFactoryProvider.create())
                .client(okHttpClient).build().create(NDRestAPI::class.java)
        } else {
            flowState = (flowCounter + 71) % 128
            null
        }
        flowCounter = (flowState + 43) % 128
        return api
    }

    @VisibleForTesting
    fun getOkHttpClient(): OkHttpClient? {
        var okClient: OkHttpClient? = null
        try {
            // The trust managers exist only after the factory is set up, and initSSLContext needs
            // them, so these calls must stay in this order.
            val trustManagers = initTrustManagers()
            val trustManager = trustManager(trustManagers)
            val sslContext = initSSLContext(trustManagers)
            val loggingInterceptor = HttpLoggingInterceptor()
            // BASIC logs only request and response lines, without headers or bodies.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
            // OkHttp runs application interceptors in the order they were added, so the logging
            // interceptor added below runs after the three added here.
            val builder = OkHttpClient.Builder()
                    .addInterceptor(Interceptors.TimeoutInterceptor())
                    .addInterceptor(Interceptors.AddCookiesInterceptor(cookieStoreDataSource))
                    .addInterceptor(Interceptors.ReceivedCookiesInterceptor(cookieStoreDataSource))
            // The cast requires the first trust manager to be an X509TrustManager; a
            // ClassCastException is not among the caught types and escapes create.
            okClient = builder.sslSocketFactory(socketFactory(sslContext), trustManager as X509TrustManager)
                .addInterceptor(loggingInterceptor).build()
        } catch (e: KeyManagementException) {
            // Each caught type leaves okClient null, which create turns into a null API.
            Log.e(logTag, "" + e.message)
        } catch (e: KeyStoreException) {
            Log.e(logTag, "" + e.message)
        } catch (e: IllegalStateException) {
            Log.e(logTag, "" + e.message)
        }
        return okClient
    }

    private fun trustManager(trustManagers: Array<Any?>?): Any? {
        // trustManagers must be non-null, since !! throws otherwise, and non-empty; only the
        // element at index 0 is used.
        if (trustManagers!!.isEmpty()) {
            flowState = (flowCounter + 49) % 128
            throw IllegalStateException("")
        }
        flowState = (flowCounter + 93) % 128
        flowCounter = (flowState + 51) % 128
        return trustManagers[0]
    }

    @Throws(KeyStoreException::class)
    private fun initTrustManagers(): Array<Any?>? {
        try {
            // args holds one null, passed as the single argument of a method found by a decoded
            // name and a decoded parameter type.
            val args = arrayOf<Any?>(null)
            val className = arrayOfNulls<Any>(1)
            decode((ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(), "", "\u0000\u0000\u0000\u0000",
                1000565789 - ExpandableListView.getPackedPositionGroup(0L), "", className)
            val factoryClass = Class.forName(className[0] as String)
            val threadTime = SystemClock.currentThreadTimeMillis()
            val methodName = arrayOfNulls<Any>(1)
            decode((8040 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(), "", "\u0000\u0000\u0000\u0000",
                1 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1), "", methodName)
            val parameterType = arrayOfNulls<Any>(1)
            decode((ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(), "", "\u0000\u0000\u0000\u0000",
                View.MeasureSpec.makeMeasureSpec(0, 0), "", parameterType)
            factoryClass.getMethod(methodName[0] as String, Class.forName(parameterType[0] as String))
                .invoke(trustManagerFactory, *args)
        } catch (e: Throwable) {
            // invoke wraps failures in InvocationTargetException, so the cause is rethrown to let
            // getOkHttpClient catch, say, a KeyStoreException directly.
            throw e.cause ?: e
        }
        flowCounter = (flowState + 17) % 128
        // This second stage calls a no-argument method on the same factory and treats its result
        // as the trust manager array.
        return try {
            val argbValue = Color.argb(0, 0, 0, 0)
            val complexValue = TypedValue.complexToFloat(0)
            val className = arrayOfNulls<Any>(1)
            decode(argbValue.toChar(), "", "\u0000\u0000\u0000\u0000",
                1000565789 - (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1), "", className)
            val factoryClass = Class.forName(className[0] as String)
            val methodName = arrayOfNulls<Any>(1)
            decode(((ViewConfiguration.getDoubleTapTimeout() shr 16) + 65423).toChar(), "", "\u0000\u0000\u0000\u0000",
                TextUtils.lastIndexOf("", '0') + 1, "", methodName)
            factoryClass.getMethod(methodName[0] as String).invoke(trustManagerFactory) as Array<Any?>?
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    @Throws(KeyManagementException::class)
    private fun initSSLContext(trustManagers: Array<Any?>?): SSLContext {
        try {
            // The three args line up with the looked-up parameters: null key managers, the trust
            // managers, and null for the third, decoded parameter type.
            val args = arrayOf<Any?>(null, trustManagers, null)
            val minVolume = AudioTrack.getMinVolume()
            val cpuTime = android.os.Process.getElapsedCpuTime()
            val className = arrayOfNulls<Any>(1)
            decode((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(), "", "\u0000\u0000\u0000\u0000",
                1 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1), "", className)
            val contextClass = Class.forName(className[0] as String)
            val realtimeNanos = SystemClock.elapsedRealtimeNanos()
            val methodName = arrayOfNulls<Any>(1)
            decode((8041 - (if (realtimeNanos < 0L) -1 else if (realtimeNanos == 0L) 0 else 1)).toChar(), "",
                "\u0000\u0000\u0000\u0000", ExpandableListView.getPackedPositionGroup(0L), "", methodName)
            val parameterType = arrayOfNulls<Any>(1)
            decode((20922 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(), "", "\u0000\u0000\u0000\u0000",
                ViewConfiguration.getDoubleTapTimeout() shr 16, "", parameterType)
            contextClass.getMethod(methodName[0] as String, Array<KeyManager>::class.java,
                Array<TrustManager>::class.java, Class.forName(parameterType[0] as String))
                .invoke(sslContext, *args)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // The same injected instance is returned, now initialised through the reflective call,
        // which socketFactory relies on.
        return sslContext
    }

    private fun socketFactory(sslContext: SSLContext): SSLSocketFactory {
        return try {
            val className = arrayOfNulls<Any>(1)
            decode((ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(), "", "\u0000\u0000\u0000\u0000",
                ViewConfiguration.getScrollBarFadeDuration() shr 16, "", className)
            val contextClass = Class.forName(className[0] as String)
            val methodName = arrayOfNulls<Any>(1)
            decode(((ViewConfiguration.getLongPressTimeout() shr 16) + 43739).toChar(), "", "\u0000\u0000\u0000\u0000",
                ViewConfiguration.getMaximumFlingVelocity() shr 16, "", methodName)
            // A no-argument method on sslContext must return an SSLSocketFactory, or the cast
            // throws. It only works after initSSLContext has run.
            contextClass.getMethod(methodName[0] as String).invoke(sslContext) as SSLSocketFactory
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }
}
