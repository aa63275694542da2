/*
 * Mutable hours, minutes and seconds values together with a URL.
 */
package earlybird

data class EBDisplayDataObject (
    var hours: Long,
    var minute: Long,
    var second: Long,
    var url: String?
)
