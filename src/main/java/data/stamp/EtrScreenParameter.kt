package data.stamp

/**
 * Stamp parameter `etrp`, taken from the [EtrScreenEventTracker] flag.
 */
internal class EtrScreenParameter(
    private val etrScreenEventTracker: EtrScreenEventTracker,
) : PairSource {
    /**
     * The Boolean is rendered by toString, so the value is `true` or `false`.
     */
    override fun toPair(): Pair<String, String> = "etrp" to etrScreenEventTracker.screenEventSeen.toString()
}
