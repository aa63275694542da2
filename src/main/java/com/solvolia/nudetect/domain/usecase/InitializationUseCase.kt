package com.solvolia.nudetect.domain.usecase

import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import com.lorrivel.DefaultSensorEventHandler
import com.solvolia.nudetect.NuDetectException
import com.solvolia.nudetect.data.remote.model.InitResponse
import com.solvolia.nudetect.domain.model.InitializationOutput

private var encodedChars = charArrayOf()
private var decodeKey = 8028801413391103500L

// Restores an obfuscated string from encodedChars and stores it in result[0]
private fun decode(mask: Char, length: Int, offset: Int, result: Array<Any?>) {
    val handler = DefaultSensorEventHandler()
    val codes = LongArray(length)
    handler.position = 0
    while (true) {
        val index = handler.position
        if (index >= length) {
            break
        }
        codes[index] = (encodedChars[offset + index].code.toLong() xor 0x60a38b652a916105L).toInt().toChar().code.toLong() xor
            (index * (0x60a38b652a916105L xor decodeKey)) xor mask.code.toLong()
        handler.position = index + 1
    }
    val chars = CharArray(length)
    handler.position = 0
    while (true) {
        val index = handler.position
        if (index >= length) {
            break
        }
        chars[index] = codes[index].toInt().toChar()
        handler.position = index + 1
    }
    result[0] = String(chars)
}

internal fun Exception.transformToNuDetectException(): NuDetectException {
    val mask = (KeyEvent.getDeadChar(0, 0) + 35713).toChar()
    val length = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 31
    val offset = View.resolveSize(0, 0)
    val result = arrayOfNulls<Any>(1)
    decode(mask, length, offset, result)
    return if (Class.forName(result[0] as String).isInstance(this)) {
        NuDetectException.ofAckTimeout(this)
    } else {
        NuDetectException.ofAckFailed(this)
    }
}

fun InitResponse.transformToOutput(): InitializationOutput = InitializationOutput(
    fdKey?.widgetTokenKey,
    wmdKey?.iprKey?.truncationLengthKey,
    wmdKey?.iprKey?.maxIPRConfigLengthKey,
    coKey?.useNdxKey,
    wmdKey?.iprKey?.pdKey?.iprPaddingMedianKey?.toIntOrNull(),
    wmdKey?.iprKey?.pdKey?.iprPaddingInterquartileKey?.toIntOrNull(),
)
