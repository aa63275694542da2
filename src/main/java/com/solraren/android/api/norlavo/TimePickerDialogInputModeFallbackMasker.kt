/*
 * Reads the dialog's mTimePicker field through ViewLookup and returns a one-element array holding
 * its descendant named input_mode.
 */
package com.solraren.android.api.norlavo

import android.app.TimePickerDialog
import android.view.View
import lookup.ViewLookup

internal class TimePickerDialogInputModeFallbackMasker(private val dialog: TimePickerDialog) : () -> Array<View?> {

    override fun invoke(): Array<View?> {
        // When the field value is not a View, as? yields null and the name lookup is skipped.
        val picker = ViewLookup.getFieldValue(dialog, "mTimePicker") as? View
        val inputMode = picker?.let { ViewLookup.findViewByName(it, "input_mode") }
        return arrayOf(inputMode)
    }
}
