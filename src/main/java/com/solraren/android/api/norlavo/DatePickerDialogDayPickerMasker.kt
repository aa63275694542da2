/*
 * Reads the dialog's mDatePicker field through ViewLookup and returns a one-element array holding
 * its descendant named date_picker_day_picker.
 */
package com.solraren.android.api.norlavo

import android.app.DatePickerDialog
import android.view.View
import lookup.ViewLookup

internal class DatePickerDialogDayPickerMasker(private val dialog: DatePickerDialog) : () -> Array<View?> {

    override fun invoke(): Array<View?> {
        // When the field value is not a View, as? yields null and the name lookup is skipped.
        val picker = ViewLookup.getFieldValue(dialog, "mDatePicker") as? View
        val dayPicker = picker?.let { ViewLookup.findViewByName(it, "date_picker_day_picker") }
        return arrayOf(dayPicker)
    }
}
