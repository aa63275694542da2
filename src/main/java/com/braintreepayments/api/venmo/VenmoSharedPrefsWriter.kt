/*
 * Stores and reads one boolean vaulted flag under a single fixed key, either on a supplied
 * BraintreeSharedPreferences or on the instance obtained from a Context. The Context overloads
 * only fetch that instance and delegate to the InPrefs methods.
 */
package com.braintreepayments.api.venmo

import android.content.Context
import com.braintreepayments.api.sharedutils.BraintreeSharedPreferences

class VenmoSharedPrefsWriter {

    fun setVenmoVaultedInPrefs(braintreeSharedPreferences: BraintreeSharedPreferences, isVaulted: Boolean) {
        braintreeSharedPreferences.g(VAULT_VENMO_KEY, isVaulted)
    }

    /**
     * Use this when the caller holds only a Context.
     */
    fun setVenmoVaulted(context: Context, isVaulted: Boolean) {
        val prefs = BraintreeSharedPreferences.getInstance(context)
        setVenmoVaultedInPrefs(prefs, isVaulted)
    }

    fun isVenmoVaultedInPrefs(braintreeSharedPreferences: BraintreeSharedPreferences): Boolean {
        return braintreeSharedPreferences.d(VAULT_VENMO_KEY)
    }

    fun isVenmoVaulted(context: Context): Boolean {
        val preferences = BraintreeSharedPreferences.getInstance(context)
        return isVenmoVaultedInPrefs(preferences)
    }

    companion object {
        private const val VAULT_VENMO_KEY = "com.braintreepayments.api.Venmo.VAULT_VENMO_KEY"

    }
}
