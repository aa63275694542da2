/*
 * Supplies, when invoked, a one-element array holding the dialog's message view, or null if it is
 * absent.
 */
package com.solraren.android.api.norlavo

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class AlertDialogMessageMasker(private val dialog: AlertDialog) : () -> Array<View?> {

    override fun invoke(): Array<View?> {
        return arrayOf(dialog.findViewById(android.R.id.message))
    }
}
