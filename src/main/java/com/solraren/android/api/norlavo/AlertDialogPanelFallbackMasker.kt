/*
 * Supplies, when invoked, a one-element array holding the dialog's parentPanel view from
 * AppCompat's ids, or null if it is missing.
 */
package com.solraren.android.api.norlavo

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.R

internal class AlertDialogPanelFallbackMasker(private val dialog: AlertDialog) : () -> Array<View?> {

    override fun invoke(): Array<View?> {
        return arrayOf(dialog.findViewById(R.id.parentPanel))
    }
}
