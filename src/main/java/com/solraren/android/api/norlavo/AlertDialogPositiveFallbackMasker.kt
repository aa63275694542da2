/*
 * Supplies, when invoked, a one-element array holding the dialog's button1 view, or null if none
 * is found.
 */
package com.solraren.android.api.norlavo

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class AlertDialogPositiveFallbackMasker(private val dialog: AlertDialog) : () -> Array<View?> {

    override fun invoke(): Array<View?> {
        return arrayOf(dialog.findViewById(android.R.id.button1))
    }
}
