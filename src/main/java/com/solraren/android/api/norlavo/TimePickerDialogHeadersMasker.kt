/*
 * Returns the time_header and input_header views found by name inside the dialog's mTimePicker
 * field, in that order.
 */
package com.solraren.android.api.norlavo

import android.app.TimePickerDialog
import android.view.View
import lookup.ViewLookup

internal class TimePickerDialogHeadersMasker(private val dialog: TimePickerDialog) : () -> Array<View?> {

    override fun invoke(): Array<View?> {
        val picker = ViewLookup.getFieldValue(dialog, "mTimePicker") as? View
        // Each name is looked up separately, so either slot can be null on its own; both are null
        // when the picker is.
        val headerTextView = picker?.let { ViewLookup.findViewByName(it, "time_header") }
        val header = picker?.let { ViewLookup.findViewByName(it, "input_header") }
        return arrayOf(headerTextView, header)
    }
}
