package norlavo.api

/**
 * A part of the session replay recorder that holds state for the current recording: clear drops
 * that state, detach also unhooks the part from what it listens to.
 */
internal interface ReplayComponent {
    fun clear()

    fun detach()
}
