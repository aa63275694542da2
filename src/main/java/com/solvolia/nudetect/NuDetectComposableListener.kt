/*
 * Bridges Compose UI components to the SDK singleton: it starts sensor listening per component,
 * records each configuration under the component's registration id, and sends timestamped IPR
 * events tagged with a component descriptor. registerSingle and unregisterSingle share the
 * configuration logger and the sensor observer. unregisterSingle acts only after registerSingle
 * has stored a config for that component id. Event codes are checked against two constants that
 * the companion's decrypt decodes on every call.
 */
package com.solvolia.nudetect

import android.content.Context
import android.view.ViewConfiguration

import androidx.compose.runtime.internal.StabilityInferred

import com.strings.cipher.CipherState
import com.solvolia.nudetect.data.local.ipr.IPRConfigurationLogger
import com.solvolia.nudetect.data.local.ipr.SensorEventObserver
import com.solvolia.nudetect.data.local.ipr.model.IPREvent

@StabilityInferred(parameters = 0)
class NuDetectComposableListener(
    private val configurationLogger: IPRConfigurationLogger,
    private val sensorEventObserver: SensorEventObserver,
    private val context: Context
) {
    /**
     * Taken once at construction, so every call on this instance feeds the same SDK object.
     */
    private val nuDetectSdk: NuDetectSDK = NuDetectSDK.getInstance()

    /**
     * The caller's list is mutated in place: the component descriptor is appended unless the code
     * matches either decoded constant, then the list becomes the event payload.
     */
    fun logIPREvent(componentState: UIComponentState, eventCode: String, data: ArrayList<Any>) {
        val complete = createCompletion(componentState, true)
        // Each length argument is 2 whenever the timeout is below 65536 ms, since the shift then
        // gives 0; intern makes the decoded strings canonical instances, and the comparison itself
        // uses string equality.
        if (eventCode != decrypt(intArrayOf(1206022339, 455696833), 2 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).intern() &&
            eventCode != decrypt(intArrayOf(758433527, -704513736), (ViewConfiguration.getDoubleTapTimeout() shr 16) + 2).intern()
        ) {
            data.add(complete)
        }
        // The timestamp is taken when the event is built, not when the UI action happened.
        nuDetectSdk.addIPREvent(IPREvent(eventCode, System.currentTimeMillis(), data))
    }

    /**
     * A component with an initial text-field state becomes an input descriptor carrying the
     * current text length. Any other component becomes a control descriptor without a length.
     */
    private fun createCompletion(state: UIComponentState, isWildcard: Boolean): ComposableComponents.Component {
        // The state is read twice, so the non-null assertion on the next branch assumes it is not
        // cleared between reads.
        return if (state.textFieldInitialInputState != null) {
            ComposableComponents.Component(
                state.id,
                ComposableComponents.Component.Type.COMPOSABLE_INPUT,
                state.textFieldInitialInputState!!.value.length,
                isWildcard
            )
        } else {
            ComposableComponents.Component(
                state.id,
                ComposableComponents.Component.Type.COMPOSABLE_CONTROL,
                isWildcard
            )
        }
    }

    /**
     * Returns the registration id from a non-wildcard descriptor; the same id is the key under
     * which the config is logged.
     */
    fun registerSingle(componentState: UIComponentState, config: ListenerConfiguration): String {
        val completion = createCompletion(componentState, false)
        // A default config starts every sensor; otherwise only the sensors the config names are
        // started.
        if (config.isDefault) {
            sensorEventObserver.registerAll(context)
        } else {
            sensorEventObserver.registerForConfiguration(context, config)
        }
        configurationLogger.addConfig(config, completion.registrationId)
        return completion.registrationId
    }

    fun unregisterSingle(componentState: UIComponentState) {
        // Returns early when the component has no id or no stored config, so unregistering twice
        // is harmless.
        if (configurationLogger.getConfigForComponentId(componentState.id ?: return) == null) return
        val isWildcard = componentState.textFieldInitialInputState != null
        ComposableComponents.remove(
            componentState.id,
            isWildcard
        )
        val removedConfig = configurationLogger.removeConfigByComponentId(componentState.id)
        // A non-null result re-registers the observer for that configuration; null stops all
        // sensors.
        if (removedConfig != null) {
            sensorEventObserver.registerForConfiguration(context, removedConfig)
        } else {
            sensorEventObserver.unregisterAll()
        }
    }

    companion object {
        private val cipherKey = intArrayOf(
            -722041089, 960445138, -15688868, -408109854, 554559117, -880856787, -565728672,
            1977077340, -743719721, 1662166814, -865245963, 717065356, 1376363192, 1562204378, 1623552446,
            -695829763, 474544175, -1250743029
        )

        // Decodes an obfuscated string constant with a 16-round Feistel cipher.
        private fun decrypt(encoded: IntArray, length: Int): String {
            val state = CipherState()
            val block = CharArray(4)
            val output = CharArray(encoded.size * 2)
            // Round keys are rebuilt on every call by XORing each stored key, widened to Long,
            // with a fixed mask and truncating back to Int; 18 keys give 16 round keys plus two
            // final whitening keys.
            val keys = IntArray(cipherKey.size) { (cipherKey[it].toLong() xor 0x680441f4e83dd90eL).toInt() }
            state.index = 0
            // Consumes two ints per block, so an odd-sized input would read past the end at i + 1.
            while (state.index < encoded.size) {
                val i = state.index
                // Each int splits into a high and a low 16-bit char, which then rejoin into 32-bit
                // left and right halves.
                block[0] = (encoded[i] shr 16).toChar()
                block[1] = encoded[i].toChar()
                block[2] = (encoded[i + 1] shr 16).toChar()
                block[3] = encoded[i + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.prepareKeys(keys)
                for (round in 0 until 16) {
                    state.left = state.left xor keys[round]
                    val mixed = CipherState.roundFunction(state.left) xor state.right
                    state.right = state.left
                    state.left = mixed
                }
                // Undoes the last round's swap before whitening with keys 16 and 17.
                val left = state.left
                state.left = state.right
                state.right = left
                state.right = state.right xor keys[16]
                state.left = state.left xor keys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.prepareKeys(keys)
                // A block of two ints yields four chars at i * 2, so output is twice the input
                // size; for two ints, four chars are produced and a length of 2 keeps the first
                // two.
                output[i * 2] = block[0]
                output[i * 2 + 1] = block[1]
                output[i * 2 + 2] = block[2]
                output[i * 2 + 3] = block[3]
                state.index = i + 2
            }
            return String(output, 0, length)
        }
    }
}
