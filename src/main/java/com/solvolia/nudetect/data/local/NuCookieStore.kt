/*
 * Keeps HTTP cookies for java.net's CookieStore in a ConcurrentHashMap mirrored into a
 * SharedPreferences file that maps the same string keys to NuHttpCookieSerializer text.
 * Construction reloads that file through dispatch, keeping cookies that deserialize and have not
 * expired and deleting the other entries. add derives a key with cookieKey and persists through
 * storeCookie. get collects unexpired cookies under the keys getMatchingKeys finds for a URI, and
 * falls back to collectCookies when it found fewer than two. Companion fields hold tables, keys
 * and counters shared by all instances, and many steps call classes and methods found by
 * reflection at runtime.
 */
package com.solvolia.nudetect.data.local

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import androidx.annotation.VisibleForTesting

import com.guard.runtime.LongCipherState
import com.guard.runtime.PairCipher
import com.lorrivel.Permutation
import com.guard.runtime.ReverseCursor
import com.guard.runtime.reflect.ReflectionCache
import com.solvolia.nudetect.common.Utils

import java.io.UnsupportedEncodingException
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI
import java.net.URISyntaxException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

import kotlin.text.Regex

/**
 * Implements CookieStore with an in-memory map mirrored into SharedPreferences. The primary
 * constructor takes the preferences file name directly, so a caller can point a store at its own
 * file; the secondary constructor uses the name from pathFor. Two stores built on the same name
 * share one file, so each sees the other's written entries when it next loads.
 */
