/*
 * Computes ten public string codes once, when the object is first loaded, by passing literal
 * ciphertexts through two private decoders. decryptString derives a per-character keystream from
 * four-char key and IV blocks, while decryptXtea runs Feistel rounds over packed int pairs with an
 * 18-word table that initKeys must fill first. Both decoders read and update the same private
 * counters, so their state depends on the order of calls in init.
 */
package com.solvolia.nudetect.data.local.ipr.model

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.core.CharCipherState
import com.lorrivel.KeyTables
import kotlin.math.sign

object ListenerTypeCode {

    // Branch counters threaded through the decoders; declared first so they are set before init runs
    private var opaqueCounter = 0
    private var opaqueState = 1
    private var seed = 0L
    private var seedChar = '\u0000'
    private var keys: IntArray? = null
    private var classCounter = 1
    private var listenNumber = 0
    private var classState = 0

    /**
     * Each code is exposed as a static JVM field, assigned once in init and interned so equal
     * strings elsewhere resolve to the same instance.
     */
    @JvmField
    val NDS_LISTENER_ORIENTATION_CODE: String
    @JvmField
    val NDS_LISTENER_GYROSCOPE_CODE: String
    @JvmField
    val NDS_LISTENER_LINEAR_ACCELEROMETER_CODE: String
    @JvmField
    val NDS_LISTENER_ACCELEROMETER_CODE: String
    @JvmField
    val NDS_LISTENER_DEVICE_MOTION_SENSORS_CODE: String
    @JvmField
    val NDS_LISTENER_KEYBOARD_CODE: String
    @JvmField
    val NDS_LISTENER_TOUCH_CODE: String
    @JvmField
    val NDS_LISTENER_FOCUS_CODE: String
    @JvmField
    val NDS_LISTENER_DEVICE_MOTION_CODE: String
    @JvmField
    val NDS_LISTENER_PASTE: String

    init {
        // Must run before any decoder call: decryptXtea dereferences keys with !! and
        // decryptString mixes seed, listenNumber and seedChar into every output char.
        initKeys()

        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        // The length argument is 3 minus the sign of the boot clock, so a positive reading gives 2
        // and the result keeps the first two of the four decoded chars.
        NDS_LISTENER_ORIENTATION_CODE = decryptXtea(
            intArrayOf(-1275541816, -505085942),
            3 - elapsedRealtimeNanos.sign
        ).intern()

        // Shifting the max key code right by 16 yields 0 for any value below 65536, leaving the
        // IV's third char unchanged.
        NDS_LISTENER_GYROSCOPE_CODE = decryptString(
            "\u36cf\uba75\u397d\ua439", "\u38ae\uda67\u6116\ube11",
            KeyEvent.getMaxKeyCode() shr 16,
            (Drawable.resolveOpacity(0, 0) + 4449).toChar(),
            "\u9552\u9566"
        ).intern()

        val scrollDelayShift = ViewConfiguration.getScrollDefaultDelay() shr 16
        val elapsedCpuTime = Process.getElapsedCpuTime()
        NDS_LISTENER_LINEAR_ACCELEROMETER_CODE = decryptString(
            "\u36cf\uba75\u397d\ua439", "\u1db3\u4f2e\u931d\u93b7",
            scrollDelayShift,
            (46996 - elapsedCpuTime.sign).toChar(),
            "\u6290\ucce9"
        ).intern()

        NDS_LISTENER_ACCELEROMETER_CODE = decryptXtea(
            intArrayOf(210341819, -1871997806),
            2 - KeyEvent.keyCodeFromString("")
        ).intern()

        NDS_LISTENER_DEVICE_MOTION_SENSORS_CODE = decryptString(
            "\u36cf\uba75\u397d\ua439", "\uc76e\u1ccd\ucf15\ubab5",
            ViewConfiguration.getKeyRepeatTimeout() shr 16,
            (TextUtils.getOffsetAfter("", 0) + 46543).toChar(),
            "\ub9e7\u7d31"
        ).intern()

        NDS_LISTENER_KEYBOARD_CODE = decryptXtea(
            intArrayOf(-539746107, 1980793566),
            2 - TextUtils.getCapsMode("", 0, 0)
        ).intern()

        // Color.rgb(0, 0, 0) packs full alpha as 0xFF000000, which equals -16777216, so blackShift
        // is 0.
        val blackShift = -16777216 - Color.rgb(0, 0, 0)
        val minVolume = AudioTrack.getMinVolume()
        NDS_LISTENER_TOUCH_CODE = decryptString(
            "\u36cf\uba75\u397d\ua439", "\u3d05\u134a\ud8ca\u135c",
            blackShift,
            ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 23768).toChar(),
            "\ufb95\u786d"
        ).intern()

