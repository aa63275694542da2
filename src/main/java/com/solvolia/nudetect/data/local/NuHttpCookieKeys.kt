/*
 * Builds thirteen string constants at class load time by running arithmetic over tables, offsets
 * and keys instead of holding them as literals. The init block calls initTables first, then works
 * out a handful of seed arguments for each constant. It passes them to decodeString or
 * decodeChars, takes the result from a one-element out array and interns it. Both decoders read
 * the tables and masked offsets that initTables sets, and both advance the shared counters
 * stepCounter and toggleCounter. The parity of those counters steers later decodeString branches,
 * so the order of the calls in init shapes each result.
 */
package com.solvolia.nudetect.data.local

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.lorrivel.CharCell
import com.lorrivel.core.IndexCell

/**
 * A singleton, so the decoding in init runs once, on first access to the object.
 */
object NuHttpCookieKeys {
    // 0xa2ea99e786648d08 as a signed long
    private const val TABLE_KEY: Long = -0x5D156618799B72F8L
    /**
     * decodeChars uses this key twice: its low 16 bits unmask each char-table entry, and XORed
     * with charKey it becomes the per-position multiplier.
     */
    private const val CHAR_KEY: Long = 0x60a38b652a916105L

    /**
     * These two counters are always reduced % 128, so they stay within 0..127; decodeString reads
     * their parity to choose a read shift and which table to use.
     */
    private var stepCounter = 0
    private var toggleCounter = 1
    /**
     * The three offsets are stored masked; each use XORs them with TABLE_KEY and keeps the low 32
     * bits, e.g. lengthOffset -2040230624 (0x86648D20) XOR 0x86648D08 gives 40.
     */
    private var charOffset = 0
    private var indexOffset = 0
    private var lengthOffset = 0
    /**
     * Read only at the end of init, where initCounter + 93 picks the parity check and the result
     * lands in initState.
     */
    private var initCounter = 1
    private var charKey: Long = 0L
    /**
     * Null until initTables runs; both decoders dereference these tables with !!, so they must be
     * set before any decode call.
     */
    private var shortTable: ShortArray? = null
    private var charTable: CharArray? = null
    private var byteTable: ByteArray? = null
    private var initState = 0

    @JvmField
    val WHEN_CREATED_KEY: String
    @JvmField
    val HTTP_ONLY_KEY: String
    @JvmField
    val DISCARD_KEY: String
    @JvmField
    val SECURE_KEY: String
    @JvmField
    val VERSION_KEY: String
    @JvmField
    val PORT_LIST_KEY: String
    @JvmField
    val PATH_KEY: String
    @JvmField
    val MAX_AGE_KEY: String
    @JvmField
    val DOMAIN_KEY: String
    @JvmField
    val COMMENT_URL_KEY: String
    @JvmField
    val COMMENT_KEY: String
    @JvmField
    val VALUE_KEY: String
    @JvmField
    val NAME_KEY: String

