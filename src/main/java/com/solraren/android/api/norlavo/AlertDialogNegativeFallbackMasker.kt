/*
 * Supplies, when invoked, a one-element array holding the dialog's button2 view, or null if none
 * is found.
 */
package com.solraren.android.api.norlavo

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class AlertDialogNegativeFallbackMasker(private val dialog: AlertDialog) : () -> Array<View?> {

    override fun invoke(): Array<View?> {
        return arrayOf(dialog.findViewById(android.R.id.button2))
    }
}
