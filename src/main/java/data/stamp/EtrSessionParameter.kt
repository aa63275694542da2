package data.stamp

/**
 * Stamp parameter `etrs`, taken from the [EtrSessionEventTracker] flag.
 */
internal class EtrSessionParameter(
    private val etrSessionEventTracker: EtrSessionEventTracker,
) : PairSource {
    /**
     * The Boolean is rendered by toString, so the value is `true` or `false`.
     */
    override fun toPair(): Pair<String, String> = "etrs" to etrSessionEventTracker.sessionEventSeen.toString()
}
