/*
 * Supplies the interface's default Main and Default coroutine dispatchers unchanged.
 */
package com.solvolia.nudetect

internal class DefaultDispatcherProvider : DispatcherProvider
