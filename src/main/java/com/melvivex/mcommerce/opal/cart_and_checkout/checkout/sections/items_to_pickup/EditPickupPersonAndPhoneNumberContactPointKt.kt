/*
 * A Compose bottom-sheet form edits the pickup contact: a mobile phone number and an alternate
 * pickup person with first name, last name and a third field. The composable reads every displayed
 * value and flag from ItemsToPickupViewModel and passes each edit or click to a small private
 * handler, which calls a view-model lambda or method. State is shared through the view model:
 * expanded drives both the info text and the inline icon, and updateLoading and updateSuccess
 * report the save. Saving goes through updateAlternatePickupContactPoint, and the sheet closes on
 * a later recomposition once updateSuccess turns true.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_pickup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solraren.android.compose.norlavo.masking.applyMasking as b
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog

import colors.backgroundColor
import colors.dividerColor
import colors.primaryColor
import dimens.captionTopPadding
import dimens.contentEndPadding
import dimens.contentStartPadding
import dimens.dividerVerticalPadding
import dimens.fieldBottomPadding
import dimens.fieldTopPadding
import dimens.headerTopPadding
import app.ext.collectValueAsStateLifecycleAware as collectAsStateWithLifecycle
import theme2.InterFonts.interTypography as appTypography

@Composable()
fun EditPickupPersonPhoneNumberContactPoint(storeId: String, itemsToPickupViewModel: ItemsToPickupViewModel, onCloseBottomSheetClick: () -> Unit) {
  val storePickupUiData = itemsToPickupViewModel.cartState.collectAsStateWithLifecycle().value
  // The progress dialog is part of the composition only while updateLoading is true, so it
  // disappears on the first recomposition after the flag clears.
  if (itemsToPickupViewModel.updateLoading.value) {
    ShowProgressDialog()
  }
  // The flag is reset right after closing so the close callback fires once per successful save; if
  // it stayed true, every later recomposition would call onCloseBottomSheetClick again.
  if (itemsToPickupViewModel.updateSuccess.value) {
    onCloseBottomSheetClick.invoke()
    itemsToPickupViewModel.updateSuccess.value = false
  }
  Column(
    modifier = Modifier
      .padding(start = contentStartPadding, end = contentEndPadding)
      .background(backgroundColor)
  ) {
    // The placeholder id appended here must match the key of the map built below, or the
    // disclaimer is drawn with no icon at its end.
    val disclaimerText = buildAnnotatedString {
      append(stringResource(R.string.cnc_items_to_pickup_phone_number_disclaimer))
      appendInlineContent("iconId")
    }
    // The map is rebuilt on each recomposition, and its content lambda reads expanded, so the icon
    // follows the info toggle.
    val inlineContent = createPhoneDisclaimerWithIconAtEnd("iconId", itemsToPickupViewModel)
    Text(
      text = disclaimerText,
      modifier = Modifier
        .padding(top = captionTopPadding)
        .clickable { onDisclaimerClick() },
      inlineContent = inlineContent,
      style = appTypography().caption
    )
    Row(modifier = Modifier.padding(top = headerTopPadding)) {
      Text(
        text = stringResource(R.string.cnc_items_to_pickup_mobile_phone_header),
        style = appTypography().body2
      )
      Spacer(Modifier.weight(1f))
      // Tapping the trash icon or its label clears the phone number in the view model and closes
      // the sheet in one step, with no confirmation.
      Row(modifier = Modifier.clickable { onPhoneNumberClick(itemsToPickupViewModel, onCloseBottomSheetClick) }) {
        Icon(
          painter = painterResource(R.drawable.ic_trashicon),
          contentDescription = stringResource(R.string.cnc_items_to_pickup_delete_phone_number_content_description)
        )
        Text(
          text = stringResource(R.string.cnc_items_to_pickup_delete),
          modifier = Modifier.padding(start = 3.dp),
          fontWeight = FontWeight.Bold,
          textDecoration = TextDecoration.Underline,
          style = appTypography().subtitle2
        )
      }
    }
    // The field shows the view model's formatted number, while edits pass through
    // onPhoneNumberChanged, which forwards only digits. The view model therefore owns how the
    // number is shown.
    OutlinedTextField(
      value = itemsToPickupViewModel.getFormattedPhoneNumber().value,
      onValueChange = { onPhoneNumberChanged(itemsToPickupViewModel, it) },
      modifier = Modifier
        .b(true)
        .fillMaxWidth()
        .padding(top = fieldTopPadding, bottom = fieldBottomPadding),
      keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next)
    )
    // The phone info caption animates in and out as the disclaimer's info icon toggles expanded.
    AnimatedVisibility(visible = itemsToPickupViewModel.expanded.value) {
      Text(
        text = stringResource(R.string.cnc_items_to_pickup_phone_number_info),
        style = appTypography().caption
      )
    }
    Divider(
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = dividerVerticalPadding, bottom = dividerVerticalPadding),
      color = dividerColor,
      thickness = 1.dp
    )
    Text(
      text = stringResource(R.string.cnc_items_to_pickup_alternate_person_header),
      fontWeight = FontWeight.Bold,
      style = appTypography().subtitle1
    )
    Text(
      text = stringResource(R.string.cnc_items_to_pickup_alternate_person_disclaimer),
      modifier = Modifier.padding(top = captionTopPadding),
      style = appTypography().caption
    )
    Row(modifier = Modifier.padding(top = headerTopPadding)) {
      Text(
        text = stringResource(R.string.cnc_items_to_pickup_alternate_person_first_name_header),
        modifier = Modifier.padding(top = headerTopPadding),
        style = appTypography().body2
      )
      Spacer(Modifier.weight(1f))
      // This delete row clears the whole alternate pickup person and then closes the sheet, like
      // the phone delete above.
      Row(modifier = Modifier.clickable { onAlternatePersonClick(itemsToPickupViewModel, onCloseBottomSheetClick) }) {
        Icon(
          painter = painterResource(R.drawable.ic_trashicon),
          contentDescription = stringResource(R.string.cnc_items_to_pickup_alternate_person_delete_content_description)
        )
        Text(
          text = stringResource(R.string.cnc_items_to_pickup_delete),
          modifier = Modifier.padding(start = 3.dp),
          fontWeight = FontWeight.Bold,
          textDecoration = TextDecoration.Underline,
          style = appTypography().subtitle2
        )
      }
    }
    OutlinedTextField(
      value = itemsToPickupViewModel.firstName.value,
      onValueChange = { onFirstNameChanged(itemsToPickupViewModel, it) },
      modifier = Modifier
        .b(true)
        .fillMaxWidth()
        .padding(top = fieldTopPadding, bottom = fieldBottomPadding),
      keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next)
    )
    Text(
      text = stringResource(R.string.cnc_items_to_pickup_alternate_person_last_name_header),
      modifier = Modifier.padding(top = headerTopPadding),
      style = appTypography().body2
    )
    OutlinedTextField(
      value = itemsToPickupViewModel.lastName.value,
      onValueChange = { onLastNameChanged(itemsToPickupViewModel, it) },
      modifier = Modifier
        .b(true)
        .fillMaxWidth()
        .padding(top = fieldTopPadding, bottom = fieldBottomPadding),
      keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next)
    )
    Text(
      text = stringResource(R.string.cnc_items_to_pickup_alternate_person_email_header),
      modifier = Modifier.padding(top = headerTopPadding),
      style = appTypography().body2
    )
    // The third field shows alternatePhone and sends its edits through onEmailChanged to
    // onAlternatePhoneChange, with an email keyboard and Done as the IME action.
    OutlinedTextField(
      value = itemsToPickupViewModel.alternatePhone.value,
      onValueChange = { onEmailChanged(itemsToPickupViewModel, it) },
      modifier = Modifier
        .b(true)
        .fillMaxWidth()
        .padding(top = fieldTopPadding, bottom = fieldBottomPadding),
      keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done)
    )
    Row(modifier = Modifier.padding(top = 20.dp)) {
      Spacer(Modifier.weight(1f))
      // Cancel only closes the sheet. Values already sent to the view model by the field handlers
      // stay as they are.
      OutlinedButton(
        onClick = { onDeleteClick(onCloseBottomSheetClick) },
        modifier = Modifier.padding(top = fieldTopPadding, bottom = fieldBottomPadding),
        shape = RoundedCornerShape(50),
        border = BorderStroke(3.dp, primaryColor),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor, contentColor = primaryColor)
      ) {
        Text(text = stringResource(R.string.cnc_items_to_pickup_cancel))
      }
      // Submitting needs a complete phone number or both names of the alternate person
      val isSubmitEnabled = itemsToPickupViewModel.getFormattedPhoneNumber().value.length == 14 ||
        (itemsToPickupViewModel.firstName.value.isNotEmpty() && itemsToPickupViewModel.lastName.value.isNotEmpty())
      // isSubmitEnabled drives the enabled state, the border and the background together, so a
      // disabled button is drawn in dividerColor. A formatted number of exactly 14 characters or
      // two non-empty names enables it.
      OutlinedButton(
        onClick = { onSubmitClick(itemsToPickupViewModel) },
        modifier = Modifier.padding(start = 10.dp, top = fieldTopPadding, bottom = fieldBottomPadding),
        enabled = isSubmitEnabled,
        shape = RoundedCornerShape(50),
        border = if (isSubmitEnabled) BorderStroke(3.dp, primaryColor) else BorderStroke(3.dp, dividerColor),
        colors = ButtonDefaults.buttonColors(
          backgroundColor = if (isSubmitEnabled) primaryColor else dividerColor,
          contentColor = backgroundColor
        )
      ) {
        Text(text = stringResource(R.string.cnc_items_to_pickup_save))
      }
    }
  }
}

private fun onDisclaimerClick() {
}

/**
 * The phone is cleared before the sheet closes, so the state change is already made when the sheet
 * goes away.
 */
