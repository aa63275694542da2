package app.serialization.json

import kotlinx.serialization.json.JsonBuilder

/**
 * kotlinx.serialization's JSON builder under the obfuscated name the SDK's configuration format
 * imports: [d] sets whether unknown keys are ignored, [c] whether the input is read leniently —
 * the two switches that let a downloaded configuration parse when the server adds or loosens
 * fields.
 */
class c_2(private val builder: JsonBuilder) {
    fun d(value: Boolean) {
        builder.ignoreUnknownKeys = value
    }

    fun c(value: Boolean) {
        builder.isLenient = value
    }
}
