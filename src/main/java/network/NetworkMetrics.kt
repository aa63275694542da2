package network

/**
 * One network request as the SDK's network monitoring reports it: the [endpoint] called, its
 * [timing] (start to end, epoch milliseconds), the response [size] in bytes and whether it failed.
 */
class NetworkMetrics(
    val endpoint: String,
    val timing: LongRange,
    val size: Long,
    val isFailure: Boolean,
)