private fun onPhoneNumberClick(itemsToPickupViewModel: ItemsToPickupViewModel, onCloseBottomSheetClick: () -> Unit) {
  itemsToPickupViewModel.onPhoneCleared.invoke()
  onCloseBottomSheetClick.invoke()
}

/**
 * Input longer than 14 characters is dropped entirely, so nothing reaches the view model and the
 * field keeps its earlier value. For example, "123-45a" has 7 characters, passes the check and is
 * forwarded as "12345".
 */
private fun onPhoneNumberChanged(model: ItemsToPickupViewModel, phoneNumber: String) {
  if (phoneNumber.length <= 14) {
    // Only the digits of the entered value are passed on
    val stringBuilder = StringBuilder()
    for (i in 0 until phoneNumber.length) {
      val c = phoneNumber[i]
      if (Character.isDigit(c)) {
        stringBuilder.append(c)
      }
    }
    model.phoneNumberValueChange.invoke(stringBuilder.toString())
  }
}

/**
 * Clears the alternate pickup data through the view model's lambda, then closes the sheet.
 */
private fun onAlternatePersonClick(itemsToPickupViewModel: ItemsToPickupViewModel, onCloseBottomSheetClick: () -> Unit) {
  itemsToPickupViewModel.onAlternatePickupCleared.invoke()
  onCloseBottomSheetClick.invoke()
}

