// Stand-in for compose-material-dialogs' datetime date picker (not served by any registry here): steps the date a day at a time.
package com.vanpra.composematerialdialogs.datetime.date

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.vanpra.composematerialdialogs.MaterialDialogScope
import java.time.LocalDate

/**
 * Shows [title] and the chosen date with buttons for the day before and after; only dates that
 * [allowedDateValidator] accepts can be reached. The positive button hands the date to
 * [onDateChange].
 */
@Composable
fun MaterialDialogScope.datePicker(
    initialDate: LocalDate = LocalDate.now(),
    title: String = "SELECT DATE",
    allowedDateValidator: (LocalDate) -> Boolean = { true },
    onDateChange: (LocalDate) -> Unit = {}
) {
    val date = remember { mutableStateOf(initialDate) }
    setPositiveAction { onDateChange(date.value) }
    Column {
        Text(title)
        Row {
            TextButton(onClick = { date.value.minusDays(1).let { if (allowedDateValidator(it)) date.value = it } }) { Text("<") }
            Text(date.value.toString())
            TextButton(onClick = { date.value.plusDays(1).let { if (allowedDateValidator(it)) date.value = it } }) { Text(">") }
        }
    }
}
