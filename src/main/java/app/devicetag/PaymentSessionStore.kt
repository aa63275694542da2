package app.devicetag

/**
 * The in-store pay session under way: its id once the point of sale has linked one. A new payment
 * flow starts with [initialize], which forgets the previous session.
 */
object PaymentSessionStore {

    @JvmStatic
    @Volatile
    var sessionId: String? = null

    @JvmStatic
    fun initialize() {
        sessionId = null
    }
}
