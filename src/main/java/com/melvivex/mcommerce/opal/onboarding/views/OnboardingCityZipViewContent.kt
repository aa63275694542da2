/*
 * Renders a city or zip search field with a dropdown of address suggestions. The field's text
 * comes from the LocationPermissionListener's searchQuery, and the address lists and the open flag
 * come from MyStoreLocatorViewModel state. Typing writes the query and may call
 * onGeoLocationClick. The dropdown then lists all history when the text is empty; otherwise it
 * lists up to two history prefix matches, followed by geocoded results not already shown. Choosing
 * any row passes its Address to onSearchAddress, closes the menu, writes its featureName back as
 * the query and hides the keyboard. Either view model may be null, which leaves the field blank
 * and the menu closed.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import android.location.Address
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuAnchorType as ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import app.ui.dimens.Dimens
import app.ext.collectValueAsStateLifecycleAware
import com.melvivex.mcommerce.opal.mystore.viewmodel.MyStoreLocatorViewModel
import flags.LocationPermissionListener
import colors.AppColors
import theme2.InterFonts

// Label for a search history entry
@Composable
private fun renderAddressLabel(address: Address) {
    // Shows featureName, the same string that a selection writes into the search query.
    Text(
        text = address.featureName,
        color = AppColors.textColor(),
        style = InterFonts.interTypography().body2,
    )
}

// Selects a search history entry
private fun selectAddress(
    onSearchAddress: (Any) -> Unit,
    selectedCity: Address,
    viewModel: MyStoreLocatorViewModel?,
    searchCommonViewModel: LocationPermissionListener?,
    keyboardController: SoftwareKeyboardController?,
) {
    // The Address reaches the caller before the menu closes and the query is overwritten with
    // featureName. Because the query is then non-empty, the next render takes the filtered branch
    // of DropdownMenuContent.
    onSearchAddress(selectedCity)
    viewModel?.setExpanded(false)
    searchCommonViewModel?.setSearchQuery(selectedCity.featureName)
    keyboardController?.hide()
}

// Helper functions for filtered section
@Composable
private fun renderFilteredAddressLabel(address: Address) {
    // Same label as the plain history row, used for history rows that matched the typed prefix.
    Text(
        text = address.featureName,
        color = AppColors.textColor(),
        style = InterFonts.interTypography().body2,
    )
}

/**
 * Same steps and order as selectAddress, for a history row shown under a typed prefix.
 */
private fun selectFilteredAddress(
    onSearchAddress: (Any) -> Unit,
    item: Address,
    viewModel: MyStoreLocatorViewModel?,
    searchCommonViewModel: LocationPermissionListener?,
    keyboardController: SoftwareKeyboardController?,
) {
    onSearchAddress(item)
    viewModel?.setExpanded(false)
    searchCommonViewModel?.setSearchQuery(item.featureName)
    keyboardController?.hide()
}

// Helper functions for geocode section
@Composable
private fun renderOtherAddressLabel(address: Address) {
    // Same label again, for geocoded rows.
    Text(
        text = address.featureName,
        color = AppColors.textColor(),
        style = InterFonts.interTypography().body2,
    )
}

/**
 * Same steps and order as selectAddress, for a geocoded row.
 */
private fun selectOtherAddress(
    onSearchAddress: (Any) -> Unit,
    item: Address,
    viewModel: MyStoreLocatorViewModel?,
    searchCommonViewModel: LocationPermissionListener?,
    keyboardController: SoftwareKeyboardController?,
) {
    onSearchAddress(item)
    viewModel?.setExpanded(false)
    searchCommonViewModel?.setSearchQuery(item.featureName)
    keyboardController?.hide()
}

// Helper functions for expanded state management
private fun updateDropdownVisibility(
    viewModel: MyStoreLocatorViewModel?,
    searchHistoryList: List<Address>?,
    geoCodeAddressesList: List<Address>?,
    currentExpandedState: Boolean?,
    newExpandedState: Boolean
) {
    // The result toggles the current flag, and it opens only when at least one list has entries.
    // Example: history has 3 entries and expandedState is false, so shouldExpand is true. With
    // expandedState true or null it becomes false. With both lists empty or null the menu stays
    // closed.
    val shouldExpand = ((searchHistoryList?.isNotEmpty() == true) || (geoCodeAddressesList?.isNotEmpty() == true)) && (currentExpandedState == false)
    viewModel?.setExpanded(shouldExpand)
}

