/*
 * Renders a bottom sheet for editing a profile's first and last name, backed by a shared view
 * model that holds the field values, error flags, messages and loading state. Each accepted
 * keystroke writes the new text into the view model, recomputes that field's error flag and
 * message, and then calls isFormComplete. The Save button is enabled only from the view model's
 * isFormValidated value and hands submission to submitNameChange. Closing is routed through the
 * caller's callback, both from the header icon and as the continuation given to the submit call.
 */
package app.profile.email

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfileEditNameViewModel
import theme2.ColorTheme
import theme2.InterFonts

/**
 * Used as an exclusive upper bound: an edit is applied only when its length is below this value,
 * so with 40 a 39-character name is accepted and a 40-character paste is ignored.
 */
private const val maxFirstNameLength = 40
private const val maxLastNameLength = 40

/**
 * Holds no state of its own; everything it displays is read from profileEditNameViewModel, so the
 * view model must outlive the sheet for edits to survive recomposition.
 */
@Composable
fun ProfileEditNameBottomSheetContent(
    profileEditNameViewModel: ProfileEditNameViewModel,
    onCloseBottomSheetClick: () -> Unit
) {
    // Captured here because the change callbacks below run outside composition, where
    // stringResource cannot be called, so they look up error strings through the context instead.
    val context = LocalContext.current
    // May be null when no software keyboard controller is available, which is why the Done action
    // calls hide with a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(
                    start = Dimens.paddingHorizontal(),
                    end = Dimens.paddingHorizontal(),
                    top = Dimens.paddingVertical(),
                    bottom = Dimens.paddingVertical()
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight lets the title take all width left over after the close icon, keeping the
            // icon pinned to the end of the row.
            Text(
                text = "Edit Name",
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                style = InterFonts.melvivexInterTypography().subtitle1
            )

            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "Close",
                modifier = Modifier.clickable {
                    // Only notifies the caller; the sheet does not hide itself or clear any view
                    // model state here.
                    onCloseBottomSheetClick()
                },
                tint = AppColors.iconColor()
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(
                    start = Dimens.paddingHorizontal(),
                    end = Dimens.paddingHorizontal(),
                    top = 0.dp,
                    bottom = 0.dp
                )
        ) {
            // The field shows exactly the view model value, so a rejected edit leaves the
            // displayed text unchanged.
            OutlinedTextField(
                value = profileEditNameViewModel.firstName.value,
                onValueChange = { editedValue ->
                    if (editedValue.length < maxFirstNameLength) {
                        // The value is stored before validation, so even an invalid name such as "
                        // " stays visible in the field while the error is shown.
                        profileEditNameViewModel.firstName.value = editedValue
                        // Blankness is checked first, so whitespace-only input gets the
                        // minimum-length message rather than the character message; for example "
                        // " fails here and never reaches hasOnlyDefinedCharacters.
                        if (editedValue.trim().isEmpty()) {
                            profileEditNameViewModel.nameErrorMessage.value =
                                context.getString(R.string.acc_names_must_be_at_least_1_character)
                            // The message and the flag are set together, so the error row below
                            // reads a message that matches the current text.
                            profileEditNameViewModel.firstNameError.value = true
                        } else if (hasOnlyDefinedCharacters(editedValue).not()) {
                            profileEditNameViewModel.nameErrorMessage.value =
                                context.getString(R.string.acc_special_characters_error_needed)
                            profileEditNameViewModel.firstNameError.value = true
                        } else {
                            // Clearing the flag leaves nameErrorMessage holding its last text; it
                            // is simply not shown while the flag is false.
                            profileEditNameViewModel.firstNameError.value = false
                        }
                        // Runs after the flag update so that whatever it reads reflects both the
                        // new value and the new error state; its result is not used here.
                        profileEditNameViewModel.isFormComplete()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(4.dp)),
                label = ButtonContentSingletons.firstNameLabel(),
                isError = profileEditNameViewModel.firstNameError.value,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                singleLine = true,
                shape = RoundedCornerShape(4.dp),
                colors = ColorTheme.outlinedTextFieldColors()
            )
            // The error row exists only while the flag is true, so the layout grows by one line
            // when an error appears.
            if (profileEditNameViewModel.firstNameError.value) {
                Row(
                    modifier = Modifier.padding(top = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // An empty message falls back to a generic first-name resource, so a true flag
                    // always shows some text.
                    Text(
                        text = if (TextUtils.isEmpty(profileEditNameViewModel.nameErrorMessage.value)) {
                            stringResource(R.string.acc_please_enter_a_valid_first_name)
                        } else {
                            profileEditNameViewModel.nameErrorMessage.value
                        },
                        modifier = Modifier.padding(start = 2.dp),
                        color = AppColors.errorColor(),
                        style = InterFonts.melvivexInterTypography().overline,
                    )
                }
            }
        }
        // The 16 dp top padding separates the two fields; the first field's column has no vertical
        // padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(
                    start = Dimens.paddingHorizontal(),
                    end = Dimens.paddingHorizontal(),
                    top = 16.dp,
                    bottom = 0.dp
                )
        ) {
            OutlinedTextField(
                value = profileEditNameViewModel.lastName.value,
                onValueChange = { editedValue ->
                    if (editedValue.length < maxLastNameLength) {
                        // Mirrors the first-name handler, but writes to lastNameErrorMessage and
                        // lastNameError so the two fields keep separate error states.
                        profileEditNameViewModel.lastName.value = editedValue
                        // The same order applies as for the first name: blank input is reported
                        // before undefined characters.
                        if (editedValue.trim().isEmpty()) {
                            profileEditNameViewModel.lastNameErrorMessage.value =
                                context.getString(R.string.acc_names_must_be_at_least_1_character)
                            profileEditNameViewModel.lastNameError.value = true
                        } else if (hasOnlyDefinedCharacters(editedValue).not()) {
                            profileEditNameViewModel.lastNameErrorMessage.value =
                                context.getString(R.string.acc_special_characters_error_needed)
                            profileEditNameViewModel.lastNameError.value = true
                        } else {
                            profileEditNameViewModel.lastNameError.value = false
                        }
                        // Called after either field changes, so the form state depends on both
                        // names, not only on the one just edited.
                        profileEditNameViewModel.isFormComplete()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(4.dp)),
                label = ButtonContentSingletons.lastNameLabel(),
                isError = profileEditNameViewModel.lastNameError.value,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    }
                ),
                singleLine = true,
                shape = RoundedCornerShape(4.dp),
                colors = ColorTheme.outlinedTextFieldColors()
            )
            // Driven by lastNameError alone, independently of the first-name error row.
            if (profileEditNameViewModel.lastNameError.value) {
                Row(
                    modifier = Modifier.padding(top = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = if (TextUtils.isEmpty(profileEditNameViewModel.lastNameErrorMessage.value)) {
                            // Falls back to a last-name-specific resource when no message has been
                            // set.
                            stringResource(R.string.acc_please_enter_a_valid_last_name)
                        } else {
                            profileEditNameViewModel.lastNameErrorMessage.value
                        },
                        modifier = Modifier.padding(start = 2.dp),
                        color = AppColors.errorColor(),
                        style = InterFonts.melvivexInterTypography().overline,
                    )
                }
            }
        }

        val shape = RoundedCornerShape(50)
        // The lambda given to submitNameChange is the sheet's close callback; when it runs is
        // decided by the view model, not here.
        Button(
            onClick = { profileEditNameViewModel.submitNameChange { onCloseBottomSheetClick() } },
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(
                    start = Dimens.paddingHorizontal(),
                    end = Dimens.paddingHorizontal(),
                    top = 12.dp,
                    bottom = 16.dp
                ),
            enabled = profileEditNameViewModel.isFormValidated.value,
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Black,
                contentColor = Color.White,
            )
        ) {
            // While loading, the spinner replaces the label inside the same button; enabled still
            // follows isFormValidated only.
            if (profileEditNameViewModel.isLoading.value) {
                Box(
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(30.dp),
                        color = Color.White,
                    )
                }
            } else {
                Text(
                    text = "Save",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    style = InterFonts.melvivexInterTypography().subtitle2,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Returns true for an empty string because the loop never runs; the callers above never reach this
 * with blank text, since they check for blank input first.
 */
fun hasOnlyDefinedCharacters(name: String): Boolean {
    // Iterates over Kotlin Char values, that is UTF-16 code units, passing each one to
    // Character.isDefined one at a time.
    for (char in name) {
        // Checks if the character is assigned in the Unicode standard.
        if (Character.isDefined(char).not()) {
            // Return false as soon as we find one character that is not defined.
            return false
        }
    }
    // If the loop completes, all characters were defined.
    return true
}
