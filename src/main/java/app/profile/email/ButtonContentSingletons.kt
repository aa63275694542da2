package app.profile.email

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Labels of the name fields in the edit-name sheet, kept as single lambda instances.
 */
object ButtonContentSingletons {

    private val firstNameLabel: @Composable () -> Unit = { Text(text = "First name") }

    private val lastNameLabel: @Composable () -> Unit = { Text(text = "Last name") }

    fun firstNameLabel(): @Composable () -> Unit = firstNameLabel

    fun lastNameLabel(): @Composable () -> Unit = lastNameLabel
}