    init {
        // Must come first: the decode calls below read the tables, offsets and charKey that it
        // assigns.
        initTables()
        // A decodeString group builds five arguments: table index, length seed, additive key, XOR
        // mask and first char code. Each is a literal adjusted by a platform call on zero or empty
        // input.
        val createdIndex = ExpandableListView.getPackedPositionType(0L) - 1421857027
        val createdLength = View.combineMeasuredStates(0, 0) - 41
        val createdKey = (KeyEvent.normalizeMetaState(0) - 45).toShort()
        val createdMask = Color.alpha(0).toByte()
        val createdPacked = ExpandableListView.getPackedPositionForChild(0, 0)
        // The packed position is reduced to its sign, -1, 0 or 1, before it is added to the
        // literal.
        val createdChar = -732018815 + (if (createdPacked < 0L) -1 else if (createdPacked == 0L) 0 else 1)
        // A one-element array acts as an out parameter; the decoder writes the finished String
        // into slot 0.
        val createdOut = arrayOfNulls<Any>(1)
        decodeString(createdIndex, createdLength, createdKey, createdMask, createdChar, createdOut)
        WHEN_CREATED_KEY = (createdOut[0] as String).intern()
        val httpOnlyIndex = -1421857015 - View.getDefaultSize(0, 0)
        val httpOnlyLength = -41 - (ViewConfiguration.getLongPressTimeout() shr 16)
        val httpOnlyKey = (KeyEvent.keyCodeFromString("") + 113).toShort()
        val httpOnlyMask = View.MeasureSpec.getSize(0).toByte()
        val httpOnlyChar = -732018821 - KeyEvent.keyCodeFromString("")
        val httpOnlyOut = arrayOfNulls<Any>(1)
        decodeString(httpOnlyIndex, httpOnlyLength, httpOnlyKey, httpOnlyMask, httpOnlyChar, httpOnlyOut)
        HTTP_ONLY_KEY = (httpOnlyOut[0] as String).intern()
        // A decodeChars group needs only a key char, a start offset into charTable and a char
        // count.
        val discardKey = (TextUtils.indexOf("", "", 0, 0) + 58204).toChar()
        val discardPacked = ExpandableListView.getPackedPositionForGroup(0)
        val discardOffset = if (discardPacked < 0L) -1 else if (discardPacked == 0L) 0 else 1
        val discardLength = (ViewConfiguration.getEdgeSlop() shr 16) + 7
        val discardOut = arrayOfNulls<Any>(1)
        decodeChars(discardKey, discardOffset, discardLength, discardOut)
        DISCARD_KEY = (discardOut[0] as String).intern()
        val secureKey = (12917 - View.resolveSize(0, 0)).toChar()
        val secureOffset = (ViewConfiguration.getScrollBarSize() shr 8) + 7
        val securePacked = ExpandableListView.getPackedPositionForChild(0, 0)
        val secureLength = 5 - (if (securePacked < 0L) -1 else if (securePacked == 0L) 0 else 1)
        val secureOut = arrayOfNulls<Any>(1)
        decodeChars(secureKey, secureOffset, secureLength, secureOut)
        SECURE_KEY = (secureOut[0] as String).intern()
        val versionIndex = -1421857007 - TextUtils.getCapsMode("", 0, 0)
        val versionPacked = ExpandableListView.getPackedPositionForGroup(0)
        val versionLength = (if (versionPacked < 0L) -1 else if (versionPacked == 0L) 0 else 1) - 41
        val versionKey = ((ViewConfiguration.getFadingEdgeLength() shr 16) + 87).toShort()
        val versionMask = (ImageFormat.getBitsPerPixel(0) + 1).toByte()
        val versionChar = -732018807 - (ViewConfiguration.getTouchSlop() shr 8)
        val versionOut = arrayOfNulls<Any>(1)
        decodeString(versionIndex, versionLength, versionKey, versionMask, versionChar, versionOut)
        VERSION_KEY = (versionOut[0] as String).intern()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val portListIndex = -1421856999 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val portListLength = (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) - 42
        val portListKey = (KeyEvent.getModifierMetaStateMask().toByte() + 93).toShort()
        val portListMask = Color.argb(0, 0, 0, 0).toByte()
        val portListChar = -732018813 - View.getDefaultSize(0, 0)
        val portListOut = arrayOfNulls<Any>(1)
        decodeString(portListIndex, portListLength, portListKey, portListMask, portListChar, portListOut)
        PORT_LIST_KEY = (portListOut[0] as String).intern()
        val pathKey = (61053 - Color.green(0)).toChar()
        val complexToFloat = TypedValue.complexToFloat(0)
        val pathOffset = 13 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
        val pathLength = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 4
        val pathOut = arrayOfNulls<Any>(1)
        decodeChars(pathKey, pathOffset, pathLength, pathOut)
        PATH_KEY = (pathOut[0] as String).intern()
        val maxAgeIndex = -1421856992 - (android.os.Process.myPid() shr 22)
        val maxAgeLength = -41 - TextUtils.getTrimmedLength("")
        val maxAgeKey = (42 - View.combineMeasuredStates(0, 0)).toShort()
        val maxAgeMask = KeyEvent.getDeadChar(0, 0).toByte()
        val maxAgeChar = Drawable.resolveOpacity(0, 0) - 732018816
        val maxAgeOut = arrayOfNulls<Any>(1)
        decodeString(maxAgeIndex, maxAgeLength, maxAgeKey, maxAgeMask, maxAgeChar, maxAgeOut)
        MAX_AGE_KEY = (maxAgeOut[0] as String).intern()
        val domainIndex = -1421856986 - Color.argb(0, 0, 0, 0)
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216, so domainLength works out
        // to -41. decodeString adds 40 to that, giving the -1 that tells it to read the real
        // length from the table.
        val domainLength = Color.rgb(0, 0, 0) + 16777175
        val domainKey = (-15 - (ViewConfiguration.getLongPressTimeout() shr 16)).toShort()
        val domainMask = View.resolveSize(0, 0).toByte()
        val domainChar = (ViewConfiguration.getScrollBarSize() shr 8) - 732018825
        val domainOut = arrayOfNulls<Any>(1)
        decodeString(domainIndex, domainLength, domainKey, domainMask, domainChar, domainOut)
        DOMAIN_KEY = (domainOut[0] as String).intern()
        val commentUrlKey = (android.os.Process.myTid() shr 22).toChar()
        val maxVolume = AudioTrack.getMaxVolume()
        val commentUrlOffset = 18 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val commentUrlLength = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 9
        val commentUrlOut = arrayOfNulls<Any>(1)
        decodeChars(commentUrlKey, commentUrlOffset, commentUrlLength, commentUrlOut)
        COMMENT_URL_KEY = (commentUrlOut[0] as String).intern()
        val commentIndex = (ViewConfiguration.getJumpTapTimeout() shr 16) - 1421856980
        val commentLength = TextUtils.lastIndexOf("", '0', 0) - 40
        val uptimeMillis = SystemClock.uptimeMillis()
        val commentKey = (-75 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toShort()
        val commentMask = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toByte()
        val commentChar = (android.os.Process.myPid() shr 22) - 732018826
        val commentOut = arrayOfNulls<Any>(1)
        decodeString(commentIndex, commentLength, commentKey, commentMask, commentChar, commentOut)
        COMMENT_KEY = (commentOut[0] as String).intern()
        val valueKey = View.resolveSize(0, 0).toChar()
        val valuePacked = ExpandableListView.getPackedPositionForChild(0, 0)
        val valueOffset = (if (valuePacked < 0L) -1 else if (valuePacked == 0L) 0 else 1) + 28
        val valueLength = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 5
        val valueOut = arrayOfNulls<Any>(1)
        decodeChars(valueKey, valueOffset, valueLength, valueOut)
        VALUE_KEY = (valueOut[0] as String).intern()
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val nameKey = ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 23498).toChar()
        val namePacked = ExpandableListView.getPackedPositionForChild(0, 0)
        val nameOffset = 31 - (if (namePacked < 0L) -1 else if (namePacked == 0L) 0 else 1)
        val nameLength = (ViewConfiguration.getJumpTapTimeout() shr 16) + 4
        val nameOut = arrayOfNulls<Any>(1)
        decodeChars(nameKey, nameOffset, nameLength, nameOut)
        NAME_KEY = (nameOut[0] as String).intern()
        // With initCounter at 1, initStep is 94, initState becomes 94, and 94 is even, so nothing
        // is thrown. An odd value would fail class initialization on first access.
        val initStep = initCounter + 93
        initState = initStep % 128
        if (initStep % 2 != 0) {
            throw NullPointerException()
        }
    }

