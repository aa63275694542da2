package data.stamp

/**
 * Stamp parameter `let`: timestamp of the last recorded event.
 */
internal class LastEventTimeParameter(
    private val lastEventTimeTracker: LastEventTimeTracker,
) : PairSource {
    /**
     * This reads `0` before any event and after a reset.
     */
    override fun toPair(): Pair<String, String> = "let" to lastEventTimeTracker.lastEventTime.toString()
}
