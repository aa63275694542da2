package errors

/**
 * A JavaScript error reported by a web view page: its message, script file, page, line and
 * column, where it came from and when it happened (each null when the page did not give it), and
 * when the SDK received it ([timestamp], epoch milliseconds).
 */
data class JsErrorEvent(
    val message: String?,
    val fileName: String?,
    val pageUrl: String?,
    val lineNumber: Int?,
    val columnNumber: Int?,
    val errorSource: String?,
    val errorTime: Long?,
    val timestamp: Long,
)
