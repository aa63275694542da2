/*
 * Supplies, when invoked, the dialog's button1 and button2 views in that order; each slot is null
 * on its own when its view is not found.
 */
package com.solraren.android.api.norlavo

import android.app.DatePickerDialog
import android.view.View

internal class DatePickerDialogButtonsMasker(private val dialog: DatePickerDialog) : () -> Array<View?> {

    override fun invoke(): Array<View?> {
        return arrayOf(
            dialog.findViewById(android.R.id.button1),
            dialog.findViewById(android.R.id.button2)
        )
    }
}
