// Stand-in for the Braintree v5 payments SDK's shared preferences (com.braintreepayments.api.sharedutils.BraintreeSharedPreferences; v5 is not served by any registry here): flags kept in the app's own SharedPreferences file, under the accessor names the app calls.
package com.braintreepayments.api.sharedutils

import android.content.Context
import android.content.SharedPreferences

class BraintreeSharedPreferences private constructor(private val preferences: SharedPreferences) {
    /** Reads a flag (false when unset). */
    fun d(key: String): Boolean = preferences.getBoolean(key, false)

    /** Stores a flag. */
    fun g(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    companion object {
        private const val FILE_NAME = "BraintreeApi"

        @Volatile
        private var instance: BraintreeSharedPreferences? = null

        @JvmStatic
        fun getInstance(context: Context): BraintreeSharedPreferences =
            instance ?: synchronized(this) {
                instance ?: BraintreeSharedPreferences(
                    context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                ).also { instance = it }
            }
    }
}