class NuCookieStore @VisibleForTesting constructor(
    context: Context,
    cookieSerializer: NuHttpCookieSerializer,
    cookieStorePath: String
) : CookieStore {
    /**
     * Converts NuHttpCookie to the stored text in storeCookie and back in dispatch. A format
     * change must stay readable by deserialize: dispatch deletes any file entry that deserializes
     * to null, so unreadable entries are lost on the next load.
     */
    private val serializer: NuHttpCookieSerializer = cookieSerializer
    /**
     * Maps each key to its cookie and is kept in step with the file by removeCookie and
     * storeCookie. ConcurrentHashMap iterators are weakly consistent, so collectCookies and
     * getCookies can call removeCookie while walking the entries without a
     * ConcurrentModificationException. The map also rejects null keys and values.
     */
    private val cookies: MutableMap<String, NuHttpCookie> = ConcurrentHashMap<String, NuHttpCookie>()
    /**
     * Mode 0 is Context.MODE_PRIVATE. Kotlin runs property initializers and init blocks in
     * declaration order, so this file handle and the map above exist before the init block below
     * calls dispatch, which reads both.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(cookieStorePath, 0)

    init {
        // Loads the stored cookies. With these constants first + second = 1, and the bracketed
        // terms in dispatch's test add up to 1 whatever mix is, so the test evaluates to -445 +
        // 446 = 1 and the loading branch runs. Passing identityHashCode as mix does not change the
        // branch.
        dispatch(arrayOf<Any?>(this), 1481201999, -1481201998, System.identityHashCode(this))
    }

    /**
     * Opens the preferences file named by pathFor, so every store built through this constructor
     * shares that one file.
     */
    constructor(ctx: Context, cookieSerializer: NuHttpCookieSerializer) : this(ctx, cookieSerializer, pathFor())

    companion object {
        // Table read by decodeByteString. The reflective field and method lookups read its entries
        // 7, 14 and 28 as seeds, offsets and sizes, so initLookupBytes must have set it before any
        // of them runs.
        private var lookupBytes: ByteArray? = null
        private var lookupBytesBase: Int = 0
        // Table read by decodeByteArrayString when the report calls build their class and method
        // names from its entries 47, 59 and 72.
        private var invokeBytes: ByteArray? = null
        private var invokeBytesBase: Int = 0
        // decodeCounter and decodeIndex are step counters kept in 0..127 by % 128. The decoding
        // helpers advance them, and some of their branches depend on the parity of the stepped
        // sum.
        private var decodeCounter: Int = 0
        private var decodeIndex: Int = 1
        // charInputMode and byteInputMode choose which input decodeName reads. dispatch sets both
        // to the same value, and decodeName tests byteInputMode first.
        private var charInputMode: Boolean = false
        // Combined with a fixed 64-bit constant in decodeName; the low 32 bits of the result are
        // subtracted from each looked-up table character.
        private var mainKey: Int = 0
        private var byteInputMode: Boolean = false
        // cipherTable is the grid read by decodePairString, and errorChar yields the grid's side
        // length there. Both are set by initCharTable.
        private var cipherTable: CharArray? = null
        // keyHandle feeds decodeXorString and keyLast feeds decodeLongString. Each is xored with
        // its own constant before use, and initKeys sets both.
        private var keyHandle: Long = 0L
        // Lookup table for decodeName, filled by the table branch of dispatch.
        private var mainTable: CharArray? = null
        private var errorChar: Char = '\u0000'
        private var keyLast: Long = 0L
        // phaseCounter and phaseIndex are counters kept in 0..127. Many methods step one from the
        // other, and several branches are chosen by the parity of the stepped value.
        private var phaseCounter: Int = 0
        private var phaseIndex: Int = 0
        // Simple class name used as the Log tag in add, get and getURIs. As a val it is assigned
        // exactly once, in the init block.
        private val logTag: String

        // Static initializer: sets up the decoder tables and keys.
        init {
            // Order matters. The byte tables come first, then the counters and keys the decoders
            // use, then the dispatch table branch that fills mainTable, mainKey and the input-mode
            // flags, and the char table last. The block runs when the class is initialized, so it
            // finishes before any instance init calls dispatch.
            initInvokeBytes()
            initLookupBytes()
            // Trace from these starting values: phaseIndex 1 makes dispatch's step 1 + 61 = 62,
            // which is even, so both input-mode flags become true. initCharTable then steps 1 +
            // 115 = 116 and 1 + 9 = 10, both even, and leaves phaseCounter at 10. The last line
            // sets phaseIndex to (10 + 11) % 128 = 21.
            phaseCounter = 0
            phaseIndex = 1
            initKeys()
            // Here first + second = 0, so dispatch's test reduces to 446 times an integer. That
            // total stays even under 32-bit wraparound and can never equal 1, so the table branch
            // runs for any timestamp passed as mix.
            dispatch(arrayOfNulls(0), -1531527927, 1531527927, System.currentTimeMillis().toInt())
            initCharTable()
            ViewConfiguration.getScrollDefaultDelay()
            TextUtils.indexOf("" as CharSequence, "" as CharSequence, 0)
            logTag = NuCookieStore::class.java.simpleName
            phaseIndex = (phaseCounter + 11) % 128
        }

        // Builds a string of 17 - 3 * size bytes by running differences. The first byte is seed *
        // 34 + 67, and each later byte is the previous value minus the next lookupBytes entry
        // minus 4, reading from offset + 4 onward. Example: seed 1 gives 101 first; if the entry
        // at offset + 4 is 3, the second byte is 101 - 3 - 4 = 94. A size above 5 makes the length
        // negative, and the array allocation throws.
        private fun decodeByteString(seed: Int, offset: Int, size: Short, out: Array<Any?>) {
            val bytes = lookupBytes
            var value = seed * 34 + 67
            var position = offset + 4
            val scaled = size * 3
            val result = ByteArray(17 - scaled)
            val last = 16 - scaled
            var index = -1
            if (bytes == null) {
                value = position++ + -value - 4
                index = -1
            }
            // index starts at -1 and is incremented before each write, so byte 0 is written first
            // and the loop returns right after writing index last, filling exactly last + 1 bytes.
            while (true) {
                index++
                result[index] = value.toByte()
                if (index == last) {
                    // ISO-8859-1 maps each byte to the char with the same unsigned value, so the
                    // string has as many characters as bytes.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val next = bytes!![position]
                position++
                value = value + -next - 4
            }
        }

        // Uses the same running-difference scheme with other constants. The length is 69 -
        // lengthByte, the first byte is 99 - seed * 63, and each later byte is the previous value
        // plus the next invokeBytes entry minus 7. position is incremented before the first read,
        // so reading starts at offset + 5. Example: seed 1 gives 36; an entry of 10 makes the next
        // byte 36 + 10 - 7 = 39. With lengthByte 66, as the report calls pass for the method name,
        // the result has 3 bytes.
        private fun decodeByteArrayString(lengthByte: Byte, seed: Short, offset: Int, out: Array<Any?>) {
            var position = offset + 4
            val bytes = invokeBytes
            var value = 99 - seed * 63
            val result = ByteArray(69 - lengthByte)
            val last = 68 - lengthByte
            var index = 0
            if (bytes == null) {
                value = position + value - 7
            }
            while (true) {
                result[index] = value.toByte()
                position++
                val next = index + 1
                if (index == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                value = value + bytes!![position] - 7
                index = next
            }
        }

        // Permutes the input with Permutation.permute, keyed by keyHandle xor a constant and by
        // seed. The first four characters of the result then act as a repeating key: each
        // character at position p ≥ 4 is xored with the key character at p % 4 and with (p - 4)
        // times the same long key, truncated to 16 bits. Example: at p = 6 the new character is
        // chars[6] xor chars[2] xor (2 * K).
        private fun decodeXorString(s: String?, seed: Int, out: Array<Any?>) {
            val step = decodeCounter + 109
            decodeIndex = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            val input: CharArray? = s?.toCharArray()
            val permutation = Permutation()
            val chars: CharArray = Permutation.permute(keyHandle xor 0xe9402cc04b28f143uL.toLong(), input, seed)
            // The loop starts at 4, so the four key characters are never changed while they are
            // being used.
            permutation.lo = 4
            while (true) {
                var position = permutation.lo
                if (position >= chars.size) {
                    break
                }
                decodeCounter = (decodeIndex + 45) % 128
                val offset = position - 4
                permutation.hi = offset
                chars[position] = ((chars[position].code xor chars[position % 4].code).toLong()
                        xor (offset * (keyHandle xor 0xe9402cc04b28f143uL.toLong()))).toInt().toChar()
                position++
                permutation.lo = position
            }
            // The four key characters are dropped, so the output is four characters shorter than
            // the permuted array. An array shorter than four makes the String constructor throw.
            out[0] = String(chars, 4, chars.size - 4)
        }

        // Works in two passes. The first computes, for each position p, code xor (p * seed) xor
        // (keyLast xor a constant) as a Long. The second narrows each Long to Int and then to
        // Char, keeping its low 16 bits. Position 0 contributes 0 * seed, so the first character
        // depends only on its code and the key.
        private fun decodeLongString(s: String?, seed: Int, out: Array<Any?>) {
            var input: CharArray? = null
            if (s != null) {
                input = s.toCharArray()
                decodeCounter = (decodeIndex + 67) % 128
            }
            val state = LongCipherState()
            state.key = seed
            // s must be non-null, because input!! throws NullPointerException otherwise. The
            // output has the same length as the input.
            val size = input!!.size
            val values = LongArray(size)
            state.index = 0
            decodeCounter = (decodeIndex + 115) % 128
            while (true) {
                var position = state.index
                if (position >= input.size) {
                    break
                }
                values[position] = input[position].code.toLong() xor (position.toLong() * state.key) xor
                        (keyLast xor 0xf8e5f9ea3ab08047uL.toLong())
                position++
                state.index = position
                decodeIndex = (decodeCounter + 107) % 128
            }
            val result = CharArray(size)
            state.index = 0
            while (true) {
                var position = state.index
                if (position >= input.size) {
                    break
                }
                val step = decodeCounter + 29
                var next = step % 128
                decodeIndex = next
                if (step % 2 == 0) {
                    result[position] = values[position].toInt().toChar()
                    position--
                } else {
                    result[position] = values[position].toInt().toChar()
                    position++
                }
                state.index = position
                next += 79
                decodeCounter = next % 128
            }
            out[0] = String(result)
        }

        @Throws(UnsupportedEncodingException::class)
        private fun decodeName(charSource: String?, codes: IntArray?, byteSource: String?, offset: Int, out: Array<Any?>) {
            val bytes: ByteArray? = if (byteSource != null) (byteSource as java.lang.String).getBytes("") else null
            val chars: CharArray? = charSource?.toCharArray()
            val cursor = ReverseCursor()
            // The table is unmasked into a fresh array; mainTable itself is left as it is, so
            // every call starts from the same masked entries.
            var table = mainTable
            if (table != null) {
                decodeIndex = (decodeCounter + 45) % 128
                val size = table.size
                val decoded = CharArray(size)
                for (index in 0 until size) {
                    decodeIndex = (decodeCounter + 45) % 128
                    // Each entry is xored with a 64-bit constant and narrowed to Char, so only the
                    // low 16 bits of the constant take effect.
                    decoded[index] = (table[index].code.toLong() xor 0x41788db7948ae79bL).toInt().toChar()
                }
                table = decoded
            }
            // The subtracted key is the low 32 bits of the same constant xor mainKey.
            val key = (0x41788db7948ae79bL xor mainKey.toLong()).toInt()
            // byteInputMode is checked before charInputMode, so when dispatch sets both true, the
            // byte input is used. byteSource must then be non-null, or bytes!! throws.
            if (byteInputMode) {
                decodeCounter = (decodeIndex + 97) % 128
                cursor.high = bytes!!.size
                val result = CharArray(cursor.high)
                cursor.low = 0
                while (true) {
                    var low = cursor.low
                    var high = cursor.high
                    if (low >= high) {
                        break
                    }
                    decodeIndex = (decodeCounter + 27) % 128
                    high--
                    result[low] = (table!![bytes[high - low] + offset].code - key).toChar()
                    low++
                    cursor.low = low
                }
                out[0] = String(result)
                return
            }
            if (charInputMode) {
                cursor.high = chars!!.size
                val result = CharArray(cursor.high)
                cursor.low = 0
                while (true) {
                    var low = cursor.low
                    var high = cursor.high
                    if (low >= high) {
                        break
                    }
                    high--
                    result[low] = (table!![chars[high - low].code - offset].code - key).toChar()
                    low++
                    cursor.low = low
                }
                out[0] = String(result)
                return
            }
            // The int-code path runs only when both mode flags are false, and codes must then be
            // non-null.
            cursor.high = codes!!.size
            val result = CharArray(cursor.high)
            cursor.low = 0
            while (true) {
                var low = cursor.low
                var high = cursor.high
                if (low >= high) {
                    break
                }
                high--
                result[low] = (table!![codes[high - low] - offset].code - key).toChar()
                low++
                cursor.low = low
            }
            out[0] = String(result)
        }

        @JvmStatic
        internal fun initLookupBytes() {
            lookupBytes = byteArrayOf()
            lookupBytesBase = 101
        }

        @JvmStatic
        internal fun initInvokeBytes() {
            invokeBytes = byteArrayOf()
            invokeBytesBase = 4
        }

        @JvmStatic
        internal fun initCharTable() {
            var index = phaseIndex
            val step = index + 115
            phaseCounter = step % 128
            if (step % 2 != 0) {
                cipherTable = charArrayOf()
                errorChar = '\u9981'
                val quotient = 91 / 0
            } else {
                cipherTable = charArrayOf()
                errorChar = '\u9981'
            }
            index += 9
            phaseCounter = index % 128
            if (index % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        internal fun initKeys() {
            keyHandle = -7841647596556914171L
            keyLast = -9038961329926123773L
        }

        @JvmStatic
        internal fun initMainTable() {
            dispatch(arrayOfNulls(0), -1531527927, 1531527927, System.currentTimeMillis().toInt())
        }

        // Either sets up the name table or loads the stored cookies of the store in args[0].
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, mix: Int): Any? {
            val notFirst = first.inv()
            val notSecond = second.inv()
            val neither = (notFirst or notSecond).inv()
            // Branch test: neither is first AND second. For the loading call's constants, the
            // three 446-weighted terms add up to 1 whatever mix is, and first + second = 1, so the
            // total is -445 + 446 = 1. The table call uses first + second = 0, which leaves a
            // multiple of 446; that is always even and so never 1.
            if ((first * -445) + (second * -445) + (((mix.inv() or notSecond).inv() or neither) * 446) +
                (((first or notSecond or mix).inv() or (second or notFirst).inv()) * 446) + (neither * 446) != 1
            ) {
                // Table branch. Both sides assign the same table and key and differ only in the
                // mode flags. An odd step leaves both false, so decodeName reads its int codes; an
                // even step sets both true, so its byte path wins. Both branches return null.
                val step = phaseIndex + 61
                phaseCounter = step % 128
                if (step % 2 != 0) {
                    mainTable = charArrayOf()
                    mainKey = -1802836176
                    charInputMode = false
                    byteInputMode = false
                } else {
                    mainTable = charArrayOf()
                    mainKey = -1802836176
                    charInputMode = true
                    byteInputMode = true
                }
                return null
            }
            // Loading branch. args[0] must be the store to fill, or the cast throws
            // ClassCastException. The map is not cleared first, so entries with other keys stay
            // and entries with the same key are overwritten.
            val store = args[0] as NuCookieStore
            val all = store.prefs.all
            val iterator = all.entries.iterator()
            phaseIndex = (phaseCounter + 69) % 128
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val key = entry.key
                val value = entry.value.toString()
                // Each preference value is turned into text with toString and passed to the
                // serializer. A null result falls through to removeFromPrefs, as an expired cookie
                // does, so the file keeps only loadable, unexpired cookies.
                val cookie = store.serializer.deserialize(value)
                if (cookie != null) {
                    phaseCounter = (phaseIndex + 107) % 128
                    if (!cookie.hasExpired()) {
                        // An unexpired cookie goes into memory under its preference key, which is
                        // the key storeCookie wrote with cookieKey.
                        store.cookies[key] = cookie
                        continue
                    }
                }
                store.removeFromPrefs(key)
            }
            return null
        }

        // Returns the key collectCookies groups a cookie under, or null, which makes
        // collectCookies delete the entry. The stored key is split into at most two parts and the
        // first part is parsed as a URI. A URISyntaxException from that parse propagates to get,
        // which logs it.
        private fun keyFor(str: String, cookie: NuHttpCookie): String? {
            val parts = Regex("").split(str, 2).toTypedArray()
            val uri = URI(parts[0])
            val step = phaseCounter + 31
            phaseIndex = step % 128
            val parity = step % 2
            val resultIsNull: Boolean
            try {
                if (parity == 0) {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    // classSeed is the sign of elapsedRealtime times 28942. Once the device has
                    // run for more than a millisecond, the sign is 1 and the seed is 28942.
                    val classSeed = (if (elapsedRealtime < 1L) -1 else if (elapsedRealtime == 1L) 0 else 1) * 28942
                    val classOut = arrayOfNulls<Any>(1)
                    decodeName(null, null, "", classSeed, classOut)
                    val uriClass = Class.forName(classOut[0] as String?)
                    // Color.green(1) is (1 shr 8) and 0xFF, which is 0, so methodSeed is 46 shl 0
                    // = 46.
                    val methodSeed = 46 shl Color.green(1)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeName(null, null, "", methodSeed, methodOut)
                    resultIsNull = uriClass.getMethod(methodOut[0] as String?).invoke(uri) == null
                } else {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val classSeed = 128 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                    val classOut = arrayOfNulls<Any>(1)
                    decodeName(null, null, "", classSeed, classOut)
                    val uriClass = Class.forName(classOut[0] as String?)
                    // Color.green(0) is 0, so methodSeed is 127.
                    val methodSeed = 127 - Color.green(0)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeName(null, null, "", methodSeed, methodOut)
                    resultIsNull = uriClass.getMethod(methodOut[0] as String?).invoke(uri) == null
                }
            } catch (e: Throwable) {
                // Unwraps failures. An InvocationTargetException is replaced by the exception the
                // invoked method threw. Errors without a cause, such as ClassNotFoundException or
                // NoSuchMethodException, are rethrown as they are. The other reflective calls in
                // this class use the same pattern.
                throw e.cause ?: e
            }
            // A null result from the first read gives cookieKey(uri, cookie) directly. A non-null
            // result gives a key only when a second read of the URI is an empty CharSequence and
            // the stepped counter is odd; any other case returns null.
            if (!resultIsNull) {
                phaseCounter = (phaseIndex + 117) % 128
                phaseIndex = (phaseCounter + 3) % 128
                val uriPart: Any?
                try {
                    val classSeed = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 127
                    val classOut = arrayOfNulls<Any>(1)
                    decodeName(null, null, "", classSeed, classOut)
                    val uriClass = Class.forName(classOut[0] as String?)
                    val methodSeed = 127 - (ViewConfiguration.getLongPressTimeout() shr 16)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeName(null, null, "", methodSeed, methodOut)
                    uriPart = uriClass.getMethod(methodOut[0] as String?).invoke(uri)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                if ((uriPart as CharSequence).length == 0) {
                    val next = phaseCounter + 53
                    phaseIndex = next % 128
                    if (next % 2 != 0) {
                        return cookieKey(uri, cookie.httpCookie)
                    }
                }
                return null
            }
            return cookieKey(uri, cookie.httpCookie)
        }

        // Computes the key a cookie is stored under. If a first reflective read of the cookie is
        // non-null, the key is a second reflectively read String of the cookie. Otherwise the key
        // is Utils.getRootDomain applied to a string read from uri.
        private fun cookieKey(uri: URI?, cookie: HttpCookie): String {
            val step = phaseIndex + 125
            phaseCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            val cookieAttribute: Any?
            try {
                val classSeed = (ViewConfiguration.getEdgeSlop() shr 16) + 127
                val classOut = arrayOfNulls<Any>(1)
                decodeName(null, null, "", classSeed, classOut)
                val cookieClass = Class.forName(classOut[0] as String?)
                // View.combineMeasuredStates(0, 0) is 0 | 0, so methodSeed is 127.
                val methodSeed = View.combineMeasuredStates(0, 0) + 127
                val methodOut = arrayOfNulls<Any>(1)
                decodeName(null, null, "", methodSeed, methodOut)
                cookieAttribute = cookieClass.getMethod(methodOut[0] as String?).invoke(cookie)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (cookieAttribute != null) {
                phaseIndex = (phaseCounter + 67) % 128
                val attributeText: String?
                try {
                    val classSeed = 127 - TextUtils.indexOf("", "", 0)
                    val classOut = arrayOfNulls<Any>(1)
                    decodeName(null, null, "", classSeed, classOut)
                    val cookieClass = Class.forName(classOut[0] as String?)
                    val methodSeed = TextUtils.indexOf("", '0') + 128
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeName(null, null, "", methodSeed, methodOut)
                    attributeText = cookieClass.getMethod(methodOut[0] as String?).invoke(cookie) as String?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The second read is returned with !!, so a null value there throws
                // NullPointerException instead of yielding a key.
                return attributeText!!
            }
            // uri is needed only when the cookie's first read was null. Here the
            // IllegalArgumentException is caught by add, which logs it and stores nothing.
            if (uri == null) {
                throw IllegalArgumentException("")
            }
            val uriPart: String?
            try {
                val classSeed = 127 - TextUtils.getTrimmedLength("")
                val classOut = arrayOfNulls<Any>(1)
                decodeName(null, null, "", classSeed, classOut)
                val uriClass = Class.forName(classOut[0] as String?)
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val methodSeed = 128 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                val methodOut = arrayOfNulls<Any>(1)
                decodeName(null, null, "", methodSeed, methodOut)
                uriPart = uriClass.getMethod(methodOut[0] as String?).invoke(uri) as String?
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            return Utils.getRootDomain(uriPart)
        }

        // Lists the keys of map that match a string read from uri, trying shorter and shorter
        // tails of that string. Each round checks the current candidate as it is and, failing
        // that, a second form built from it, and adds whichever key is present. It then cuts the
        // candidate after the first match of the split pattern. A null read gives an empty list.
        private fun getMatchingKeys(uri: URI?, map: Map<String, NuHttpCookie>): List<String> {
            val list = ArrayList<String>()
            val uriPart: String?
            try {
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val classSeed = 128 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
                val classOut = arrayOfNulls<Any>(1)
                decodeName(null, null, "", classSeed, classOut)
                val uriClass = Class.forName(classOut[0] as String?)
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val methodSeed = 127 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)
                val methodOut = arrayOfNulls<Any>(1)
                decodeName(null, null, "", methodSeed, methodOut)
                uriPart = uriClass.getMethod(methodOut[0] as String?).invoke(uri) as String?
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (uriPart != null) {
                phaseIndex = (phaseCounter + 77) % 128
                var candidate: String = uriPart.removePrefix("")
                // The loop returns as soon as the candidate no longer contains the separator, so
                // the final single part is never checked. Example: a value of three parts joined
                // by the separator is tried as all three parts, then as the last two, and then the
                // loop stops.
                while (true) {
                    if (!candidate.contains("")) {
                        return list
                    }
                    if (map.containsKey(candidate)) {
                        list.add(candidate)
                    } else if (map.containsKey("" + candidate)) {
                        val step = phaseIndex + 15
                        phaseCounter = step % 128
                        if (step % 2 != 0) {
                            list.add("" + candidate)
                            val quotient = 75 / 0
                        } else {
                            list.add("" + candidate)
                        }
                        phaseIndex = (phaseCounter + 57) % 128
                    }
                    // Splitting with limit 2 gives the text before and after the first match.
                    // Index 1 is the remainder, and it exists because contains has just found the
                    // separator.
                    candidate = Regex("").split(candidate, 2).toTypedArray()[1]
                }
            }
            return list
        }

        // Computes the preferences file name for the secondary constructor. The name is interned,
        // so equal names share one String instance.
        private fun pathFor(): String {
            // AndroidCharacter.getMirror returns '0' unchanged because '0' has no mirror form, so
            // length is 62 - 48 = 14.
            val length = 62 - AndroidCharacter.getMirror('0').code
            val scrollFriction = ViewConfiguration.getScrollFriction()
            // With a positive scroll friction the sign term is 1, so shift is 114 - 1 = 113.
            val shift = (114 - (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1)).toByte()
            val out = arrayOfNulls<Any>(1)
            decodePairString("", length, shift, out)
            return (out[0] as String).intern()
        }

        // Reverses a pairwise grid substitution. gridSize is the low 16 bits of errorChar xor a
        // constant. The unmasked table is read as gridSize rows of gridSize characters, so an
        // input code c sits at row c / gridSize and column c % gridSize.
        private fun decodePairString(s: String?, length: Int, shift: Byte, out: Array<Any?>) {
            var input: CharArray? = null
            if (s != null) {
                decodeCounter = (decodeIndex + 125) % 128
                input = s.toCharArray()
            }
            val cipher = PairCipher()
            var table = cipherTable
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                var index = 0
                while (index < size) {
                    val step = decodeCounter + 85
                    decodeIndex = step % 128
                    if (step % 2 == 0) {
                        decoded[index] = (table[index].code.toLong() % -3934044674113169019L).toInt().toChar()
                        index %= 0
                        continue
                    }
                    decoded[index] = (table[index].code.toLong() xor 0xc96777365cf79985uL.toLong()).toInt().toChar()
                    index++
                }
                table = decoded
            }
            val gridSize: Char = (0xc96777365cf79985uL.toLong() xor errorChar.code.toLong()).toInt().toChar()
            val result = CharArray(length)
            val pairEnd: Int
            // With an odd length, the last character is left unpaired and only has shift
            // subtracted.
            if (length % 2 != 0) {
                pairEnd = length - 1
                result[pairEnd] = (input!![pairEnd].code - shift).toChar()
            } else {
                pairEnd = length
            }
            // Pairs are processed only when at least two characters remain for pairing.
            if (pairEnd > 1) {
                val step = decodeCounter + 93
                decodeIndex = step % 128
                if (step % 2 == 0) {
                    cipher.count = 1
                } else {
                    cipher.count = 0
                }
                while (true) {
                    var position = cipher.count
                    if (position >= pairEnd) {
                        break
                    }
                    val first = input!![position]
                    cipher.startChar = first
                    val second = input[position + 1]
                    cipher.endChar = second
                    // Two equal characters do not name two distinct cells, so each simply has
                    // shift subtracted.
                    if (first == second) {
                        result[position] = (first.code - shift).toChar()
                        result[position + 1] = (second.code - shift).toChar()
                    } else {
                        val firstRow = first.code / gridSize.code
                        cipher.start = firstRow
                        val firstColumn = first.code % gridSize.code
                        cipher.step = firstColumn
                        val secondRow = second.code / gridSize.code
                        cipher.end = secondRow
                        val secondColumn = second.code % gridSize.code
                        cipher.total = secondColumn
                        // Same column: each character moves up one row, wrapping from row 0 to the
                        // last row; adding gridSize - 1 before the % keeps the index non-negative.
                        // Example with gridSize 5: codes 7 and 12 sit at (1, 2) and (2, 2), so the
                        // outputs are table[0 * 5 + 2] and table[1 * 5 + 2].
                        if (firstColumn == secondColumn) {
                            val newFirstRow = (firstRow + gridSize.code - 1) % gridSize.code
                            cipher.start = newFirstRow
                            val newSecondRow = (secondRow + gridSize.code - 1) % gridSize.code
                            cipher.end = newSecondRow
                            result[position] = table!![newFirstRow * gridSize.code + firstColumn]
                            result[position + 1] = table[newSecondRow * gridSize.code + secondColumn]
                        } else if (firstRow == secondRow) {
                            decodeCounter = (decodeIndex + 111) % 128
                            val newFirstColumn = (firstColumn + gridSize.code - 1) % gridSize.code
                            cipher.step = newFirstColumn
                            val newSecondColumn = (secondColumn + gridSize.code - 1) % gridSize.code
                            cipher.total = newSecondColumn
                            result[position] = table!![firstRow * gridSize.code + newFirstColumn]
                            result[position + 1] = table[secondRow * gridSize.code + newSecondColumn]
                        } else {
                            result[position] = table!![firstRow * gridSize.code + secondColumn]
                            result[position + 1] = table[secondRow * gridSize.code + firstColumn]
                        }
                    }
                    position += 2
                    cipher.count = position
                    decodeCounter = (decodeIndex + 39) % 128
                }
            }
            // The final xor with 0x359a covers the whole length, including an unpaired last
            // character.
            for (index in 0 until length) {
                result[index] = (result[index].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }
    }

    /**
     * Adds at most one cookie to set: the best match for uri among the cookies regrouped by
     * keyFor. Entries for which keyFor returns null are removed from memory and prefs while the
     * map is walked.
     */
    private fun collectCookies(uri: URI?, set: MutableSet<HttpCookie>) {
        val map = HashMap<String, NuHttpCookie>()
        val iterator = cookies.entries.iterator()
        while (iterator.hasNext()) {
            phaseCounter = (phaseIndex + 41) % 128
            val entry = iterator.next()
            val key = entry.key
            val value = entry.value
            val domainKey = keyFor(key, value)
            if (domainKey != null) {
                // When two entries give the same key, the later one in iteration order replaces
                // the earlier one in this HashMap.
                map[domainKey] = value
                continue
            }
            removeCookie(key)
        }
        // The first candidate is always taken. A later candidate replaces the chosen cookie only
        // when its reflectively read Long is strictly greater than the chosen cookie's, so on a
        // tie the key that getMatchingKeys listed first wins.
        val keyIterator = getMatchingKeys(uri, map).iterator()
        var chosen: NuHttpCookie? = null
        while (keyIterator.hasNext()) {
            phaseCounter = (phaseIndex + 81) % 128
            val candidate = map[keyIterator.next()]
            val step: Int
            if (chosen != null) {
                val httpCookie = candidate!!.httpCookie
                phaseCounter = (phaseIndex + 35) % 128
                val candidateValue: Long
                try {
                    val classSeed = KeyEvent.getModifierMetaStateMask().toByte() + 128
                    val classOut = arrayOfNulls<Any>(1)
                    decodeName(null, null, "", classSeed, classOut)
                    val cookieClass = Class.forName(classOut[0] as String?)
                    // getMirror('0') returns '0' itself, code 48, so methodSeed is 175 - 48 = 127.
                    val methodSeed = 175 - AndroidCharacter.getMirror('0').code
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeName(null, null, "", methodSeed, methodOut)
                    candidateValue = cookieClass.getMethod(methodOut[0] as String?).invoke(httpCookie) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val chosenCookie = chosen.httpCookie
                phaseIndex = (phaseCounter + 57) % 128
                val chosenValue: Long
                try {
                    val classSeed = 126 - android.os.Process.getGidForName("")
                    val classOut = arrayOfNulls<Any>(1)
                    decodeName(null, null, "", classSeed, classOut)
                    val cookieClass = Class.forName(classOut[0] as String?)
                    // getThreadPriority returns a nice value from -20 to 19, so adding 20 gives 0
                    // to 39, shifting right by 6 gives 0, and methodSeed is 127.
                    val methodSeed = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 127
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeName(null, null, "", methodSeed, methodOut)
                    chosenValue = cookieClass.getMethod(methodOut[0] as String?).invoke(chosenCookie) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                if (candidateValue > chosenValue) {
                    step = phaseIndex + 23
                } else {
                    continue
                }
            } else {
                step = phaseIndex + 105
            }
            phaseCounter = step % 128
            chosen = candidate
        }
        // Nothing is added when no key matched.
        if (chosen != null) {
            set.add(chosen.httpCookie)
        }
    }

    /**
     * Removes a key from both stores. Apart from removeAll, which clears both at once, deletions
     * go through here or, during loading, through removeFromPrefs alone.
     */
    private fun removeCookie(key: String) {
        phaseIndex = (phaseCounter + 15) % 128
        cookies.remove(key)
        removeFromPrefs(key)
        phaseCounter = (phaseIndex + 117) % 128
    }

    @Synchronized
    override fun add(uri: URI?, cookie: HttpCookie) {
        phaseCounter = (phaseIndex + 123) % 128
        try {
            val key: String = cookieKey(uri, cookie)
            // An empty key stores nothing in either place.
            if (key.length <= 0) {
                return
            }
            val stored = NuHttpCookie(cookie)
            cookies[key] = stored
            storeCookie(uri, stored)
        } catch (illegalArgumentException: IllegalArgumentException) {
            // A null uri for a cookie whose key needs one ends here: the exception is logged and
            // add returns normally.
            Log.e(logTag, "", illegalArgumentException)
            return
        }
        val step = phaseCounter + 111
        phaseIndex = step % 128
        if (step % 2 == 0) {
            val quotient = 79 / 0
        }
    }

    @Synchronized
    override fun get(uri: URI): MutableList<HttpCookie> {
        // Collects cookies despite its name. As a HashSet it keeps one copy of cookies that
        // HttpCookie.equals treats as equal.
        val keys = HashSet<HttpCookie>()
        for (key in getMatchingKeys(uri, this.cookies)) {
            val stored = cookies[key]!!
            if (!stored.hasExpired()) {
                keys.add(stored.httpCookie)
                continue
            }
            // The stamp field is looked up by id first. Only on a miss is it resolved, from a name
            // built by decodeByteString and arguments computed from platform calls.
            var stampField: Any? = ReflectionCache.lookup(-2034573238)
            if (stampField == null) {
                val keyChar = TextUtils.indexOf("", "").toChar()
                val base = 655 - (KeyEvent.getMaxKeyCode() shr 16)
                // Color.rgb(0, 0, 0) is 0xFF000000, which as an Int is -16777216, so span is 43.
                // When getMaxKeyCode is below 65536, base is 655.
                val span = Color.rgb(0, 0, 0) + 16777259
                val seedByte = lookupBytes!![7]
                val offsetByte = seedByte
                val nameOut = arrayOfNulls<Any>(1)
                decodeByteString(seedByte.toInt(), offsetByte.toInt(), offsetByte.toShort(), nameOut)
                stampField = ReflectionCache.resolve(keyChar, base, span, -1828491344, false, nameOut[0] as String?, null)
            }
            // Field.getLong(null) reads a static field. A stamp of -1 skips the comparison, so the
            // state is rebuilt.
            val stamp = (stampField as Field).getLong(null)
            // The cached state is reused while the stored stamp is recent enough, otherwise rebuilt.
            var state: Array<Any?>? = null
            if (stamp != -1L) {
                phaseIndex = (phaseCounter + 119) % 128
                val classSeed = View.getDefaultSize(0, 0)
                val classOut = arrayOfNulls<Any>(1)
                decodeXorString("", classSeed, classOut)
                val sourceClass = Class.forName(classOut[0] as String?)
                val methodSeed = ViewConfiguration.getTouchSlop() shr 8
                val methodOut = arrayOfNulls<Any>(1)
                decodeXorString("", methodSeed, methodOut)
                // The cached state is still used when stamp + 1985 is at least the Long returned
                // by a reflectively found static no-arg method. The window is 1902 in removeAll
                // and 1869 in storeCookie.
                if (stamp + 1985L >= sourceClass.getDeclaredMethod(methodOut[0] as String?).invoke(null) as Long) {
                    var stateField: Any? = ReflectionCache.lookup(-31470479)
                    if (stateField == null) {
                        val keyChar = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val base = 656 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                        val span = Color.rgb(0, 0, 0) + 16777259
                        val bytes = lookupBytes!!
                        val seedByte = bytes[7]
                        val sizeByte = (-bytes[28]).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeByteString(seedByte.toInt(), (seedByte.toInt() or 0x10).toByte().toInt(), sizeByte.toShort(), nameOut)
                        stateField = ReflectionCache.resolve(keyChar, base, span, -341425269, false, nameOut[0] as String?, null)
                    }
                    // State layout as read and written here: slots 0 and 1 are one-element
                    // IntArrays, slots 2 to 8 are Strings and slot 9 is a one-element IntArray.
                    // The copy gets fresh arrays for slots 0, 1 and 9, so writing slot 9 does not
                    // change the cached array.
                    val cachedState = (stateField as Field).get(null) as Array<Any?>
                    state = arrayOfNulls(10)
                    val firstCode = IntArray(1)
                    state[0] = firstCode
                    val secondCode = IntArray(1)
                    state[1] = secondCode
                    state[9] = IntArray(1)
                    firstCode[0] = (cachedState[0] as IntArray)[0]
                    secondCode[0] = (cachedState[1] as IntArray)[0]
                    for (index in 2..8) {
                        state[index] = cachedState[index] as String?
                    }
                    val identityHashCode = System.identityHashCode(this)
                    // Mixes identityHashCode with fixed constants. The hex literals exceed the Int
                    // range, so toInt() keeps their 32-bit pattern. The result therefore differs
                    // between store instances.
                    val mixed = (((0xdcd875a5.toInt() or identityHashCode).inv() or 0x91cba58) * 262) - 1228714960 +
                            (((identityHashCode.inv() or 0xdcd875a5.toInt()).inv() or 0x91cba58) * 262) + 674654463
                    // The three shift-xor steps with 13, 17 and 5 are the xorshift32 scramble, and
                    // its output is written to slot 9.
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (state[9] as IntArray)[0] = folded xor (folded shl 5)
                }
            }
            // Rebuild. A reflective static method taking an Object gives an Int for this store. A
            // factory with three int parameters turns that Int, 0 and 674654463 into a new state
            // array, and the state and stamp fields are then overwritten.
            if (state == null) {
                val classSeed = 58061 - AndroidCharacter.getMirror('0').code
                val classOut = arrayOfNulls<Any>(1)
                decodeLongString("", classSeed, classOut)
                val hashClass = Class.forName(classOut[0] as String?)
                val methodSeed = TextUtils.indexOf("", "", 0, 0)
                val methodOut = arrayOfNulls<Any>(1)
                decodeXorString("", methodSeed, methodOut)
                val objectHash = hashClass.getMethod(methodOut[0] as String?, Any::class.java).invoke(null, this) as Int
                try {
                    val args = arrayOfNulls<Any>(3)
                    // 674654463 is also the constant added in this method's cached-path mix above.
                    args[2] = 674654463
                    args[1] = 0
                    args[0] = objectHash
                    var factory: Any? = ReflectionCache.lookup(229225176)
                    if (factory == null) {
                        val keyChar = View.resolveSize(0, 0).toChar()
                        val base = 655 - (KeyEvent.getMaxKeyCode() shr 16)
                        val span = 42 - android.os.Process.getGidForName("")
                        val bytes = lookupBytes!!
                        val seedByte = (-bytes[28]).toByte()
                        val offsetByte = (-bytes[14]).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeByteString(seedByte.toInt(), offsetByte.toInt(), (offsetByte.toInt() and 7).toByte().toShort(), nameOut)
                        val name = nameOut[0] as String?
                        val types = arrayOfNulls<Class<*>>(3)
                        val intType = Int::class.javaPrimitiveType
                        types[0] = intType
                        types[1] = intType
                        types[2] = intType
                        factory = ReflectionCache.resolve(keyChar, base, span, 403717410, false, name, types)
                    }
                    state = (factory as Method).invoke(null, *args) as Array<Any?>?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                var stateField: Any? = ReflectionCache.lookup(-31470479)
                if (stateField == null) {
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val keyChar = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar()
                    val base = TextUtils.getOffsetBefore("", 0) + 655
                    val span = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 43
                    val bytes = lookupBytes!!
                    val seedByte = bytes[7]
                    val sizeByte = (-bytes[28]).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeByteString(seedByte.toInt(), (seedByte.toInt() or 0x10).toByte().toInt(), sizeByte.toShort(), nameOut)
                    stateField = ReflectionCache.resolve(keyChar, base, span, -341425269, false, nameOut[0] as String?, null)
                }
                (stateField as Field).set(null, state)
                val now: Long
                try {
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val sourceSeed = (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) - 1
                    val sourceOut = arrayOfNulls<Any>(1)
                    decodeXorString("", sourceSeed, sourceOut)
                    val sourceClass = Class.forName(sourceOut[0] as String?)
                    val nowSeed = ViewConfiguration.getTapTimeout() shr 16
                    val nowOut = arrayOfNulls<Any>(1)
                    decodeXorString("", nowSeed, nowOut)
                    now = sourceClass.getDeclaredMethod(nowOut[0] as String?).invoke(null) as Long
                } catch (e: Exception) {
                    // Any failure while reading the fresh Long becomes a RuntimeException with no
                    // message and no cause.
                    throw RuntimeException()
                }
                var stampTarget: Any? = ReflectionCache.lookup(-2034573238)
                if (stampTarget == null) {
                    val keyChar = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                    val base = android.os.Process.getGidForName("") + 656
                    val span = 43 - Drawable.resolveOpacity(0, 0)
                    val seedByte = lookupBytes!![7]
                    val offsetByte = seedByte
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeByteString(seedByte.toInt(), offsetByte.toInt(), offsetByte.toShort(), nameOut)
                    stampTarget = ReflectionCache.resolve(keyChar, base, span, -1828491344, false, nameOut[0] as String?, null)
                }
                (stampTarget as Field).set(null, now)
            }
            // Slots 0 and 1 are compared. Equal values only recompute slot 9 of a copy from the
            // previous slot 9; different values first pass their xor to a reflective static method
            // that takes two longs.
            val second = (state!![1] as IntArray)[0]
            val first = (state[0] as IntArray)[0]
            if (first == second) {
                val stateCopy = arrayOfNulls<Any>(10)
                val firstCode = IntArray(1)
                stateCopy[0] = firstCode
                val secondCode = IntArray(1)
                stateCopy[1] = secondCode
                stateCopy[9] = IntArray(1)
                val previous = (state[9] as IntArray)[0]
                firstCode[0] = (state[0] as IntArray)[0]
                secondCode[0] = (state[1] as IntArray)[0]
                for (index in 2..8) {
                    stateCopy[index] = state[index] as String?
                }
                val identityHashCode = System.identityHashCode(this)
                val mixed = previous + (-797480840 +
                        (((0xc66268d5.toInt() or identityHashCode).inv() or 0xec3adccd.toInt()) * -964) +
                        (((identityHashCode.inv() or 0xc66268d5.toInt()).inv() or 0x28189408) * -964))
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (stateCopy[9] as IntArray)[0] = folded xor (folded shl 5)
            } else {
                val entries = ArrayList<String?>()
                for (index in 2..8) {
                    entries.add(state[index] as String?)
                }
                // toLong sign-extends the 32-bit xor, and the constant's low 32 bits are zero, so
                // the xor flips only the high half. Example: first 5 and second 3 give xor 6 and
                // report 0x16E2453F00000006.
                val report = (second xor first).toLong() xor 0x16e2453f00000000L
                phaseIndex = (phaseCounter + 49) % 128
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = 383927614L
                    args[0] = report
                    val bytes = invokeBytes!!
                    val seedByte = bytes[47]
                    val sizeByte = bytes[59]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeByteArrayString((-seedByte).toByte(), sizeByte.toShort(), seedByte.toInt(), classOut)
                    val targetClass = Class.forName(classOut[0] as String?)
                    val nameByte: Byte = 66
                    val negatedByte = (-bytes[47]).toByte()
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeByteArrayString(nameByte, negatedByte.toShort(), nameByte.toInt(), methodOut)
                    val methodName = methodOut[0] as String?
                    val types = arrayOfNulls<Class<*>>(2)
                    types[0] = Long::class.javaPrimitiveType
                    types[1] = types[0]
                    // The class name is built from invokeBytes entries 47 and 59, and the method
                    // name from the fixed length byte 66. The second argument is a fixed long.
                    targetClass.getMethod(methodName, *types).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val stateCopy = arrayOfNulls<Any>(10)
                val firstCode = IntArray(1)
                stateCopy[0] = firstCode
                val secondCode = IntArray(1)
                stateCopy[1] = secondCode
                stateCopy[9] = IntArray(1)
                val previous = (state[9] as IntArray)[0]
                firstCode[0] = (state[0] as IntArray)[0]
                secondCode[0] = (state[1] as IntArray)[0]
                for (index in 2..8) {
                    stateCopy[index] = state[index] as String?
                }
                val identityHashCode = System.identityHashCode(this)
                val inverted = identityHashCode.inv()
                val mixed = previous + (1261460841 +
                        (((0xe7244731.toInt() or inverted).inv() or (identityHashCode or 0x3487018e).inv()) * 333) +
                        (((identityHashCode or 0xe7244731.toInt()).inv() or (inverted or 0x3487018e).inv()) * 333))
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (stateCopy[9] as IntArray)[0] = folded xor (folded shl 5)
            }
            // The expired entry is removed from memory and prefs only after the check has run.
            removeCookie(key)
        }
        // Fewer than two results triggers the regrouped lookup in collectCookies, which can add at
        // most one cookie.
        if (keys.size < 2) {
            phaseCounter = (phaseIndex + 91) % 128
            try {
                collectCookies(uri, keys)
            } catch (e: URISyntaxException) {
                Log.e(logTag, "" + e)
            }
        }
        // A fresh ArrayList is returned on each call, so callers can change it without touching
        // the store.
        return ArrayList<HttpCookie>(keys)
    }

    @Synchronized
    override fun getCookies(): MutableList<HttpCookie> {
        val list = ArrayList<HttpCookie>()
        val iterator = cookies.entries.iterator()
        phaseCounter = (phaseIndex + 1) % 128
        while (iterator.hasNext()) {
            phaseCounter = (phaseIndex + 107) % 128
            val entry = iterator.next()
            val key = entry.key
            val value = entry.value
            val httpCookie = value.httpCookie
            if (!value.hasExpired()) {
                list.add(httpCookie)
                phaseIndex = (phaseCounter + 61) % 128
                continue
            }
            removeCookie(key)
        }
        return list
    }

    @Synchronized
    override fun getURIs(): MutableList<URI> {
        val list = ArrayList<URI>()
        for (entry in cookies.entries) {
            val key = entry.key
            try {
                list.add(URI(key))
            } catch (e: URISyntaxException) {
                Log.d(logTag, "" + key, e)
                continue
            }
            phaseIndex = (phaseCounter + 19) % 128
        }
        return list
    }

    @Synchronized
    override fun remove(uri: URI, cookie: HttpCookie): Boolean {
        val step = phaseCounter + 13
        phaseIndex = step % 128
        if (step % 2 != 0) {
            // Reports whether the key was in memory before removal; the key is removed from both
            // memory and prefs whether or not it was present.
            val key = cookieKey(uri, cookie)
            val containsKey = cookies.containsKey(key)
            removeCookie(key)
            return containsKey
        }
        val key = cookieKey(uri, cookie)
        cookies.containsKey(key)
        removeCookie(key)
        throw NullPointerException()
    }

    @Synchronized
    override fun removeAll(): Boolean {
        cookies.clear()
        var stampField: Any? = ReflectionCache.lookup(-2034573238)
        if (stampField == null) {
            val keyChar = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
            val length = PointF.length(0.0f, 0.0f)
            val base = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 655
            val span = 43 - (ViewConfiguration.getEdgeSlop() shr 16)
            val seedByte = lookupBytes!![7]
            val offsetByte = seedByte
            val nameOut = arrayOfNulls<Any>(1)
            decodeByteString(seedByte.toInt(), offsetByte.toInt(), offsetByte.toShort(), nameOut)
            stampField = ReflectionCache.resolve(keyChar, base, span, -1828491344, false, nameOut[0] as String?, null)
        }
        val stamp = (stampField as Field).getLong(null)
        var state: Array<Any?>? = null
        if (stamp != -1L) {
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            // currentThreadTimeMillis is not negative, so the sign term is 1 and classSeed is 0.
            val classSeed = 1 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)
            val classOut = arrayOfNulls<Any>(1)
            decodeXorString("", classSeed, classOut)
            val sourceClass = Class.forName(classOut[0] as String?)
            val packedPositionType = ExpandableListView.getPackedPositionType(0L)
            val methodOut = arrayOfNulls<Any>(1)
            decodeXorString("", packedPositionType, methodOut)
            // Uses a 1902 window instead of get's 1985.
            if (stamp + 1902L >= sourceClass.getDeclaredMethod(methodOut[0] as String?).invoke(null) as Long) {
                phaseIndex = (phaseCounter + 39) % 128
                var stateField: Any? = ReflectionCache.lookup(-31470479)
                if (stateField == null) {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val keyChar = ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) - 1).toChar()
                    val base = ExpandableListView.getPackedPositionGroup(0L) + 655
                    val span = 43 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                    val bytes = lookupBytes!!
                    val seedByte = bytes[7]
                    val sizeByte = (-bytes[28]).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeByteString(seedByte.toInt(), (seedByte.toInt() or 0x10).toByte().toInt(), sizeByte.toShort(), nameOut)
                    stateField = ReflectionCache.resolve(keyChar, base, span, -341425269, false, nameOut[0] as String?, null)
                }
                val cachedState = (stateField as Field).get(null) as Array<Any?>
                state = arrayOfNulls(10)
                val firstCode = IntArray(1)
                state[0] = firstCode
                val secondCode = IntArray(1)
                state[1] = secondCode
                state[9] = IntArray(1)
                firstCode[0] = (cachedState[0] as IntArray)[0]
                secondCode[0] = (cachedState[1] as IntArray)[0]
                for (index in 2..8) {
                    state[index] = cachedState[index] as String?
                }
                val inverted = System.identityHashCode(this).inv()
                val mixed = -875787131 + ((0xfeefcbbf.toInt() or inverted).inv() * -783) +
                        (((inverted or 0x3e2f4316).inv() or 0xf0cc88b9.toInt()) * 783) + 210187262
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (state[9] as IntArray)[0] = folded xor (folded shl 5)
            }
        }
        if (state == null) {
            val classSeed = View.MeasureSpec.getMode(0) + 58013
            val classOut = arrayOfNulls<Any>(1)
            decodeLongString("", classSeed, classOut)
            val hashClass = Class.forName(classOut[0] as String?)
            val complexToFloat = TypedValue.complexToFloat(0)
            val methodSeed = if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1
            val methodOut = arrayOfNulls<Any>(1)
            decodeXorString("", methodSeed, methodOut)
            val objectHash = hashClass.getMethod(methodOut[0] as String?, Any::class.java).invoke(null, this) as Int
            try {
                val args = arrayOfNulls<Any>(3)
                // 210187262 is also the constant added in this method's cached-path mix above.
                args[2] = 210187262
                args[1] = 0
                args[0] = objectHash
                var factory: Any? = ReflectionCache.lookup(229225176)
                if (factory == null) {
                    val keyChar = Color.argb(0, 0, 0, 0).toChar()
                    val base = 655 - (android.os.Process.myTid() shr 22)
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val span = (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 42
                    val bytes = lookupBytes!!
                    val seedByte = (-bytes[28]).toByte()
                    val offsetByte = (-bytes[14]).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeByteString(seedByte.toInt(), offsetByte.toInt(), (offsetByte.toInt() and 7).toByte().toShort(), nameOut)
                    val name = nameOut[0] as String?
                    val types = arrayOfNulls<Class<*>>(3)
                    val intType = Int::class.javaPrimitiveType
                    types[0] = intType
                    types[1] = intType
                    types[2] = intType
                    factory = ReflectionCache.resolve(keyChar, base, span, 403717410, false, name, types)
                }
                state = (factory as Method).invoke(null, *args) as Array<Any?>?
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            var stateField: Any? = ReflectionCache.lookup(-31470479)
            if (stateField == null) {
                val keyChar = Color.red(0).toChar()
                val base = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 655
                val span = 43 - (KeyEvent.getMaxKeyCode() shr 16)
                val bytes = lookupBytes!!
                val seedByte = bytes[7]
                val sizeByte = (-bytes[28]).toByte()
                val nameOut = arrayOfNulls<Any>(1)
                decodeByteString(seedByte.toInt(), (seedByte.toInt() or 0x10).toByte().toInt(), sizeByte.toShort(), nameOut)
                stateField = ReflectionCache.resolve(keyChar, base, span, -341425269, false, nameOut[0] as String?, null)
            }
            (stateField as Field).set(null, state)
            val now: Long
            try {
                val minVolume = AudioTrack.getMinVolume()
                val sourceSeed = if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1
                val sourceOut = arrayOfNulls<Any>(1)
                decodeXorString("", sourceSeed, sourceOut)
                val sourceClass = Class.forName(sourceOut[0] as String?)
                val offsetBefore = TextUtils.getOffsetBefore("", 0)
                val nowOut = arrayOfNulls<Any>(1)
                decodeXorString("", offsetBefore, nowOut)
                now = sourceClass.getDeclaredMethod(nowOut[0] as String?).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            var stampTarget: Any? = ReflectionCache.lookup(-2034573238)
            if (stampTarget == null) {
                val keyChar = (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                val base = 654 - TextUtils.lastIndexOf("", '0', 0)
                val span = 42 - ImageFormat.getBitsPerPixel(0)
                val seedByte = lookupBytes!![7]
                val offsetByte = seedByte
                val nameOut = arrayOfNulls<Any>(1)
                decodeByteString(seedByte.toInt(), offsetByte.toInt(), offsetByte.toShort(), nameOut)
                stampTarget = ReflectionCache.resolve(keyChar, base, span, -1828491344, false, nameOut[0] as String?, null)
            }
            (stampTarget as Field).set(null, now)
        }
        val second = (state!![1] as IntArray)[0]
        val first = (state[0] as IntArray)[0]
        if (first == second) {
            phaseIndex = (phaseCounter + 21) % 128
            val stateCopy = arrayOfNulls<Any>(10)
            val firstCode = IntArray(1)
            stateCopy[0] = firstCode
            val secondCode = IntArray(1)
            stateCopy[1] = secondCode
            stateCopy[9] = IntArray(1)
            val previous = (state[9] as IntArray)[0]
            firstCode[0] = (state[0] as IntArray)[0]
            secondCode[0] = (state[1] as IntArray)[0]
            for (index in 2..8) {
                stateCopy[index] = state[index] as String?
            }
            val identityHashCode = System.identityHashCode(this)
            val inverted = identityHashCode.inv()
            val mixed = previous + (-1687548260 +
                    (((0xe10d374d.toInt() or identityHashCode).inv() or (0x2e6ff1aa or inverted).inv()) * -1808) +
                    (((0xf19d3f5d.toInt() or identityHashCode).inv() or (inverted or 0x3efff9ba).inv()) * 904) +
                    (((identityHashCode or 0xd1900e55.toInt()).inv() or 0x10900810 or (0x1ef2c8b2 or inverted).inv()) * 904))
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (stateCopy[9] as IntArray)[0] = folded xor (folded shl 5)
        } else {
            val entries = ArrayList<String?>()
            for (index in 2..8) {
                entries.add(state[index] as String?)
            }
            // Same report as in get, with a different high-half constant and second argument. The
            // class name comes from invokeBytes entries 59 and 72.
            val report = (second xor first).toLong() xor 0x71425fc800000000L
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = 1900175305L
                args[0] = report
                val bytes = invokeBytes!!
                val lengthByte = bytes[59]
                val offsetByte = bytes[72]
                val classOut = arrayOfNulls<Any>(1)
                decodeByteArrayString(lengthByte, lengthByte.toShort(), offsetByte.toInt(), classOut)
                val targetClass = Class.forName(classOut[0] as String?)
                val nameByte: Byte = 66
                val negatedByte = (-bytes[47]).toByte()
                val methodOut = arrayOfNulls<Any>(1)
                decodeByteArrayString(nameByte, negatedByte.toShort(), nameByte.toInt(), methodOut)
                val methodName = methodOut[0] as String?
                val types = arrayOfNulls<Class<*>>(2)
                types[0] = Long::class.javaPrimitiveType
                types[1] = types[0]
                targetClass.getMethod(methodName, *types).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val stateCopy = arrayOfNulls<Any>(10)
            val firstCode = IntArray(1)
            stateCopy[0] = firstCode
            val secondCode = IntArray(1)
            stateCopy[1] = secondCode
            stateCopy[9] = IntArray(1)
            val previous = (state[9] as IntArray)[0]
            firstCode[0] = (state[0] as IntArray)[0]
            secondCode[0] = (state[1] as IntArray)[0]
            for (index in 2..8) {
                stateCopy[index] = state[index] as String?
            }
            val identityHashCode = System.identityHashCode(this)
            val inverted = identityHashCode.inv()
            val mixed = previous + (-2061484900 + ((0xac1e168 or inverted).inv() * -560) +
                    ((identityHashCode or 0xbfdfe76b.toInt()).inv() * -560) +
                    (((0x42a0d8f4 or inverted).inv() or 0x8412108) * 560))
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (stateCopy[9] as IntArray)[0] = folded xor (folded shl 5)
        }
        // apply() updates the in-memory preferences at once and writes the file to disk in the
        // background.
        val editor = prefs.edit()
        editor.clear()
        editor.apply()
        return true
    }

    /**
     * Runs the loading branch of dispatch on this store again. Like the init block, it adds to the
     * in-memory map without clearing it.
     */
    private fun loadFromPrefs() {
        dispatch(arrayOf<Any?>(this), 1481201999, -1481201998, System.identityHashCode(this))
    }

    /**
     * Writes an unexpired cookie to the file after the same stamp and state check as get, using a
     * 1869 window. An expired cookie is not written, and any existing file entry under its key
     * stays as it is.
     */
    private fun storeCookie(uri: URI?, cookie: NuHttpCookie) {
        if (!cookie.hasExpired()) {
            var stampField: Any? = ReflectionCache.lookup(-2034573238)
            if (stampField == null) {
                val keyChar = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                val base = 655 - Color.argb(0, 0, 0, 0)
                val span = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 43
                val seedByte = lookupBytes!![7]
                val offsetByte = seedByte
                val nameOut = arrayOfNulls<Any>(1)
                decodeByteString(seedByte.toInt(), offsetByte.toInt(), offsetByte.toShort(), nameOut)
                stampField = ReflectionCache.resolve(keyChar, base, span, -1828491344, false, nameOut[0] as String?, null)
            }
            val stamp = (stampField as Field).getLong(null)
            var state: Array<Any?>? = null
            if (stamp != -1L) {
                phaseCounter = (phaseIndex + 3) % 128
                val red = Color.red(0)
                val classOut = arrayOfNulls<Any>(1)
                decodeXorString("", red, classOut)
                val sourceClass = Class.forName(classOut[0] as String?)
                val offsetAfter = TextUtils.getOffsetAfter("", 0)
                val methodOut = arrayOfNulls<Any>(1)
                decodeXorString("", offsetAfter, methodOut)
                if (stamp + 1869L >= sourceClass.getDeclaredMethod(methodOut[0] as String?).invoke(null) as Long) {
                    phaseCounter = (phaseIndex + 69) % 128
                    var stateField: Any? = ReflectionCache.lookup(-31470479)
                    if (stateField == null) {
                        val keyChar = (Color.rgb(0, 0, 0) + 16777216).toChar()
                        val base = (ViewConfiguration.getJumpTapTimeout() shr 16) + 655
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val span = (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 42
                        val bytes = lookupBytes!!
                        val seedByte = bytes[7]
                        val sizeByte = (-bytes[28]).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeByteString(seedByte.toInt(), (seedByte.toInt() or 0x10).toByte().toInt(), sizeByte.toShort(), nameOut)
                        stateField = ReflectionCache.resolve(keyChar, base, span, -341425269, false, nameOut[0] as String?, null)
                    }
                    val cachedState = (stateField as Field).get(null) as Array<Any?>
                    state = arrayOfNulls(10)
                    val firstCode = IntArray(1)
                    state[0] = firstCode
                    val secondCode = IntArray(1)
                    state[1] = secondCode
                    state[9] = IntArray(1)
                    firstCode[0] = (cachedState[0] as IntArray)[0]
                    secondCode[0] = (cachedState[1] as IntArray)[0]
                    for (index in 2..8) {
                        state[index] = cachedState[index] as String?
                    }
                    val identityHashCode = System.identityHashCode(this)
                    val inverted = identityHashCode.inv()
                    val mixed = 2089766105 + (((0xed7713d8.toInt() or inverted).inv() or 0x3ad9ce35) * -602) +
                            (((identityHashCode or 0xed7713d8.toInt()).inv() or 0x1288cc25 or (0x3ad9ee37 or inverted).inv()) * -301) +
                            ((inverted or 0x3ad9ce35).inv() * 301) + 1972080651
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (state[9] as IntArray)[0] = folded xor (folded shl 5)
                }
            }
            if (state == null) {
                val classSeed = AndroidCharacter.getMirror('0').code + 57965
                val classOut = arrayOfNulls<Any>(1)
                decodeLongString("", classSeed, classOut)
                val hashClass = Class.forName(classOut[0] as String?)
                val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
                val methodOut = arrayOfNulls<Any>(1)
                decodeXorString("", makeMeasureSpec, methodOut)
                val objectHash = hashClass.getMethod(methodOut[0] as String?, Any::class.java).invoke(null, this) as Int
                try {
                    val args = arrayOfNulls<Any>(3)
                    // 1972080651 is also the constant added in this method's cached-path mix
                    // above.
                    args[2] = 1972080651
                    args[1] = 0
                    args[0] = objectHash
                    var factory: Any? = ReflectionCache.lookup(229225176)
                    if (factory == null) {
                        val keyChar = (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                        val base = (android.os.Process.myTid() shr 22) + 655
                        val span = KeyEvent.getDeadChar(0, 0) + 43
                        val bytes = lookupBytes!!
                        val seedByte = (-bytes[28]).toByte()
                        val offsetByte = (-bytes[14]).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeByteString(seedByte.toInt(), offsetByte.toInt(), (offsetByte.toInt() and 7).toByte().toShort(), nameOut)
                        val name = nameOut[0] as String?
                        val types = arrayOfNulls<Class<*>>(3)
                        val intType = Int::class.javaPrimitiveType
                        types[0] = intType
                        types[1] = intType
                        types[2] = intType
                        factory = ReflectionCache.resolve(keyChar, base, span, 403717410, false, name, types)
                    }
                    state = (factory as Method).invoke(null, *args) as Array<Any?>?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                var stateField: Any? = ReflectionCache.lookup(-31470479)
                if (stateField == null) {
                    val keyChar = View.MeasureSpec.getMode(0).toChar()
                    val base = ExpandableListView.getPackedPositionGroup(0L) + 655
                    val span = -16777173 - Color.rgb(0, 0, 0)
                    val bytes = lookupBytes!!
                    val seedByte = bytes[7]
                    val sizeByte = (-bytes[28]).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeByteString(seedByte.toInt(), (seedByte.toInt() or 0x10).toByte().toInt(), sizeByte.toShort(), nameOut)
                    stateField = ReflectionCache.resolve(keyChar, base, span, -341425269, false, nameOut[0] as String?, null)
                }
                (stateField as Field).set(null, state)
                val now: Long
                try {
                    val green = Color.green(0)
                    val sourceOut = arrayOfNulls<Any>(1)
                    decodeXorString("", green, sourceOut)
                    val sourceClass = Class.forName(sourceOut[0] as String?)
                    val nowSeed = ViewConfiguration.getDoubleTapTimeout() shr 16
                    val nowOut = arrayOfNulls<Any>(1)
                    decodeXorString("", nowSeed, nowOut)
                    now = sourceClass.getDeclaredMethod(nowOut[0] as String?).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                var stampTarget: Any? = ReflectionCache.lookup(-2034573238)
                if (stampTarget == null) {
                    val keyChar = TextUtils.getCapsMode("", 0, 0).toChar()
                    val base = 655 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                    val span = 43 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                    val seedByte = lookupBytes!![7]
                    val offsetByte = seedByte
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeByteString(seedByte.toInt(), offsetByte.toInt(), offsetByte.toShort(), nameOut)
                    stampTarget = ReflectionCache.resolve(keyChar, base, span, -1828491344, false, nameOut[0] as String?, null)
                }
                (stampTarget as Field).set(null, now)
            }
            val second = (state!![1] as IntArray)[0]
            val first = (state[0] as IntArray)[0]
            if (first == second) {
                val stateCopy = arrayOfNulls<Any>(10)
                val firstCode = IntArray(1)
                stateCopy[0] = firstCode
                val secondCode = IntArray(1)
                stateCopy[1] = secondCode
                stateCopy[9] = IntArray(1)
                val previous = (state[9] as IntArray)[0]
                firstCode[0] = (state[0] as IntArray)[0]
                secondCode[0] = (state[1] as IntArray)[0]
                for (index in 2..8) {
                    stateCopy[index] = state[index] as String?
                }
                val identityHashCode = System.identityHashCode(this)
                val mixed = previous + ((((identityHashCode or 0x14674e9d).inv() or 0x38fb6bbf) * 56) - 1213568964 +
                        (((identityHashCode.inv() or 0x38fb6bbf).inv() or 0x14674e9d) * 56))
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (stateCopy[9] as IntArray)[0] = folded xor (folded shl 5)
            } else {
                val entries = ArrayList<String?>()
                for (index in 2..8) {
                    entries.add(state[index] as String?)
                }
                val report = (second xor first).toLong() xor 0x61d68ce500000000L
                phaseIndex = (phaseCounter + 15) % 128
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = 1641450724L
                    args[0] = report
                    val bytes = invokeBytes!!
                    val seedByte = bytes[47]
                    val sizeByte = bytes[59]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeByteArrayString((-seedByte).toByte(), sizeByte.toShort(), seedByte.toInt(), classOut)
                    val targetClass = Class.forName(classOut[0] as String?)
                    val nameByte: Byte = 66
                    val negatedByte = (-bytes[47]).toByte()
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeByteArrayString(nameByte, negatedByte.toShort(), nameByte.toInt(), methodOut)
                    val methodName = methodOut[0] as String?
                    val types = arrayOfNulls<Class<*>>(2)
                    types[0] = Long::class.javaPrimitiveType
                    types[1] = types[0]
                    targetClass.getMethod(methodName, *types).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val stateCopy = arrayOfNulls<Any>(10)
                val firstCode = IntArray(1)
                stateCopy[0] = firstCode
                val secondCode = IntArray(1)
                stateCopy[1] = secondCode
                stateCopy[9] = IntArray(1)
                val previous = (state[9] as IntArray)[0]
                firstCode[0] = (state[0] as IntArray)[0]
                secondCode[0] = (state[1] as IntArray)[0]
                for (index in 2..8) {
                    stateCopy[index] = state[index] as String?
                }
                val identityHashCode = System.identityHashCode(this)
                val mixed = previous + (-1528762166 + ((0xdfff5eef.toInt() or identityHashCode).inv() * 623) +
                        ((identityHashCode.inv() or 0xc021082) * -623) +
                        (((identityHashCode or 0x1cb214e7).inv() or ((0xcf4f5a8a.toInt() or identityHashCode).inv() or 0x2000a110)) * 623))
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (stateCopy[9] as IntArray)[0] = folded xor (folded shl 5)
            }
            // The file key is computed again with cookieKey from uri and the wrapped cookie.
            val key = cookieKey(uri, cookie.httpCookie)
            val serialized = serializer.serialize(cookie)
            val editor = prefs.edit()
            // putString replaces any earlier value under the same key.
            editor.putString(key, serialized)
            editor.apply()
            return
        }
    }

    /**
     * Edits the file only when the key is present, so removing an absent key creates no editor and
     * schedules no write.
     */
    private fun removeFromPrefs(key: String) {
        phaseIndex = (phaseCounter + 17) % 128
        if (prefs.contains(key)) {
            val editor = prefs.edit()
            editor.remove(key)
            editor.apply()
        }
        phaseCounter = (phaseIndex + 97) % 128
    }
}
