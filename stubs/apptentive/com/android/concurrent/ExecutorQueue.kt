// Stand-in for the Apptentive Kit's executor queue base (apptentive-kit-android is not served by any registry here): a named queue that runs tasks after a delay in seconds.
package apptentive.com.android.concurrent

abstract class ExecutorQueue(val name: String) {
    /** Runs [task] after [delay] seconds (at once when the delay is zero or less). */
    abstract fun c(delay: Double, task: () -> Unit)
}
