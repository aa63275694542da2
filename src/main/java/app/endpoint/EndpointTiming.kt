/*
 * Plain holder of an endpoint name, start and end times, and an enabled flag.
 */
package app.endpoint

class EndpointTiming(
    val endpoint: String,
    val startedAt: Long,
    val endedAt: Long,
    val enabled: Boolean,
)
