package com.solvolia.nudetect

import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.platform.testTag
import com.solvolia.nudetect.NuDetectListener.ListenerType
import com.solvolia.nudetect.common.containsNotIdChars
import com.solvolia.nudetect.presentation.onTextFieldValueChange
import com.solvolia.nudetect.presentation.onTextFieldValuePasted

/**
 * This kotlin file contains the modifiers that allow the nuDetect library to listen to
 * composables.
 */

//region PROPERTIES

/** Seed mixed into every character by [decodeString] */
private const val STRING_SHIFT_SEED: Int = 52008381

/** Encoded characters read by [decodeChars] */
private val ENCODED_CHARS: CharArray = charArrayOf('\udd54', '\u593b')

/** Key mixed into every character by [decodeChars] */
private const val CHAR_KEY: Long = 4012137418518881659L

//endregion

//region PUBLIC FUNCTIONS

@Stable
fun Modifier.registerListeners(componentState: UIComponentState? = null, types: Set<ListenerType>, enabled: Boolean = true): Modifier {
    val config = ListenerConfiguration.Builder(types).build()
    return this.then(
        composeListeners(
            Modifier,
            componentState,
            config,
            enabled,
            if (isDebugInspectorInfoEnabled) {
                {
                    name = "registerListeners"
                    this.properties["componentState"] = componentState
                    this.properties["types"] = types
                    this.properties["enabled"] = enabled
                }
            } else {
                NoInspectorInfo
            }
        )
    )
}

@Stable
fun Modifier.registerListeners(componentState: UIComponentState? = null, config: ListenerConfiguration? = null, enabled: Boolean = true): Modifier {
    return this.then(
        composeListeners(
            Modifier,
            componentState,
            config,
            enabled,
            if (isDebugInspectorInfoEnabled) {
                {
                    name = "registerListeners"
                    this.properties["componentState"] = componentState
                    this.properties["config"] = config
                    this.properties["enabled"] = enabled
                }
            } else {
                NoInspectorInfo
            }
        )
    )
}

//endregion

//region INTERNAL FUNCTIONS

private fun composeListeners(modifier: Modifier, componentState: UIComponentState?, config: ListenerConfiguration?, enabled: Boolean, inspectorInfo: InspectorInfo.() -> Unit): Modifier {
    return modifier.composed(inspectorInfo) {
        // The component id seen on the first composition
        val initialComponentId: String? by remember { mutableStateOf(componentState?.id) }

        // Working on a copy of the provided component state, or on a default one when none is given
        val componentSafeState = componentState?.copy() ?: UIComponentState()

        // Addressing the situation in which the id of this composable changes after the first composition
        handleChangedComponentId(componentState, initialComponentId, componentSafeState)
        componentSafeState.id?.let { handleInvalidComponentId(it, componentSafeState) }

        // The nuDetect listener, this is used for logging events to the NuDetect engine
        val sdk = NuDetectSDK.getInstance()
        val listener = NuDetectSDK.getComposableListener(
            arrayOf<Any?>(sdk),
            -1305010681,
            1305010682,
            System.identityHashCode(sdk)
        ) as NuDetectComposableListener

        var storedComponentId: String? by remember { mutableStateOf(componentSafeState.id) }
        componentSafeState.id = storedComponentId

        // Registering the listeners means logging events to the nuDetect SDK based on the
        // provided ListenerConfiguration: the ListenerType flags show which kinds of events are
        // to be logged, and these are translated into modifiers here.
        if (enabled) {
            val configNotNull = config ?: ListenerConfiguration.Builder().buildDefault()

            componentSafeState.id = listener.registerSingle(componentSafeState, configNotNull)
            storedComponentId = componentSafeState.id

            val listenTouch = configNotNull.contains(ListenerType.NDS_LISTEN_TOUCH)
            val listenFocus = configNotNull.contains(ListenerType.NDS_LISTEN_FOCUS)
            val listenKeyboard = configNotNull.contains(ListenerType.NDS_LISTEN_KEYBOARD)
            val listenPaste = configNotNull.contains(ListenerType.NDS_LISTEN_PASTE)

            // Assigning a test tag to the modifier if there is a non-null component id,
            // otherwise the modifier is unchanged
            var modifierAcc = componentSafeState.id?.let { this@composed.testTag(it) } ?: this

            if (listenTouch) {
                modifierAcc = modifierAcc.then(
                    Modifier.pointerInput(Unit) {
                        logTouchEvent(listener, componentSafeState)
                    }
                )
            }

            // if the composable provided an initial TextFieldValue pair then we care about...
            if (componentSafeState.textFieldInitialInputState != null) {
                // Logging keyboard events are associated with the onTextFieldValueChange
                // listener, so they depend on the onTextFieldValueChange listener being used on
                // the composable.
                if (listenKeyboard) {
                    modifierAcc = modifierAcc.then(
                        this.onTextFieldValueChange(
                            { logKeyDownEvent(listener, componentSafeState) },
                            componentSafeState.textFieldInitialInputState!!)
                    )
                }

                // Logging focus changes requires the composable to be tracking its focus state
                if (listenFocus) {
                    var hasFocus by remember { mutableStateOf(false) }

                    modifierAcc = modifierAcc.then(
                        this.onFocusChanged {
                            logFocusChangeEvent(hasFocus, it, listener, componentSafeState)
                            hasFocus = it.isFocused
                        }
                    )
                }

                // Logging paste events are associated with the onTextFieldValuePasted
                // listener, so they depend on the onTextFieldValuePasted listener being used on
                // the composable.
                if (listenPaste) {
                    modifierAcc = modifierAcc.then(
                        this.onTextFieldValuePasted(
                            { logPasteEvent(listener, componentSafeState) },
                            componentSafeState.textFieldInitialInputState!!
                        )
                    )
                }
            }

            modifierAcc
        } else {
            listener.unregisterSingle(componentSafeState)
            this
        }
    }
}

