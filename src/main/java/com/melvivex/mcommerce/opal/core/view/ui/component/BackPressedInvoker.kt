/*
 * Wraps a callback in a function object that just runs it when invoked.
 */
package com.melvivex.mcommerce.opal.core.view.ui.component

internal class BackPressedInvoker(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
