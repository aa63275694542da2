/*
 * Returns a three-slot array of the positive button, the negative button, and then the toggle_mode
 * view found inside the dialog's mTimePicker field.
 */
package com.solraren.android.api.norlavo

import android.app.TimePickerDialog
import android.view.View
import lookup.ViewLookup

internal class TimePickerDialogToggleFallbackMasker(private val dialog: TimePickerDialog) : () -> Array<View?> {

    override fun invoke(): Array<View?> {
        val positiveButton = dialog.findViewById<View?>(android.R.id.button1)
        val negativeButton = dialog.findViewById<View?>(android.R.id.button2)
        // If mTimePicker is not a View, the toggle slot stays null while both button slots are
        // still filled from the dialog's own ids.
        val picker = ViewLookup.getFieldValue(dialog, "mTimePicker") as? View
        val toggle = picker?.let { ViewLookup.findViewByName(it, "toggle_mode") }
        return arrayOf(positiveButton, negativeButton, toggle)
    }
}
