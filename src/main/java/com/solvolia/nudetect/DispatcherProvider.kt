/*
 * Supplies coroutine dispatchers, by default Dispatchers.Main and Dispatchers.Default;
 * implementations may override either.
 */
package com.solvolia.nudetect

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface DispatcherProvider {

    fun main(): CoroutineDispatcher = Dispatchers.Main

    fun default(): CoroutineDispatcher = Dispatchers.Default
}