    // Builds a string by walking the byte (or short) table backwards, each char derived from the previous one.
    private fun decodeString(
        index: Int,
        lengthSeed: Int,
        key: Short,
        mask: Byte,
        firstChar: Int,
        out: Array<Any?>
    ) {
        // The cell carries the read position, the current and previous chars and the loop counter
        // across iterations.
        val cell = CharCell()
        val builder = StringBuilder()
        // The seed plus the unmasked length offset of 40, so a seed of -41 gives -1.
        var length = lengthSeed + (lengthOffset.toLong() xor TABLE_KEY).toInt()
        val lengthFromTable: Int
        // -1 means the length is not given directly and must be read from the table entry at the
        // index.
        if (length == -1) {
            lengthFromTable = 1
        } else {
            lengthFromTable = 0
        }
        if (lengthFromTable != 0) {
            // Whether byteTable is non-null decides which table supplies the length; this step
            // also moves toggleCounter.
            var table = byteTable
            if (table != null) {
                toggleCounter = (stepCounter + 93) % 128
                val size = table.size
                val decoded = ByteArray(size)
                for (position in 0 until size) {
                    decoded[position] = (table[position].toLong() xor TABLE_KEY).toInt().toByte()
                }
                table = decoded
            }
            if (table != null) {
                // The length is the unmasked entry at base + index, plus 40, truncated to a byte,
                // so it lies in -128..127; the short-table path truncates to a short instead.
                length = ((byteTable!![(indexOffset.toLong() xor TABLE_KEY).toInt() + index].toLong() xor TABLE_KEY)
                    .toInt().toByte() + (lengthOffset.toLong() xor TABLE_KEY).toInt()).toByte().toInt()
            } else {
                length = ((shortTable!![(indexOffset.toLong() xor TABLE_KEY).toInt() + index].toLong() xor TABLE_KEY)
                    .toInt().toShort() + (lengthOffset.toLong() xor TABLE_KEY).toInt()).toShort().toInt()
            }
        }
        // A zero or negative length skips all reads and yields an empty string.
        if (length > 0) {
            // Reads run downward from here. This is the top slot of the run, relative to the
            // unmasked index offset.
            val start = index + length - 2 + (indexOffset.toLong() xor TABLE_KEY).toInt()
            val shift: Int
            // A shift of 1 is possible only when the length came from the table. The length-1
            // reads then cover index+1 through index+length-1 and step over the slot that held the
            // length; with a shift of 0 they end at the index slot.
            if (lengthFromTable != 0) {
                val step = toggleCounter + 115
                stepCounter = step % 128
                if (step % 2 == 0) {
                    shift = 1
                } else {
                    shift = 0
                }
            } else {
                shift = 0
            }
            cell.position = start + shift
            // The first char comes from firstChar plus the unmasked char offset, not from a table,
            // so length L gives one computed char and L-1 table reads.
            cell.current = (firstChar + (charOffset.toLong() xor TABLE_KEY).toInt()).toChar()
            builder.append(cell.current)
            cell.previous = cell.current
            var table = byteTable
            if (table != null) {
                val step = stepCounter + 83
                toggleCounter = step % 128
                val size: Int
                val decoded: ByteArray
                var position: Int
                if (step % 2 == 0) {
                    size = table.size
                    decoded = ByteArray(size)
                    position = 1
                } else {
                    size = table.size
                    decoded = ByteArray(size)
                    position = 0
                }
                while (position < size) {
                    decoded[position] = (table[position].toLong() xor TABLE_KEY).toInt().toByte()
                    position++
                }
                table = decoded
            }
            val useBytes: Int
            // Bytes are read only when byteTable is non-null and the counter sum is even;
            // otherwise the loop reads shortTable.
            if (table != null) {
                val step = toggleCounter + 89
                stepCounter = step % 128
                if (step % 2 == 0) {
                    useBytes = 1
                } else {
                    useBytes = 0
                }
            } else {
                useBytes = 0
            }
            cell.counter = 1
            // Each step unmasks an entry, adds the key, truncates it, XORs in the mask and adds
            // the result to the previous char code. For example, previous 'A' (65) with a
            // truncated sum of 3 and mask 0 gives 68, 'D'. Char conversion wraps at 65536.
            while (cell.counter < length) {
                if (useBytes != 0) {
                    // The post-decrement reads the current slot and then moves down for the next
                    // char.
                    val value = (byteTable!![cell.position--].toLong() xor TABLE_KEY).toInt().toByte()
                    cell.current = (cell.previous.code + ((value + key).toByte().toInt() xor mask.toInt())).toChar()
                } else {
                    val value = (shortTable!![cell.position--].toLong() xor TABLE_KEY).toInt().toShort()
                    cell.current = (cell.previous.code + ((value + key).toShort().toInt() xor mask.toInt())).toChar()
                }
                builder.append(cell.current)
                cell.previous = cell.current
                cell.counter++
            }
        }
        // Slot 0 is written on every path, with an empty string when the length was not positive.
        out[0] = builder.toString()
    }

