/*
 * Sealed Json base holding a JsonConfiguration and a serializers module, with a Default companion
 * built from a new default configuration. a() encodes a value to a String, b() decodes one, and
 * each instance keeps its own internalState.
 */
package app.serialization.json

import kotlinx.serialization.a_2
import kotlinx.serialization.json.internal.WriteMode
import kotlinx.serialization.json.internal.b0_2
import kotlinx.serialization.json.internal.f0_2
import kotlinx.serialization.json.internal.u_2
import kotlinx.serialization.json.internal.v_2
import kotlinx.serialization.modules.c_2
import kotlinx.serialization.z_2

sealed class Json(
    val configuration: JsonConfiguration,
    override val serializersModule: c_2
) : z_2 {

    public companion object Default : Json(
        JsonConfiguration(),
        kotlinx.serialization.modules.e.a()
    )

    /**
     * Created once per instance and returned by toInternal().
     */
    internal val internalState = kotlinx.serialization.json.internal.n()

    final override fun <T> a(
        serializer: kotlinx.serialization.n<T>,
        value: T
    ): String {
        /**
         * The string is taken before g() runs in finally, and g() runs whether or not encoding
         * throws.
         */
        val result = v_2()
        try {
            u_2.a(this, result, serializer, value)
            return result.toString()
        } finally {
            result.g()
        }
    }

    final override fun <T> b(
        deserializer: a_2<T>,
        string: String
    ): T {
        // Decodes the whole string in WriteMode.OBJ. lexer.v() runs only after
        // decodeSerializableValue returns, so a decoding exception skips it.
        val lexer = f0_2.a(this, string)
        val input = b0_2(this, WriteMode.OBJ, lexer, deserializer.descriptor, null)
        val result = input.decodeSerializableValue(deserializer)
        lexer.v()
        return result
    }

}
