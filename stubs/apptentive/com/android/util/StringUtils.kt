// Stand-in for the Apptentive Kit's Kotlin string helpers (apptentive-kit-android is not served by any registry here).
@file:JvmName("StringUtilsExt")
package apptentive.com.android.util

/** True when the value holds at least one character. */
fun b(value: String?): Boolean = StringUtilsKt.b(value)

/** True when the receiver holds at least one character. */
@JvmName("bOfReceiver")
fun String?.b(): Boolean = StringUtilsKt.b(this)