        val doubleTapShift = ViewConfiguration.getDoubleTapTimeout() shr 16
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        NDS_LISTENER_FOCUS_CODE = decryptString(
            "\u36cf\uba75\u397d\ua439", "\ua56f\u7c25\ua96c\ub70f",
            doubleTapShift,
            (4009 - packedPositionForGroup.sign).toChar(),
            "\u02ba\uec88"
        ).intern()

        val elapsedCpuTime1 = Process.getElapsedCpuTime()
        NDS_LISTENER_DEVICE_MOTION_CODE = decryptString(
            "\u36cf\uba75\u397d\ua439", "\u290d\u1919\u4303\ueed0",
            1 - elapsedCpuTime1.sign,
            (TextUtils.getOffsetAfter("", 0) + 53315).toChar(),
            "\u3213\u2a42"
        ).intern()

        // Any pid below 2^22 shifts to 0, giving a length of 2.
        NDS_LISTENER_PASTE = decryptXtea(
            intArrayOf(-910107838, 1208550117),
            (Process.myPid() shr 22) + 2
        ).intern()

        classState = (classCounter + 95) % 128
    }

    private fun initKeys() {
        // Eighteen words: decryptXtea uses indices 0 to 15 for the rounds and 16 and 17 for the
        // final XOR step.
        keys = intArrayOf(
            174926435, 885619990, -196076364, 2051100495, 740080260, 2073944592, -965041121,
            -109681892, -316657228, -721782224, -1143251516, -480978994, 2135211398, 33494759, 324841707,
            -1802601808, -192367696, -120496599
        )
        // These three values enter decryptString only after each is XORed with the same 64-bit
        // constant, so together they form one fixed mask per char.
        seed = 2711175639964433362L
        listenNumber = -172978915
        seedChar = '\u8d1d'
    }

    /**
     * Output length equals the length of cipherText, and cipherKey and cipherIV must each hold at
     * least four chars because both are indexed modulo 4.
     */
    private fun decryptString(
        cipherIV: String,
        cipherKey: String,
        ivShift: Int,
        keyMask: Char,
        cipherText: String
    ): String {
        // opaqueState persists between calls, so entryStep depends on every earlier decode;
        // opaqueCounter keeps it reduced modulo 128.
        val entryStep = opaqueState + 47
        opaqueCounter = entryStep % 128
        val ciphertextt: CharArray
        if (entryStep % 2 != 0) {
            ciphertextt = cipherText.toCharArray()
            // deliberately throws ArithmeticException on this branch
            val trap = 25 / 0
        } else {
            ciphertextt = cipherText.toCharArray()
        }

        val keyTab = cipherKey.toCharArray()
        val ivTab = cipherIV.toCharArray()

        val keyCipher = CharCipherState()
        val keyBlock = CharArray(keyTab.size)
        val ivBlock = CharArray(ivTab.size)
        System.arraycopy(keyTab, 0, keyBlock, 0, keyTab.size)
        System.arraycopy(ivTab, 0, ivBlock, 0, ivTab.size)
        // Mask and shift touch keyBlock[0] and ivBlock[2], exactly the pair combined at position
        // 0, so they change the first keystream char and, through the feedback, every later one.
        keyBlock[0] = (keyBlock[0].code xor keyMask.code).toChar()
        ivBlock[2] = (ivBlock[2].code + ivShift).toChar()

        val cipherOutput = CharArray(ciphertextt.size)
        var blockIndex: Int
        var tmp1: Char
        var tmp2: Char
        var diffused: Char
        var nextIvChar: Int
        keyCipher.position = 0
        // keyCipher.position serves as the loop index; each step reads key slot p % 4 and IV slot
        // (p + 2) % 4 and rewrites slot (p + 3) % 4 of both.
        while (keyCipher.position < ciphertextt.size) {
            val position = keyCipher.position
            blockIndex = (position + 2) % 4
            nextIvChar = (position + 3) % 4
            tmp1 = keyBlock[position % 4]
            tmp2 = ivBlock[blockIndex]
            // The largest possible value, 65535 * 32718 + 65535, is 2144239665, still below
            // Int.MAX_VALUE, so this arithmetic never overflows.
            diffused = ((tmp1.code * 32718 + tmp2.code) % 65535).toChar()
            keyCipher.symbol = diffused
            // The IV slot receives the quotient by 65535 of a product built from the old key slot
            // (p + 3) % 4, and that key slot then takes diffused, so both feed later positions.
            ivBlock[nextIvChar] =
                ((keyBlock[nextIvChar].code * 32718 + tmp2.code) / 65535).toChar()
            keyBlock[nextIvChar] = diffused
            // Only the low 16 bits survive toChar, so the output is the cipher char XOR diffused
            // XOR the low halves of the three seed terms.
            cipherOutput[position] =
                (ciphertextt[position].code.toLong() xor diffused.code.toLong() xor
                        (seed xor -0x7E66C1630A4F72E3L) xor
                        (listenNumber.toLong() xor -0x7E66C1630A4F72E3L).toInt().toLong() xor
                        (seedChar.code.toLong() xor -0x7E66C1630A4F72E3L).toInt().toChar().code.toLong())
                    .toInt().toChar()
            keyCipher.position = position + 1
        }

        val result = String(cipherOutput)
        val exitStep = opaqueCounter + 89
        opaqueState = exitStep % 128
        if (exitStep % 2 == 0) {
            // deliberately throws ArithmeticException on this branch
            val trap = 38 / 0
            return result
        }
        return result
    }

    // 16-round Feistel decode of packed char pairs using the key table
    private fun decryptXtea(IVs: IntArray, length: Int): String {

        val cipher = KeyTables()

        val tmpSubKey1 = CharArray(4)

        val result = CharArray(IVs.size * 2) // Résultat final des octets déchiffrés

        // Each stored key is XORed with a 64-bit constant and truncated to Int, keeping the low 32
        // bits of the result; keys itself stays unchanged.
        var keySubKey1 = keys
        if (keySubKey1 != null) {
            val decoded = IntArray(keySubKey1.size)
            for (i in keySubKey1.indices) {
                opaqueState = (opaqueCounter + 77) % 128
                decoded[i] = (keySubKey1[i].toLong() xor 0x680441F4E83DD90EL).toInt()
            }
            keySubKey1 = decoded
        }

        val keySubKey1Flip = IntArray(keySubKey1!!.size)
        var keySubKey1_3 = keys
        if (keySubKey1_3 != null) {
            val decoded = IntArray(keySubKey1_3.size)
            opaqueState = (opaqueCounter + 93) % 128
            for (i in keySubKey1_3.indices) {
                opaqueCounter = (opaqueState + 75) % 128
                decoded[i] = (keySubKey1_3[i].toLong() xor 0x680441F4E83DD90EL).toInt()
            }
            keySubKey1_3 = decoded
        }

        System.arraycopy(keySubKey1_3, 0, keySubKey1Flip, 0, keySubKey1.size)

        cipher.offsetA = 0 // Initialiser offsetA à 0
        opaqueState = (opaqueCounter + 109) % 128

        // IVs must have even size: each pass reads index and index + 1 and then advances offsetA
        // by 2.
        while (cipher.offsetA < IVs.size) {
            val index = cipher.offsetA
            val word = IVs[index]
            // Splitting each word into high and low chars and rejoining them rebuilds the same
            // 32-bit value in offsetB and offsetC.
            tmpSubKey1[0] = (word shr 16).toChar()
            tmpSubKey1[1] = word.toChar()
            tmpSubKey1[2] = (IVs[index + 1] shr 16).toChar()
            tmpSubKey1[3] = IVs[index + 1].toChar()

            cipher.offsetB = (tmpSubKey1[0].code shl 16) + tmpSubKey1[1].code
            cipher.offsetC = (tmpSubKey1[2].code shl 16) + tmpSubKey1[3].code

            KeyTables.reverseWords(keySubKey1Flip)

            // Each round XORs subkey i into the left half, XORs the table lookup of that half into
            // the right half, then swaps them.
            for (i in 0 until 16) {
                cipher.offsetB = cipher.offsetB xor keySubKey1Flip[i]
                cipher.offsetC = cipher.offsetC xor KeyTables.lookupWord(cipher.offsetB)
                val temperance = cipher.offsetB
                cipher.offsetB = cipher.offsetC
                cipher.offsetC = temperance
            }

            // Swapping back cancels the swap made by the 16th round, so word 17 lands on the half
            // that was last XORed with subkey 15.
            val tmp = cipher.offsetB
            cipher.offsetB = cipher.offsetC
            cipher.offsetC = tmp
            cipher.offsetC = cipher.offsetC xor keySubKey1Flip[16]
            cipher.offsetB = cipher.offsetB xor keySubKey1Flip[17]

            // Output goes out as the high then low char of offsetB, then of offsetC, at result
            // indices offsetA * 2 through offsetA * 2 + 3.
            tmpSubKey1[0] = (cipher.offsetB ushr 16).toChar()
            tmpSubKey1[1] = cipher.offsetB.toChar()
            tmpSubKey1[2] = (cipher.offsetC ushr 16).toChar()
            tmpSubKey1[3] = cipher.offsetC.toChar()

            KeyTables.reverseWords(keySubKey1Flip)
            val offset = cipher.offsetA
            result[offset * 2] = tmpSubKey1[0]
            result[offset * 2 + 1] = tmpSubKey1[1]
            result[offset * 2 + 2] = tmpSubKey1[2]
            result[offset * 2 + 3] = tmpSubKey1[3]
            cipher.offsetA = offset + 2
        }
        // length must not exceed IVs.size * 2; for a two-int input with length 2 only the first
        // two of four decoded chars are returned.
        return String(result, 0, length)

    }
}
