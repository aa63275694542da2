package replay

/**
 * Link to the session replay of the current visit, which the feedback page passes on with the
 * survey. No session replay is recorded in this build, so there is never a link to give.
 */
object ConfirmationBadge {
    @JvmStatic
    fun getReplayLink(): String = ""
}
