/*
 * Returns a one-element array holding the dialog's mDatePicker field value, read through
 * ViewLookup, or null when that value is not a View.
 */
package com.solraren.android.api.norlavo

import android.app.DatePickerDialog
import android.view.View
import lookup.ViewLookup

internal class DatePickerDialogViewFallbackMasker(private val dialog: DatePickerDialog) : () -> Array<View?> {

    override fun invoke(): Array<View?> {
        val view = ViewLookup.getFieldValue(dialog, "mDatePicker") as? View
        return arrayOf(view)
    }
}
