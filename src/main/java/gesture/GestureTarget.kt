package gesture

import android.view.View

/**
 * The view a gesture landed on, as a view finder or target provider resolved it: [payload] carries
 * what the resolver needs to place the tap inside it (null for plain views), [isRageClick] marks a
 * tap on a view that does nothing.
 */
class GestureTarget(
    val view: View,
    val payload: Payload? = null,
    val isRageClick: Boolean = false,
    val reportType: ReportType = ReportType.DEFAULT,
) {
    /** Resolver-specific data about the target. */
    interface Payload

    enum class ReportType { DEFAULT }
}
