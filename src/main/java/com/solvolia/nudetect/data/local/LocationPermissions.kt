/*
 * Reports whether the app can use location by checking runtime grants for fine or coarse location,
 * Google Play services availability, the device location setting, and whether the manifest
 * requests either location permission. isLocationUnavailable chains the first three checks and
 * answers true unless all of them pass. Before isPermissionGranted returns, it reads or rebuilds a
 * static state array and timestamp, which it reaches through MemberLookup by numeric ids. The
 * companion object holds the byte tables, cipher settings and two counters shared by every
 * instance. Its init block fills these before any method builds a name from them.
 */
package com.solvolia.nudetect.data.local

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.ImageFormat
import android.location.LocationManager
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.core.content.ContextCompat
import com.lorrivel.Range
import com.lorrivel.loader.MemberLookup
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.solvolia.nudetect.common.Utils
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Holds only the context and the Play services checker. Every other piece of state lives in the
 * companion object and is shared by all instances.
 */
class LocationPermissions(
    private val context: Context,
    private val googleApiAvailability: GoogleApiAvailability
) {

    /**
     * Returns true when either fine or coarse location is granted. Both results are read before
     * the state work and only compared at the end. The suppression covers the casts of reflected
     * values to Array<Any?>.
     */
    @Suppress("UNCHECKED_CAST")
    fun isPermissionGranted(): Boolean {
        // Parity of errorState + 5 picks the path. Right after the companion init, errorState is
        // 1, so branch is 6, dispatchState becomes 6, and the even value skips the block below.
        val branch = errorState + 5
        dispatchState = branch % 128
        if (branch % 2 != 0) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            var timestampField = MemberLookup.find(-2034573238)
            if (timestampField == null) {
                val table = lookupTable!!
                timestampField = MemberLookup.load(
                    (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                    TextUtils.getTrimmedLength("") + 655,
                    43 - ((Process.getThreadPriority(0) + 20) shr 6),
                    -1828491344,
                    false,
                    decodeLookupName((-table[28]).toByte(), table[7].toShort(), table[7].toShort()),
                    null
                )
            }
            (timestampField as Field).getLong(null)
            throw NullPointerException()
        }

        // These two grant results decide the return value at the bottom of the method, after the
        // stored state has been reused or rebuilt.
        val fineLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarseLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

        // When find yields null, the member is obtained through MemberLookup.load with a name
        // built by decodeLookupName. The same id -2034573238 is used again when the rebuild path
        // writes the new timestamp, so reading and writing go through one field.
        var timestampField = MemberLookup.find(-2034573238)
        if (timestampField == null) {
            val table = lookupTable!!
            timestampField = MemberLookup.load(
                (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                ViewConfiguration.getGlobalActionKeyTimeout().sign + 654,
                43 - View.resolveSizeAndState(0, 0, 0),
                -1828491344,
                false,
                decodeLookupName((-table[28]).toByte(), table[7].toShort(), table[7].toShort()),
                null
            )
        }
        // The field is read with a null receiver, so it is static. A stored value of -1 skips
        // reuse and goes straight to rebuilding.
        val timestamp = (timestampField as Field).getLong(null)

        // Reuse the stored state while its timestamp is recent enough; otherwise rebuild and store it.
        val state: Array<Any?>? = run lookup@{
            // Reuse needs a stored timestamp for which timestamp + 1880 is at least the value
            // returned by the reflected clock method. For example, stored 10000 with clock 11500
            // reuses the state, while clock 12000 rebuilds it.
            if (timestamp != -1L) {
                errorState = (dispatchState + 83) % 128
                // complexToFloat(0) is 0f, so the sign term below is 0 and the offset passed is
                // 127. Likewise Color.rgb(0, 0, 0) + 16777343 is also 127.
                val scale = TypedValue.complexToFloat(0)
                val clockClass = Class.forName(
                    decodeCipherText(null, null, "", 127 - (if (scale > 0f) 1 else if (scale == 0f) 0 else -1))
                )
                val clockMethodName = decodeCipherText(null, null, "", Color.rgb(0, 0, 0) + 16777343)
                if (timestamp + 1880L >= clockClass.getDeclaredMethod(clockMethodName).invoke(null) as Long) {
                    errorState = (dispatchState + 37) % 128
                    var stateField = MemberLookup.find(-31470479)
                    if (stateField == null) {
                        val table = lookupTable!!
                        stateField = MemberLookup.load(
                            (SystemClock.elapsedRealtime().sign - 1).toChar(),
                            TextUtils.getCapsMode("", 0, 0) + 655,
                            43 - View.resolveSizeAndState(0, 0, 0),
                            -341425269,
                            false,
                            decodeLookupName(15, table[28].toShort(), table[7].toShort()),
                            null
                        )
                    }
                    // The cached array is copied rather than returned. Slots 0 and 1 get new
                    // one-element int arrays, slots 2 to 8 copy their string references, and slot
                    // 9 gets a new seed. Any slot of another type fails the cast.
                    val cached = (stateField as Field).get(null) as Array<Any?>
                    val fresh = arrayOfNulls<Any?>(10)
                    fresh[0] = intArrayOf((cached[0] as IntArray)[0])
                    fresh[1] = intArrayOf((cached[1] as IntArray)[0])
                    for (k in 2..8) fresh[k] = cached[k] as String?
                    val identityHashCode = System.identityHashCode(this)
                    // The seed mixes this object's identity hash with fixed constants, then runs
                    // xor-shifts (left 13, right 17, left 5). So it depends on this instance, and
                    // Int overflow wraps without error.
                    val inverted = identityHashCode.inv()
                    val mixed = -830353959 +
                        ((0xe942c449.toInt() or inverted).inv() or (identityHashCode or 0x36a57ea6).inv()) * 333 +
                        ((identityHashCode or 0xe942c449.toInt()).inv() or (inverted or 0x36a57ea6).inv()) * 333 +
                        132889349
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    fresh[9] = intArrayOf(folded xor (folded shl 5))
                    return@lookup fresh
                }
            }

            // The rebuild path gets an identity value for this object from a reflected static
            // method taking Any. It then passes that value, 0 and 132889349 to the member with id
            // 229225176, which returns the new state array or null.
            val identityClass = Class.forName(decodeCipherText(null, null, "", 127 - TextUtils.indexOf("", "", 0)))
            val identityMethodName = decodeCipherText(null, null, "", SystemClock.uptimeMillis().sign + 126)
            val identity = identityClass.getMethod(identityMethodName, Any::class.java).invoke(null, this) as Int
            val rebuilt = try {
                val args = arrayOf<Any?>(identity, 0, 132889349)
                var buildMethod = MemberLookup.find(229225176)
                if (buildMethod == null) {
                    val table = lookupTable!!
                    buildMethod = MemberLookup.load(
                        ExpandableListView.getPackedPositionType(0L).toChar(),
                        655 - View.resolveSize(0, 0),
                        (ViewConfiguration.getEdgeSlop() shr 16) + 43,
                        403717410,
                        false,
                        decodeLookupName((table[14] - 1).toByte(), 5, table[28].toShort()),
                        arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    )
                }
                (buildMethod as Method).invoke(null, *args) as Array<Any?>?
            } catch (e: Throwable) {
                // Reflection wraps thrown exceptions, so the cause is rethrown to surface the
                // build method's own exception, with the wrapper used when there is no cause.
                throw e.cause ?: e
            }

            // The rebuilt array goes into the same static field (id -341425269) that the reuse
            // path reads. It is written before the timestamp, so a call that sees a recent
            // timestamp also finds this array.
            var stateField = MemberLookup.find(-31470479)
            if (stateField == null) {
                val table = lookupTable!!
                stateField = MemberLookup.load(
                    TextUtils.getCapsMode("", 0, 0).toChar(),
                    655 - (ViewConfiguration.getScrollBarSize() shr 8),
                    43 - View.MeasureSpec.getMode(0),
                    -341425269,
                    false,
                    decodeLookupName(15, table[28].toShort(), table[7].toShort()),
                    null
                )
            }
            (stateField as Field).set(null, rebuilt)

            // Any exception from reading the clock is replaced by a RuntimeException with no
            // message or cause.
            val now = try {
                val clockClass = Class.forName(decodeCipherText(null, null, "", 127 - View.MeasureSpec.makeMeasureSpec(0, 0)))
                val clockMethodName = decodeCipherText(null, null, "", 126 - ImageFormat.getBitsPerPixel(0))
                clockClass.getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }

            // Storing the clock value lets calls within the next 1880 units take the reuse path.
            var storedField = MemberLookup.find(-2034573238)
            if (storedField == null) {
                val table = lookupTable!!
                storedField = MemberLookup.load(
                    (1 - ViewConfiguration.getGlobalActionKeyTimeout().sign).toChar(),
                    TextUtils.lastIndexOf("", '0', 0) + 656,
                    43 - View.resolveSizeAndState(0, 0, 0),
                    -1828491344,
                    false,
                    decodeLookupName((-table[28]).toByte(), table[7].toShort(), table[7].toShort()),
                    null
                )
            }
            (storedField as Field).set(null, now)
            // If the build method returned null, this is null and state!! below throws.
            rebuilt
        }

        // Slots 0 and 1 each hold a one-element int array. When the two values are equal, the next
        // copy is derived directly. Otherwise a handler is first invoked with a key made from
        // their xor.
        val second = (state!![1] as IntArray)[0]
        val first = (state[0] as IntArray)[0]
        if (first == second) {
            // Derives the next state copy from the stored seed.
            val copy = arrayOfNulls<Any?>(10)
            // Same copy layout as the reuse path, but the mix adds the stored slot-9 seed to an
            // identity-hash blend with its own constants.
            val seed = (state[9] as IntArray)[0]
            copy[0] = intArrayOf((state[0] as IntArray)[0])
            copy[1] = intArrayOf((state[1] as IntArray)[0])
            for (k in 2..8) copy[k] = state[k] as String?
            val identityHashCode = System.identityHashCode(this)
            val inverted = identityHashCode.inv()
            val mixed = seed + (-1408011748 + (identityHashCode or 0x34ff9304) * 140 +
                ((0x34ff9304 or inverted).inv() or 0x8002458) * -280 +
                ((identityHashCode or 0xf7ffdba7.toInt()).inv() or ((0x18632758 or inverted).inv() or 0x249c9004)) * 140)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            copy[9] = intArrayOf(folded xor (folded shl 5))
        } else {
            val values = ArrayList<String?>()
            for (k in 2..8) values.add(state[k] as String?)
            // The xor of the two values is widened to long with sign extension, then its high word
            // is xored with a fixed constant. For example, first 3 and second 5 give 6, and the
            // key becomes 0x458209b700000006.
            val key = (second xor first).toLong() xor 0x458209b700000000L
            try {
                val args = arrayOf<Any?>(key, 1166150070L)
                // The handler's class and method names are built from handlerTable by
                // decodeHandlerName. It is invoked statically with the key and 1166150070 as two
                // long arguments, and its cause is rethrown as above.
                val table = handlerTable!!
                val negated = (-table[47]).toByte()
                val handlerClass = Class.forName(decodeHandlerName(negated, negated, table[59]))
                val handlerMethodName = decodeHandlerName(table[59], table[59], (-table[47]).toByte())
                handlerClass.getMethod(handlerMethodName, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType)
                    .invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Derives the next state copy from the stored seed.
            val copy = arrayOfNulls<Any?>(10)
            val seed = (state[9] as IntArray)[0]
            copy[0] = intArrayOf((state[0] as IntArray)[0])
            copy[1] = intArrayOf((state[1] as IntArray)[0])
            for (k in 2..8) copy[k] = state[k] as String?
            val identityHashCode = System.identityHashCode(this)
            val inverted = identityHashCode.inv()
            // This branch uses a different constant blend from the equal-values branch but ends
            // with the same seed-plus-mix and xor-shift sequence.
            val blended = (0xcf0af330.toInt() or inverted).inv() or 0x20900042 or (0x1c6dad8d or inverted).inv()
            val mixed = seed + (-1654635400 + ((identityHashCode or 0xf3f75eff.toInt()).inv() or blended) * 590 +
                blended * -1180 +
                ((0xe3925272.toInt() or inverted).inv() or (inverted or 0x30f50ccf).inv()) * 590)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            copy[9] = intArrayOf(folded xor (folded shl 5))
        }

        // Returns false only when neither permission is granted, so either one alone is enough.
        if (fineLocation != PackageManager.PERMISSION_GRANTED && coarseLocation != PackageManager.PERMISSION_GRANTED) {
            val next = errorState + 95
            dispatchState = next % 128
            if (next % 2 != 0) {
                92 / 0
            }
            return false
        }
        return true
    }

    /**
     * Only ConnectionResult.SUCCESS counts as available. Any other result, such as services
     * missing or needing an update, gives false.
     */
    fun isGooglePlayServicesAvailable(): Boolean {
        if (googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            dispatchState = (errorState + 67) % 128
            return true
        }
        val next = errorState + 15
        dispatchState = next % 128
        if (next % 2 != 0) {
            51 / 0
        }
        return false
    }

    /**
     * Returns false only when permission is granted, Play services report success and the device
     * location setting is on. The checks run in that order and stop early, so Play services are
     * not queried without permission and LocationManager is not queried without services.
     */
    fun isLocationUnavailable(): Boolean {
        if (isPermissionGranted()) {
            val branch = dispatchState + 77
            errorState = branch % 128
            val servicesAvailable: Boolean
            if (branch % 2 == 0) {
                servicesAvailable = isGooglePlayServicesAvailable()
                79 / 0
            } else {
                servicesAvailable = isGooglePlayServicesAvailable()
            }
            if (servicesAvailable) {
                errorState = (dispatchState + 93) % 128
                if (isDeviceEnabled()) {
                    return false
                }
            }
        }
        // Reached whenever any one of the three checks fails.
        val next = dispatchState + 119
        errorState = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return true
    }

    /**
     * LocationManager.isLocationEnabled exists from API 28. The cast fails if the system service
     * is not a LocationManager.
     */
    fun isDeviceEnabled(): Boolean {
        dispatchState = (errorState + 109) % 128
        val deviceEnabled = (context
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled
        dispatchState = (errorState + 83) % 128
        return deviceEnabled
    }

    /**
     * Inspects the app's own manifest, not runtime grants. Returns true when requestedPermissions
     * lists fine or coarse location.
     */
    fun isPermissionsInManifest(): Boolean {
        val packageManager = context.packageManager
        val packageName = context.packageName
        var permissionsInManifest = false

        try {

            // From API 33 the PackageInfoFlags overload is used, and older levels use the int-flag
            // overload. A null result from the older call is treated like a missing package.
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong()))
            else
                packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
                    ?: throw PackageManager.NameNotFoundException()

            // A null array leaves the result false.
            val requestedPermissions = packageInfo!!.requestedPermissions
            if (requestedPermissions != null) {
                val branch = errorState + 111
                dispatchState = branch % 128
                if (branch % 2 != 0) {
                    val length = requestedPermissions.size
                    throw NullPointerException()
                }
                // An empty array also leaves false. Otherwise either location permission in the
                // list is enough. For example, [INTERNET, ACCESS_COARSE_LOCATION] gives true.
                if (requestedPermissions.isEmpty()) {
                    dispatchState = (errorState + 77) % 128
                } else {
                    permissionsInManifest =
                        requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) || requestedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                }
            }
        } catch (ex: PackageManager.NameNotFoundException) {
            // A missing package and an unsupported operation are both logged through Utils.debug
            // and reported as false instead of being thrown.
            Utils.debug(ex)
            return false
        } catch (ex: UnsupportedOperationException) {
            Utils.debug(ex)
            return false
        }
        dispatchState = (errorState + 93) % 128
        return permissionsInManifest
    }

    /**
     * All fields are static and shared. The init block runs once when the class is first used,
     * filling the tables and cipher settings before any name is built.
     */
    companion object {
        private var lookupTable: ByteArray? = null
        private var lookupTableKey = 0
        private var handlerTable: ByteArray? = null
        private var handlerTableKey = 0
        private var decodeCounterA = 0
        private var decodeCounterB = 1
        private var decodeFromChars = false
        private var cipherAlphabet: CharArray? = null
        private var cipherKey = 0
        private var decodeFromBytes = false
        /**
         * Both counters are only ever set to a non-negative sum modulo 128, so they stay in 0 to
         * 127.
         */
        private var dispatchState = 0
        private var errorState = 0

        init {
            initHandlerTable()
            initLookupTable()
            // After these steps dispatchState is 0 and errorState is 1. The last line then makes
            // dispatchState (1 + 17) % 128 = 18.
            dispatchState = 0
            errorState = 1
            initCipherAlphabet()
            dispatchState = (errorState + 17) % 128
        }

        /**
         * decodeFromBytes is set true here and nowhere else, so decodeCipherText takes its byte
         * branch. The char and code branches run only when that flag is false.
         */
        private fun initCipherAlphabet() {
            cipherAlphabet = charArrayOf()
            cipherKey = -1802836210
            decodeFromChars = true
            decodeFromBytes = true
        }

        private fun initLookupTable() {
            lookupTable = byteArrayOf()
            lookupTableKey = 54
        }

        private fun initHandlerTable() {
            handlerTable = byteArrayOf()
            handlerTableKey = 154
        }

        // Builds a member name from the lookup table as a running sum of its bytes.
        private fun decodeLookupName(indexSeed: Byte, lengthSeed: Short, valueSeed: Short): String {
            // Length is 17 - 3 × lengthSeed: lengthSeed 0 gives 17, 5 gives 2, and 6 or more gives
            // a negative size that CharArray rejects. The first char is valueSeed × 34 + 67, and
            // each later char adds table[index] - 4, reading the table from index indexSeed + 5.
            var value = valueSeed * 34 + 67
            var index = indexSeed + 4
            val length = 17 - lengthSeed * 3
            val table = lookupTable
            val out = CharArray(length)
            var position = 0
            // Without a table, only the starting value is adjusted. The loop still dereferences
            // the table for any length above 1.
            if (table == null) {
                value = value + length - 4
            }
            while (true) {
                val next = position + 1
                // Only the low 8 bits of the running sum become each char, so every char is 0 to
                // 255, and wrapping of value leaves that low byte correct.
                index++
                out[position] = (value and 0xff).toChar()
                if (next == length) {
                    return String(out)
                }
                value = value + table!![index] - 4
                position = next
            }
        }

        // Maps each input code, read back to front, through the unmasked alphabet.
        private fun decodeCipherText(text: String?, codes: IntArray?, encoded: String?, offset: Int): String {
            // The first counter update runs on every call, whichever branch is taken.
            decodeCounterB = (decodeCounterA + 99) % 128
            // ISO-8859-1 maps each char to one byte, so bytes matches the string length. Bytes
            // above 127 are negative when used in an index sum.
            val bytes = encoded?.toByteArray(Charsets.ISO_8859_1)
            var chars: CharArray? = null
            if (text != null) {
                chars = text.toCharArray()
                decodeCounterA = (decodeCounterB + 43) % 128
            }
            val range = Range()
            var alphabet = cipherAlphabet
            if (alphabet != null) {
                val source = alphabet
                // Each alphabet entry is xored with the 64-bit mask and then truncated to Int and
                // then Char, so only the mask's low 16 bits change it.
                alphabet = CharArray(source.size) { (source[it].code.toLong() xor 0x41788db7948ae79bL).toInt().toChar() }
            }
            // key is the low 32 bits of cipherKey xored with the mask. Each output char is an
            // alphabet entry minus key, truncated to 16 bits.
            val key = (0x41788db7948ae79bL xor cipherKey.toLong()).toInt()
            if (decodeFromBytes) {
                range.limit = bytes!!.size
                val out = CharArray(range.limit)
                range.index = 0
                while (true) {
                    var index = range.index
                    var limit = range.limit
                    if (index >= limit) {
                        break
                    }
                    // limit is decremented only in the local copy, so range.limit stays the size
                    // and position i reads bytes[size - 1 - i]. For example, with size 3,
                    // positions 0, 1, 2 read bytes 2, 1, 0, each plus offset indexing the
                    // alphabet.
                    limit--
                    out[index] = (alphabet!![bytes[limit - index] + offset].code - key).toChar()
                    index++
                    range.index = index
                }
                return String(out)
            }
            if (decodeFromChars) {
                val next = decodeCounterA + 21
                decodeCounterB = next % 128
                // Requires text to be non-null. Uses the same reversal, but subtracts offset from
                // the char code instead of adding it.
                range.limit = chars!!.size
                val out = CharArray(range.limit)
                range.index = 0
                while (true) {
                    var index = range.index
                    var limit = range.limit
                    if (index >= limit) {
                        break
                    }
                    decodeCounterB = (decodeCounterA + 39) % 128
                    limit--
                    out[index] = (alphabet!![chars[limit - index].code - offset].code - key).toChar()
                    index++
                    range.index = index
                }
                return String(out)
            }
            // Used only when both flags are false, and requires codes to be non-null.
            range.limit = codes!!.size
            val out = CharArray(range.limit)
            range.index = 0
            while (true) {
                var index = range.index
                var limit = range.limit
                if (index >= limit) {
                    break
                }
                val next = decodeCounterA + 117
                decodeCounterB = next % 128
                if (next % 2 == 0) {
                    out[index] = (alphabet!![codes[limit shl index] shr offset].code / key).toChar()
                    index = index ushr 1
                } else {
                    limit--
                    out[index] = (alphabet!![codes[limit - index] - offset].code - key).toChar()
                    index++
                }
                range.index = index
            }
            return String(out)
        }

        // Builds a name from the handler table as a running sum of its bytes.
        private fun decodeHandlerName(indexSeed: Byte, valueSeed: Byte, lengthSeed: Byte): String {
            // Length is 68 - 65 × lengthSeed: 0 gives 68, 1 gives 3, and 2 or more gives a
            // negative size. The start index is 70 - 67 × indexSeed, so indexSeed 1 makes the
            // first table read at index 4.
            val length = 68 - lengthSeed * 65
            val table = handlerTable
            var value = valueSeed * 63 + 36
            var index = 70 - indexSeed * 67
            val out = CharArray(length)
            var position = 0
            if (table == null) {
                // Unlike decodeLookupName, a missing table replaces the starting value with index
                // + length - 7 rather than adjusting it.
                value = index + length - 7
            }
            while (true) {
                val next = position + 1
                index++
                out[position] = (value and 0xff).toChar()
                if (next == length) {
                    return String(out)
                }
                // Each step subtracts 7 here, where decodeLookupName subtracts 4.
                value = value + table!![index] - 7
                position = next
            }
        }
    }
}
