package app.endpoint

/**
 * Holds one endpoint's start and end timestamps plus an enabled flag.
 */
class EndpointTiming(
    val endpoint: String,
    val startedAt: Long,
    val endedAt: Long,
    val enabled: Boolean,
) {
    /** Bytes the call moved; 0 where the timing was recorded without a size. */
    var size: Long = 0L
        private set

    /**
     * A network call's timing as the network metric source reports it: [timing] runs from the
     * call's start to its end, and [success] is what the enabled flag holds.
     */
    constructor(endpoint: String, timing: LongRange, size: Long, success: Boolean) :
        this(endpoint, timing.first, timing.last, success) {
        this.size = size
    }
}