@Composable
fun OnboardingCityZipViewContent(
    viewModel: MyStoreLocatorViewModel? = null,
    searchCommonViewModel: LocationPermissionListener? = null,
    onSearchAddress: (Any) -> Unit,
    onGeoLocationClick: (Any) -> Unit,
    onClearSearchBar: () -> Unit
) {
    // With no viewModel, these values are all null, which later reads treat as no rows and a
    // closed menu.
    val geoCodeAddressesList: List<Address>? = viewModel?.geoCodeAddressesState?.collectValueAsStateLifecycleAware()?.value
    val expandedState = viewModel?.expandedState?.collectValueAsStateLifecycleAware()?.value
    val searchTextFlow = searchCommonViewModel?.searchQuery?.collectValueAsStateLifecycleAware()?.value
    val keyboardController = LocalSoftwareKeyboardController.current
    val searchHistoryList: List<Address>? = viewModel?.searchHistoryAddressesState?.collectValueAsStateLifecycleAware()?.value

        Row(
            modifier = Modifier
                .padding(vertical = Dimens.rowVerticalPadding()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Taps on the anchor route through updateDropdownVisibility. The shown expanded value
            // falls back to closed when the state is null.
            ExposedDropdownMenuBox(
                expanded = expandedState ?: false,
                onExpandedChange = { newExpandedState ->
                    updateDropdownVisibility(viewModel, searchHistoryList, geoCodeAddressesList, expandedState, newExpandedState)
                },
                modifier = Modifier
                    .padding(start = Dimens.standardPadding(), end = Dimens.standardPadding())
                    .background(AppColors.backgroundColor())
            ) {
                // Passes the box scope, because menuAnchor and ExposedDropdownMenu are only
                // callable on ExposedDropdownMenuBoxScope.
                CityZipDropdown(
                    searchTextFlow,
                    viewModel,
                    searchHistoryList,
                    keyboardController,
                    searchCommonViewModel,
                    onGeoLocationClick,
                    expandedState,
                    onClearSearchBar,
                    geoCodeAddressesList,
                    onSearchAddress,
                    this
                )
            }
        }

}

/**
 * Draws the text field and its menu inside the box scope. The field's text is owned by
 * searchCommonViewModel, so each keystroke goes out through onSearchTextChanged and comes back as
 * searchTextFlow.
 */
@Composable
private fun CityZipDropdown(
    searchTextFlow: String?,
    viewModel: MyStoreLocatorViewModel?,
    searchHistoryList: List<Address>?,
    keyboardController: SoftwareKeyboardController?,
    searchCommonViewModel: LocationPermissionListener?,
    onGeoLocationClick: (Any) -> Unit,
    expandedState: Boolean?,
    onClearSearchBar: () -> Unit,
    geoCodeAddressesList: List<Address>?,
    onSearchAddress: (Any) -> Unit,
    menuAnchorModifier: ExposedDropdownMenuBoxScope
) {
    // A null query is displayed as an empty field.
    val currentSearchText = searchTextFlow ?: ""

    OutlinedTextField(
        value = currentSearchText,
        onValueChange = { newValue ->
            onSearchTextChanged(
                searchCommonViewModel,
                onGeoLocationClick,
                newValue
            )
        },
        modifier = with(menuAnchorModifier) {
            // Registers the field as the editable anchor that the menu is positioned against and
            // opens from.
            Modifier.menuAnchor(
                type = ExposedDropdownMenuAnchorType.PrimaryEditable,
                enabled = true
            )
        },
        textStyle = InterFonts.interTypography().body2.copy(color = AppColors.textColor()),
        singleLine = true,
        label = OnboardingCityZipSingletons.searchHintText,
        shape = RoundedCornerShape(Dimens.cornerRadius()),
        colors = OutlinedTextFieldDefaults.colors().copy(
            focusedIndicatorColor = AppColors.borderColor(),
            unfocusedIndicatorColor = AppColors.borderColor()
        ),
        leadingIcon = if (searchTextFlow?.isEmpty() == true) {
            // The hint icon appears only for an exactly empty query. A null query shows neither
            // this icon nor the clear button.
            OnboardingCityZipSingletons.searchIconWithHint
        } else {
            null
        },
        trailingIcon = if (searchTextFlow?.isNotEmpty() == true) {
            { renderClearSearchIcon(searchCommonViewModel, viewModel, onClearSearchBar) }
        } else {
            null
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(
            onDone = {
                onSearchDone(viewModel, geoCodeAddressesList, keyboardController)
            }
        )
    )

    // Uses the same null-to-false fallback as the box, so both agree on whether the menu is open.
    menuAnchorModifier.ExposedDropdownMenu(
        expanded = expandedState ?: false,
        onDismissRequest = { dismissDropdown(viewModel) },
        modifier = Modifier.background(AppColors.backgroundColor()),
        shape = RoundedCornerShape(Dimens.cornerRadius()),
    ) {
        // Hands over the menu's ColumnScope so the rows are laid out inside the dropdown column.
        DropdownMenuContent(searchTextFlow, searchHistoryList, geoCodeAddressesList, onSearchAddress, viewModel, searchCommonViewModel, keyboardController, this)
    }
}

@Composable
private fun renderClearSearchIcon(
    searchCommonViewModel: LocationPermissionListener?,
    viewModel: MyStoreLocatorViewModel?,
    onClearSearchBar: () -> Unit
) {
    // The button cannot take focus, so pressing it does not pull focus away from the text field.
    IconButton(
        onClick = {
            clearSearch(
                searchCommonViewModel,
                viewModel,
                onClearSearchBar
            )
        },
        modifier = Modifier.focusProperties { canFocus = false }
    ) {
        OnboardingCityZipSingletons.clearTextIcon()
    }
}

/**
 * Order matters here. The query is emptied first, history is reloaded for the empty-text branch of
 * the menu, and the menu is closed. Only then is the caller told through onClearSearchBar.
 */
private fun clearSearch(
    searchCommonViewModel: LocationPermissionListener?,
    viewModel: MyStoreLocatorViewModel?,
    onClearSearchBar: () -> Unit
) {
    searchCommonViewModel?.setSearchQuery("")
    viewModel?.loadSearchHistory()
    viewModel?.setExpanded(false)
    onClearSearchBar()
}

private fun onSearchDone(
    viewModel: MyStoreLocatorViewModel?,
    geoCodeAddressesList: List<Address>?,
    keyboardController: SoftwareKeyboardController?
) {
    // setSearching receives true when the geocode list is empty, false when it has entries, and
    // null when there is no list at all.
    viewModel?.setSearching(geoCodeAddressesList?.isEmpty())
    keyboardController?.hide()
}

private fun onSearchTextChanged(
    searchCommonViewModel: LocationPermissionListener?,
    onGeoLocationClick: (Any) -> Unit,
    newValue: String
) {
    val isValidZipCode = newValue.length >= 5 && newValue.all { it.isDigit() }
            || newValue.isNotEmpty()
    // The query is stored before any lookup. An empty value, as after deleting all text, only
    // updates the query and never calls onGeoLocationClick.
    searchCommonViewModel?.setSearchQuery(newValue)
    if (isValidZipCode) {
        onGeoLocationClick(newValue)
    }
}

private fun dismissDropdown(viewModel: MyStoreLocatorViewModel?) {
    // Outside taps or back presses close the menu by clearing the same flag that
    // updateDropdownVisibility sets.
    viewModel?.setExpanded(false)
}

/**
 * Chooses between two row layouts: full history for an empty query, or filtered history plus
 * geocoded results otherwise.
 */
@Composable
private fun DropdownMenuContent(
    searchTextFlow: String?,
    searchHistoryList: List<Address>?,
    geoCodeAddressesList: List<Address>?,
    onSearchAddress: (Any) -> Unit,
    viewModel: MyStoreLocatorViewModel?,
    searchCommonViewModel: LocationPermissionListener?,
    keyboardController: SoftwareKeyboardController?,
    dropdownScope: ColumnScope
) {
    // Built once per composition and shared by every row, so all sections get the same padding,
    // full width and fixed height.
    val sharedDropdownItemModifier = Modifier
        .padding(vertical = Dimens.standardPadding())
        .background(AppColors.backgroundColor())
        .fillMaxWidth(1f)
        .height(Dimens.menuItemHeight())

    // Runs only when the text is exactly empty and history has entries. A null text or an empty
    // history falls through to the filtered branch.
    if (searchTextFlow?.isEmpty() == true && !searchHistoryList.isNullOrEmpty()) {
        searchHistoryList.forEach { item ->
            DropdownMenuItem(
                text = { renderAddressLabel(item) },
                onClick = {
                    selectAddress(
                        onSearchAddress,
                        item,
                        viewModel,
                        searchCommonViewModel,
                        keyboardController
                    )
                },
                leadingIcon = OnboardingCityZipSingletons.searchHistoryIconSized,
                modifier = sharedDropdownItemModifier
            )
        }
    } else {
        val searchQueryForFilter = searchTextFlow ?: ""
        // Case-insensitive prefix match, capped at two rows. Example: text "sp" with history
        // Springfield, Spokane, Sparta yields Springfield and Spokane. A null text filters with
        // "", which matches every entry, so the first two entries show.
        val filteredList = searchHistoryList?.filter { address ->
            address.featureName.startsWith(searchQueryForFilter, ignoreCase = true)
        }?.take(2)
        filteredList?.forEach { item ->
            DropdownMenuItem(
                text = { renderFilteredAddressLabel(item) },
                onClick = {
                    selectFilteredAddress(
                        onSearchAddress,
                        item,
                        viewModel,
                        searchCommonViewModel,
                        keyboardController
                    )
                },
                leadingIcon = OnboardingCityZipSingletons.searchHistoryIconTinted,
                modifier = sharedDropdownItemModifier
            )
        }

        // Geocoded rows whose featureName equals a shown history row are dropped. With geocode
        // results Spokane and Spring Hill, only Spring Hill is added. If the history list itself
        // is null, the comparison is never true and no geocoded rows appear.
        val otherItems = geoCodeAddressesList?.filter { address ->
            filteredList?.none { it.featureName == address.featureName } == true
        }

        // Geocoded rows use the search icon while history rows use the history icon, so the two
        // sources stay visually apart.
        otherItems?.forEach { item ->
            DropdownMenuItem(
                text = { renderOtherAddressLabel(item) },
                onClick = {
                    selectOtherAddress(
                        onSearchAddress,
                        item,
                        viewModel,
                        searchCommonViewModel,
                        keyboardController
                    )
                },
                leadingIcon = OnboardingCityZipSingletons.searchIconTinted,
                modifier = sharedDropdownItemModifier
            )
        }
    }
}
