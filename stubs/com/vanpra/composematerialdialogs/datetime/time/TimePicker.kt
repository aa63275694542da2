// Stand-in for compose-material-dialogs' datetime time picker (not served by any registry here): steps the time by the hour and minute.
package com.vanpra.composematerialdialogs.datetime.time

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.vanpra.composematerialdialogs.MaterialDialogScope
import java.time.LocalTime

/**
 * Shows [title] and the chosen time with buttons that move it an hour or a minute; the positive
 * button hands the time to [onTimeChange].
 */
@Composable
fun MaterialDialogScope.timepicker(
    initialTime: LocalTime = LocalTime.now(),
    title: String = "SELECT TIME",
    onTimeChange: (LocalTime) -> Unit = {}
) {
    val time = remember { mutableStateOf(initialTime) }
    setPositiveAction { onTimeChange(time.value) }
    Column {
        Text(title)
        Row {
            TextButton(onClick = { time.value = time.value.plusHours(1) }) { Text("+1 h") }
            TextButton(onClick = { time.value = time.value.plusMinutes(1) }) { Text("+1 min") }
            Text(time.value.toString())
        }
    }
}
