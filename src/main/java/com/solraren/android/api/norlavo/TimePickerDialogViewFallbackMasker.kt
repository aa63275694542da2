/*
 * Returns a one-element array holding the dialog's mTimePicker field value, read through
 * ViewLookup, or null when that value is not a View.
 */
package com.solraren.android.api.norlavo

import android.app.TimePickerDialog
import android.view.View
import lookup.ViewLookup

internal class TimePickerDialogViewFallbackMasker(private val dialog: TimePickerDialog) : () -> Array<View?> {

    override fun invoke(): Array<View?> {
        val view = ViewLookup.getFieldValue(dialog, "mTimePicker") as? View
        return arrayOf(view)
    }
}
