package norlavo.recording

import java.io.ByteArrayOutputStream

/**
 * Base of the recorder's payload builders: the buffer a finished payload is compressed into,
 * which the recorder resets after each chunk.
 */
internal abstract class BasePayloadBuilder {
    val outputStream: ByteArrayOutputStream = ByteArrayOutputStream()
}
