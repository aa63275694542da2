/*
 * Supplies three OkHttp interceptors. AddCookiesInterceptor copies each cookie that a
 * NuCookieDataSource holds for the request URI into its own Cookie header. It reads the header
 * text through a method found by reflection, whose class and method names come from a private
 * digraph decoder. ReceivedCookiesInterceptor runs the call first and then passes the response's
 * Set-Cookie values for the same URI to its data source. TimeoutInterceptor replaces the chain's
 * timeouts with values carried in the NDRestAPI timeout headers.
 */
package com.solvolia.nudetect.data.remote.factory

import android.graphics.Color
import android.os.Process
import android.view.ViewConfiguration
import com.lorrivel.Record
import com.solvolia.nudetect.data.remote.api.NDRestAPI
import com.solvolia.nudetect.domain.source.NuCookieDataSource
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class Interceptors private constructor() {

    class AddCookiesInterceptor(private val cookieDataSource: NuCookieDataSource) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val builder: Request.Builder = chain.request().newBuilder()
            // Cookies are looked up with the request URL as a URI, and each matching cookie adds
            // one more Cookie header.
            for (cookie in cookieDataSource.getAllCookies(chain.request().url.toUri())) {
                // The header value is read through a reflectively resolved method on the cookie
                val header: String
                try {
                    val classNameLength = 19 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                    val classNameShift = (8 - Color.argb(0, 0, 0, 0)).toByte()
                    val className = arrayOfNulls<Any>(1)
                    decode(classNameLength, classNameShift, "", className)
                    // The first decode result names the class to load; if no such class exists,
                    // ClassNotFoundException goes to the catch below.
                    val cookieClass = Class.forName(className[0] as String)
                    val methodNameLength = 8 - (Process.myTid() shr 22)
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val methodNameShift = ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 115).toByte()
                    val methodName = arrayOfNulls<Any>(1)
                    decode(methodNameLength, methodNameShift, "", methodName)
                    // The second result names a public no-argument method, which is invoked on the
                    // cookie; a result that is not a String fails the cast.
                    header = cookieClass.getMethod(methodName[0] as String).invoke(cookie) as String
                } catch (e: Throwable) {
                    // Reflection wraps exceptions from the invoked method in
                    // InvocationTargetException, so the cause is rethrown to surface the original
                    // error; a throwable without a cause is rethrown unchanged.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                builder.addHeader("Cookie", header)
            }
            return chain.proceed(builder.build())
        }

        companion object {
            private var keyChar: Char = '\u0000'
            private var table: CharArray? = null

            init {
                initTable()
            }

            @JvmStatic
            internal fun initTable() {
                table = charArrayOf()
                keyChar = '\u9981'
            }

            // Decodes a string with a digraph substitution over the masked table, then removes the XOR mask
            private fun decode(length: Int, shift: Byte, encoded: String?, out: Array<Any?>) {
                val input = encoded?.toCharArray()
                val record = Record()
                var square = table
                if (square != null) {
                    val size = square.size
                    val unmasked = CharArray(size)
                    for (k in 0 until size) {
                        // Each table entry is unmasked into a fresh array by XOR with the 64-bit
                        // constant; toInt().toChar() keeps only the low 16 bits.
                        unmasked[k] = (square[k].code.toLong() xor 0xc96777365cf79985uL.toLong()).toInt().toChar()
                    }
                    square = unmasked
                }
                // side is the width of the square: a char code c sits at row c / side and column c
                // % side, so with side 4 the code 9 is at row 2, column 1.
                val side = (0xc96777365cf79985uL.toLong() xor keyChar.code.toLong()).toInt().toChar().code
                val output = CharArray(length)
                val pairedLength: Int
                // An odd length leaves the last char without a partner, so that char is only
                // shifted down by shift and the pairs cover the rest.
                if (length % 2 != 0) {
                    pairedLength = length - 1
                    output[pairedLength] = (input!![pairedLength].code - shift).toChar()
                } else {
                    pairedLength = length
                }
                if (pairedLength > 1) {
                    // Record mirrors the loop index and the current pair's rows and columns as
                    // they change, while the output is built from the local values.
                    record.index = 0
                    while (true) {
                        var position = record.index
                        if (position >= pairedLength) {
                            break
                        }
                        val first = input!![position]
                        record.first = first
                        val second = input[position + 1]
                        record.second = second
                        // A doubled char is never looked up in the square; both copies are simply
                        // shifted down by shift.
                        if (first == second) {
                            output[position] = (first.code - shift).toChar()
                            output[position + 1] = (second.code - shift).toChar()
                        } else {
                            val firstRow = first.code / side
                            record.firstRow = firstRow
                            val firstColumn = first.code % side
                            record.firstColumn = firstColumn
                            val secondRow = second.code / side
                            record.secondRow = secondRow
                            val secondColumn = second.code % side
                            record.secondColumn = secondColumn
                            // Same column: each char becomes the entry one row up, wrapping from
                            // row 0 to row side - 1.
                            if (firstColumn == secondColumn) {
                                val shiftedFirstRow = (firstRow + side - 1) % side
                                record.firstRow = shiftedFirstRow
                                val shiftedSecondRow = (secondRow + side - 1) % side
                                record.secondRow = shiftedSecondRow
                                output[position] = square!![shiftedFirstRow * side + firstColumn]
                                output[position + 1] = square[shiftedSecondRow * side + secondColumn]
                            } else if (firstRow == secondRow) {
                                val shiftedFirstColumn = (firstColumn + side - 1) % side
                                record.firstColumn = shiftedFirstColumn
                                val shiftedSecondColumn = (secondColumn + side - 1) % side
                                record.secondColumn = shiftedSecondColumn
                                output[position] = square!![firstRow * side + shiftedFirstColumn]
                                output[position + 1] = square[secondRow * side + shiftedSecondColumn]
                            } else {
                                output[position] = square!![firstRow * side + secondColumn]
                                output[position + 1] = square[secondRow * side + firstColumn]
                            }
                        }
                        position += 2
                        record.index = position
                    }
                }
                for (k in 0 until length) {
                    // Every output char, including the shifted ones, is then XORed with a fixed
                    // 16-bit mask.
                    output[k] = (output[k].code xor 0x359a).toChar()
                }
                out[0] = String(output)
            }
        }
    }

    class ReceivedCookiesInterceptor(private val cookieDataSource: NuCookieDataSource) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // The call proceeds first so the response headers are available; the cookies are
            // stored against the request URI, and the response is returned untouched.
            val originalResponse: Response = chain.proceed(chain.request())
            cookieDataSource.setCookies(originalResponse.headers("Set-Cookie"), chain.request().url.toUri())
            return originalResponse
        }
    }

    class TimeoutInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // The defaults come from the chain, so a missing or empty header keeps the client's
            // configured timeout.
            var connectTimeout = chain.connectTimeoutMillis()
            var readTimeout = chain.readTimeoutMillis()
            val request = chain.request()
            val newConnectTimeout = request.header(NDRestAPI.CONNECT_TIMEOUT)
            val newReadTimeout = request.header(NDRestAPI.READ_TIMEOUT)
            if (newConnectTimeout != null && newConnectTimeout.isNotEmpty()) {
                // Header values are read as milliseconds via toInt, so "5000" gives a five-second
                // timeout, while a non-numeric value or one outside the Int range throws
                // NumberFormatException.
                connectTimeout = newConnectTimeout.toInt()
            }
            if (newReadTimeout != null && newReadTimeout.isNotEmpty()) {
                readTimeout = newReadTimeout.toInt()
            }
            // withConnectTimeout and withReadTimeout return a new chain, so the overrides apply
            // only to this request.
            return chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .proceed(request)
        }
    }
}