private fun handleChangedComponentId(componentState: UIComponentState?, storedComponentId: String?, componentSafeState: UIComponentState) {
    if (componentState?.id != storedComponentId) {
        // The exception is only created, not thrown: the stored id is kept instead
        IllegalArgumentException("The component id provided for this component is changed and will be ignored")
        if (storedComponentId != null) {
            componentSafeState.id = storedComponentId
        }
    }
}

private fun handleInvalidComponentId(componentId: String, componentSafeState: UIComponentState) {
    if (componentId.isEmpty() || componentId.containsNotIdChars()) {
        // The exception is only created, not thrown: the default component id is used instead
        IllegalArgumentException("The component id is invalid. Default component id will be used")
        componentSafeState.id = null
    }
}

internal suspend fun PointerInputScope.logTouchEvent(listener: NuDetectComposableListener, componentState: UIComponentState) {
    // The Initial pass always runs, regardless of whether another composable consumes the
    // event, so every down event is tracked as soon as possible.
    awaitEachGesture {
        val event =
            awaitFirstDown(requireUnconsumed = true, pass = PointerEventPass.Initial)
        // this is "where" the event happened
        val properties =
            arrayListOf<Any>(
                event.position.x,
                event.position.y
            )
        val eventName = decodeChars(
            AndroidCharacter.getMirror('0').code - 48,
            ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 48165).toChar(),
            TextUtils.lastIndexOf("", '0') + 3
        ).intern()
        listener.logIPREvent(componentState, eventName, properties)
    }
}

private fun logFocusChangeEvent(hasFocus: Boolean, focusState: FocusState, listener: NuDetectComposableListener, componentState: UIComponentState) {
    // Only changes that differ from the last known focus state are logged, which also
    // accounts for duplicate/repeat calls.
    if (hasFocus != focusState.isFocused) {
        val eventName: String
        if (focusState.isFocused) {
            eventName = decodeString(
                "\u0000\u0000",
                192 - ((Process.getThreadPriority(0) + 20) shr 6),
                AudioTrack.getMinVolume().compareTo(0.0f) + 2,
                (ViewConfiguration.getScrollBarSize() shr 8) + 1,
                false
            ).intern()
        } else {
            eventName = decodeString(
                "",
                190 - AudioTrack.getMinVolume().compareTo(0.0f),
                3 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                2 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                true
            ).intern()
        }

        listener.logIPREvent(componentState, eventName, arrayListOf<Any>())
    }
}

private fun logKeyDownEvent(listener: NuDetectComposableListener, componentState: UIComponentState) {
    val eventName = decodeString(
        "",
        ((Process.getThreadPriority(0) + 20) shr 6) + 193,
        3 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
        1 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
        true
    ).intern()
    listener.logIPREvent(componentState, eventName, arrayListOf<Any>())
}

internal fun logPasteEvent(listener: NuDetectComposableListener, componentState: UIComponentState) {
    val eventName = decodeString(
        "",
        196 - TextUtils.getCapsMode("", 0, 0),
        SystemClock.uptimeMillis().compareTo(0L) + 1,
        1 - View.MeasureSpec.getMode(0),
        true
    ).intern()
    listener.logIPREvent(componentState, eventName, arrayListOf<Any>())
}

/** Shifts every character, then optionally rotates and reverses the result. */
private fun decodeString(encoded: String, shift: Int, length: Int, rotation: Int, reverse: Boolean): String {
    if (encoded.length < length) return encoded // the input is shorter than the length asked: nothing to read, the input is returned as is
    val source = encoded.toCharArray()
    var chars = CharArray(length)
    val seed = (STRING_SHIFT_SEED.toLong() xor 0x9ca24611031995e7uL.toLong()).toInt()
    for (index in 0 until length) {
        val shifted = (source[index].code + shift).toChar()
        chars[index] = (shifted.code - seed).toChar()
    }
    if (rotation > 0) {
        val copy = CharArray(length)
        System.arraycopy(chars, 0, copy, 0, length)
        System.arraycopy(copy, 0, chars, length - rotation, rotation)
        System.arraycopy(copy, rotation, chars, 0, length - rotation)
    }
    if (reverse) {
        val reversed = CharArray(length)
        for (index in 0 until length) {
            reversed[index] = chars[length - index - 1]
        }
        chars = reversed
    }
    return String(chars)
}

/** Reads [length] characters of [ENCODED_CHARS] from [offset], mixing in [key] and [CHAR_KEY]. */
private fun decodeChars(offset: Int, key: Char, length: Int): String {
    val values = LongArray(length)
    for (index in 0 until length) {
        val masked = (ENCODED_CHARS[offset + index].code.toLong() xor 0x60a38b652a916105L).toInt().toChar()
        values[index] = masked.code.toLong() xor
            (index.toLong() * (0x60a38b652a916105L xor CHAR_KEY)) xor
            key.code.toLong()
    }
    val chars = CharArray(length)
    for (index in 0 until length) {
        chars[index] = values[index].toInt().toChar()
    }
    return String(chars)
}

//endregion
