/*
 * Declares a parameterless marker annotation, which Kotlin's default retention keeps at runtime.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.di

annotation class AccountNetworkQualifier
