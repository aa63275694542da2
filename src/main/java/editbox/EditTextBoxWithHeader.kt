/*
 * Draws a labelled single-line text input: an optional header row with a title and a clickable
 * info icon, an outlined text field, an optional error line and a bottom spacer. These parts are
 * emitted as siblings with no wrapping container, so the caller's layout (for example a Column)
 * decides how they stack. The field is controlled: the text shown always comes from the caller's
 * editTextValue, and each edit goes to onEditTextValueChange for the caller to store and pass
 * back.
 */
package editbox

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvivex.mcommerce.opal.R

import app.ui.dimens.Dimens
import colors.AppColors
import theme2.ColorTheme
import theme2.InterFonts

@Composable
fun EditTextBoxWithHeader(
    modifier: Modifier = Modifier,
    headerText: String = "",
    showInfoIcon: Boolean = false,
    editTextValue: String,
    onEditTextValueChange: (String) -> Unit,
    placeholder: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    errorText: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onInfoIconClick: () -> Unit = {},
    /**
     *  Default value is Show Header.
     */
    showHeader: Boolean = true,
    label : String = ""
) {
    // Header visibility is fixed at the first composition and kept across recreation. Later
    // changes to the showHeader argument are ignored, because the saved state is set only once and
    // shadows the parameter.
    val showHeader by rememberSaveable {
        mutableStateOf(showHeader)
    }
    val editTextValueState: MutableState<String?> = remember { mutableStateOf(editTextValue) }
    if (showHeader){
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = headerText,
                style = InterFonts.interTypography().body2
            )
            // The icon has no content description, so screen readers skip it. Tapping it calls
            // onInfoIconClick.
            if (showInfoIcon) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_info_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 6.dp)
                        .height(10.dp)
                        .clickable(onClick = onInfoIconClick)
                )
            }
        }
    }
    // Only this field gets the caller's modifier, with full width added. If the caller does not
    // feed the value from onEditTextValueChange back in, typed characters will not appear.
    OutlinedTextField(
        value = editTextValue,
        onValueChange = onEditTextValueChange,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(2.dp),
        colors = ColorTheme.outlinedTextFieldColors(),
        textStyle = TextStyle(fontSize = 16.sp, fontFamily = InterFonts.interLight()),
        label = { Text(text = label) },
        isError = isError,
        placeholder = placeholder,
        visualTransformation = visualTransformation,
        trailingIcon = trailingIcon,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true
    )
    // The error line appears only while isError is true. With the default empty errorText, it
    // renders as an empty line.
    if (isError) {
        Text(
            text = errorText,
            color = AppColors.errorTextColor(),
        )
    }
    // Adds bottom padding after the group to separate it from the next element.
    Spacer(modifier = Modifier.padding(bottom = Dimens.bottomPadding()))
}