    // Decodes a run of the char table, mixing each char with its position and the given key.
    private fun decodeChars(key: Char, offset: Int, length: Int, out: Array<Any?>) {
        // Used only to hold the loop index for both passes.
        val cell = IndexCell()
        val values = LongArray(length)
        cell.index = 0
        while (true) {
            var position = cell.index
            if (position >= length) {
                break
            }
            // The unmasked table char is cut to 16 bits, then XORed with position * (CHAR_KEY xor
            // charKey) and with the key. At position 0 the middle term is zero, so the first char
            // is just the unmasked char XOR key.
            values[position] = (charTable!![offset + position].code.toLong() xor CHAR_KEY).toInt().toChar().code.toLong() xor
                    (position * (CHAR_KEY xor charKey)) xor key.code.toLong()
            position++
            cell.index = position
        }
        val chars = CharArray(length)
        cell.index = 0
        // These counter updates do not affect this string, but they change the parity that later
        // decodeString calls see.
        stepCounter = (toggleCounter + 23) % 128
        while (true) {
            var position = cell.index
            if (position >= length) {
                break
            }
            stepCounter = (toggleCounter + 43) % 128
            // toInt().toChar() keeps only the low 16 bits of the mixed value.
            chars[position] = values[position].toInt().toChar()
            position++
            cell.index = position
        }
        out[0] = String(chars)
    }

    /**
     * Internal, so other code in the module can call it again; doing so resets the offsets, tables
     * and charKey but leaves the two counters as they are.
     */
    internal fun initTables() {
        indexOffset = -757375989
        lengthOffset = -2040230624
        charOffset = -1379584539
        byteTable = byteArrayOf()
        charTable = charArrayOf()
        charKey = 1633284201751662010L
    }
}
