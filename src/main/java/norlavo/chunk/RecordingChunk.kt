package norlavo.chunk

/** One compressed session-recording payload and the URL it is to be sent to. */
internal class RecordingChunk(
    val data: ByteArray,
    val url: String,
)
