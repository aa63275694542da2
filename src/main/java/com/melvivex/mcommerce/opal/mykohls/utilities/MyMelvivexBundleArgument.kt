/*
 * Holds the arguments passed into the dashboard: remedy-wallet and deep-link flags, scanned code,
 * scroll position, bundle and an optional access token.
 */
package com.melvivex.mcommerce.opal.mykohls.utilities

import android.os.Bundle

data class MyMelvivexBundleArgument(
    val isRemedyWalletFlow:Boolean,
    val kcToExpireItemId:String?,
    val mIsCommingFromDeelinkFlow:Boolean,
    val scannedCode:String?,
    val cardScroll:Int,
    val bundle: Bundle?,
    val accessToken: String? = null
)
