// Stand-in for the Apptentive Kit's Kotlin string helpers (apptentive-kit-android is not served by any registry here).
@file:JvmName("StringUtilsExt")
@file:OptIn(ExperimentalContracts::class)
package apptentive.com.android.util

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** True when the value holds at least one character (so it is not null). */
fun b(value: String?): Boolean {
    contract { returns(true) implies (value != null) }
    return StringUtilsKt.b(value)
}

/** True when the receiver holds at least one character (so it is not null). */
@JvmName("bOfReceiver")
fun String?.b(): Boolean {
    contract { returns(true) implies (this@b != null) }
    return StringUtilsKt.b(this)
}

/** True when the receiver holds at least one character (so it is not null). */
fun String?.isNotNullOrEmpty(): Boolean {
    contract { returns(true) implies (this@isNotNullOrEmpty != null) }
    return StringUtilsKt.b(this)
}
