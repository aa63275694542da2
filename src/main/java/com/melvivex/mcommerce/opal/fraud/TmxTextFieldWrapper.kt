package com.melvivex.mcommerce.opal.fraud

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ComponentActivity
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.lexisnexisrisk.threatmetrix.android.compose.TMXTextField
import com.lexisnexisrisk.threatmetrix.android.compose.tmxTextField
import com.melvivex.mcommerce.opal.mykohls.utilities.getActivity

/**
 * Returns the onValueChange handler and the modifier for one text field. Both refer to the same
 * id, so TMX links the input to that field.
 */
@Composable
fun tmxTextFieldWrapper(
    id: String,
    value: String,
    keyboardOptions: KeyboardOptions,
    userOnValueChange: (String) -> Unit
): Pair<(String) -> Unit, Modifier> {

    val isEnabled = TmxManager.isLexisNexisEnabled()

    // When disabled, input is passed through unchanged and a plain Modifier is used, so the field
    // still works.
    if (!isEnabled) {
        AppLogger.logDebug("LexisNexis.TMX", "TMX disabled by kill switch")

        return Pair(
            { newValue -> forwardValueChange(userOnValueChange, newValue) },
            Modifier
        )
    }

    val activity = LocalContext.current.getActivity()

    // TMX needs an Activity, so without one the input is only forwarded.
    if (activity == null) {
        return Pair(
            { newValue -> forwardFallbackValueChange(userOnValueChange, newValue) },
            Modifier
        )
    } else {
        // Profile session expired, start profiling
        if ((TmxManager.ProfileThrottle.isProfileExpired() && TmxManager.ProfileThrottle.lastProfileTime.get() != 0L) ||
            TmxManager.profilingHandle == null) {

            TmxManager.startProfiling(activity, onComplete = { sessionId, _ ->
                AppLogger.logDebug("LexisNexis.TMX", "Profile expired, starting a new profile: $sessionId")
            })
        } else {
            // This runs on every composition, so while fields keep recomposing the 5-minute window
            // keeps sliding forward.
            TmxManager.ProfileThrottle.markProfileStarted()
        }
    }

    // Keyed on id, so a different id starts its previous-text tracking from the current value.
    val localText = remember(id) {
        mutableStateOf(value)
    }
    // Determine if the text should be hashed based on options above and add
    // conditions as needed. See `TMXTextField.determineSensitivity` docs.
    val shouldHash = remember(id, keyboardOptions) {
        TMXTextField.determineSensitivity(
            id,
            true, // defaulting to true
            keyboardOptions
        )
    }
    // Initialize the tmxTextField modifier
    val tmxModifier = Modifier.tmxTextField(id, shouldHash, activity)

    // this is the only callback (onValueChange) used to collect user inputs and values.
    return Pair(
        { newValue ->
            onTextValueChanged(userOnValueChange, id, localText, shouldHash, activity, newValue)
        },
        tmxModifier
    )
}

/**
 * TMX needs both the previous and the new text. localText must therefore be updated only after
 * onValueChange, or the two would be equal.
 */
private fun onTextValueChanged(
    userOnValueChange: (String) -> Unit,
    id: String,
    localText: MutableState<String>,
    shouldHash: Boolean,
    activity: ComponentActivity,
    newValue: String
) {
    // passing newValue to user's onValueChanged
    userOnValueChange(newValue)

    // Pass user entered value to TMX for processing
    TMXTextField.onValueChange(
        id,
        localText.value, // previous user entered text value
        newValue,  // newly added input from user
        shouldHash,
        activity
    )

    AppLogger.logDebug("LexisNexis.TMX","onValueChange: $id, $shouldHash, $activity")

    // Store user entered text value for subsequent values
    localText.value = newValue
}

private fun forwardValueChange(
    userOnValueChange: (String) -> Unit,
    newValue: String
) {
    userOnValueChange(newValue)
}

private fun forwardFallbackValueChange(
    userOnValueChange: (String) -> Unit,
    newValue: String
) {
    userOnValueChange(newValue)
}
