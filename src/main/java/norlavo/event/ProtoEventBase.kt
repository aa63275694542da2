package norlavo.event

/**
 * Base of the session-replay events that the recorder batches; listeners and stamp parameters read
 * the time the event occurred.
 */
abstract class ProtoEventBase {
    /** Time the event occurred, in epoch milliseconds. */
    var timestamp: Long = 0L
}
