/*
 * Decodes a fixed set of string constants once, when each singleton is first touched, and exposes
 * them to Java as static fields. PayloadKeys and its nested DeviceKeys each load four 16-bit block
 * keys, a 64-bit stream key and a char table in an init block that sits above the fields. Each
 * decoded field is then filled through decryptBlocks, which runs char pairs through 16 reverse
 * rounds, or decryptStream, which masks a table slice by position and a per-field seed. IPRKeys
 * decodes its two fields with a single position-keyed XOR. Each object keeps private guard
 * counters that the helpers update and test for parity on every call. The nested objects
 * initialize on their own first access, separately from the outer one.
 */
package com.solvolia.nudetect.common

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.Level2
import com.lorrivel.core.StreamCursor
import com.lorrivel.core.XorCursor
import kotlin.math.sign

/**
 * Singleton whose members initialize top to bottom on first access, so key material must be in
 * place before the first decoded field runs.
 */
object PayloadKeys {

    /**
     * Written only in decryptStream's second loop, where it becomes guardMirror + 45 and
     * guardMirror was just set to guardState + 65, so each call moves it by 110 mod 128: 0, then
     * 110, then 92. Adding an even number keeps it even, and decryptBlocks depends on that parity.
     */
    private var guardState = 0
    /**
     * Written by both helpers but read back only in decryptStream's second loop, right after its
     * first loop set it from guardState.
     */
    private var guardMirror = 1
    /**
     * The four block-key chars stay NUL until initKeys runs; decryptBlocks uses teaKey2 and
     * teaKey3 when updating the right half and teaKey0 and teaKey1 when updating the left half.
     */
    private var teaKey0 = '\u0000'
    private var teaKey1 = '\u0000'
    private var teaKey2 = '\u0000'
    private var teaKey3 = '\u0000'
    /**
     * Read only by decryptStream; because it is lateinit, reading it before initKeys assigns it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var streamTable: CharArray
    /**
     * Combined with a fixed constant in decryptStream to form the multiplier applied to each char
     * position.
     */
    private var streamKey = 0L
    private var initSeed = 1
    private var initCheck = 0

    /**
     * Kotlin runs init blocks and property initializers in source order, so this block must stay
     * above the first decoded field; if it sat below, the decoders would see NUL keys and an
     * unassigned table.
     */
    init {
        initKeys()
    }

