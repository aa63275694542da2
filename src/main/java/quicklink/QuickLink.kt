package quicklink

/**
 * The link to the current session's replay, attached to the SDK's telemetry warnings ("srLink").
 */
internal class QuickLink(val link: String)
