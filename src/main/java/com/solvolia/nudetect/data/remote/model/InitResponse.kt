/*
 * Holds five nullable reply values that Gson reads from the JSON keys wi, co, wmd, fd and gf, with
 * getters, componentN functions, copy, equals, hashCode and toString. The coKey and fdKey getters,
 * component2, component3 and copy first run one routine that reads a static long mark and compares
 * it with a long from a method found by decoded name. That routine either reuses a static ten-slot
 * state array or builds a new one through a factory method and stores it with a fresh mark. When
 * the state's first two int slots differ, it calls a further decoded static method with a derived
 * long. The companion decodes every class, method and field name and holds two counters,
 * accessStep and accessPhase, that most members move modulo 128.
 */
package com.solvolia.nudetect.data.remote.model

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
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
import com.google.gson.annotations.SerializedName
import com.lorrivel.KeyTables
import com.lorrivel.Permutation
import com.guard.cipher.reflect.ReflectCache
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * The constructor parameters only seed the private stored fields below. The public properties of
 * the same names are getters over those fields, so nothing else keeps a second copy of the values.
 */
class InitResponse(
    websiteId: String?,
    coKey: CoKey?,
    wmdKey: WmdKey?,
    fdKey: FdKey?,
    gf: List<String>?
) {
    /**
     * Gson writes this field by reflection under the key "wi", so after deserialisation the getter
     * returns whatever the JSON held there, or null when the key is absent.
     */
    @SerializedName("wi")
    private val storedWebsiteId: String? = websiteId

    /**
     * Filled from JSON key "co". It is returned unchanged by coKey and component2, but only after
     * the shared state routine has run to completion.
     */
    @SerializedName("co")
    private val storedCoKey: CoKey? = coKey

    /**
     * Filled from JSON key "wmd". It is read by the wmdKey getter and by component3, which runs
     * the shared state routine first.
     */
    @SerializedName("wmd")
    private val storedWmdKey: WmdKey? = wmdKey

    /**
     * Filled from JSON key "fd". The fdKey getter returns it after the shared routine, while
     * component4 returns it with no routine at all.
     */
    @SerializedName("fd")
    private val storedFdKey: FdKey? = fdKey

    /**
     * Filled from JSON key "gf". The list reference is handed out as is, so callers share one list
     * with this object and with any copy made by copy().
     */
    @SerializedName("gf")
    private val storedGf: List<String>? = gf

    /**
     * Reads the stored id and sets accessPhase from accessStep. For example, accessStep 100 gives
     * (100 + 33) % 128 = 5.
     */
    val websiteId: String?
        get() {
            // accessStep is read before the stored value, and the counter update uses only that
            // early read.
            val i = accessStep
            val value = storedWebsiteId
            accessPhase = (i + 33) % 128
            return value
        }

    /**
     * Runs the shared state routine, then returns the stored co value. The routine does not change
     * the returned value. Any exception from the reflective calls in the routine propagates out of
     * this getter before the value is returned.
     */
    val coKey: CoKey?
        get() {
            // Advances the shared counter before any reflection happens. For example, accessStep
            // 50 gives accessPhase (50 + 87) % 128 = 9.
            accessPhase = (accessStep + 87) % 128
            // The mark field object is first asked of ReflectCache.lookup by a numeric id. Only a
            // null result makes the block below decode a name and call ReflectCache.resolve.
            var markerField = ReflectCache.lookup(-2034573238)
            if (markerField == null) {
                // The three values built from platform calls here are passed straight to resolve
                // together with the decoded name. This method does nothing else with them.
                val c = KeyEvent.normalizeMetaState(0).toChar()
                val x = (ViewConfiguration.getWindowTouchSlop() shr 8) + 655
                val y = 43 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                // Bytes 7 and 28 of byteTableA become the start offset and first-byte inputs of
                // decodeFromTableA. Bytes 28 plus 4, wrapped to a byte, set its length input.
                val table = byteTableA!!
                val b = table[7]
                val b1 = table[28]
                val name = arrayOfNulls<Any>(1)
                decodeFromTableA(b, b1, (b1 + 4).toByte().toInt(), name)
                // The field name decoded into name[0] is cast to String. A decode that leaves
                // something else there would fail here with a ClassCastException.
                markerField = ReflectCache.resolve(c, x, y, -1828491344, false, name[0] as String, null)
            }
            // getLong(null) reads a static long field. The value -1 marks "no stored state", and
            // the next test treats it that way.
            val mark = (markerField as Field).getLong(null)
            var state: Array<Any?>? = null
            var reused = false
            // Reuse the shared state while the stored mark is recent enough
            if (mark != -1L) {
                val className = arrayOfNulls<Any>(1)
                // A class name and a method name are decoded and the method is invoked with no
                // arguments to get a long to compare against the mark. Thread priorities lie in
                // -20..19, so (priority + 20) shr 6 is 0 and the class name length is 22.
                decryptInts(intArrayOf(), ((Process.getThreadPriority(0) + 20) shr 6) + 22, className)
                val sourceClass = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decryptInts(intArrayOf(), 15 - (ViewConfiguration.getDoubleTapTimeout() shr 16), methodName)
                // Reuse holds while the fetched long is at most 1941 above the mark. With mark
                // 50,000, a fetched 51,500 passes because 51,941 >= 51,500, while 52,000 fails and
                // sends control to the rebuild path.
                if (mark + 1941L >= sourceClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long) {
                    // The state field is found the same way as the mark field, through lookup
                    // first and then resolve with a decoded name. It uses its own id and different
                    // table bytes.
                    var stateField = ReflectCache.lookup(-31470479)
                    if (stateField == null) {
                        val c = Gravity.getAbsoluteGravity(0, 0).toChar()
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val x = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 654
                        val y = KeyEvent.normalizeMetaState(0) + 43
                        val table = byteTableA!!
                        val b = (table[15] - 1).toByte()
                        val b1 = table[28]
                        val name = arrayOfNulls<Any>(1)
                        decodeFromTableA(b, b1, (b1 + 3).toByte().toInt(), name)
                        stateField = ReflectCache.resolve(c, x, y, -341425269, false, name[0] as String, null)
                    }
                    // The static state array is expected to hold IntArray(1) in slots 0 and 1,
                    // nullable Strings in slots 2..8 and IntArray(1) in slot 9. Any other shape
                    // fails at the casts below.
                    val saved = (stateField as Field).get(null) as Array<Any?>
                    // The ten-slot copy gets fresh IntArray holders, so writing into copy[0],
                    // copy[1] or copy[9] never touches the saved array's holders.
                    val copy = arrayOfNulls<Any>(10)
                    val copyFirst = IntArray(1)
                    copy[0] = copyFirst
                    val copySecond = IntArray(1)
                    copy[1] = copySecond
                    copy[9] = IntArray(1)
                    val savedFirst = (saved[0] as IntArray)[0]
                    val savedSecond = (saved[1] as IntArray)[0]
                    // Slots 2..8 copy String references, not characters. Both arrays point at the
                    // same seven strings.
                    for (k in 2..8) copy[k] = saved[k] as String?
                    copyFirst[0] = savedFirst
                    copySecond[0] = savedSecond
                    // The mixed value depends on this object's identity hash, so two instances
                    // that are equal by equals() still put different values into slot 9.
                    val i4 = System.identityHashCode(this).inv()
                    val i5 = -1368602564 + ((i4 or 0xffe7d6bf.toInt()).inv() or (0xf37eefed.toInt() or i4).inv()) * -184 +
                        (0x2064c085 or (0xd31a2f68.toInt() or i4).inv() or (0xdf83163a.toInt() or i4).inv()) * 184 - 310919447
                    // This is a shift-xor mix by 13, 17 and 5 bits. For input 1: (1 shl 13) xor 1
                    // = 8193, the ushr-17 step leaves 8193, and 8193 xor (8193 shl 5) = 270369.
                    val i6 = (i5 shl 13) xor i5
                    val i7 = i6 xor (i6 ushr 17)
                    (copy[9] as IntArray)[0] = i7 xor (i7 shl 5)
                    // The reused copy, not the saved array itself, becomes the working state for
                    // the comparison of slots 0 and 1 below.
                    state = copy
                    reused = true
                }
            }
            // Runs when the mark was -1 or too old. It builds a fresh state, writes it to the
            // static state field and then writes a fresh mark, in that order.
            if (!reused) {
                val className = arrayOfNulls<Any>(1)
                decryptInts(intArrayOf(), (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 16, className)
                val sourceClass = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decryptInts(intArrayOf(), 16 - (ViewConfiguration.getWindowTouchSlop() shr 8), methodName)
                // A decoded static method taking one Any is applied to this object, and its Int
                // result seeds the factory call. getMethod finds only public methods, unlike the
                // getDeclaredMethod used for the long lookup.
                val hash = sourceClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
                try {
                    // Argument order matters: slot 0 is the hash, slot 1 is zero and slot 2 is a
                    // constant fixed for this member. They match the three int parameter types the
                    // factory is resolved with.
                    val args = arrayOfNulls<Any>(3)
                    args[2] = -1762907039
                    args[1] = 0
                    args[0] = hash
                    var factory = ReflectCache.lookup(229225176)
                    if (factory == null) {
                        val c = (Process.myTid() shr 22).toChar()
                        val x = 655 - View.combineMeasuredStates(0, 0)
                        val y = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 43
                        val table = byteTableA!!
                        val b = table[14]
                        val b1 = table[7]
                        val name = arrayOfNulls<Any>(1)
                        decodeFromTableA(b, b1, b1.toInt(), name)
                        val factoryName = name[0] as String
                        val intType = Int::class.javaPrimitiveType
                        // The factory is resolved as a method taking three primitive ints. Passing
                        // boxed Integers through invoke then unboxes them to match.
                        factory = ReflectCache.resolve(c, x, y, 403717410, false, factoryName, arrayOf(intType, intType, intType))
                    }
                    // A null return is allowed by the cast here, but the later state!! would then
                    // throw a NullPointerException.
                    state = (factory as Method).invoke(null, *args) as Array<Any?>?
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The state is stored before the mark. A reader that finds a fresh mark therefore
                // also finds the state written with it.
                var stateField = ReflectCache.lookup(-31470479)
                if (stateField == null) {
                    val c = KeyEvent.getDeadChar(0, 0).toChar()
                    val x = ExpandableListView.getPackedPositionGroup(0L) + 655
                    val y = Color.green(0) + 43
                    val table = byteTableA!!
                    val b = (table[15] - 1).toByte()
                    val b1 = table[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeFromTableA(b, b1, (b1 + 3).toByte().toInt(), name)
                    stateField = ReflectCache.resolve(c, x, y, -341425269, false, name[0] as String, null)
                }
                (stateField as Field).set(null, state)
                // Decodes and invokes the same kind of no-argument long method used in the reuse
                // test. Any failure here turns into a bare RuntimeException with no message or
                // cause.
                val current: Long = try {
                    val currentClassName = arrayOfNulls<Any>(1)
                    decryptInts(intArrayOf(), ExpandableListView.getPackedPositionType(0L) + 22, currentClassName)
                    val currentClass = Class.forName(currentClassName[0] as String)
                    val currentMethodName = arrayOfNulls<Any>(1)
                    decryptInts(intArrayOf(), ImageFormat.getBitsPerPixel(0) + 16, currentMethodName)
                    currentClass.getDeclaredMethod(currentMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // Writing the fetched long into the mark field restarts the reuse window. A
                // following call that fetches a value no more than the threshold later reuses this
                // state.
                var targetField = ReflectCache.lookup(-2034573238)
                if (targetField == null) {
                    val c = (ImageFormat.getBitsPerPixel(0) + 1).toChar()
                    val x = 655 - (ViewConfiguration.getScrollBarSize() shr 8)
                    val y = AndroidCharacter.getMirror('0').code - 5
                    val table = byteTableA!!
                    val b = table[7]
                    val b1 = table[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeFromTableA(b, b1, (b1 + 4).toByte().toInt(), name)
                    targetField = ReflectCache.resolve(c, x, y, -1828491344, false, name[0] as String, null)
                }
                (targetField as Field).set(null, current)
            }
            // Both paths either set state or throw, so state is non-null here unless the factory
            // returned null.
            val snapshot = state!!
            val second = (snapshot[1] as IntArray)[0]
            val first = (snapshot[0] as IntArray)[0]
            // Equal first and second slots take the quiet path. It only builds a copy whose slot 9
            // mixes the saved slot-9 seed with this object's identity hash.
            if (first == second) {
                // Moves the counter pair. For example, accessStep 40 gives accessPhase (40 + 91) %
                // 128 = 3, and then accessStep becomes (3 + 47) % 128 = 50.
                accessPhase = (accessStep + 91) % 128
                val copy = arrayOfNulls<Any>(10)
                val copyFirst = IntArray(1)
                copy[0] = copyFirst
                val copySecond = IntArray(1)
                copy[1] = copySecond
                copy[9] = IntArray(1)
                // The seed is added before mixing, so two states with different slot-9 values give
                // different results even for the same object.
                val seed = (snapshot[9] as IntArray)[0]
                val savedFirst = (snapshot[0] as IntArray)[0]
                val savedSecond = (snapshot[1] as IntArray)[0]
                for (k in 2..8) copy[k] = snapshot[k] as String?
                copyFirst[0] = savedFirst
                copySecond[0] = savedSecond
                val identityHashCode = System.identityHashCode(this)
                val i5 = identityHashCode.inv()
                val i6 = seed + (144384948 + ((0xe0832cd3.toInt() or i5).inv() or 0x1218100c) * 98 +
                    ((i5 or 0xd21a18cf.toInt()).inv() or 0xe0832cd3.toInt() or (0x2de5e730 or identityHashCode).inv()) * -49 +
                    ((identityHashCode or 0xe0832cd3.toInt()).inv() or 0xc00208c3.toInt()) * 49)
                // This is the same 13/17/5 shift-xor mix as the reuse path. All arithmetic wraps
                // in 32-bit Int, so large seeds overflow silently.
                val i7 = (i6 shl 13) xor i6
                val i8 = i7 xor (i7 ushr 17)
                (copy[9] as IntArray)[0] = i8 xor (i8 shl 5)
                accessStep = (accessPhase + 47) % 128
            } else {
                // The strings in slots 2..8 are gathered into a list that nothing later in this
                // method reads.
                val list = ArrayList<String?>()
                for (k in 2..8) list.add(snapshot[k] as String?)
                // The xor of the two slots is widened with sign extension, then xored with a
                // constant whose low 32 bits are zero. First 5 and second 3 give 6 in the low half
                // and the constant's bits in the high half. A negative xor flips the high half
                // first.
                val report = (second xor first).toLong() xor 0xdb096f100000000L
                accessPhase = (accessStep + 73) % 128
                try {
                    // Slot 0 of the two longs is the derived report and slot 1 is a per-member
                    // constant, matching the (long, long) signature requested from getMethod.
                    val args = arrayOfNulls<Any>(2)
                    args[1] = 229676784L
                    args[0] = report
                    val table = byteTableD!!
                    val b = table[5]
                    val b1 = table[3]
                    val className = arrayOfNulls<Any>(1)
                    // The target class name comes from decodeFromTableD, whose length input is 76.
                    // That gives a 79-byte result per decodeFromTableD's p1 + 3 rule.
                    decodeFromTableD(b, 76.toShort(), b1, className)
                    val target = Class.forName(className[0] as String)
                    val b2 = table[42]
                    val b3 = table[5]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeFromTableD(b2, b2.toShort(), b3, methodName)
                    val name = methodName[0] as String
                    val longType = Long::class.javaPrimitiveType
                    // A static method is invoked with null as receiver. Its return value is
                    // ignored.
                    target.getMethod(name, longType, longType).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // After the call, a copy with a re-mixed slot 9 is built the same way as on the
                // equal path, but with a different constant mix.
                val copy = arrayOfNulls<Any>(10)
                val copyFirst = IntArray(1)
                copy[0] = copyFirst
                val copySecond = IntArray(1)
                copy[1] = copySecond
                copy[9] = IntArray(1)
                val seed = (snapshot[9] as IntArray)[0]
                val savedFirst = (snapshot[0] as IntArray)[0]
                val savedSecond = (snapshot[1] as IntArray)[0]
                for (k in 2..8) copy[k] = snapshot[k] as String?
                copyFirst[0] = savedFirst
                copySecond[0] = savedSecond
                val identityHashCode = System.identityHashCode(this)
                val i5 = identityHashCode.inv()
                val i6 = seed + (-885894244 +
                    ((identityHashCode or 0x2f2df486).inv() or ((0xf1db3b79.toInt() or i5).inv() or 0xc0c20a29.toInt())) * -68 +
                    (0xefeffeaf.toInt() or i5).inv() * -68 + ((0xd0d20b79.toInt() or i5).inv() or 0xe1cb3a29.toInt()) * 68)
                val i7 = (i6 shl 13) xor i6
                val i8 = i7 xor (i7 ushr 17)
                (copy[9] as IntArray)[0] = i8 xor (i8 shl 5)
            }
            // The stored value is returned whichever branch ran. Only exceptions from the routine
            // stop it.
            return storedCoKey
        }

    /**
     * Returns the stored wmd value and sets accessStep from accessPhase. For example, accessPhase
     * 1 gives 34, so accessStep becomes 34.
     */
    val wmdKey: WmdKey?
        get() {
            val phase = accessPhase
            val value = storedWmdKey
            val i = phase + 33
            accessStep = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return value
        }

    /**
     * Runs the same routine as coKey: mark lookup, reuse test, rebuild, slot comparison and
     * report. Its reuse threshold is 1898 and it has its own constants. It then returns the stored
     * fd value.
     */
    val fdKey: FdKey?
        get() {
            var markerField = ReflectCache.lookup(-2034573238)
            if (markerField == null) {
                val c = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                val x = 655 - Drawable.resolveOpacity(0, 0)
                val y = 43 - Color.red(0)
                val table = byteTableA!!
                val b = table[7]
                val b1 = table[28]
                val name = arrayOfNulls<Any>(1)
                decodeFromTableA(b, b1, (b1 + 4).toByte().toInt(), name)
                markerField = ReflectCache.resolve(c, x, y, -1828491344, false, name[0] as String, null)
            }
            // The static mark field is shared with every other routine member, so a rebuild
            // triggered from coKey also affects whether this getter reuses state.
            val mark = (markerField as Field).getLong(null)
            var state: Array<Any?>? = null
            var reused = false
            // Reuse the shared state while the stored mark is recent enough
            if (mark != -1L) {
                val className = arrayOfNulls<Any>(1)
                // Color.blue(0) is 0, so the class name length is 22, the same length coKey uses
                // for its comparison class.
                decryptInts(intArrayOf(), Color.blue(0) + 22, className)
                val sourceClass = Class.forName(className[0] as String)
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val methodName = arrayOfNulls<Any>(1)
                decryptInts(
                    intArrayOf(),
                    (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 14,
                    methodName
                )
                // Reuse holds while the fetched long is at most 1898 above the mark. For example,
                // mark 1,000 still reuses at 2,898 but not at 2,899.
                if (mark + 1898L >= sourceClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long) {
                    // On reuse this getter also advances accessStep. For example, accessPhase 127
                    // gives (127 + 1) % 128 = 0.
                    accessStep = (accessPhase + 1) % 128
                    var stateField = ReflectCache.lookup(-31470479)
                    if (stateField == null) {
                        val c = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                        val x = TextUtils.lastIndexOf("", '0', 0) + 656
                        val y = View.resolveSizeAndState(0, 0, 0) + 43
                        val table = byteTableA!!
                        val b = (table[15] - 1).toByte()
                        val b1 = table[28]
                        val name = arrayOfNulls<Any>(1)
                        decodeFromTableA(b, b1, (b1 + 3).toByte().toInt(), name)
                        stateField = ReflectCache.resolve(c, x, y, -341425269, false, name[0] as String, null)
                    }
                    val saved = (stateField as Field).get(null) as Array<Any?>
                    val copy = arrayOfNulls<Any>(10)
                    val copyFirst = IntArray(1)
                    copy[0] = copyFirst
                    val copySecond = IntArray(1)
                    copy[1] = copySecond
                    copy[9] = IntArray(1)
                    val savedFirst = (saved[0] as IntArray)[0]
                    val savedSecond = (saved[1] as IntArray)[0]
                    for (k in 2..8) copy[k] = saved[k] as String?
                    copyFirst[0] = savedFirst
                    copySecond[0] = savedSecond
                    val identityHashCode = System.identityHashCode(this)
                    val i4 = identityHashCode.inv()
                    // The identity hash is mixed with fixed masks and multipliers before the
                    // shift-xor, so the result depends only on this object's identity.
                    val i5 = 553855220 + ((0xc541729b.toInt() or i4).inv() or (0xed5bd307.toInt() or identityHashCode).inv()) * 1900 +
                        ((i4 or 0x12a42cf8).inv() or (identityHashCode or 0x3abe8d64).inv()) * -950 +
                        ((identityHashCode or 0x12a42cf8).inv() or (i4 or 0x3abe8d64).inv()) * 950 + 1847090737
                    val i6 = (i5 shl 13) xor i5
                    val i7 = i6 xor (i6 ushr 17)
                    (copy[9] as IntArray)[0] = i7 xor (i7 shl 5)
                    state = copy
                    reused = true
                }
            }
            if (!reused) {
                // PointF.length(0, 0) is 0, so the comparison below yields 0 and the class name
                // length is 16.
                val length = PointF.length(0.0f, 0.0f)
                val className = arrayOfNulls<Any>(1)
                decryptInts(intArrayOf(), 16 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1), className)
                val sourceClass = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                // Color.argb(0, 0, 0, 0) is 0, so the method name length is 16.
                decryptInts(intArrayOf(), Color.argb(0, 0, 0, 0) + 16, methodName)
                val hash = sourceClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
                try {
                    val args = arrayOfNulls<Any>(3)
                    // The third factory argument differs from coKey's. It keeps the state built
                    // here apart from the one built by other members even when the hash matches.
                    args[2] = 1847090737
                    args[1] = 0
                    args[0] = hash
                    var factory = ReflectCache.lookup(229225176)
                    if (factory == null) {
                        val c = Gravity.getAbsoluteGravity(0, 0).toChar()
                        val x = 655 - View.resolveSizeAndState(0, 0, 0)
                        val y = (KeyEvent.getMaxKeyCode() shr 16) + 43
                        val table = byteTableA!!
                        val b = table[14]
                        val b1 = table[7]
                        val name = arrayOfNulls<Any>(1)
                        decodeFromTableA(b, b1, b1.toInt(), name)
                        val factoryName = name[0] as String
                        val intType = Int::class.javaPrimitiveType
                        factory = ReflectCache.resolve(c, x, y, 403717410, false, factoryName, arrayOf(intType, intType, intType))
                    }
                    state = (factory as Method).invoke(null, *args) as Array<Any?>?
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                var stateField = ReflectCache.lookup(-31470479)
                if (stateField == null) {
                    val c = (TextUtils.lastIndexOf("", '0') + 1).toChar()
                    // Process.getGidForName("") finds no group and returns -1, so x is 655 and y
                    // is 43, matching the other lookups of this field.
                    val x = 654 - Process.getGidForName("")
                    val y = Process.getGidForName("") + 44
                    val table = byteTableA!!
                    val b = (table[15] - 1).toByte()
                    val b1 = table[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeFromTableA(b, b1, (b1 + 3).toByte().toInt(), name)
                    stateField = ReflectCache.resolve(c, x, y, -341425269, false, name[0] as String, null)
                }
                (stateField as Field).set(null, state)
                // The new mark comes from a second decode of the class and method names. A failure
                // anywhere in that block becomes a RuntimeException.
                val current: Long = try {
                    val currentClassName = arrayOfNulls<Any>(1)
                    decryptInts(intArrayOf(), 22 - TextUtils.getOffsetBefore("", 0), currentClassName)
                    val currentClass = Class.forName(currentClassName[0] as String)
                    val currentMethodName = arrayOfNulls<Any>(1)
                    decryptInts(intArrayOf(), TextUtils.indexOf("", "", 0) + 15, currentMethodName)
                    currentClass.getDeclaredMethod(currentMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                var targetField = ReflectCache.lookup(-2034573238)
                if (targetField == null) {
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    // The CPU time is positive in a running process, so this char is 0.
                    val c = (1 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar()
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val x = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 654
                    val y = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 43
                    val table = byteTableA!!
                    val b = table[7]
                    val b1 = table[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeFromTableA(b, b1, (b1 + 4).toByte().toInt(), name)
                    targetField = ReflectCache.resolve(c, x, y, -1828491344, false, name[0] as String, null)
                }
                (targetField as Field).set(null, current)
            }
            // Only the comparison of slots 0 and 1 decides which branch runs. The strings in slots
            // 2..8 do not affect the choice.
            val snapshot = state!!
            val second = (snapshot[1] as IntArray)[0]
            val first = (snapshot[0] as IntArray)[0]
            if (first == second) {
                // For example, accessPhase 30 gives accessStep (30 + 107) % 128 = 9.
                accessStep = (accessPhase + 107) % 128
                val copy = arrayOfNulls<Any>(10)
                val copyFirst = IntArray(1)
                copy[0] = copyFirst
                val copySecond = IntArray(1)
                copy[1] = copySecond
                copy[9] = IntArray(1)
                val seed = (snapshot[9] as IntArray)[0]
                val savedFirst = (snapshot[0] as IntArray)[0]
                val savedSecond = (snapshot[1] as IntArray)[0]
                for (k in 2..8) copy[k] = snapshot[k] as String?
                copyFirst[0] = savedFirst
                copySecond[0] = savedSecond
                val i5 = System.identityHashCode(this).inv()
                val i6 = seed + (-1732936724 + ((0x2cbfb9db or i5).inv() or 0x20a30081) * -828 + (i5 or 0x2cbfb9db) * -828 +
                    1138941040)
                val i7 = (i6 shl 13) xor i6
                val i8 = i7 xor (i7 ushr 17)
                (copy[9] as IntArray)[0] = i8 xor (i8 shl 5)
            } else {
                val list = ArrayList<String?>()
                for (k in 2..8) list.add(snapshot[k] as String?)
                // As in coKey, the low 32 bits of the report are the slot xor, and the high bits
                // come from the negative constant after sign extension.
                val report = (second xor first).toLong() xor -0x7af69fc600000000L
                // For example, accessStep 20 gives accessPhase (20 + 117) % 128 = 9.
                accessPhase = (accessStep + 117) % 128
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = -2062983109L
                    args[0] = report
                    val table = byteTableD!!
                    val b = table[5]
                    val b1 = table[105]
                    val b2 = table[42]
                    val className = arrayOfNulls<Any>(1)
                    // Unlike coKey, the class name length comes from byteTableD byte 105 rather
                    // than a literal. It is widened to Short for decodeFromTableD.
                    decodeFromTableD(b, b1.toShort(), b2, className)
                    val target = Class.forName(className[0] as String)
                    val b3 = table[42]
                    val b4 = table[5]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeFromTableD(b3, b3.toShort(), b4, methodName)
                    val name = methodName[0] as String
                    val longType = Long::class.javaPrimitiveType
                    // A failure inside the called method surfaces through the unwrap in the catch
                    // below, not as an InvocationTargetException.
                    target.getMethod(name, longType, longType).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val copy = arrayOfNulls<Any>(10)
                val copyFirst = IntArray(1)
                copy[0] = copyFirst
                val copySecond = IntArray(1)
                copy[1] = copySecond
                copy[9] = IntArray(1)
                val seed = (snapshot[9] as IntArray)[0]
                val savedFirst = (snapshot[0] as IntArray)[0]
                val savedSecond = (snapshot[1] as IntArray)[0]
                for (k in 2..8) copy[k] = snapshot[k] as String?
                copyFirst[0] = savedFirst
                copySecond[0] = savedSecond
                val identityHashCode = System.identityHashCode(this)
                val i5 = seed + (1413784640 + ((0xc73ed9cc.toInt() or identityHashCode).inv() or 0xeb5e6bd6.toInt()) * -964 +
                    ((identityHashCode.inv() or 0xc73ed9cc.toInt()).inv() or 0x28402212) * -964)
                val i6 = (i5 shl 13) xor i5
                val i7 = i6 xor (i6 ushr 17)
                (copy[9] as IntArray)[0] = i7 xor (i7 shl 5)
            }
            // Returns the stored fd value after the routine. It is the same reference that
            // component4 returns without running the routine.
            return storedFdKey
        }

    /**
     * Sets accessPhase from accessStep before returning the stored list. For example, accessStep 0
     * gives 37.
     */
    val gf: List<String>?
        get() {
            val i = accessStep + 37
            accessPhase = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            return storedGf
        }

    /**
     * The destructuring accessor for websiteId returns the same stored field as the websiteId
     * getter.
     */
    operator fun component1(): String? {
        // For example, accessStep 0 gives i = 103, so accessPhase becomes 103 and the odd branch
        // returns the stored id.
        val i = accessStep + 103
        accessPhase = i % 128
        if (i % 2 == 0) {
            val value = storedWebsiteId
            val crash = 18 / 0
            return value
        }
        return storedWebsiteId
    }

    /**
     * The destructuring accessor for coKey runs the shared routine with its own threshold 1958 and
     * its own constants, then returns the stored co value.
     */
    operator fun component2(): CoKey? {
        // For example, accessStep 10 gives accessPhase 35.
        accessPhase = (accessStep + 25) % 128
        var markerField = ReflectCache.lookup(-2034573238)
        if (markerField == null) {
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            // elapsedRealtimeNanos is positive after boot, so this char is 0. The y value computed
            // below is 43 for a positive uptime.
            val c = ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) - 1).toChar()
            val x = 655 - (ViewConfiguration.getScrollBarSize() shr 8)
            val uptimeMillis = SystemClock.uptimeMillis()
            val y = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 42
            val table = byteTableA!!
            val b = table[7]
            val b1 = table[28]
            val name = arrayOfNulls<Any>(1)
            decodeFromTableA(b, b1, (b1 + 4).toByte().toInt(), name)
            markerField = ReflectCache.resolve(c, x, y, -1828491344, false, name[0] as String, null)
        }
        val mark = (markerField as Field).getLong(null)
        var state: Array<Any?>? = null
        var reused = false
        // Reuse the shared state while the stored mark is recent enough
        if (mark != -1L) {
            // Advances accessStep on every call whose mark is not -1, even when the threshold test
            // then fails. For example, accessPhase 35 gives 58.
            accessStep = (accessPhase + 23) % 128
            val className = arrayOfNulls<Any>(1)
            decryptInts(intArrayOf(), (ViewConfiguration.getLongPressTimeout() shr 16) + 22, className)
            val sourceClass = Class.forName(className[0] as String)
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            val methodName = arrayOfNulls<Any>(1)
            decryptInts(
                intArrayOf(),
                (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 15,
                methodName
            )
            // Reuse holds while the fetched long is at most 1958 above the mark, the widest window
            // among the routine members.
            if (mark + 1958L >= sourceClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long) {
                var stateField = ReflectCache.lookup(-31470479)
                if (stateField == null) {
                    val c = TextUtils.indexOf("", "", 0).toChar()
                    val x = 654 - ImageFormat.getBitsPerPixel(0)
                    val y = MotionEvent.axisFromString("") + 44
                    val table = byteTableA!!
                    val b = (table[15] - 1).toByte()
                    val b1 = table[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeFromTableA(b, b1, (b1 + 3).toByte().toInt(), name)
                    stateField = ReflectCache.resolve(c, x, y, -341425269, false, name[0] as String, null)
                }
                val saved = (stateField as Field).get(null) as Array<Any?>
                val copy = arrayOfNulls<Any>(10)
                val copyFirst = IntArray(1)
                copy[0] = copyFirst
                val copySecond = IntArray(1)
                copy[1] = copySecond
                copy[9] = IntArray(1)
                val savedFirst = (saved[0] as IntArray)[0]
                val savedSecond = (saved[1] as IntArray)[0]
                for (k in 2..8) copy[k] = saved[k] as String?
                copyFirst[0] = savedFirst
                copySecond[0] = savedSecond
                // The identity hash is ORed with a mask before inversion, so only the bits outside
                // that mask affect the mixed result.
                val i4 = (System.identityHashCode(this) or 0x173af8ba).inv()
                val i5 = 61105836 + (0xc9d83e5d.toInt() or i4) * -220 + (i4 or 0xc8c00645.toInt()) * 220 + 241823558
                val i6 = (i5 shl 13) xor i5
                val i7 = i6 xor (i6 ushr 17)
                (copy[9] as IntArray)[0] = i7 xor (i7 shl 5)
                state = copy
                reused = true
            }
        }
        if (!reused) {
            val className = arrayOfNulls<Any>(1)
            decryptInts(intArrayOf(), (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 16, className)
            val sourceClass = Class.forName(className[0] as String)
            val methodName = arrayOfNulls<Any>(1)
            // Color.rgb(0, 0, 0) is opaque black, -16777216, so -16777200 minus it gives a method
            // name length of 16.
            decryptInts(intArrayOf(), -16777200 - Color.rgb(0, 0, 0), methodName)
            val hash = sourceClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
            try {
                val args = arrayOfNulls<Any>(3)
                args[2] = -740595978
                args[1] = 0
                args[0] = hash
                var factory = ReflectCache.lookup(229225176)
                if (factory == null) {
                    val maxVolume = AudioTrack.getMaxVolume()
                    // AudioTrack.getMaxVolume returns 1.0, so the sign term is 1 and this char is
                    // 0.
                    val c = (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
                    val x = 655 - Color.argb(0, 0, 0, 0)
                    val y = 43 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                    val table = byteTableA!!
                    val b = table[14]
                    val b1 = table[7]
                    val name = arrayOfNulls<Any>(1)
                    decodeFromTableA(b, b1, b1.toInt(), name)
                    val factoryName = name[0] as String
                    val intType = Int::class.javaPrimitiveType
                    factory = ReflectCache.resolve(c, x, y, 403717410, false, factoryName, arrayOf(intType, intType, intType))
                }
                state = (factory as Method).invoke(null, *args) as Array<Any?>?
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            var stateField = ReflectCache.lookup(-31470479)
            if (stateField == null) {
                val c = (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                val x = 655 - TextUtils.indexOf("", "", 0)
                val y = View.resolveSize(0, 0) + 43
                val table = byteTableA!!
                val b = (table[15] - 1).toByte()
                val b1 = table[28]
                val name = arrayOfNulls<Any>(1)
                decodeFromTableA(b, b1, (b1 + 3).toByte().toInt(), name)
                stateField = ReflectCache.resolve(c, x, y, -341425269, false, name[0] as String, null)
            }
            (stateField as Field).set(null, state)
            val current: Long = try {
                val currentClassName = arrayOfNulls<Any>(1)
                decryptInts(intArrayOf(), Gravity.getAbsoluteGravity(0, 0) + 22, currentClassName)
                val currentClass = Class.forName(currentClassName[0] as String)
                val currentMethodName = arrayOfNulls<Any>(1)
                // With Color.rgb(0, 0, 0) at -16777216, the length here works out to 15.
                decryptInts(intArrayOf(), -16777201 - Color.rgb(0, 0, 0), currentMethodName)
                currentClass.getDeclaredMethod(currentMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            var targetField = ReflectCache.lookup(-2034573238)
            if (targetField == null) {
                val c = (Process.myTid() shr 22).toChar()
                val x = TextUtils.getTrimmedLength("") + 655
                val elapsedCpuTime = Process.getElapsedCpuTime()
                val y = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 42
                val table = byteTableA!!
                val b = table[7]
                val b1 = table[28]
                val name = arrayOfNulls<Any>(1)
                decodeFromTableA(b, b1, (b1 + 4).toByte().toInt(), name)
                targetField = ReflectCache.resolve(c, x, y, -1828491344, false, name[0] as String, null)
            }
            (targetField as Field).set(null, current)
        }
        val snapshot = state!!
        val second = (snapshot[1] as IntArray)[0]
        val first = (snapshot[0] as IntArray)[0]
        if (first == second) {
            val copy = arrayOfNulls<Any>(10)
            val copyFirst = IntArray(1)
            copy[0] = copyFirst
            val copySecond = IntArray(1)
            copy[1] = copySecond
            copy[9] = IntArray(1)
            val seed = (snapshot[9] as IntArray)[0]
            val savedFirst = (snapshot[0] as IntArray)[0]
            val savedSecond = (snapshot[1] as IntArray)[0]
            for (k in 2..8) copy[k] = snapshot[k] as String?
            copyFirst[0] = savedFirst
            copySecond[0] = savedSecond
            val identityHashCode = System.identityHashCode(this)
            val i5 = (0xdc43bdef.toInt() or identityHashCode).inv() or 0x21a44000
            val i6 = seed + (1578739740 + i5 * 992 + (i5 or (identityHashCode.inv() or 0x2bbe7a5c).inv()) * -496 +
                (identityHashCode or 0x29a6784c) * 496)
            val i7 = (i6 shl 13) xor i6
            val i8 = i7 xor (i7 ushr 17)
            (copy[9] as IntArray)[0] = i8 xor (i8 shl 5)
        } else {
            val list = ArrayList<String?>()
            for (k in 2..8) list.add(snapshot[k] as String?)
            // The report again keeps the slot xor in its low 32 bits. Only the constant and the
            // second long argument set this call apart from the other members.
            val report = (second xor first).toLong() xor -0x5f2df52900000000L
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = -1596847402L
                args[0] = report
                val table = byteTableD!!
                val b = table[5]
                val b1 = table[105]
                val b2 = table[42]
                val className = arrayOfNulls<Any>(1)
                decodeFromTableD(b, b1.toShort(), b2, className)
                val target = Class.forName(className[0] as String)
                val b3 = table[42]
                val b4 = table[5]
                val methodName = arrayOfNulls<Any>(1)
                decodeFromTableD(b3, b3.toShort(), b4, methodName)
                val name = methodName[0] as String
                val longType = Long::class.javaPrimitiveType
                target.getMethod(name, longType, longType).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val copy = arrayOfNulls<Any>(10)
            val copyFirst = IntArray(1)
            copy[0] = copyFirst
            val copySecond = IntArray(1)
            copy[1] = copySecond
            copy[9] = IntArray(1)
            val seed = (snapshot[9] as IntArray)[0]
            val savedFirst = (snapshot[0] as IntArray)[0]
            val savedSecond = (snapshot[1] as IntArray)[0]
            for (k in 2..8) copy[k] = snapshot[k] as String?
            copyFirst[0] = savedFirst
            copySecond[0] = savedSecond
            val identityHashCode = System.identityHashCode(this)
            val i5 = identityHashCode.inv()
            val i6 = seed + (553855220 + ((0xd90ebc13.toInt() or i5).inv() or (0xd98e898f.toInt() or identityHashCode).inv()) * 1900 +
                ((i5 or 0x26717670).inv() or (identityHashCode or 0x26f143ec).inv()) * -950 +
                ((identityHashCode or 0x26717670).inv() or (i5 or 0x26f143ec).inv()) * 950)
            val i7 = (i6 shl 13) xor i6
            val i8 = i7 xor (i7 ushr 17)
            (copy[9] as IntArray)[0] = i8 xor (i8 shl 5)
        }
        // The co value is returned after the routine and is identical to what the coKey getter
        // returns.
        return storedCoKey
    }

    /**
     * The destructuring accessor for wmdKey. On the path that reaches the shared routine it uses
     * threshold 1865, the narrowest window, and then returns the stored wmd value.
     */
    operator fun component3(): WmdKey? {
        // The counter update picks the branch. For example, accessPhase 1 gives i = 50, so
        // accessStep becomes 50 and the even path with the full routine runs.
        val i = accessPhase + 49
        accessStep = i % 128
        if (i % 2 != 0) {
            var markerField = ReflectCache.lookup(-2034573238)
            if (markerField == null) {
                val c = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                val x = 655 - TextUtils.getTrimmedLength("")
                val y = View.MeasureSpec.makeMeasureSpec(0, 0) + 43
                val table = byteTableA!!
                val b = table[7]
                val b1 = table[28]
                val name = arrayOfNulls<Any>(1)
                decodeFromTableA(b, b1, (b1 + 4).toByte().toInt(), name)
                markerField = ReflectCache.resolve(c, x, y, -1828491344, false, name[0] as String, null)
            }
            (markerField as Field).getLong(null)
            throw NullPointerException()
        }
        var markerField = ReflectCache.lookup(-2034573238)
        if (markerField == null) {
            val c = (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
            val x = (KeyEvent.getMaxKeyCode() shr 16) + 655
            val y = (KeyEvent.getMaxKeyCode() shr 16) + 43
            val table = byteTableA!!
            val b = table[7]
            val b1 = table[28]
            val name = arrayOfNulls<Any>(1)
            decodeFromTableA(b, b1, (b1 + 4).toByte().toInt(), name)
            markerField = ReflectCache.resolve(c, x, y, -1828491344, false, name[0] as String, null)
        }
        val mark = (markerField as Field).getLong(null)
        var state: Array<Any?>? = null
        var reused = false
        // Reuse the shared state while the stored mark is recent enough
        if (mark != -1L) {
            val className = arrayOfNulls<Any>(1)
            // TextUtils.indexOf("", '0') finds nothing and returns -1, so the class name length is
            // 22.
            decryptInts(intArrayOf(), 21 - TextUtils.indexOf("", '0'), className)
            val sourceClass = Class.forName(className[0] as String)
            val methodName = arrayOfNulls<Any>(1)
            // As in coKey, the thread-priority term is 0, so the method name length is 15.
            decryptInts(intArrayOf(), 15 - ((Process.getThreadPriority(0) + 20) shr 6), methodName)
            // Reuse holds while the fetched long is at most 1865 above the mark. A mark of 10,000
            // reuses up to 11,865.
            if (mark + 1865L >= sourceClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long) {
                var stateField = ReflectCache.lookup(-31470479)
                if (stateField == null) {
                    val c = View.getDefaultSize(0, 0).toChar()
                    val x = TextUtils.getCapsMode("", 0, 0) + 655
                    val length = PointF.length(0.0f, 0.0f)
                    val y = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 43
                    val table = byteTableA!!
                    val b = (table[15] - 1).toByte()
                    val b1 = table[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeFromTableA(b, b1, (b1 + 3).toByte().toInt(), name)
                    stateField = ReflectCache.resolve(c, x, y, -341425269, false, name[0] as String, null)
                }
                val saved = (stateField as Field).get(null) as Array<Any?>
                val copy = arrayOfNulls<Any>(10)
                val copyFirst = IntArray(1)
                copy[0] = copyFirst
                val copySecond = IntArray(1)
                copy[1] = copySecond
                copy[9] = IntArray(1)
                val savedFirst = (saved[0] as IntArray)[0]
                val savedSecond = (saved[1] as IntArray)[0]
                for (k in 2..8) copy[k] = saved[k] as String?
                copyFirst[0] = savedFirst
                copySecond[0] = savedSecond
                val identityHashCode = System.identityHashCode(this)
                val i5 = (0xff6efabf.toInt() or identityHashCode).inv() * 521 - 1819166140 +
                    ((identityHashCode.inv() or 0xff6efabf.toInt()).inv() or 0x2a0c2018) * 521 - 732775114
                val i6 = (i5 shl 13) xor i5
                val i7 = i6 xor (i6 ushr 17)
                (copy[9] as IntArray)[0] = i7 xor (i7 shl 5)
                // Set only on the reuse path. For example, accessStep 50 gives accessPhase 55.
                accessPhase = (accessStep + 5) % 128
                state = copy
                reused = true
            }
        }
        if (!reused) {
            val className = arrayOfNulls<Any>(1)
            // MeasureSpec.getMode(0) is 0 (UNSPECIFIED), so the class name length is 16.
            decryptInts(intArrayOf(), 16 - View.MeasureSpec.getMode(0), className)
            val sourceClass = Class.forName(className[0] as String)
            val methodName = arrayOfNulls<Any>(1)
            decryptInts(intArrayOf(), 16 - Color.red(0), methodName)
            val hash = sourceClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
            try {
                val args = arrayOfNulls<Any>(3)
                args[2] = -732775114
                args[1] = 0
                args[0] = hash
                var factory = ReflectCache.lookup(229225176)
                if (factory == null) {
                    val c = (Process.myPid() shr 22).toChar()
                    val x = 655 - Color.red(0)
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val y = 44 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
                    val table = byteTableA!!
                    val b = table[14]
                    val b1 = table[7]
                    val name = arrayOfNulls<Any>(1)
                    decodeFromTableA(b, b1, b1.toInt(), name)
                    val factoryName = name[0] as String
                    val intType = Int::class.javaPrimitiveType
                    factory = ReflectCache.resolve(c, x, y, 403717410, false, factoryName, arrayOf(intType, intType, intType))
                }
                state = (factory as Method).invoke(null, *args) as Array<Any?>?
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            var stateField = ReflectCache.lookup(-31470479)
            if (stateField == null) {
                val c = (Process.getGidForName("") + 1).toChar()
                val x = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 655
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val y = 44 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
                val table = byteTableA!!
                val b = (table[15] - 1).toByte()
                val b1 = table[28]
                val name = arrayOfNulls<Any>(1)
                decodeFromTableA(b, b1, (b1 + 3).toByte().toInt(), name)
                stateField = ReflectCache.resolve(c, x, y, -341425269, false, name[0] as String, null)
            }
            (stateField as Field).set(null, state)
            val current: Long = try {
                val currentClassName = arrayOfNulls<Any>(1)
                // getGidForName("") returns -1 for the empty name, so the class name length is 22.
                decryptInts(intArrayOf(), 21 - Process.getGidForName(""), currentClassName)
                val currentClass = Class.forName(currentClassName[0] as String)
                val currentMethodName = arrayOfNulls<Any>(1)
                decryptInts(intArrayOf(), TextUtils.indexOf("", '0', 0, 0) + 16, currentMethodName)
                currentClass.getDeclaredMethod(currentMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            var targetField = ReflectCache.lookup(-2034573238)
            if (targetField == null) {
                // getModifierMetaStateMask cut to a byte, subtracted from -1, gives the char
                // passed to resolve. Like every other lookup here, it is used only as an input to
                // that call.
                val c = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val x = (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 656
                val y = 43 - (ViewConfiguration.getScrollBarSize() shr 8)
                val table = byteTableA!!
                val b = table[7]
                val b1 = table[28]
                val name = arrayOfNulls<Any>(1)
                decodeFromTableA(b, b1, (b1 + 4).toByte().toInt(), name)
                targetField = ReflectCache.resolve(c, x, y, -1828491344, false, name[0] as String, null)
            }
            (targetField as Field).set(null, current)
        }
        val snapshot = state!!
        val second = (snapshot[1] as IntArray)[0]
        val first = (snapshot[0] as IntArray)[0]
        if (first == second) {
            val copy = arrayOfNulls<Any>(10)
            val copyFirst = IntArray(1)
            copy[0] = copyFirst
            val copySecond = IntArray(1)
            copy[1] = copySecond
            copy[9] = IntArray(1)
            val seed = (snapshot[9] as IntArray)[0]
            val savedFirst = (snapshot[0] as IntArray)[0]
            val savedSecond = (snapshot[1] as IntArray)[0]
            for (k in 2..8) copy[k] = snapshot[k] as String?
            copyFirst[0] = savedFirst
            copySecond[0] = savedSecond
            val identityHashCode = System.identityHashCode(this)
            val i6 = identityHashCode.inv()
            val i7 = seed + (357280324 + (identityHashCode or 0x3f1c168a) * 140 + ((0x3f1c168a or i6).inv() or 0x42a150) * -280 +
                ((identityHashCode or 0xffbd5eaf.toInt()).inv() or ((0xe46a3d2 or i6).inv() or 0x31181408)) * 140)
            val i8 = (i7 shl 13) xor i7
            val i9 = i8 xor (i8 ushr 17)
            (copy[9] as IntArray)[0] = i9 xor (i9 shl 5)
        } else {
            val list = ArrayList<String?>()
            for (k in 2..8) list.add(snapshot[k] as String?)
            // The report keeps the slot xor in its low half and this member's constant in its high
            // half.
            val report = (second xor first).toLong() xor 0x2da2d1a800000000L
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = 765645225L
                args[0] = report
                val table = byteTableD!!
                val b = table[5]
                val b1 = table[105]
                val b2 = table[42]
                val className = arrayOfNulls<Any>(1)
                decodeFromTableD(b, b1.toShort(), b2, className)
                val target = Class.forName(className[0] as String)
                val b3 = table[42]
                val b4 = table[5]
                val methodName = arrayOfNulls<Any>(1)
                decodeFromTableD(b3, b3.toShort(), b4, methodName)
                val name = methodName[0] as String
                val longType = Long::class.javaPrimitiveType
                target.getMethod(name, longType, longType).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val copy = arrayOfNulls<Any>(10)
            val copyFirst = IntArray(1)
            copy[0] = copyFirst
            val copySecond = IntArray(1)
            copy[1] = copySecond
            copy[9] = IntArray(1)
            val seed = (snapshot[9] as IntArray)[0]
            val savedFirst = (snapshot[0] as IntArray)[0]
            val savedSecond = (snapshot[1] as IntArray)[0]
            for (k in 2..8) copy[k] = snapshot[k] as String?
            copyFirst[0] = savedFirst
            copySecond[0] = savedSecond
            val i6 = System.identityHashCode(this).inv()
            val i7 = seed + (-410153284 + ((i6 or 0x158fc1bc).inv() or 0xc8200643.toInt()) * -160 +
                ((i6 or 0xc82d075f.toInt()).inv() or 0x158fc1bc) * 160)
            val i8 = (i7 shl 13) xor i7
            val i9 = i8 xor (i8 ushr 17)
            (copy[9] as IntArray)[0] = i9 xor (i9 shl 5)
        }
        // Returns the stored wmd value only after the routine and any report call have finished
        // without throwing.
        return storedWmdKey
    }

    /**
     * Returns the stored fd value with no routine, moving accessStep only. For example,
     * accessPhase 10 gives (10 + 125) % 128 = 7.
     */
    operator fun component4(): FdKey? {
        val phase = accessPhase
        val value = storedFdKey
        accessStep = (phase + 125) % 128
        return value
    }

    /**
     * The destructuring accessor for gf returns the stored list and writes accessPhase twice.
     */
    operator fun component5(): List<String>? {
        // The local i keeps the original accessStep. The second update therefore uses accessStep +
        // 73, not the first result. For example, accessStep 0 gives 119 and then 73, and 73 is
        // what remains.
        var i = accessStep
        val i1 = i + 119
        accessPhase = i1 % 128
        val list: List<String>?
        if (i1 % 2 == 0) {
            list = storedGf
            val crash = 18 / 0
        } else {
            list = storedGf
        }
        i += 73
        accessPhase = i % 128
        if (i % 2 == 0) {
            val crash = 96 / 0
        }
        return list
    }

    /**
     * Defaults come from the stored fields, so copy() with no arguments gives a new instance
     * holding the same references, not copies of the keys or the list.
     */
    fun copy(
        websiteId: String? = storedWebsiteId,
        coKey: CoKey? = storedCoKey,
        wmdKey: WmdKey? = storedWmdKey,
        fdKey: FdKey? = storedFdKey,
        gf: List<String>? = storedGf
    ): InitResponse {
        var markerField = ReflectCache.lookup(-2034573238)
        if (markerField == null) {
            val c = (48 - AndroidCharacter.getMirror('0').code).toChar()
            val x = ExpandableListView.getPackedPositionType(0L) + 655
            val y = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 43
            val table = byteTableA!!
            val b = table[7]
            val b1 = table[28]
            val name = arrayOfNulls<Any>(1)
            decodeFromTableA(b, b1, (b1 + 4).toByte().toInt(), name)
            markerField = ReflectCache.resolve(c, x, y, -1828491344, false, name[0] as String, null)
        }
        val mark = (markerField as Field).getLong(null)
        var state: Array<Any?>? = null
        var reused = false
        // Reuse the shared state while the stored mark is recent enough
        if (mark != -1L) {
            val className = arrayOfNulls<Any>(1)
            // The double-tap timeout is far below 65536 ms, so the shift gives 0 and the class
            // name length is 22.
            decryptInts(intArrayOf(), 22 - (ViewConfiguration.getDoubleTapTimeout() shr 16), className)
            val sourceClass = Class.forName(className[0] as String)
            val methodName = arrayOfNulls<Any>(1)
            decryptInts(intArrayOf(), Drawable.resolveOpacity(0, 0) + 15, methodName)
            // Reuse holds while the fetched long is at most 1879 above the mark.
            if (mark + 1879L >= sourceClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long) {
                // For example, accessPhase 126 gives accessStep (126 + 3) % 128 = 1.
                accessStep = (accessPhase + 3) % 128
                var stateField = ReflectCache.lookup(-31470479)
                if (stateField == null) {
                    val minVolume = AudioTrack.getMinVolume()
                    val c = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                    val x = 655 - View.MeasureSpec.makeMeasureSpec(0, 0)
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val y = 42 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
                    val table = byteTableA!!
                    val b = (table[15] - 1).toByte()
                    val b1 = table[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeFromTableA(b, b1, (b1 + 3).toByte().toInt(), name)
                    stateField = ReflectCache.resolve(c, x, y, -341425269, false, name[0] as String, null)
                }
                val saved = (stateField as Field).get(null) as Array<Any?>
                val copy = arrayOfNulls<Any>(10)
                val copyFirst = IntArray(1)
                copy[0] = copyFirst
                val copySecond = IntArray(1)
                copy[1] = copySecond
                copy[9] = IntArray(1)
                val savedFirst = (saved[0] as IntArray)[0]
                val savedSecond = (saved[1] as IntArray)[0]
                for (k in 2..8) copy[k] = saved[k] as String?
                copyFirst[0] = savedFirst
                copySecond[0] = savedSecond
                val identityHashCode = System.identityHashCode(this)
                val i4 = identityHashCode.inv()
                val i5 = -89749926 + ((0xe0e6dd72.toInt() or i4).inv() or 0xd1b66830.toInt()) * -865 +
                    (identityHashCode or 0x1f19228d).inv() * 865 +
                    ((0xd1b66830.toInt() or i4).inv() or (i4 or 0x1f19228d).inv()) * 865 - 258868898
                val i6 = (i5 shl 13) xor i5
                val i7 = i6 xor (i6 ushr 17)
                (copy[9] as IntArray)[0] = i7 xor (i7 shl 5)
                state = copy
                reused = true
            }
        }
        if (!reused) {
            // Unlike the other members, the factory seed here is the length of the new websiteId
            // argument rather than a hash of this object. "abc" gives 3 and null gives 0.
            val size = websiteId?.length ?: 0
            try {
                val args = arrayOfNulls<Any>(3)
                args[2] = -258868898
                args[1] = 0
                args[0] = size
                var factory = ReflectCache.lookup(229225176)
                if (factory == null) {
                    val c = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    // The thread CPU time is at least 0, never -1, so the sign term is 1 and x is
                    // 655 as in the other lookups.
                    val x = 656 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val y = 43 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
                    val table = byteTableA!!
                    val b = table[14]
                    val b1 = table[7]
                    val name = arrayOfNulls<Any>(1)
                    decodeFromTableA(b, b1, b1.toInt(), name)
                    val factoryName = name[0] as String
                    val intType = Int::class.javaPrimitiveType
                    factory = ReflectCache.resolve(c, x, y, 403717410, false, factoryName, arrayOf(intType, intType, intType))
                }
                state = (factory as Method).invoke(null, *args) as Array<Any?>?
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            var stateField = ReflectCache.lookup(-31470479)
            if (stateField == null) {
                val c = Color.blue(0).toChar()
                val x = 655 - (KeyEvent.getMaxKeyCode() shr 16)
                val uptimeMillis = SystemClock.uptimeMillis()
                val y = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 42
                val table = byteTableA!!
                val b = (table[15] - 1).toByte()
                val b1 = table[28]
                val name = arrayOfNulls<Any>(1)
                decodeFromTableA(b, b1, (b1 + 3).toByte().toInt(), name)
                stateField = ReflectCache.resolve(c, x, y, -341425269, false, name[0] as String, null)
            }
            (stateField as Field).set(null, state)
            val current: Long = try {
                val currentClassName = arrayOfNulls<Any>(1)
                decryptInts(intArrayOf(), (ViewConfiguration.getDoubleTapTimeout() shr 16) + 22, currentClassName)
                val currentClass = Class.forName(currentClassName[0] as String)
                val currentMethodName = arrayOfNulls<Any>(1)
                decryptInts(intArrayOf(), Color.argb(0, 0, 0, 0) + 15, currentMethodName)
                currentClass.getDeclaredMethod(currentMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            var targetField = ReflectCache.lookup(-2034573238)
            if (targetField == null) {
                val c = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                val x = TextUtils.getTrimmedLength("") + 655
                val y = View.MeasureSpec.getSize(0) + 43
                val table = byteTableA!!
                val b = table[7]
                val b1 = table[28]
                val name = arrayOfNulls<Any>(1)
                decodeFromTableA(b, b1, (b1 + 4).toByte().toInt(), name)
                targetField = ReflectCache.resolve(c, x, y, -1828491344, false, name[0] as String, null)
            }
            (targetField as Field).set(null, current)
            // Set only after a rebuild. For example, accessStep 40 gives accessPhase 1.
            accessPhase = (accessStep + 89) % 128
        }
        val snapshot = state!!
        val second = (snapshot[1] as IntArray)[0]
        val first = (snapshot[0] as IntArray)[0]
        if (first == second) {
            val copy = arrayOfNulls<Any>(10)
            val copyFirst = IntArray(1)
            copy[0] = copyFirst
            val copySecond = IntArray(1)
            copy[1] = copySecond
            copy[9] = IntArray(1)
            val seed = (snapshot[9] as IntArray)[0]
            val savedFirst = (snapshot[0] as IntArray)[0]
            val savedSecond = (snapshot[1] as IntArray)[0]
            for (k in 2..8) copy[k] = snapshot[k] as String?
            copyFirst[0] = savedFirst
            copySecond[0] = savedSecond
            val identityHashCode = System.identityHashCode(this)
            val i5 = seed + (-91987944 + ((0xcce54bb4.toInt() or identityHashCode).inv() or 0xc4a549a4.toInt()) * -502 +
                (identityHashCode.inv() or 0xdeed4fb5.toInt()).inv() * -502 +
                ((identityHashCode or 0xe5b7f9ee.toInt()).inv() or 0xcce54bb4.toInt()) * 502)
            val i6 = (i5 shl 13) xor i5
            val i7 = i6 xor (i6 ushr 17)
            (copy[9] as IntArray)[0] = i7 xor (i7 shl 5)
        } else {
            val list = ArrayList<String?>()
            for (k in 2..8) list.add(snapshot[k] as String?)
            // The derived long keeps the slot xor in its low 32 bits and the constant's bits above
            // them.
            val report = (second xor first).toLong() xor -0x49259e800000000L
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = -76700135L
                args[0] = report
                val table = byteTableD!!
                val b = table[5]
                val b1 = table[105]
                val b2 = table[42]
                val className = arrayOfNulls<Any>(1)
                decodeFromTableD(b, b1.toShort(), b2, className)
                val target = Class.forName(className[0] as String)
                val b3 = table[42]
                val b4 = table[5]
                val methodName = arrayOfNulls<Any>(1)
                decodeFromTableD(b3, b3.toShort(), b4, methodName)
                val name = methodName[0] as String
                val longType = Long::class.javaPrimitiveType
                target.getMethod(name, longType, longType).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val copy = arrayOfNulls<Any>(10)
            val copyFirst = IntArray(1)
            copy[0] = copyFirst
            val copySecond = IntArray(1)
            copy[1] = copySecond
            copy[9] = IntArray(1)
            val seed = (snapshot[9] as IntArray)[0]
            val savedFirst = (snapshot[0] as IntArray)[0]
            val savedSecond = (snapshot[1] as IntArray)[0]
            for (k in 2..8) copy[k] = snapshot[k] as String?
            copyFirst[0] = savedFirst
            copySecond[0] = savedSecond
            val identityHashCode = System.identityHashCode(this)
            val i5 = identityHashCode.inv()
            val i6 = (0xce90cfcd.toInt() or i5).inv() or 0x200c3010 or (0x1bf38a2a or i5).inv()
            val i7 = seed + (-799317812 + ((identityHashCode or 0xf56f75f7.toInt()).inv() or i6) * 590 + i6 * -1180 +
                ((0xe40c75d5.toInt() or i5).inv() or (i5 or 0x316f3032).inv()) * 590)
            val i8 = (i7 shl 13) xor i7
            val i9 = i8 xor (i8 ushr 17)
            (copy[9] as IntArray)[0] = i9 xor (i9 shl 5)
        }
        // The new instance is built from the arguments, not from the state computed above. That
        // work only moves shared static state and may trigger the report call.
        return InitResponse(websiteId, coKey, wmdKey, fdKey, gf)
    }

    /**
     * Compares field by field in declaration order. The first field that differs decides the
     * outcome, after a counter update that depends on which field it was.
     */
    override fun equals(other: Any?): Boolean {
        // Identity is checked first, so an object compared with itself never reaches the field
        // comparisons.
        if (this === other) {
            return true
        }
        // Any non-InitResponse, including null, is unequal. The smart cast then allows reading
        // other's private fields directly.
        if (other !is InitResponse) {
            return false
        }
        // Field comparisons use Kotlin's ==, which calls equals on the key objects and treats two
        // nulls as equal.
        if (storedWebsiteId != other.storedWebsiteId) {
            val i = accessPhase + 97
            accessStep = i % 128
            return i % 2 != 0
        }
        val i: Int
        // A co or wmd mismatch only records a counter step in i. The shared update after the block
        // then returns false.
        if (storedCoKey != other.storedCoKey) {
            i = accessStep + 23
        } else {
            if (storedWmdKey == other.storedWmdKey) {
                if (storedFdKey != other.storedFdKey) {
                    val i1 = accessStep + 109
                    accessPhase = i1 % 128
                    if (i1 % 2 == 0) {
                        throw NullPointerException()
                    }
                    return false
                }
                // The gf lists are compared with List.equals, so two lists with the same elements
                // in the same order match even when they are different instances.
                if (storedGf != other.storedGf) {
                    return false
                }
                return true
            }
            i = accessStep + 123
        }
        // Reached only from the co or wmd mismatch paths. For example, accessStep 10 with a co
        // mismatch gives accessPhase 33.
        accessPhase = i % 128
        return false
    }

    /**
     * Combines the five field hashes with the usual multiply-by-31 scheme, where a null field adds
     * 0 on every branch except a null websiteId. For example, websiteId "a" (hash 97) with all
     * other fields null gives 97·31 = 3007, then 93217, 2889727, and finally 89581537.
     */
    override fun hashCode(): Int {
        var i = accessStep
        // For example, accessStep 0 gives accessPhase 85 before any field is read.
        accessPhase = (i + 85) % 128
        val websiteId = storedWebsiteId
        val fallback = 0
        val websiteIdHash: Int
        if (websiteId == null) {
            i += 75
            accessPhase = i % 128
            // A null websiteId adds 1 or 0 depending on the parity of accessStep + 75, so it does
            // not always add the same amount.
            websiteIdHash = if (i % 2 == 0) 1 else 0
        } else {
            websiteIdHash = websiteId.hashCode()
        }
        // Each field is folded in as (running + fieldHash) * 31. Int overflow wraps silently, as
        // with the standard hash scheme.
        val i3 = websiteIdHash * 31
        val coKey = storedCoKey
        val coKeyHash: Int
        if (coKey == null) {
            accessStep = (accessPhase + 57) % 128
            coKeyHash = 0
        } else {
            coKeyHash = coKey.hashCode()
        }
        val i5 = (i3 + coKeyHash) * 31
        val wmdKey = storedWmdKey
        val wmdKeyHash: Int
        if (wmdKey == null) {
            wmdKeyHash = 0
        } else {
            wmdKeyHash = wmdKey.hashCode()
            accessStep = (accessPhase + 31) % 128
        }
        val i7 = (i5 + wmdKeyHash) * 31
        val fdKey = storedFdKey
        val i8 = (i7 + (fdKey?.hashCode() ?: 0)) * 31
        val list = storedGf
        // The gf list contributes its element-based List.hashCode, consistent with the
        // element-wise comparison in equals.
        return i8 + (list?.hashCode() ?: fallback)
    }

    /**
     * Builds the text from the five stored values with decoded separators between them. No counter
     * is touched until the text is complete.
     */
    override fun toString(): String {
        val websiteId = storedWebsiteId
        val coKey = storedCoKey
        val wmdKey = storedWmdKey
        val fdKey = storedFdKey
        val list = storedGf
        // 134 is only the initial capacity. StringBuilder grows as needed, so long key strings are
        // not cut.
        val builder = StringBuilder(134).append("").append(websiteId)
        val firstPart = arrayOfNulls<Any>(1)
        // The first separator comes from decryptChars. intern() returns the JVM's canonical
        // String, so repeated calls reuse one instance for each separator value.
        decryptChars("", 1 - (ViewConfiguration.getPressedStateDuration() shr 16), firstPart)
        val builder1 = builder.append((firstPart[0] as String).intern()).append(coKey)
        val secondPart = arrayOfNulls<Any>(1)
        decryptChars("", KeyEvent.keyCodeFromString("") + 1, secondPart)
        val builder2 = builder1.append((secondPart[0] as String).intern()).append(wmdKey)
        val thirdPart = arrayOfNulls<Any>(1)
        decryptChars("", (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 1, thirdPart)
        // Null fields are appended as the text "null" by StringBuilder.append.
        val s = builder2.append((thirdPart[0] as String).intern()).append(fdKey).append("").append(list).append("")
            .toString()
        // For example, accessStep 0 gives i3 = 13, so accessPhase becomes 13 and the built text is
        // returned.
        val i3 = accessStep + 13
        accessPhase = i3 % 128
        if (i3 % 2 == 0) {
            throw NullPointerException()
        }
        return s
    }

    /**
     * Static state shared by all instances: decode tables and keys for the name decoders, and the
     * two counter pairs. cipherStep and cipherPhase serve the ciphers, while accessStep and
     * accessPhase serve the accessors.
     */
    companion object {
        /**
         * Source bytes for decodeFromTableD. It is read by the report calls in the routine
         * members.
         */
        private var byteTableD: ByteArray? = null
        private var byteTableDKey = 0
        /**
         * Source bytes for decodeFromTableA. It supplies the names of the mark field, the state
         * field and the factory method.
         */
        private var byteTableA: ByteArray? = null
        private var byteTableAKey = 0
        /**
         * Counters moved modulo 128 by decryptInts and decryptChars on their way through.
         */
        private var cipherStep = 0
        private var cipherPhase = 1
        /**
         * Word source for decryptInts. Each entry is xored with a 64-bit constant and cut to its
         * low 32 bits before use.
         */
        private var tableInts: IntArray? = null
        /**
         * Key for decryptChars, always xored with one fixed constant before it is passed to
         * Permutation.permute and used in the per-position mask.
         */
        private var mainKey = 0L
        /**
         * Shared across every instance. Almost every member reads one of this pair and writes the
         * other, so call order across instances changes the values.
         */
        private var accessStep = 0
        private var accessPhase = 0

        /**
         * The tables must exist before anything decodes names, so they are filled first. The
         * counters are reset before initMainKey, which reads accessStep. Tracing from accessStep
         * 0: initMainKey leaves accessPhase 125 and accessStep 42, and the last step sets
         * accessStep to (125 + 23) % 128 = 20.
         */
        init {
            initTableD()
            initTableA()
            accessStep = 0
            accessPhase = 1
            initTableInts()
            initMainKey()
            val i = accessPhase + 23
            accessStep = i % 128
            if (i % 2 != 0) {
                val crash = 41 / 0
            }
        }

        /**
         * Assigns the byte table and its companion key. Replacing byteTableA changes every name
         * decoded by decodeFromTableA.
         */
        private fun initTableA() {
            byteTableA = byteArrayOf()
            byteTableAKey = 165
        }

        /**
         * Assigns the byte table used for the report call's class and method names.
         */
        private fun initTableD() {
            byteTableD = byteArrayOf()
            byteTableDKey = 24
        }

        /**
         * Sets the words that decryptInts expands into its round key schedule.
         */
        private fun initTableInts() {
            tableInts = intArrayOf()
        }

        /**
         * Moves the counters and sets mainKey. Starting from accessStep 0, accessPhase becomes 125
         * and accessStep becomes (125 + 45) % 128 = 42.
         */
        private fun initMainKey() {
            val i = (accessStep + 125) % 128
            accessPhase = i
            mainKey = 1454200667286235426L
            val i1 = i + 45
            accessStep = i1 % 128
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }

        // Decodes a string from byteTableA.
        private fun decodeFromTableA(p0: Byte, p1: Byte, p2: Int, p3: Array<Any?>) {
            // Each output byte after the first is the previous one plus the next table byte minus
            // 4, reading from offset p0 + 4. The first byte is 101 - 34·p1, so p1 = 1 starts at
            // 67, and a following table byte of 5 gives 68.
            var index = p0 + 4
            val table: ByteArray? = byteTableA
            var value = 101 - p1 * 34
            // Three output bytes per unit of p2 plus two, so p2 = 2 gives an 8-byte result.
            val length = p2 * 3 + 2
            val result = ByteArray(length)
            var step = 0
            var pos: Int
            var done = false
            if (table == null) {
                step = length
                pos = 0
            } else {
                // toByte keeps the low 8 bits, so sums above 127 wrap into negative bytes. Those
                // decode to chars 128..255 under ISO-8859-1.
                result[0] = value.toByte()
                pos = 1
                // A one-byte result would end here, with no table byte read.
                if (pos == length) {
                    done = true
                } else {
                    step = table[index].toInt()
                }
            }
            while (!done) {
                // The index moves before the next table byte is read, so the byte read at p0 + 4
                // feeds the second output and each later byte feeds the one after.
                index++
                value = value + step - 4
                result[pos] = value.toByte()
                pos++
                if (pos == length) {
                    break
                }
                step = table!![index].toInt()
            }
            // ISO-8859-1 maps each byte to exactly one char, so the string has exactly length
            // characters.
            p3[0] = String(result, Charsets.ISO_8859_1)
        }

        // Decrypts a string from 32-bit words with the key schedule in tableInts.
        private fun decryptInts(p0: IntArray, p1: Int, p2: Array<Any?>) {
            // Decrypts p0 two ints at a time into four chars per pair. It runs a 16-round Feistel
            // network whose round words come from tableInts and whose round function is
            // KeyTables.lookupWord, then keeps the first p1 chars.
            val kt = KeyTables()
            val fArr = CharArray(4)
            // Each Int holds two 16-bit chars, so the buffer is twice p0's length. Four ints give
            // eight chars.
            val chArr = CharArray(p0.size * 2)
            var arr = tableInts
            if (arr != null) {
                val i1 = cipherStep + 15
                cipherPhase = i1 % 128
                val length = arr.size
                val arr2 = IntArray(length)
                var xi = 0
                while (xi < length) {
                    val i3 = cipherPhase + 13
                    cipherStep = i3 % 128
                    if (i3 % 2 != 0) {
                        arr2[xi] = (arr[xi].toLong() - 7495188199975541006L).toInt()
                        xi /= 0
                        continue
                    }
                    // Xoring with the 64-bit constant and taking toInt keeps only its low 32 bits,
                    // so each word is xored with 0xe83dd90e.
                    arr2[xi] = (arr[xi].toLong() xor 0x680441f4e83dd90eL).toInt()
                    xi++
                }
                arr = arr2
            }
            // arr4 gets the decoded words. At least 18 are needed, since the rounds read indices
            // 0..15 and the final step reads 16 and 17.
            val length = arr!!.size
            val arr4 = IntArray(length)
            var arr5: IntArray? = tableInts
            if (arr5 != null) {
                val arr6 = IntArray(arr5.size)
                for (xi in arr6.indices) {
                    arr6[xi] = (arr5[xi].toLong() xor 0x680441f4e83dd90eL).toInt()
                }
                arr5 = arr6
            }
            System.arraycopy(arr5, 0, arr4, 0, length)
            kt.offsetA = 0
            cipherStep = (cipherPhase + 115) % 128
            while (true) {
                var a = kt.offsetA
                if (a >= p0.size) {
                    break
                }
                // The block's two ints split into four chars: high then low half of the first int,
                // then high then low half of the second.
                val i = p0[a]
                val c0 = (i shr 16).toChar()
                fArr[0] = c0
                val c1 = i.toChar()
                fArr[1] = c1
                val c2 = (p0[a + 1] shr 16).toChar()
                fArr[2] = c2
                a++
                val c3 = p0[a].toChar()
                fArr[3] = c3
                // offsetB and offsetC rebuild the block's left and right 32-bit halves from those
                // four chars.
                kt.offsetB = (c0.code shl 16) + c1.code
                kt.offsetC = (c2.code shl 16) + c3.code
                // The schedule is reversed before the rounds and reversed back after them. Each
                // block therefore uses the words in reverse order, and the next block starts from
                // the same orientation.
                KeyTables.reverseWords(arr4)
                // Each round xors the left half with the next schedule word, feeds it through
                // lookupWord, xors that into the right half and swaps the halves.
                for (i2 in 0 until 16) {
                    kt.offsetB = kt.offsetB xor arr4[i2]
                    val i3 = KeyTables.lookupWord(kt.offsetB) xor kt.offsetC
                    val b = kt.offsetB
                    kt.offsetB = i3
                    kt.offsetC = b
                }
                // The final swap undoes the last round's swap, and words 16 and 17 are then xored
                // into the two halves.
                val b = kt.offsetB
                val i2 = kt.offsetC
                kt.offsetB = i2
                kt.offsetC = b
                val i3 = b xor arr4[16]
                kt.offsetC = i3
                val i4 = i2 xor arr4[17]
                kt.offsetB = i4
                // The decrypted halves go back out as four chars in the same high-then-low order
                // they came in.
                fArr[0] = (i4 ushr 16).toChar()
                fArr[1] = i4.toChar()
                fArr[2] = (i3 ushr 16).toChar()
                fArr[3] = i3.toChar()
                KeyTables.reverseWords(arr4)
                val a1 = kt.offsetA
                chArr[a1 * 2] = fArr[0]
                chArr[a1 * 2 + 1] = fArr[1]
                chArr[a1 * 2 + 2] = fArr[2]
                chArr[a1 * 2 + 3] = fArr[3]
                // offsetA counts ints, so stepping by 2 moves one block. The matching char
                // position a1 * 2 advances by four.
                kt.offsetA = a1 + 2
            }
            // Only the first p1 chars are kept. A p1 larger than the produced chars makes the
            // String constructor throw IndexOutOfBoundsException.
            p2[0] = String(chArr, 0, p1)
        }

        // Decodes a string from byteTableD.
        private fun decodeFromTableD(p0: Byte, p1: Short, p2: Byte, p3: Array<Any?>) {
            val bArr: ByteArray? = byteTableD
            // The first byte is 63·p0 + 36 wrapped to a byte, so p0 = 1 gives 99. Later bytes add
            // the next table byte minus 3.
            var value = p0 * 63 + 36
            // Table reading starts at 84 - 2·p2, so p2 = 2 starts at offset 80 and moves forward
            // one byte per output.
            var index = 84 - p2 * 2
            // The result has p1 + 3 bytes. The loop stops after writing position p1 + 2, so p1 = 2
            // fills 5 bytes.
            val bArr2 = ByteArray(p1 + 3)
            val last = p1 + 2
            var step = 0
            var pos: Int
            var done = false
            if (bArr == null) {
                value = last
                step = index
                pos = 0
            } else {
                bArr2[0] = value.toByte()
                pos = 1
                if (0 == last) {
                    done = true
                } else {
                    step = bArr[index].toInt()
                }
            }
            while (!done) {
                index++
                value = value + step - 3
                val current = pos
                bArr2[current] = value.toByte()
                pos = current + 1
                // The test uses the position just written, so the byte at last is written before
                // the loop ends.
                if (current == last) {
                    break
                }
                step = bArr!![index].toInt()
            }
            // Each byte becomes one char under ISO-8859-1, as in decodeFromTableA.
            p3[0] = String(bArr2, Charsets.ISO_8859_1)
        }

        // Decrypts a string with the permutation keyed by mainKey.
        private fun decryptChars(p0: String?, p1: Int, p2: Array<Any?>) {
            var chars: CharArray? = null
            if (p0 != null) {
                cipherStep = (cipherPhase + 9) % 128
                chars = p0.toCharArray()
                cipherStep = (cipherPhase + 117) % 128
            }
            val permutation = Permutation()
            // Permutation.permute receives the xored key, the input chars and p1, and returns a
            // char array. Its first four chars seed the unmasking below and are not part of the
            // output.
            val jArr = Permutation.permute(mainKey xor -0x16bfd33fb4d70ebdL, chars, p1)
            permutation.lo = 4
            while (true) {
                // The loop starts at index 4 and unmasks every later char in place.
                var lo = permutation.lo
                if (lo >= jArr.size) {
                    break
                }
                val i3 = lo - 4
                permutation.hi = i3
                // Each char is xored with one of the four seed chars (index lo % 4) and with the
                // low 16 bits of (lo - 4) times the xored key. Slots 0..3 are never rewritten, so
                // the seeds stay fixed throughout.
                jArr[lo] = ((jArr[lo].code xor jArr[lo % 4].code).toLong() xor
                    (i3.toLong() * (mainKey xor -0x16bfd33fb4d70ebdL))).toInt().toChar()
                lo++
                permutation.lo = lo
                cipherPhase = (cipherStep + 33) % 128
            }
            // The first four chars are dropped. A 10-char permuted array yields a 6-char string.
            p2[0] = String(jArr, 4, jArr.size - 4)
        }
    }
}