    @JvmField val BASE_KEY: String = decryptBlocks("", ExpandableListView.getPackedPositionForGroup(0).sign + 4).intern()
    @JvmField val NDPD_CAPTCHA_MESSAGING_KEY: String = decryptBlocks("", View.resolveSize(0, 0) + 22).intern()
    /**
     * Color.red(0) is 0, so the seed for this field is the NUL char.
     */
    @JvmField val HTML_TEMPLATE_KEY: String = decryptStream(Color.red(0).toChar(), ViewConfiguration.getMaximumDrawingCacheSize() shr 24, (ViewConfiguration.getPressedStateDuration() shr 16) + 8).intern()
    @JvmField val HTML_KEY: String = decryptBlocks("", 4 - (ViewConfiguration.getJumpTapTimeout() shr 16)).intern()
    /**
     * Color.green(0) is 0, so this asks decryptBlocks for 17 chars.
     */
    @JvmField val NDPD_CAPTCHA_HTML_KEY: String = decryptBlocks("", 17 - Color.green(0)).intern()
    /**
     * The let maps the thread time to -1, 0 or 1; thread CPU time is not negative, so it yields 1
     * and the seed is char 0. AudioTrack.getMinVolume() is 0, so the offset is 8.
     */
    @JvmField val VIDEO_HEIGHT_KEY: String = decryptStream((SystemClock.currentThreadTimeMillis().let { if (it < -1) -1 else if (it == -1L) 0 else 1 } - 1).toChar(), AudioTrack.getMinVolume().sign.toInt() + 8, ViewConfiguration.getScrollFriction().sign.toInt() + 10).intern()
    @JvmField val VIDEO_WIDTH_KEY: String = decryptStream((TextUtils.indexOf("", '0', 0, 0) + 1).toChar(), 18 - TextUtils.indexOf("", '0', 0, 0), View.combineMeasuredStates(0, 0) + 10).intern()
    @JvmField val PLAYER_MODE_KEY: String = decryptStream(TextUtils.indexOf("", "", 0, 0).toChar(), 29 - (ViewConfiguration.getTapTimeout() shr 16), ExpandableListView.getPackedPositionGroup(0L) + 10).intern()
    @JvmField val REQUEST_ID_KEY: String = decryptStream(((ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(), 39 - KeyEvent.keyCodeFromString(""), View.MeasureSpec.getSize(0) + 9).intern()
    @JvmField val CHALLENGE_BASE_URL_KEY: String = decryptStream(((ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(), 49 - ViewConfiguration.getGlobalActionKeyTimeout().sign, 16 - Color.red(0)).intern()
    @JvmField val LANGUAGE_KEY: String = decryptStream((34213 - TextUtils.indexOf("", "")).toChar(), android.os.Process.getGidForName("") + 65, 8 - Color.green(0)).intern()
    @JvmField val NDPD_CAPTCHA_REQUEST_KEY: String = decryptStream((ViewConfiguration.getGlobalActionKeyTimeout().sign + 20812).toChar(), 72 - View.combineMeasuredStates(0, 0), 20 - Color.green(0)).intern()
    @JvmField val THREE_DS_ENABLED_KEY: String = decryptStream((ViewConfiguration.getGlobalActionKeyTimeout().sign + 40403).toChar(), 92 - (ViewConfiguration.getWindowTouchSlop() shr 8), 11 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).intern()
    @JvmField val INTERDICTION_TYPE_KEY: String = decryptBlocks("", 17 + Color.blue(0)).intern()
    @JvmField val API_URL_KEY: String = decryptBlocks("", 7 + TextUtils.getOffsetBefore("", 0)).intern()
    @JvmField val WEBSITE_ID_KEY: String = decryptBlocks("", 11 + ImageFormat.getBitsPerPixel(0)).intern()
    @JvmField val IPR_CONFIG_KEY: String = decryptStream(TextUtils.getTrimmedLength("").toChar(), 103 + Color.green(0), 16777218 + Color.rgb(0, 0, 0)).intern()
    @JvmField val DEBUGGER_STATUS_KEY: String = decryptStream((ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(), 104 + ViewConfiguration.getGlobalActionKeyTimeout().sign, 3 - (ViewConfiguration.getJumpTapTimeout() shr 16)).intern()
    @JvmField val EMULATOR_STATUS_KEY: String = decryptBlocks("", 2 - TextUtils.lastIndexOf("", '0', 0)).intern()
    @JvmField val ROOT_STATUS_KEY: String = decryptBlocks("", 3 - TextUtils.indexOf("", "", 0)).intern()
    @JvmField val WIDGET_TOKEN_KEY: String = decryptBlocks("", 1 - ExpandableListView.getPackedPositionChild(0L)).intern()
    @JvmField val WIDGET_DATA_KEY: String = decryptBlocks("", 10 - View.MeasureSpec.getSize(0)).intern()

    /**
     * The seed is XORed into every decoded char, so changing a seed, offset or length changes the
     * decoded text.
     */
    @JvmField val IPR_KEY: String = decryptStream((ImageFormat.getBitsPerPixel(0) + 2845).toChar(), 108 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), View.getDefaultSize(0, 0) + 3).intern()
    @JvmField val NUDETECT_WIDGET_KEY: String = decryptStream((android.os.Process.getGidForName("") + 56411).toChar(), 111 - TextUtils.indexOf("", "", 0), 3 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).intern()
    @JvmField val USER_AGENT_KEY: String = decryptBlocks("", 2 + Color.red(0)).intern()
    @JvmField val SCREEN_RESOLUTION_KEY: String = decryptStream(Color.blue(0).toChar(), 113 + SystemClock.currentThreadTimeMillis().let { if (it < -1) -1 else if (it == -1L) 0 else 1 }, 2 + ((android.os.Process.getThreadPriority(0) + 20) shr 6)).intern()
    @JvmField val DEVICE_TIME_ZONE_KEY: String = decryptBlocks("", 5 - CdmaCellLocation.convertQuartSecToDecDegrees(0).sign.toInt()).intern()
    @JvmField val PLACEMENT_PAGE_KEY: String = decryptStream((11024 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(), 116 + View.MeasureSpec.getMode(0), 3 - (ViewConfiguration.getScrollBarSize() shr 8)).intern()
    @JvmField val PLACEMENT_KEY: String = decryptBlocks("", 1 - MotionEvent.axisFromString("")).intern()
    @JvmField val LS_KEY: String = decryptStream((View.getDefaultSize(0, 0) + 45412).toChar(), 119 + (ViewConfiguration.getPressedStateDuration() shr 16), SystemClock.currentThreadTimeMillis().let { if (it < -1) -1 else if (it == -1L) 0 else 1 } + 1).intern()
    @JvmField val NUDETECT_SDK_VERSION_KEY: String = decryptStream(View.MeasureSpec.makeMeasureSpec(0, 0).toChar(), 121 + (android.os.Process.myPid() shr 22), TextUtils.lastIndexOf("", '0', 0, 0) + 4).intern()
    @JvmField val FORCE_IP_KEY: String = decryptStream((ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(), 124 + (ViewConfiguration.getWindowTouchSlop() shr 8), 7 - TextUtils.indexOf("", "", 0, 0)).intern()
    @JvmField val RANDOM_KEY: String = decryptStream((2709 - TextUtils.indexOf("", '0', 0, 0)).toChar(), 131 - Color.argb(0, 0, 0, 0), 1 - (android.os.Process.myPid() shr 22)).intern()
    @JvmField val BI_KEY: String = decryptStream((ViewConfiguration.getTapTimeout() shr 16).toChar(), 133 + TextUtils.indexOf("", '0', 0), 3 + ImageFormat.getBitsPerPixel(0)).intern()
    @JvmField val UT_KEY: String = decryptBlocks("", 2 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).intern()
    @JvmField val RT_KEY: String = decryptStream((1 + ImageFormat.getBitsPerPixel(0)).toChar(), 134 + ExpandableListView.getPackedPositionGroup(0L), 2 - Color.green(0)).intern()
    @JvmField val R_KEY: String = decryptStream((2709 - ExpandableListView.getPackedPositionChild(0L)).toChar(), 131 + Color.blue(0), AudioTrack.getMaxVolume().sign.toInt()).intern()
    @JvmField val AF_KEY: String = decryptBlocks("", 2 - TextUtils.indexOf("", "", 0)).intern()
    @JvmField val GF_KEY: String = decryptBlocks("", 2 + TextUtils.getOffsetBefore("", 0)).intern()
    @JvmField val DI_KEY: String = decryptStream(View.resolveSize(0, 0).toChar(), 136 - TextUtils.indexOf("", ""), (ViewConfiguration.getFadingEdgeLength() shr 16) + 2).intern()
    @JvmField val WK_KEY: String = decryptBlocks("", 2 + PointF.length(0.0F, 0.0F).sign.toInt()).intern()
    @JvmField val IPR_LM_KEY: String = decryptStream((61396 - TypedValue.complexToFraction(0, 0.0f, 0.0f).sign.toInt()).toChar(), 138 + View.getDefaultSize(0, 0), TextUtils.getOffsetAfter("", 0) + 2).intern()
    @JvmField val IPR_FM_KEY: String = decryptBlocks("", (2 + (ViewConfiguration.getPressedStateDuration() shr 16))).intern()
    @JvmField val SID_KEY: String = decryptBlocks("", 3 + (ViewConfiguration.getDoubleTapTimeout() shr 16)).intern()
    @JvmField val IL_KEY: String = decryptStream((45532 - ExpandableListView.getPackedPositionChild(0L)).toChar(), 140 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), 2 - (ViewConfiguration.getJumpTapTimeout() shr 16)).intern()
    @JvmField val PD_KEY: String = decryptBlocks("", 2 + Color.green(0)).intern()
    @JvmField val USE_NDX_KEY: String = decryptBlocks("", 6 + (ViewConfiguration.getTouchSlop() shr 8)).intern()
    @JvmField val CO_KEY: String = decryptBlocks("", 2 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).intern()
    @JvmField val TL_KEY: String = decryptStream(View.getDefaultSize(0, 0).toChar(), 142 + (ViewConfiguration.getMinimumFlingVelocity() shr 16), 2 + (android.os.Process.myPid() shr 22)).intern()
    @JvmField val WMD_KEY: String = decryptBlocks("", 3 + View.MeasureSpec.makeMeasureSpec(0, 0)).intern()
    @JvmField val FD_KEY: String = decryptBlocks("", 2 + TextUtils.getOffsetAfter("", 0)).intern()
    @JvmField val WEB_ID_KEY: String = decryptStream((33221 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(), 144 + ExpandableListView.getPackedPositionForGroup(0).sign, 2 + (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).intern()
    @JvmField val NDPD_PAGE_MODE_KEY: String = decryptBlocks("", 7 + ExpandableListView.getPackedPositionType(0L)).intern()
    @JvmField val NDPD_CAPTCHA_RESPONSE_KEY: String = decryptStream(KeyEvent.normalizeMetaState(0).toChar(), 145 + AudioTrack.getMaxVolume().sign.toInt(), 20 - TextUtils.indexOf("", '0', 0)).intern()


    /**
     * Uses the same decryptStream argument order as above: seed char, then table offset, then
     * length.
     */
    @JvmField val AUDIO_KEY: String = decryptStream(((ViewConfiguration.getPressedStateDuration() shr 16)).toChar(), 167 + (ViewConfiguration.getEdgeSlop() shr 16), 5 + Color.argb(0, 0, 0, 0)).intern()
    @JvmField val VIDEO_KEY: String = decryptStream((1 - ViewConfiguration.getScrollFriction().sign.toInt()).toChar(), 172 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), 5 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).intern()
    @JvmField val CAPTCHA_ANSWER_KEY: String = decryptBlocks("", 5 + ViewConfiguration.getGlobalActionKeyTimeout().sign).intern()
    @JvmField val ANSWER_ID_KEY: String = decryptBlocks("", 8 + (ViewConfiguration.getPressedStateDuration() shr 16)).intern()
    @JvmField val INDEX_KEY: String = decryptBlocks("", 4 + android.os.Process.getElapsedCpuTime().sign).intern()
    @JvmField val CAPTCHA_TOKEN_KEY: String = decryptBlocks("", 5 + Gravity.getAbsoluteGravity(0, 0)).intern()
    @JvmField val TYPE_KEY: String = decryptBlocks("", 4 + TextUtils.getCapsMode("", 0, 0)).intern()

    /**
     * Runs only after every field above has been decoded, because it follows them in the shared
     * initialization order.
     */
    init {
        initCheck = (initSeed + 59) % 128
    }

    // Loads the cipher keys and the character table used by the decrypt helpers.
    private fun initKeys() {
        // Assigned before any field is decoded; decryptBlocks XORs each of these chars with one
        // masking constant before it uses them.
        teaKey0 = '\uf3c2'
        teaKey1 = '\u01ae'
        teaKey2 = '\ue0e2'
        teaKey3 = '\ua0d8'
        // Assigning the table here satisfies lateinit before decryptStream reads it.
        streamTable = charArrayOf()
        // decryptStream XORs this with a fixed constant and multiplies the result by each char
        // position.
        streamKey = -8151366947562992325L
    }

    // Decrypts pairs of chars with 16 TEA-style rounds and keeps the first `length` chars.
    private fun decryptBlocks(encoded: String, length: Int): String {
        // guardState is always even, so step is odd and the throw below is not reached: 0 + 41 =
        // 41 at first, and 110 + 41 = 151 after one decryptStream call.
        val step = guardState + 41
        guardMirror = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        val chars = encoded.toCharArray()
        guardMirror = (guardState + 81) % 128
        // Only its position field is used, as the index of the next pair; each pass advances it by
        // 2.
        val cursor = Level2()
        val decoded = CharArray(chars.size)
        cursor.position = 0
        val block = CharArray(2)
        // Each pass reads two chars, so the encoded text needs an even length; an odd length would
        // read one past the end.
        while (true) {
            var position = cursor.position
            if (position >= chars.size) {
                break
            }
            guardMirror = (guardState + 99) % 128
            block[0] = chars[position]
            position++
            block[1] = chars[position]
            // sum starts at a fixed value and drops by 40503 each round. Int arithmetic wraps, and
            // only the low 16 bits survive the toChar() calls.
            var sum = 58224
            for (round in 0 until 16) {
                val right = block[1].code
                val left = block[0].code
                // The right half is updated first: the code subtracts a mix of the left half, sum
                // and the masked teaKey2 and teaKey3. toChar() keeps the low 16 bits, so 70000
                // becomes 4464 (70000 − 65536), and a negative difference such as -1 becomes
                // 0xFFFF. Only the low 16 bits of the 64-bit mask constant reach the key.
                val newRight = (right - ((left + sum) xor ((left shl 4) + (teaKey2.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code)
                        xor ((left ushr 5) + (teaKey3.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code))).toChar()
                block[1] = newRight
                // The left-half step reads newRight, so the two updates must stay in this order;
                // swapping them would mix in the old right half and give a different result.
                val mixed = (newRight.code + sum) xor ((newRight.code shl 4) + (teaKey0.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code)
                block[0] = (left - (((newRight.code ushr 5) + (teaKey1.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code) xor mixed)).toChar()
                sum -= 40503
            }
            // The pair is written back at the same index it was read from, so decoded lines up
            // char for char with encoded.
            val target = cursor.position
            decoded[target] = block[0]
            decoded[target + 1] = block[1]
            cursor.position = target + 2
        }
        // length trims the output: a 5-char value stored as 6 chars (3 pairs) comes back as its
        // first 5.
        return String(decoded, 0, length)
    }

    // Decrypts `length` chars of the shared table starting at `offset`, mixed with the position and `seed`.
    private fun decryptStream(seed: Char, offset: Int, length: Int): String {
        // Only the cursor's index field is used, as the loop counter for both passes.
        val cursor = StreamCursor()
        // Holds 64-bit intermediate values; only their low 16 bits reach the returned string.
        val values = LongArray(length)
        cursor.index = 0
        while (true) {
            var index = cursor.index
            if (index >= length) {
                break
            }
            // Each char combines the table char at offset + index XOR a constant, of which the low
            // 16 bits are kept, then index × (constant XOR streamKey), then the seed. At index 0
            // the product is 0, so the first char depends only on the table char and the seed.
            // Long overflow in the product does not change its low 16 bits.
            values[index] = (streamTable[offset + index].code.toLong() xor 0x60a38b652a916105L).toInt().toChar().code.toLong() xor
                    (index * (0x60a38b652a916105L xor streamKey)) xor seed.code.toLong()
            index++
            cursor.index = index
            // Sets guardMirror from guardState; the second loop reads it to move guardState on.
            guardMirror = (guardState + 65) % 128
        }
        val chars = CharArray(length)
        cursor.index = 0
        while (true) {
            var index = cursor.index
            if (index >= length) {
                break
            }
            // guardState becomes the old guardState + 110 mod 128 and stays even, which keeps the
            // guard in decryptBlocks from throwing.
            guardState = (guardMirror + 45) % 128
            // toInt().toChar() drops everything above bit 15 of the combined value.
            chars[index] = values[index].toInt().toChar()
            index++
            cursor.index = index
        }
        return String(chars)
    }

    /**
     * Separate singleton with its own keys, table and guard counters; it initializes on its own
     * first access, not when PayloadKeys does.
     */
    object DeviceKeys {
        /**
         * guardState stays even and guardMirror stays odd. decryptStream sets guardMirror to
         * guardState + 83 and guardState to guardMirror + 57, and decryptBlocks stores only odd
         * sums of the odd guardMirror. Starting from 0 and 1, the branches that need the other
         * parity are never taken.
         */
        private var guardState = 0
        private var guardMirror = 1
        private var teaKey0 = '\u0000'
        private var teaKey1 = '\u0000'
        private var teaKey2 = '\u0000'
        private var teaKey3 = '\u0000'
        private lateinit var streamTable: CharArray
        private var streamKey = 0L
        private var initSeed = 0
        private var initCheck = 1

        /**
         * Must stay above the decoded fields, for the same ordering reason as in the outer object.
         */
        init {
            initKeys()
        }

        /**
         * A compile-time constant is inlined wherever it is read, so reading it does not by itself
         * initialize DeviceKeys or run a decoder.
         */
        const val HARDWARE_SERIAL_KEY: String = ""
        /**
         * The argument order here is offset, seed, length, not the outer object's seed, offset,
         * length. elapsedRealtimeNanos() is positive on a running device, so sign - 1 makes the
         * offset 0, and Color.argb(0, 0, 0, 0) is 0, so the seed char is 28688.
         */
        @JvmField val DEVICE_LOCATION_KEY: String = decryptStream(SystemClock.elapsedRealtimeNanos().sign - 1, (28688 + Color.argb(0, 0, 0, 0)).toChar(), 4 + (ViewConfiguration.getLongPressTimeout() shr 16)).intern()
        @JvmField val MINOR_OS_KEY: String = decryptStream(3 - TextUtils.indexOf("", '0', 0), (android.os.Process.myPid() shr 22).toChar(), 5 + TypedValue.complexToFraction(0, 0.0f, 0.0f).sign.toInt()).intern()
        @JvmField val MAJOR_OS_KEY: String = decryptStream(9 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), ((14464) + (android.os.Process.myTid() shr 22)).toChar(), 4 - (ViewConfiguration.getPressedStateDuration() shr 16)).intern()
        @JvmField val BUILD_VERSION_RELEASE_KEY: String = decryptStream(13 - View.combineMeasuredStates(0, 0), (55013 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar(), 4 - (ViewConfiguration.getScrollBarSize() shr 8)).intern()
        @JvmField val MOBILE_DEVICE_ID_KEY: String = decryptStream(View.resolveSizeAndState(0, 0, 0) + 17, (28742 - ExpandableListView.getPackedPositionForChild(0, 0).sign).toChar(), 4 + TextUtils.lastIndexOf("", '0')).intern()
        @JvmField val ANDROID_SDK_VERSION_KEY: String = decryptBlocks("", 6 - (ViewConfiguration.getWindowTouchSlop() shr 8)).intern()
        @JvmField val BUILD_ID_KEY: String = decryptBlocks("", 4 + (android.os.Process.myTid() shr 22)).intern()
        @JvmField val DEVICE_PRODUCT_NAME_KEY: String = decryptBlocks("", 3 - (ViewConfiguration.getFadingEdgeLength() shr 16)).intern()
        @JvmField val DEVICE_MODEL_KEY: String = decryptBlocks("", MotionEvent.axisFromString("") + 4).intern()
        @JvmField val DEVICE_MANUFACTURER_KEY: String = decryptStream(20 - (ViewConfiguration.getLongPressTimeout() shr 16), ((53262) + (ViewConfiguration.getTouchSlop() shr 8)).toChar(), 4 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).intern()
        @JvmField val DEVICE_BRAND_KEY: String = decryptBlocks("", 3 + TextUtils.getCapsMode("", 0, 0)).intern()
        @JvmField val DEVICE_UNIQUE_ID_KEY: String = decryptBlocks("", 4 + ViewConfiguration.getScrollFriction().sign.toInt()).intern()
        @JvmField val TOTAL_SYSTEM_PRIMARY_STORAGE_KEY: String = decryptBlocks("", 2 + ViewConfiguration.getZoomControlsTimeout().sign).intern()
        @JvmField val TOTAL_SYSTEM_RAM_KEY: String = decryptStream(25 + ExpandableListView.getPackedPositionChild(0L), (10151 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(), 2 + ViewConfiguration.getGlobalActionKeyTimeout().sign).intern()
        /**
         * Shares its name with PayloadKeys.LANGUAGE_KEY but is decoded with this object's keys, so
         * refer to it by its qualified name. AudioTrack.getMaxVolume() is 1, so the length is 3.
         */
        @JvmField val LANGUAGE_KEY: String = decryptBlocks("", 2 + AudioTrack.getMaxVolume().sign.toInt()).intern()
        @JvmField val SERVICE_COUNTRY_KEY: String = decryptStream(27 - (ViewConfiguration.getKeyRepeatDelay() shr 16), (6482 + ExpandableListView.getPackedPositionType(0L)).toChar(), 3 - (ViewConfiguration.getTouchSlop() shr 8)).intern()
        @JvmField val SIM_OPERATOR_KEY: String = decryptBlocks("", 3 + KeyEvent.keyCodeFromString("")).intern()
        @JvmField val BATTERY_CHARGING_STATUS_KEY: String = decryptStream((30 - View.resolveSizeAndState(0, 0, 0)), (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(), 5 - (ViewConfiguration.getEdgeSlop() shr 16)).intern()
        @JvmField val SUPPORTED_FEATURES_KEY: String = decryptBlocks("", 2 + ViewConfiguration.getZoomControlsTimeout().sign).intern()

        /**
         * Runs after all fields above have been decoded.
         */
        init {
            initCheck = (initSeed + 97) % 128
        }

        // Decrypts `length` chars of the table starting at `offset`, mixed with the position and `seed`.
        private fun decryptStream(offset: Int, seed: Char, length: Int): String {
            val cursor = StreamCursor()
            val values = LongArray(length)
            cursor.index = 0
            while (true) {
                var index = cursor.index
                if (index >= length) {
                    break
                }
                // guardState is even, so guardMirror becomes odd: 0 + 83 = 83 on the first call.
                guardMirror = (guardState + 83) % 128
                // Same mixing formula as the outer decryptStream, but with this object's
                // streamTable and streamKey.
                values[index] = (streamTable[offset + index].code.toLong() xor 0x60a38b652a916105L).toInt().toChar().code.toLong() xor
                        (index * (0x60a38b652a916105L xor streamKey)) xor seed.code.toLong()
                index++
                cursor.index = index
            }
            val chars = CharArray(length)
            cursor.index = 0
            while (true) {
                var index = cursor.index
                if (index >= length) {
                    break
                }
                // mirror is the odd guardMirror, so step is even and the else branch runs, which
                // is the one that advances index; on the first call 83 + 87 = 170.
                var mirror = guardMirror
                val step = mirror + 87
                guardState = step % 128
                if (step % 2 != 0) {
                    chars[index] = values[index].toInt().toChar()
                } else {
                    chars[index] = values[index].toInt().toChar()
                    index++
                }
                cursor.index = index
                // Leaves guardState at guardMirror + 57 mod 128, still even: 83 + 57 = 140, which
                // becomes 12.
                mirror += 57
                guardState = mirror % 128
            }
            return String(chars)
        }

        // Decrypts pairs of chars with 16 TEA-style rounds and keeps the first `length` chars.
        private fun decryptBlocks(encoded: String, length: Int): String {
            // guardMirror is odd, so step is even and no exception is thrown: 1 + 23 = 24 on the
            // first call.
            var mirror = guardMirror
            val step = mirror + 23
            guardState = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            // Odd plus 111 is even (1 + 111 = 112), so this second throw is also skipped.
            mirror += 111
            guardState = mirror % 128
            if (mirror % 2 != 0) {
                encoded.toCharArray()
                throw NullPointerException()
            }
            val chars = encoded.toCharArray()
            val cursor = Level2()
            val decoded = CharArray(chars.size)
            cursor.position = 0
            val block = CharArray(2)
            guardState = (guardMirror + 89) % 128
            while (true) {
                var position = cursor.position
                if (position >= chars.size) {
                    break
                }
                // guardMirror + 99 is even, so the else branch loads a normal pair and the rounds
                // start from 0.
                val roundStep = guardMirror + 99
                guardState = roundStep % 128
                var sum = 58224
                var round: Int
                if (roundStep % 2 != 0) {
                    block[0] = chars[position]
                    block[0] = chars[position shl 1]
                    round = 1
                } else {
                    block[0] = chars[position]
                    position++
                    block[1] = chars[position]
                    round = 0
                }
                // Performs the same 16 reverse rounds as the outer decryptBlocks, with this
                // object's keys and the same sum schedule.
                while (round < 16) {
                    guardState = (guardMirror + 9) % 128
                    val right = block[1].code
                    val left = block[0].code
                    val newRight = (right - ((left + sum) xor ((left shl 4) + (teaKey2.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code)
                            xor ((left ushr 5) + (teaKey3.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code))).toChar()
                    block[1] = newRight
                    val mixed = (newRight.code + sum) xor ((newRight.code shl 4) + (teaKey0.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code)
                    block[0] = (left - (((newRight.code ushr 5) + (teaKey1.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code) xor mixed)).toChar()
                    sum -= 40503
                    round++
                }
                val target = cursor.position
                decoded[target] = block[0]
                decoded[target + 1] = block[1]
                cursor.position = target + 2
            }
            // Keeps the first length decoded chars, which allows a padded final pair.
            return String(decoded, 0, length)
        }

        // Loads the cipher keys and the character table used by the decrypt helpers.
        private fun initKeys() {
            // Called from the init block above the fields, so the table and keys are set before
            // any field is decoded.
            streamTable = charArrayOf()
            streamKey = 2129636080705829858L
            teaKey0 = '\ub466'
            teaKey1 = '\u14af'
            teaKey2 = '\u46e8'
            teaKey3 = '\ubdb9'
        }
    }

    /**
     * Third singleton with one 64-bit key; it decodes its fields with a position-keyed XOR instead
     * of block rounds.
     */
    object IPRKeys {
        /**
         * These counters are updated on each decryptXor call, but no branch or result in this
         * object depends on them.
         */
        private var guardState = 0
        private var guardMirror = 1
        private var xorKey = 0L
        private var initSeed = 1
        private var initCheck = 0

        init {
            initKeys()
        }

        /**
         * PointF.length(0f, 0f) is 0, so its sign adds nothing and the per-position key is 42061.
         */
        @JvmField val IPR_PADDING_INTERQUARTILE_KEY: String = decryptXor("", PointF.length(0.0F, 0.0F).sign.toInt() + 42061).intern()
        @JvmField val IPR_PADDING_MEDIAN_KEY: String = decryptXor("", 48571 - TextUtils.getTrimmedLength("")).intern()

        init {
            initCheck = (initSeed + 61) % 128
        }

        // Loads the key used by decryptXor.
        private fun initKeys() {
            // Set before the fields are decoded, because this init block precedes them in source
            // order.
            xorKey = -8869143608891435434L
        }

        // XORs every char with its position times `key` and with the masked class key.
        private fun decryptXor(encoded: String, key: Int): String {
            guardState = (guardMirror + 9) % 128
            val chars = encoded.toCharArray()
            val cursor = XorCursor()
            // The cursor carries the caller's key, which the first loop multiplies by each
            // position.
            cursor.key = key
            val length = chars.size
            val values = LongArray(length)
            cursor.index = 0
            guardMirror = (guardState + 41) % 128
            while (true) {
                var index = cursor.index
                if (index >= chars.size) {
                    break
                }
                // Each char is XORed with index × key and with xorKey XOR a fixed unsigned
                // constant, reinterpreted as a signed Long. At index 0 only the constant part
                // applies; at index 1 the mask also takes in the key itself, for example 42061.
                // Only the low 16 bits survive toChar().
                values[index] = chars[index].code.toLong() xor (index.toLong() * cursor.key) xor (xorKey xor 0xf8e5f9ea3ab08047uL.toLong())
                index++
                cursor.index = index
            }
            val decoded = CharArray(length)
            cursor.index = 0
            while (true) {
                var index = cursor.index
                if (index >= chars.size) {
                    break
                }
                // Truncates each 64-bit value to its low 16 bits.
                decoded[index] = values[index].toInt().toChar()
                index++
                cursor.index = index
            }
            // The result has exactly as many chars as the input; unlike decryptBlocks, there is no
            // trimming.
            return String(decoded)
        }
    }

}