/**
 * Forwards the raw first-name text unchanged, with no trimming or length limit.
 */
private fun onFirstNameChanged(model: ItemsToPickupViewModel, it: String) {
  model.onFirstNameChange.invoke(it)
}

/**
 * Forwards the raw last-name text unchanged, with no trimming or length limit.
 */
private fun onLastNameChanged(model: ItemsToPickupViewModel, it: String) {
  model.onLastNameChange.invoke(it)
}

/**
 * Feeds the third field's text to onAlternatePhoneChange as typed, without the digit filtering
 * used for the main phone number.
 */
private fun onEmailChanged(model: ItemsToPickupViewModel, it: String) {
  model.onAlternatePhoneChange.invoke(it)
}

/**
 * Closes the sheet without calling the view model, so nothing is saved or reverted.
 */
private fun onDeleteClick(onCloseBottomSheetClick: () -> Unit) {
  onCloseBottomSheetClick.invoke()
}

/**
 * Only starts the update. The outcome comes back through updateLoading and updateSuccess, which
 * the composable watches to show the dialog and close the sheet.
 */
private fun onSubmitClick(itemsToPickupViewModel: ItemsToPickupViewModel) {
  itemsToPickupViewModel.updateAlternatePickupContactPoint()
}

/**
 * Builds the inline content for the disclaimer as a single-entry map keyed by inlineContentId. The
 * icon sits in a 12sp by 12sp placeholder centred on the text line, and the content lambda picks
 * the cancel icon while expanded is true and the info icon otherwise.
 */
private fun createPhoneDisclaimerWithIconAtEnd(inlineContentId: String, viewModel: ItemsToPickupViewModel): Map<String, InlineTextContent> {
  return mapOf(
    inlineContentId to InlineTextContent(
      Placeholder(12.sp, 12.sp, PlaceholderVerticalAlign.Center)
    ) {
      val painter = if (viewModel.expanded.value) {
        painterResource(R.drawable.ic_action_cancel)
      } else {
        painterResource(R.drawable.ic_info_circle)
      }
      Icon(
        painter = painter,
        contentDescription = "",
        modifier = Modifier.clickable { onInfoIconClick(viewModel) }
      )
    }
  )
}

/**
 * Flipping expanded both shows or hides the phone info caption and swaps the inline icon, since
 * both read the same view-model state.
 */
private fun onInfoIconClick(viewModel: ItemsToPickupViewModel) {
  viewModel.toggleExpanded()
}
