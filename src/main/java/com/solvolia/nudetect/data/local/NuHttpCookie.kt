/*
 * Wraps a java.net.HttpCookie together with the moment it was created, read from an injectable
 * time source, so a cookie can be tested for expiry and compared by identifier, root domain and
 * content. The wrapped cookie's getters are called through reflection, with class and method names
 * produced at runtime by the companion's decoders from static key material. The whenCreated setter
 * and hashCode share a static state array and a static timestamp reached through MemberLookup:
 * they reuse the array while the stamp is recent, rebuild it otherwise, and derive a check value
 * before their main work. Instance members also step the companion's two counters, which are kept
 * modulo 128. The companion's init must run its setters before any decoder reads the key fields.
 */
package com.solvolia.nudetect.data.local

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.KeyTables
import com.lorrivel.core.SymbolCursor
import com.lorrivel.loader.MemberLookup
import com.solvolia.nudetect.common.TimeUtil
import com.solvolia.nudetect.common.Utils
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.HttpCookie
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit

class NuHttpCookie @JvmOverloads constructor(
    httpCookie: HttpCookie,
    private val timeFactory: TimeUtil.ITimeFactory = TimeUtil.TimeProvider()
) {
    /**
     * Backing store for httpCookie. equals reads other.cookie directly instead of going through
     * the property.
     */
    private var cookie: HttpCookie = httpCookie
    /**
     * Captured once at construction from the same factory that hasExpired reads later, so both
     * ends of the elapsed-time subtraction come from one clock. Only the whenCreated setter
     * replaces it.
     */
    private var creationTime: Long = timeFactory.currentTimeMillis()

    /**
     * The getter returns the wrapped cookie and the setter replaces it. Both also advance the
     * shared stateIndex and stateIndexAlt counters, each reduced modulo 128.
     */
    var httpCookie: HttpCookie
        get() {
            val index = stateIndex
            val value = cookie
            val next = index + 77
            stateIndexAlt = next % 128
            if (next % 2 == 0) {
                val unused = 91 / 0
            }
            return value
        }
        set(value) {
            val next = stateIndexAlt + 11
            stateIndex = next % 128
            if (next % 2 != 0) {
                cookie = value
                val unused = 39 / 0
            } else {
                cookie = value
            }
            val check = stateIndex + 89
            stateIndexAlt = check % 128
            if (check % 2 == 0) {
                throw NullPointerException()
            }
        }

    /**
     * The getter returns creationTime. The setter first checks or rebuilds the shared state and
     * derives a check value from it, and only then stores the new time.
     */
    internal var whenCreated: Long
        get() {
            val index = (stateIndexAlt + 107) % 128
            stateIndex = index
            val value = creationTime
            val next = index + 17
            stateIndexAlt = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return value
        }
        set(value) {
            stateIndexAlt = (stateIndex + 123) % 128
            // The field comes from MemberLookup's cache under one fixed key, or from
            // resolveTimestampField on a miss. hashCode uses the same key, so both read and write
            // one shared static field.
            val stampField = MemberLookup.cached(-2034573238) ?: resolveTimestampField(
                (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                AndroidCharacter.getMirror('0').code + 607,
                43 - (Process.myPid() shr 22)
            )
            // getLong(null) reads a static long. The value -1 means no stamp has been recorded,
            // which forces the rebuild below.
            val stamp = (stampField as Field).getLong(null)
            var state: Array<Any?>? = null
            if (stamp != -1L) {
                val type = Class.forName(decodeBlock((ViewConfiguration.getJumpTapTimeout() shr 16) + 22))
                val methodName = decodeBlock((ViewConfiguration.getTapTimeout() shr 16) + 15)
                // The stamp counts as recent only within 2039 of the value returned by the
                // reflectively invoked method. For example, stamp 10000 is reused against 12039
                // and rebuilt against 12040.
                if (stamp + 2039L >= type.getDeclaredMethod(methodName).invoke(null) as Long) {
                    val field = MemberLookup.cached(-31470479) ?: resolveStateField(
                        (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                        656 - sign(ViewConfiguration.getScrollFriction()),
                        ((Process.getThreadPriority(0) + 20) shr 6) + 43
                    )
                    // Reuse path: the cached array is copied so that its slot 9 can take a fresh
                    // check value derived from this object's identity hash.
                    val previous = (field as Field).get(null) as Array<Any?>
                    val copy = copyState(previous)
                    val identity = System.identityHashCode(this)
                    val inverted = identity.inv()
                    // The seed mixes System.identityHashCode(this) with fixed constants through
                    // OR, NOT, multiplication and addition, all in wrapping Int arithmetic.
                    // scramble then spreads its bits.
                    val seedValue = -1614537316 + (identity or 0x8a94b0a).inv() * 216 +
                            (0xbbefdbaf.toInt() or inverted) * -216 +
                            ((inverted or 0x8a94b0a).inv() or 0x44b96f52) * 216 - 2016660589
                    (copy[9] as IntArray)[0] = scramble(seedValue)
                    state = copy
                }
            }
            // Reached when the stamp is -1, when it is too old, or when the window check fails.
            if (state == null) {
                // No usable cached state: rebuild it and store it with a fresh timestamp
                val type = Class.forName(decodeBlock(sign(TypedValue.complexToFloat(0)) + 16))
                val identity = type.getMethod(decodeBlock(16 - (KeyEvent.getMaxKeyCode() shr 16)), Any::class.java)
                    .invoke(null, this) as Int
                try {
                    // Three Int arguments, matching the three int parameter types that
                    // resolveStateMethod asks MemberLookup for.
                    val arguments = arrayOf<Any?>(identity, 0, -2016660589)
                    val method = MemberLookup.cached(229225176) ?: resolveStateMethod(
                        (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                        Color.green(0) + 655,
                        View.getDefaultSize(0, 0) + 43
                    )
                    // The resolved method is static, so it is invoked with a null receiver. Its
                    // return value becomes the new ten-slot state.
                    state = (method as Method).invoke(null, *arguments) as Array<Any?>?
                } catch (e: Throwable) {
                    // Reflection wraps a callee's exception in InvocationTargetException.
                    // Rethrowing the cause lets the original exception reach the caller.
                    throw e.cause ?: e
                }
                // The state array is written before the timestamp, so a stamp that reads as recent
                // is never paired with an unset array by this code path.
                val field = MemberLookup.cached(-31470479) ?: resolveStateField(
                    (MotionEvent.axisFromString("") + 1).toChar(),
                    655 - View.getDefaultSize(0, 0),
                    ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 42
                )
                (field as Field).set(null, state)
                // Any failure here is replaced by a RuntimeException that carries no message or
                // cause.
                val now: Long = try {
                    val timeType = Class.forName(decodeBlock(View.resolveSizeAndState(0, 0, 0) + 22))
                    timeType.getDeclaredMethod(decodeBlock(15 - Color.blue(0))).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timestampField = MemberLookup.cached(-2034573238) ?: resolveTimestampField(
                    (1 - sign(ViewConfiguration.getScrollFriction())).toChar(),
                    655 - Color.blue(0),
                    Gravity.getAbsoluteGravity(0, 0) + 43
                )
                (timestampField as Field).set(null, now)
            }
            // The non-null assertion throws if the rebuild method returned null.
            val current = state!!
            val second = (current[1] as IntArray)[0]
            val first = (current[0] as IntArray)[0]
            // Slots 0 and 1 each hold a one-element IntArray. Equal values take the first branch;
            // otherwise the second branch makes an extra reflective call before reseeding.
            if (first == second) {
                stateIndexAlt = (stateIndex + 103) % 128
                val previous = (current[9] as IntArray)[0]
                val copy = copyState(current)
                val identity = System.identityHashCode(this)
                val mixed = (0xf46b5d11.toInt() or identity).inv() or 0x184026e
                val seedValue = previous + (1578739740 + mixed * 992 +
                        (mixed or (identity.inv() or 0x4bdeb7ee).inv()) * -496 +
                        (identity or 0x41ce176e) * 496)
                (copy[9] as IntArray)[0] = scramble(seedValue)
            } else {
                // Slots 2 through 8 are cast to String?, so any other type stored there throws
                // ClassCastException.
                val names = ArrayList<String?>()
                for (slot in 2..8) {
                    names.add(current[slot] as String?)
                }
                // The XOR result is sign-extended to Long before the constant is applied. first 5
                // and second 3 give 6, so the upper half equals the constant's upper half; a
                // negative XOR result inverts that upper half.
                val token = (second xor first).toLong() xor 0x517359d800000000L
                try {
                    val arguments = arrayOf<Any?>(token, 1366514137L)
                    // The byte array needs at least 83 entries, because indices 82 and 14 are
                    // read, and each index serves as both seeds with their roles swapped.
                    val bytes = encBytesD!!
                    val type = Class.forName(decodeBytes(bytes[82], bytes[14]))
                    val methodName = decodeBytes(bytes[14], bytes[82])
                    type.getMethod(methodName, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType)
                        .invoke(null, *arguments)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val previous = (current[9] as IntArray)[0]
                val copy = copyState(current)
                val mixed = (System.identityHashCode(this) or 0x2725c370).inv()
                val seedValue = previous + ((0x119359c or mixed) * -658 - 503876228 + (mixed or 0x18348c) * 658)
                (copy[9] as IntArray)[0] = scramble(seedValue)
            }
            // Assigned last, so an exception anywhere above leaves the previous creation time in
            // place.
            creationTime = value
        }

    /**
     * Returns false when the cookie has no maximum age. Otherwise it returns true once the whole
     * seconds elapsed since creationTime exceed that age.
     */
    fun hasExpired(): Boolean {
        val currentCookie = cookie
        stateIndex = (stateIndexAlt + 21) % 128
        // The maximum age is read from the wrapped cookie through a reflectively invoked getter,
        // and a failure inside that getter is rethrown unwrapped.
        val maxAge: Long = try {
            val type = Class.forName(
                decodeString(
                    (48485 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                    992299569 - KeyEvent.getDeadChar(0, 0)
                )
            )
            val methodName = decodeString(
                sign(TypedValue.complexToFraction(0, 0.0f, 0.0f)).toChar(),
                -2142379977 - KeyEvent.getDeadChar(0, 0)
            )
            type.getMethod(methodName).invoke(currentCookie) as Long
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // -1 is the value that makes this method report the cookie as never expired.
        if (maxAge == -1L) {
            stateIndexAlt = (stateIndex + 111) % 128
            return false
        }
        // Elapsed milliseconds are truncated to seconds before the comparison. With creation at
        // 1000 ms and now at 61000 ms, 60 seconds have passed: a max age of 60 gives false and 59
        // gives true.
        if (TimeUnit.MILLISECONDS.toSeconds(timeFactory.currentTimeMillis() - creationTime) > maxAge) {
            stateIndex = (stateIndexAlt + 1) % 128
            return true
        }
        return false
    }

    /**
     * Two wrappers are equal when their identifiers match ignoring case, their root domains match
     * ignoring case, and their contents match exactly. Any object that is not a NuHttpCookie is
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        val className = decodeString(
            (ExpandableListView.getPackedPositionChild(0L) + 48486).toChar(),
            992299569 - KeyEvent.normalizeMetaState(0)
        )
        if (other is NuHttpCookie) {
            val otherCookie = other.cookie
            val thisCookie = cookie
            stateIndex = (stateIndexAlt + 63) % 128
            val domain = invokeGetter(
                className,
                (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                AndroidCharacter.getMirror('0').code - 1666684330,
                thisCookie
            ) as String
            // Domains are reduced by Utils.getRootDomain before comparison, so cookies whose
            // domains share a root can compare equal.
            val rootDomain = Utils.getRootDomain(domain)
            val otherDomain = invokeGetter(
                className,
                (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                -1666684282 + (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                otherCookie
            ) as String
            val otherRootDomain = Utils.getRootDomain(otherDomain)
            val currentCookie = cookie
            stateIndex = (stateIndexAlt + 107) % 128
            // identifier and otherIdentifier are compared with Kotlin's null-safe String?.equals
            // ignoring case, so two null values match.
            val identifier = invokeGetter(
                className,
                Drawable.resolveOpacity(0, 0).toChar(),
                Gravity.getAbsoluteGravity(0, 0) + 814657098,
                currentCookie
            ) as String?
            val otherIdentifier = invokeGetter(
                className,
                (1 - sign(ViewConfiguration.getScrollFriction())).toChar(),
                814657098 - KeyEvent.keyCodeFromString(""),
                otherCookie
            ) as String?
            if (identifier.equals(otherIdentifier, ignoreCase = true)) {
                stateIndexAlt = (stateIndex + 115) % 128
                // The content check below runs only when the root domains also match, ignoring
                // case.
                if (rootDomain.equals(otherRootDomain, ignoreCase = true)) {
                    val content = invokeGetter(
                        className,
                        Color.argb(0, 0, 0, 0).toChar(),
                        1271689561 - TextUtils.indexOf("", ""),
                        cookie
                    )
                    val otherContent = invokeGetter(
                        className,
                        View.resolveSizeAndState(0, 0, 0).toChar(),
                        Color.alpha(0) + 1271689561,
                        otherCookie
                    )
                    // == calls equals and is null-safe, so content comparison is case-sensitive,
                    // unlike the other two checks.
                    if (content == otherContent) {
                        stateIndexAlt = (stateIndex + 33) % 128
                        return true
                    }
                }
            }
            // Reached when any of the three checks fails.
            return false
        }
        return false
    }

    /**
     * Combines three hashes with Objects.hash: the lowercased identifier, the lowercased root
     * domain or 0, and the content hash or 0. It also performs the same shared-state check as the
     * whenCreated setter.
     */
    override fun hashCode(): Int {
        var contentHash = 0
        val className = decodeString(
            (48484 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
            992299569 - sign(TypedValue.complexToFloat(0))
        )
        val currentCookie = cookie
        val identifier = invokeGetter(
            className,
            (1 - SystemClock.currentThreadTimeMillis().compareTo(-1L)).toChar(),
            sign(AudioTrack.getMinVolume()) + 814657098,
            currentCookie
        ) as String
        // A fixed locale keeps lowercasing independent of the device locale, such as Turkish
        // dotted and dotless i.
        val locale = Locale.ENGLISH
        // Lowercasing means identifiers that differ only in ASCII case hash alike, in line with
        // the ignore-case test in equals. A null identifier fails the cast to String.
        val identifierHash = identifier.lowercase(locale).hashCode()
        val stampField = MemberLookup.cached(-2034573238) ?: resolveTimestampField(
            ExpandableListView.getPackedPositionGroup(0L).toChar(),
            654 - ExpandableListView.getPackedPositionChild(0L),
            43 - sign(TypedValue.complexToFraction(0, 0.0f, 0.0f))
        )
        val stamp = (stampField as Field).getLong(null)
        var state: Array<Any?>? = null
        if (stamp != -1L) {
            stateIndex = (stateIndexAlt + 51) % 128
            val type = Class.forName(decodeBlock(22 - View.MeasureSpec.makeMeasureSpec(0, 0)))
            val methodName = decodeBlock((ViewConfiguration.getDoubleTapTimeout() shr 16) + 15)
            // Same recency test as the whenCreated setter, but with a window of 1870 instead of
            // 2039.
            if (stamp + 1870L >= type.getDeclaredMethod(methodName).invoke(null) as Long) {
                stateIndex = (stateIndexAlt + 33) % 128
                val field = MemberLookup.cached(-31470479) ?: resolveStateField(
                    KeyEvent.keyCodeFromString("").toChar(),
                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 655,
                    43 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                )
                val previous = (field as Field).get(null) as Array<Any?>
                val copy = copyState(previous)
                val identity = System.identityHashCode(this)
                val mixed = (0xf20c5607.toInt() or identity).inv() or 0xd630060
                val seedValue = 1578739740 + mixed * 992 + (mixed or (identity.inv() or 0x3fffb9fc).inv()) * -496 +
                        (identity or 0x3f6f1064) * 496 + 1282379582
                (copy[9] as IntArray)[0] = scramble(seedValue)
                state = copy
                stateIndex = (stateIndexAlt + 33) % 128
            }
        }
        // Rebuild path, identical in order to the setter's: build the state, store the array, then
        // store a fresh stamp.
        if (state == null) {
            // No usable cached state: rebuild it and store it with a fresh timestamp
            val type = Class.forName(decodeBlock((ViewConfiguration.getTouchSlop() shr 8) + 16))
            val identity = type.getMethod(decodeBlock(15 - TextUtils.lastIndexOf("", '0', 0, 0)), Any::class.java)
                .invoke(null, this) as Int
            try {
                // The last argument differs from the setter's call, so the rebuilt state here
                // comes from a different third input.
                val arguments = arrayOf<Any?>(identity, 0, 1282379582)
                val method = MemberLookup.cached(229225176) ?: resolveStateMethod(
                    Drawable.resolveOpacity(0, 0).toChar(),
                    655 - (KeyEvent.getMaxKeyCode() shr 16),
                    42 - ImageFormat.getBitsPerPixel(0)
                )
                state = (method as Method).invoke(null, *arguments) as Array<Any?>?
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val field = MemberLookup.cached(-31470479) ?: resolveStateField(
                ExpandableListView.getPackedPositionType(0L).toChar(),
                Color.red(0) + 655,
                43 - sign(TypedValue.complexToFloat(0))
            )
            (field as Field).set(null, state)
            // As in the setter, a failure while reading the stamp value surfaces as a bare
            // RuntimeException.
            val now: Long = try {
                val timeType = Class.forName(decodeBlock(22 - ExpandableListView.getPackedPositionType(0L)))
                timeType.getDeclaredMethod(decodeBlock((ViewConfiguration.getWindowTouchSlop() shr 8) + 15))
                    .invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timestampField = MemberLookup.cached(-2034573238) ?: resolveTimestampField(
                KeyEvent.keyCodeFromString("").toChar(),
                Gravity.getAbsoluteGravity(0, 0) + 655,
                (ViewConfiguration.getScrollBarSize() shr 8) + 43
            )
            (timestampField as Field).set(null, now)
            stateIndex = (stateIndexAlt + 15) % 128
        }
        // From here until the domain lookup, the steps mirror the setter's check-value logic with
        // different constants. They do not change the hash that is returned.
        val current = state!!
        val second = (current[1] as IntArray)[0]
        val first = (current[0] as IntArray)[0]
        if (first == second) {
            stateIndexAlt = (stateIndex + 3) % 128
            val previous = (current[9] as IntArray)[0]
            val copy = copyState(current)
            val inverted = System.identityHashCode(this).inv()
            val seedValue = previous + (-1368602564 +
                    ((inverted or 0xfebfdfe3.toInt()).inv() or (0xf7efea7f.toInt() or inverted).inv()) * -184 +
                    (0x22094260 or (0xd5e6a81f.toInt() or inverted).inv() or (0xdcb69d83.toInt() or inverted).inv()) * 184 +
                    676216096)
            (copy[9] as IntArray)[0] = scramble(seedValue)
        } else {
            val names = ArrayList<String?>()
            for (slot in 2..8) {
                names.add(current[slot] as String?)
            }
            // Built like the setter's token, with a different upper constant and a different
            // second argument passed below.
            val token = (second xor first).toLong() xor 0x4455153100000000L
            try {
                val arguments = arrayOf<Any?>(token, 1146426672L)
                val bytes = encBytesD!!
                val type = Class.forName(decodeBytes(bytes[82], bytes[14]))
                val methodName = decodeBytes(bytes[14], bytes[82])
                type.getMethod(methodName, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType)
                    .invoke(null, *arguments)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val previous = (current[9] as IntArray)[0]
            val copy = copyState(current)
            val identity = System.identityHashCode(this)
            val inverted = identity.inv()
            val seedValue = previous + (7353980 +
                    ((0xc258c3dc.toInt() or inverted).inv() or 0xda33c21 or (0xf04481c6.toInt() or inverted).inv()) * -1136 +
                    ((0xc258c3dc.toInt() or identity).inv() or (0xf04481c6.toInt() or identity).inv() or (0x3fbf7e3b or inverted).inv()) * -568 +
                    ((identity or 0xf25cc3de.toInt()).inv() or ((inverted or 0xfbb7e39).inv() or (0x3da73c23 or inverted).inv())) * 568)
            (copy[9] as IntArray)[0] = scramble(seedValue)
        }
        // This first call serves only as a null test. The domain is fetched again below for
        // hashing.
        val domainValue = invokeGetter(
            className,
            TextUtils.indexOf("", "", 0).toChar(),
            -1666684283 - MotionEvent.axisFromString(""),
            cookie
        )
        val domainHash: Int
        if (domainValue != null) {
            stateIndexAlt = (stateIndex + 105) % 128
            val domain = invokeGetter(
                className,
                (sign(ViewConfiguration.getScrollFriction()) - 1).toChar(),
                -1666684282 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                cookie
            ) as String
            // Hashing the lowercased root domain matches the ignore-case comparison of root
            // domains in equals.
            domainHash = Utils.getRootDomain(domain).lowercase(locale).hashCode()
        } else {
            domainHash = 0
        }
        stateIndex = (stateIndexAlt + 109) % 128
        val content = invokeGetter(
            className,
            (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
            KeyEvent.keyCodeFromString("") + 1271689561,
            cookie
        )
        // When content is null, contentHash keeps its initial 0.
        if (content != null) {
            val next = stateIndexAlt + 17
            stateIndex = next % 128
            val value = if (next % 2 != 0) {
                invokeGetter(
                    className,
                    (ViewConfiguration.getTouchSlop() - 61).toChar(),
                    ExpandableListView.getPackedPositionGroup(1L) * 1271689561,
                    cookie
                )
            } else {
                invokeGetter(
                    className,
                    (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                    ExpandableListView.getPackedPositionGroup(0L) + 1271689561,
                    cookie
                )
            }
            // Both branches above fetch a value from the wrapped cookie, and its hashCode becomes
            // contentHash.
            contentHash = value!!.hashCode()
            return Objects.hash(identifierHash, domainHash, contentHash)
        }
        stateIndexAlt = (stateIndex + 83) % 128
        // The null-content path, with contentHash still 0.
        return Objects.hash(identifierHash, domainHash, contentHash)
    }

    /**
     * Holds the key material, decoder routines and counters shared by every instance. Its state is
     * static and is mutated by every instance without synchronization.
     */
    companion object {
        /**
         * Source bytes for setDecryptedValuesAlt, which the three resolve helpers use to build
         * member names.
         */
        private var encBytesA: ByteArray? = null
        /**
         * Set to 4 by setEncBytesA and passed by resolveStateField as the length argument to
         * setDecryptedValuesAlt.
         */
        private var keyOffset: Int = 0
        /**
         * Source bytes for setDecryptedValuesYe, and the array whose entries 14 and 82 seed
         * decodeBytes.
         */
        private var encBytesD: ByteArray? = null
        private var lookupSeed: Int = 0
        /**
         * stateCounterA and stateCounterB are stepped by the decoders. Like stateIndex and
         * stateIndexAlt, they are kept modulo 128.
         */
        private var stateCounterA: Int = 0
        private var stateCounterB: Int = 0
        /**
         * keyLong, keyInt and keyChar are mixed into every character produced by getXor. keyWords
         * supplies the schedule for setDecryptedValues.
         */
        private var keyLong: Long = 0L
        private var keyWords: IntArray? = null
        private var keyInt: Int = 0
        private var keyChar: Char = '\u0000'
        private var stateIndex: Int = 0
        private var stateIndexAlt: Int = 0

        /**
         * The order matters: the byte arrays are assigned first, then keyWords through setKeyLong,
         * then the scalar keys through setKeyWords.
         */
        init {
            keyOffset = 0
            encBytesD = null
            stateCounterB = 1
            setEncBytesD()
            setEncBytesA()
            stateIndex = 0
            stateIndexAlt = 1
            setKeyLong()
            setKeyWords()
            // With stateIndex at 0 and stateIndexAlt at 1, setKeyWords leaves stateIndex at 4.
            // This step then sets stateIndexAlt to 119, an odd value, so the branch is not taken.
            val next = stateIndex + 115
            stateIndexAlt = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Despite its name, this assigns the three scalar keys keyLong, keyInt and keyChar that
         * getXor reads.
         */
        private fun setKeyWords() {
            val next = stateIndexAlt + 3
            stateIndex = next % 128
            val parity = next % 2
            keyLong = -9108179927522308835L
            keyInt = -172978915
            keyChar = '\uedfa'
            if (parity != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Despite its name, this assigns keyWords, the schedule source for setDecryptedValues.
         */
        private fun setKeyLong() {
            keyWords = intArrayOf()
        }

        /**
         * Assigns encBytesA and keyOffset together, and resolveStateField reads both.
         */
        private fun setEncBytesA() {
            encBytesA = byteArrayOf()
            keyOffset = 4
        }

        /**
         * Assigns encBytesD together with lookupSeed.
         */
        private fun setEncBytesD() {
            encBytesD = byteArrayOf()
            lookupSeed = 92
        }

        /**
         * Produces length*3+2 bytes: the first is seed*34+67, and each following byte is the
         * previous one minus source[index] minus 4, starting at index 33-offsetSeed. The bytes are
         * decoded as ISO-8859-1, so each byte maps to one char.
         */
        private fun setDecryptedValuesAlt(seed: Byte, offsetSeed: Byte, length: Int, out: Array<Any?>) {
            var index = 33 - offsetSeed
            val size = length * 3
            var value = seed * 34 + 67
            val source = encBytesA
            // last is the final index. For length 2 the buffer holds 8 bytes and the loop stops
            // after writing index 7.
            val result = ByteArray(size + 2)
            val last = size + 1
            val position: Int
            if (source == null) {
                value = last + -index - 4
                index++
                position = 0
            } else {
                position = 0
            }
            // The first byte is written before the end check, and every later byte also reads one
            // source entry, so a run consumes length*3+1 source bytes.
            var current = position
            while (true) {
                result[current] = value.toByte()
                if (current == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                current++
                value = value + -source!![index] - 4
                index++
            }
        }

        /**
         * Decodes pairs of ints in 16-round Feistel blocks keyed by a schedule derived from
         * keyWords, and returns the first length chars of the output.
         */
        private fun setDecryptedValues(encrypted: IntArray, length: Int, out: Array<Any?>) {
            val block = KeyTables()
            val chars = CharArray(4)
            val result = CharArray(encrypted.size * 2)
            // This decoded copy only supplies size. Depending on the counter's parity its loop
            // starts at 0 or 1, but none of its entries are read afterwards.
            var words = keyWords
            if (words != null) {
                val next = stateCounterA + 81
                stateCounterB = next % 128
                val size: Int
                val decoded: IntArray
                val start: Int
                if (next % 2 == 0) {
                    size = words.size
                    decoded = IntArray(size)
                    start = 1
                } else {
                    size = words.size
                    decoded = IntArray(size)
                    start = 0
                }
                for (index in start until size) {
                    // The Long XOR is truncated back to Int, so only the constant's low 32 bits
                    // affect each word.
                    decoded[index] = (words[index].toLong() xor 0x680441f4e83dd90eL).toInt()
                }
                words = decoded
            }
            val size = words!!.size
            val schedule = IntArray(size)
            var source = keyWords
            if (source != null) {
                stateCounterA = (stateCounterB + 101) % 128
                val decoded = IntArray(source.size)
                for (index in source.indices) {
                    decoded[index] = (source[index].toLong() xor 0x680441f4e83dd90eL).toInt()
                }
                source = decoded
            }
            // source and words come from the same keyWords array, so the copy length matches the
            // source length.
            System.arraycopy(source, 0, schedule, 0, size)
            block.massage = 0
            // block.massage serves as the read position and advances by two ints per block. An
            // odd-length input would read one past the end.
            while (true) {
                val position = block.massage
                if (position >= encrypted.size) {
                    break
                }
                stateCounterB = (stateCounterA + 1) % 128
                val word = encrypted[position]
                val highHigh = (word shr 16).toChar()
                chars[0] = highHigh
                val highLow = word.toChar()
                chars[1] = highLow
                val lowHigh = (encrypted[position + 1] shr 16).toChar()
                chars[2] = lowHigh
                val lowLow = encrypted[position + 1].toChar()
                chars[3] = lowLow
                // Each int is split into two 16-bit chars and rebuilt, so high and low hold the
                // two input ints unchanged.
                block.high = (highHigh.code shl 16) + highLow.code
                block.low = (lowHigh.code shl 16) + lowLow.code
                // reverseWords is called once before and once after each block's rounds, using the
                // same schedule array.
                KeyTables.reverseWords(schedule)
                // Each round XORs high with the round's schedule word, sets the new high to
                // lookupWord(high) XOR low, and moves the old high to low.
                for (round in 0 until 16) {
                    block.high = block.high xor schedule[round]
                    val swapped = KeyTables.lookupWord(block.high) xor block.low
                    val previous = block.high
                    block.high = swapped
                    block.low = previous
                }
                // Undoes the last round's swap before the final two schedule words are applied, so
                // the schedule must hold at least 18 entries.
                val previous = block.high
                val swappedHigh = block.low
                block.high = swappedHigh
                block.low = previous
                val finalLow = previous xor schedule[16]
                block.low = finalLow
                val finalHigh = swappedHigh xor schedule[17]
                block.high = finalHigh
                chars[0] = (finalHigh ushr 16).toChar()
                chars[1] = finalHigh.toChar()
                chars[2] = (finalLow ushr 16).toChar()
                chars[3] = finalLow.toChar()
                KeyTables.reverseWords(schedule)
                val offset = block.massage
                // Each pair of ints yields four chars at twice the read position. Input [a, b]
                // fills result[0..3].
                result[offset * 2] = chars[0]
                result[offset * 2 + 1] = chars[1]
                result[offset * 2 + 2] = chars[2]
                result[offset * 2 + 3] = chars[3]
                block.massage = offset + 2
            }
            // length must not exceed twice the input size, or the String constructor throws.
            out[0] = String(result, 0, length)
        }

        /**
         * Produces 79-lengthSeed*76 bytes: the first is valueSeed*63+36, and each later byte adds
         * source[index] to the previous one, starting at index indexSeed*78+4. lengthSeed 1 gives
         * 3 bytes.
         */
        private fun setDecryptedValuesYe(lengthSeed: Int, indexSeed: Int, valueSeed: Short, out: Array<Any?>) {
            var index = indexSeed * 78 + 4
            val source = encBytesD
            val shift = lengthSeed * 76
            var value = valueSeed * 63 + 36
            val result = ByteArray(79 - shift)
            val last = 78 - shift
            var position = -1
            if (source == null) {
                value = index + value
                index++
                position = -1
            }
            while (true) {
                position++
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val next = source!![index]
                index++
                value = next + value
            }
        }

        /**
         * Decodes encryptedText with a keystream that evolves a four-slot key and mix state,
         * XORing each char with the current symbol and the static scalar keys. The result is
         * written to out[0].
         */
        @JvmStatic
        private fun getXor(
            seed: Char,
            keyText: String?,
            mixText: String?,
            offset: Int,
            encryptedText: String?,
            out: Array<Any?>
        ) {
            val encrypted: CharArray?
            if (encryptedText != null) {
                val next = stateCounterA + 43
                stateCounterB = next % 128
                if (next % 2 == 0) {
                    encryptedText.toCharArray()
                    throw NullPointerException()
                }
                encrypted = encryptedText.toCharArray()
            } else {
                encrypted = null
            }
            val mix: CharArray?
            if (mixText != null) {
                stateCounterA = (stateCounterB + 93) % 128
                mix = mixText.toCharArray()
            } else {
                mix = null
            }
            val keyChars = keyText?.toCharArray()
            val cursor = SymbolCursor()
            val key = CharArray(keyChars!!.size)
            val mixed = CharArray(mix!!.size)
            System.arraycopy(keyChars, 0, key, 0, keyChars.size)
            System.arraycopy(mix, 0, mixed, 0, mix.size)
            // The caller's seed and offset perturb key slot 0 and mix slot 2 before the first
            // step, so different seeds produce different keystreams from the same texts.
            key[0] = (key[0].code xor seed.code).toChar()
            mixed[2] = (mixed[2].code + offset.toChar().code).toChar()
            val length = encrypted!!.size
            val result = CharArray(length)
            // Each static key is XORed with this mask before mixing. For keyInt and keyChar, only
            // the bits that survive truncation to Int or Char take part.
            val mask = 0x81993e9cf5b08d1duL.toLong()
            cursor.index = 0
            while (true) {
                val index = cursor.index
                if (index >= length) {
                    break
                }
                stateCounterA = (stateCounterB + 1) % 128
                // For index i, the symbol uses key[i%4] and mixed[(i+2)%4], and the update writes
                // slot (i+3)%4. Key and mix texts therefore need at least four chars.
                val next = (index + 2) % 4
                val target = (index + 3) % 4
                val product = key[index % 4].code * 32718
                val mixChar = mixed[next]
                // The symbol is taken modulo 65535. Key char 1 with mix char 2 gives
                // 32718+2=32720, and mixed[target] receives the quotient after division by 65535.
                val symbol = ((product + mixChar.code) % 65535).toChar()
                cursor.symbol = symbol
                mixed[target] = ((key[target].code * 32718 + mixChar.code) / 65535).toChar()
                key[target] = symbol
                // Only the low 16 bits survive the final toChar, so each output char is the input
                // char XORed with the low bits of the symbol and the masked keys.
                result[index] = (encrypted[index].code.toLong() xor symbol.code.toLong() xor (keyLong xor mask) xor
                        (keyInt.toLong() xor mask).toInt().toLong() xor
                        (keyChar.code.toLong() xor mask).toInt().toChar().code.toLong()).toInt().toChar()
                cursor.index = index + 1
            }
            out[0] = String(result)
        }

        /**
         * Wraps getXor with fixed key, mix and text arguments, so the result depends only on seed
         * and offset.
         */
        private fun decodeString(seed: Char, offset: Int): String {
            val out = arrayOfNulls<Any>(1)
            getXor(seed, "", "\u0000\u0000\u0000\u0000", offset, "", out)
            return out[0] as String
        }

        /**
         * Wraps setDecryptedValues with a fixed input array, so the output depends only on the
         * requested length.
         */
        private fun decodeBlock(length: Int): String {
            val out = arrayOfNulls<Any>(1)
            setDecryptedValues(intArrayOf(), length, out)
            return out[0] as String
        }

        /**
         * Passes the first byte as both lengthSeed and indexSeed, and the second as valueSeed.
         */
        private fun decodeBytes(seed: Byte, valueSeed: Byte): String {
            val out = arrayOfNulls<Any>(1)
            setDecryptedValuesYe(seed.toInt(), seed.toInt(), valueSeed.toShort(), out)
            return out[0] as String
        }

        // Calls a no-argument getter looked up by decoded name, unwrapping reflection failures
        private fun invokeGetter(className: String, seed: Char, offset: Int, target: Any?): Any? {
            // The class is looked up by name on every call and the getter is invoked on target. A
            // failure inside the getter is rethrown unwrapped.
            try {
                val type = Class.forName(className)
                return type.getMethod(decodeString(seed, offset)).invoke(target)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /**
         * Builds the member name from encBytesA entries 7 and 14, with the length masked to 0..7.
         * MemberLookup then resolves it under its own constant, with null parameter types.
         */
        private fun resolveTimestampField(seed: Char, start: Int, length: Int): Any? {
            val bytes = encBytesA!!
            val first = bytes[7]
            val second = (-bytes[14]).toByte()
            val out = arrayOfNulls<Any>(1)
            setDecryptedValuesAlt(first, second, second.toInt() and 7, out)
            return MemberLookup.resolve(seed, start, length, -1828491344, false, out[0] as String, null)
        }

        /**
         * Like resolveTimestampField, but it uses entries 7 and 23 with keyOffset as the length,
         * and a different MemberLookup constant.
         */
        private fun resolveStateField(seed: Char, start: Int, length: Int): Any? {
            val bytes = encBytesA!!
            val first = bytes[7]
            val second = bytes[23]
            val third = keyOffset.toByte()
            val out = arrayOfNulls<Any>(1)
            setDecryptedValuesAlt(first, second, third.toInt(), out)
            return MemberLookup.resolve(seed, start, length, -341425269, false, out[0] as String, null)
        }

        /**
         * Resolves a member that takes three int parameters. Its name is built from the negated
         * entry 28 and entry 7, and entry 7 also serves as the length.
         */
        private fun resolveStateMethod(seed: Char, start: Int, length: Int): Any? {
            val bytes = encBytesA!!
            val first = (-bytes[28]).toByte()
            val second = bytes[7]
            val out = arrayOfNulls<Any>(1)
            setDecryptedValuesAlt(first, second, second.toInt(), out)
            val name = out[0] as String
            val types = arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            return MemberLookup.resolve(seed, start, length, 403717410, false, name, types)
        }

        // Copies the ten-slot state array, leaving a fresh slot for the check value
        private fun copyState(source: Array<Any?>): Array<Any?> {
            // Slots 0 and 1 get new one-element arrays holding copied values, so writes to the
            // copy never reach the source. The strings in slots 2 through 8 are shared, and slot 9
            // starts at 0.
            val copy = arrayOfNulls<Any>(10)
            val first = IntArray(1)
            copy[0] = first
            val second = IntArray(1)
            copy[1] = second
            copy[9] = IntArray(1)
            first[0] = (source[0] as IntArray)[0]
            second[0] = (source[1] as IntArray)[0]
            for (slot in 2..8) {
                copy[slot] = source[slot] as String?
            }
            return copy
        }

        /**
         * Three xorshift steps: left 13, unsigned right 17, left 5. 0 maps to 0, and 1 maps to
         * 8193 after the first step and to 270369 at the end.
         */
        private fun scramble(value: Int): Int {
            val first = (value shl 13) xor value
            val second = first xor (first ushr 17)
            return second xor (second shl 5)
        }

        /**
         * Returns 1, 0 or -1. NaN fails both comparisons, so it yields -1.
         */
        private fun sign(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1
    }
}
