package apptentive.com.android.util

/**
 * Resource is used as a wrapper for the data operations and calculations with 3 possible states: loading, success, error.
 * Recieving this object provides a signal for the upstream with any data which is being resolved synchronously or asynchronously.
 *
 * @param status Possible states [SUCCESS, ERROR, LOADING].
 * @param message If status is [Status.ERROR] then a custom message should be included.
 */
public data class Resource(
    val status: Status,
    val data: Any?,
    val message: String?
) {
    public enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {
        /**
         * T only types the argument; data is stored as Any?, so readers must cast it back.
         */
        public fun <T> success(data: T?): Resource {
            return Resource(Status.SUCCESS, data, null)
        }

        /**
         * An error always carries a message; data defaults to null.
         */
        public fun <T> error(msg: String, data: T?=null): Resource {
            return Resource(Status.ERROR, data, msg)
        }

        public fun <T> loading(data: T?): Resource {
            return Resource(Status.LOADING, data, null)
        }
    }
}
