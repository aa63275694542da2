/*
 * Renders the store-picker bottom sheet: a header with a close icon, an address search field with
 * a suggestion dropdown, a map/list toggle, location and filter buttons, and then a loading,
 * result or failure area. Most state comes from view-model flows collected in a lifecycle-aware
 * way. Two values, the toggle flag and the search text, are local remembered MutableState objects
 * that are passed down so child composables can both read and write them. User actions go through
 * small private handlers. These handlers update local state, call view-model setters such as
 * setExpanded, and invoke the caller's callbacks, so the flows then drive the next recomposition.
 */
package com.melvivex.mcommerce.opal.mystore.views

import android.location.Address
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.mystore.utils.StoreHoursUtils.filterStoresByType as applyStoreFilters
import com.melvivex.mcommerce.opal.mystore.views.MyStoreLocatorBottomSheetSingletons.clearTextIconLambda
import com.melvivex.mcommerce.opal.mystore.views.MyStoreLocatorBottomSheetSingletons.searchHintTextLambda
import com.melvivex.mcommerce.opal.mystore.views.MyStoreLocatorBottomSheetSingletons.searchIconLambda
import com.melvivex.mcommerce.opal.mystore.views.MyStoreListItemViewContent as StoreListItem
import com.melvivex.mcommerce.opal.mystore.views.MyStoreLocatorErrorViewContent as MyStoreFailureView
import com.melvivex.mcommerce.opal.mystore.views.MyStoreLocatorLoadingViewContent as MyStoreLoadingView
import com.melvivex.mcommerce.opal.mystore.viewmodel.MyStoreLocatorViewModel
import com.melvivex.mcommerce.opal.core.view.ui.component.GrabBar as updateGrabbar
import theme2.InterFonts

/**
 * Root composable of the sheet. It holds no business logic: it combines view-model state with two
 * pieces of local UI state and sends every user action either to a view-model method or to one of
 * the callback parameters.
 */
@Composable
fun MyStoreBottomSheetViewContent(
    myStoreLocatorViewModel: MyStoreLocatorViewModel,
    onCloseBottomSheet: () -> Unit,
    onOpenFilterBottomSheet: () -> Unit,
    onUserCurrentLocation: () -> Unit,
    onSearchAddress: (String) -> Unit,
    onGeoLocationClick: (Address) -> Unit,
    onClearSearchBar: () -> Unit,
    onSetSelectedStoreClick: (StoreLocatorVO.Payload.Store) -> Unit,
    onClearAllRecentHistory: () -> Unit,
    onCallStore: (String) -> Unit,
) {
    // Each collected flow triggers a recomposition of this function when it emits, so the whole
    // sheet follows the view model's latest values.
    val storeList by myStoreLocatorViewModel.storeListState.collectValueAsStateLifecycleAware()
    val isSearching by myStoreLocatorViewModel.isSearchingState.collectValueAsStateLifecycleAware()
    // Starts as true, so the sheet opens on the LazyColumn store list. The same flag picks the
    // toggle button's icon and label, and the remember call keeps it across recompositions.
    val isMapShown = remember { mutableStateOf(true) }
    val selectedStore by myStoreLocatorViewModel.selectedStoreNumState.collectValueAsStateLifecycleAware()
    val openState by myStoreLocatorViewModel.failureState.collectValueAsStateLifecycleAware()
    val autoCompleteSuggestions by myStoreLocatorViewModel.geoCodeAddressesState.collectValueAsStateLifecycleAware()
    val expanded by myStoreLocatorViewModel.expandedState.collectValueAsStateLifecycleAware()
    // Search text is held here rather than in the view model, and the MutableState object is
    // shared with the search field, the dropdown and the current-location button, each of which
    // writes it directly.
    val searchableText = remember { mutableStateOf("") }
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val searchHistoryAddresses by myStoreLocatorViewModel.searchHistoryAddressesState.collectValueAsStateLifecycleAware()
    // Store filters chosen in the separate filter sheet; they are applied to the store list below
    // on every recomposition of the list.
    val selectedFilters by myStoreLocatorViewModel.filtersFlow.collectValueAsStateLifecycleAware()

    Column(
        modifier =
            Modifier
                .background(AppColors.surface)
                .clip(
                    RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp,
                    ),
                ),
        verticalArrangement = Arrangement.Top,
    ) {
        // grab bar
        updateGrabbar()
        // header title and close button
        Row(
            modifier = Modifier.padding(horizontal = Dimens.standard),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.my_store_bottom_sheet_set_my_store),
                color = AppColors.primaryText,
                style = InterFonts.melvivexInterTypography().subtitle1,
            )
            // A weight of 1f takes all leftover width, which pushes the close icon to the row's
            // end.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.ic_pdp_close),
                contentDescription = stringResource(id = R.string.my_store_bottom_sheet_close),
                modifier = Modifier.clickable { runCallback(onCloseBottomSheet) },
            )
        }

        // search bar and map/list toggle button
        SearchAndMapToggleRow(
            myStoreLocatorViewModel,
            autoCompleteSuggestions,
            softwareKeyboardController,
            onSearchAddress,
            expanded,
            searchableText,
            onClearSearchBar,
            searchHistoryAddresses,
            onGeoLocationClick,
            isMapShown,
        )

        // "use current location" and "filter by" buttons
        FilterAndFilterByRow(onUserCurrentLocation, onOpenFilterBottomSheet, searchableText)

        // loading view, store list or map, or failure view
        if (isSearching) {
            // While a search is in progress, this view replaces both the results and the failure
            // view.
            MyStoreLoadingView()
        } else {
            // The failure value is compared with false and true explicitly, so any other value
            // leaves the area below the buttons empty.
            if (openState == false) {
                // A true flag renders the list and a false flag renders the map, matching the
                // toggle's initial value of true.
                if (isMapShown(isMapShown)) {
                    LazyColumn {
                        // Filtering runs inside the LazyColumn content block, so the filtered list
                        // is rebuilt from the full store list and the current filters each time
                        // this block recomposes.
                        val filteredStores = applyStoreFilters(storeList, selectedFilters)
                        // index + 1 gives a 1-based position, so the first store gets 1. A row is
                        // marked selected when its storeNum equals the selected store number from
                        // the view model.
                        itemsIndexed(filteredStores) { index, store ->
                            StoreListItem(
                                index + 1,
                                store,
                                Modifier.padding(end = Dimens.standard),
                                onCallStore,
                                { onSetSelectedStoreClick(store) },
                                store.storeNum == selectedStore,
                            )
                        }
                    }
                } else {
                    // The map receives the selected store number and the view model itself, and it
                    // routes store taps and call requests through the same callbacks that the list
                    // uses.
                    MyStoreMapViewContent(
                        selectedStore,
                        myStoreLocatorViewModel,
                        { store -> onSetSelectedStoreClick(store) },
                        onCallStore,
                    )
                }
            } else if (openState == true) {
                // Shown only when the failure state is true and no search is running.
                MyStoreFailureView()
            }
        }
    }
}

// region State Update Functions
private fun isMapShown(isMapShown: MutableState<Boolean>): Boolean = isMapShown.value

/**
 * Together with the isMapShown reader above, these helpers read and write the shared MutableState
 * objects; writing .value causes readers to recompose.
 */
private fun setMapShown(
    isMapShown: MutableState<Boolean>,
    value: Boolean,
) {
    isMapShown.value = value
}

/**
 * Reads .value inside composition, so the composable that calls it recomposes when the text
 * changes.
 */
private fun getSearchText(searchableText: MutableState<String>): String = searchableText.value

private fun setSearchText(
    searchableText: MutableState<String>,
    value: String,
) {
    searchableText.value = value
}

/**
 * Invokes the callback immediately, on the same thread, with no extra handling.
 */
private fun runCallback(callback: () -> Unit) {
    callback()
}
// endregion

// region Search and Map Toggle
private fun updateSearchState(
    model: MyStoreLocatorViewModel,
    autoCompleteSuggestions: List<Address>,
    searchHistoryAddresses: List<Address>,
    expanded: Boolean,
) {
    // Toggles the dropdown, but only when there is something to show. For example, with 3
    // suggestions and expanded false it sets true; with expanded true it sets false; with both
    // lists empty it always sets false.
    val hasSuggestions = autoCompleteSuggestions.isNotEmpty() || searchHistoryAddresses.isNotEmpty()
    model.setExpanded(hasSuggestions && !expanded)
}

/**
 * Builds the text field that anchors the dropdown, plus the dropdown itself. It must run inside
 * ExposedDropdownMenuBoxScope, because both menuAnchor and ExposedDropdownMenu come from that
 * scope.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExposedDropdownMenuBoxScope.SearchDropdownContent(
    model: MyStoreLocatorViewModel,
    autoCompleteSuggestions: List<Address>,
    softwareKeyboardController: SoftwareKeyboardController?,
    onSearchAddress: (String) -> Unit,
    expanded: Boolean,
    searchableText: MutableState<String>,
    onClearSearchBar: () -> Unit,
    searchHistoryAddresses: List<Address>,
    onGeoLocationClick: (Address) -> Unit,
) {
    // Search textfield
    OutlinedTextField(
        value = getSearchText(searchableText),
        onValueChange = { newText: String ->
            onSearchTextChanged(onSearchAddress, searchableText, newText)
        },
        modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryEditable, enabled = true),
        textStyle = InterFonts.melvivexInterTypography().body2.copy(color = AppColors.secondaryText),
        label = { searchHintTextLambda() },
        leadingIcon =
            if (getSearchText(searchableText).isEmpty()) {
                { searchIconLambda() }
            } else {
                // Passing null removes the slot, so the search icon shows only while the field is
                // empty and the clear icon shows only while it has text.
                null
            },
        trailingIcon =
            if (getSearchText(searchableText).isNotEmpty()) {
                { ClearSearchIcon(model, onClearSearchBar, searchableText) }
            } else {
                null
            },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions =
            KeyboardActions(
                onDone = {
                    onKeyboardDone(model, autoCompleteSuggestions, softwareKeyboardController)
                },
            ),
        singleLine = true,
        shape = RoundedCornerShape(Dimens.medium),
        colors =
            OutlinedTextFieldDefaults.colors().copy(
                focusedIndicatorColor = AppColors.transparent,
                unfocusedIndicatorColor = AppColors.transparent,
            ),
    )
    // Search dropdown
    ExposedDropdownMenu(
        expanded = expanded,
        onDismissRequest = { dismissDropdown(model) },
        modifier = Modifier.background(AppColors.surface),
        shape = RoundedCornerShape(Dimens.medium),
    ) {
        // suggestion items
        DropdownMenuContent(
            searchHistoryAddresses,
            autoCompleteSuggestions,
            searchableText,
            onGeoLocationClick,
            model,
            softwareKeyboardController,
        )
    }
}

/**
 * Trailing clear button of the search field; it is composed only while the field has text.
 */
@Composable
private fun ClearSearchIcon(
    model: MyStoreLocatorViewModel,
    onClearSearchBar: () -> Unit,
    searchableText: MutableState<String>,
) {
    // Setting canFocus to false keeps this button out of focus handling, so pressing it does not
    // take focus as a focus target.
    IconButton(
        onClick = { onClearSearchClick(model, onClearSearchBar, searchableText) },
        modifier = Modifier.focusProperties { canFocus = false },
    ) {
        clearTextIconLambda()
    }
}

/**
 * The steps run in this order: empty the field, ask the view model to reload search history,
 * collapse the dropdown, then notify the caller.
 */
private fun onClearSearchClick(
    model: MyStoreLocatorViewModel,
    onClearSearchBar: () -> Unit,
    searchableText: MutableState<String>,
) {
    // Emptying the text first also switches the dropdown, on its next opening, to the history-only
    // branch and hides this clear button.
    setSearchText(searchableText, "")
    model.loadSearchHistory()
    model.setExpanded(false)
    runCallback(onClearSearchBar)
}

/**
 * Runs on the keyboard's Done action. It does not submit a search; it only reports a failure based
 * on whether suggestions exist, then hides the keyboard.
 */
private fun onKeyboardDone(
    model: MyStoreLocatorViewModel,
    autoCompleteSuggestions: List<Address>,
    softwareKeyboardController: SoftwareKeyboardController?,
) {
    // An empty suggestion list passes true to setFailure and a non-empty list passes false. For
    // example, typing an unknown place and pressing Done with zero suggestions passes true.
    model.setFailure(autoCompleteSuggestions.isEmpty())
    softwareKeyboardController?.hide()
}

/**
 * Runs on every keystroke. It stores the new text and decides whether to ask the caller for
 * address matches.
 */
private fun onSearchTextChanged(
    onSearchAddress: (String) -> Unit,
    searchableText: MutableState<String>,
    value: String,
) {
    // The all-digits check is true for values such as "12345" or "902101", and false for "1234" or
    // "12a45".
    val isValidZipcode = value.length >= 5 && value.all { it.isDigit() } // five or more digits
    val isValueNotEmpty = value.isNotEmpty()

    // The text is stored before the callback runs, so the field always shows the typed value even
    // when no search is made.
    setSearchText(searchableText, value)
    // Any non-empty value passes this check, since a valid zip code is also non-empty. So "9"
    // triggers a search, while deleting back to an empty string only updates the text.
    if (isValidZipcode || isValueNotEmpty) {
        onSearchAddress(value)
    }
}

/**
 * Called when the menu asks to close, for example after a tap outside it; it collapses the
 * dropdown through the view model's expanded state.
 */
private fun dismissDropdown(model: MyStoreLocatorViewModel) {
    model.setExpanded(false)
}

/**
 * Chooses the dropdown rows. With empty text and some history, it shows history only. Otherwise it
 * shows up to two matching suggestions followed by the history entries not already listed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExposedDropdownMenuBoxScope.DropdownMenuContent(
    searchHistoryAddresses: List<Address>,
    autoCompleteSuggestions: List<Address>,
    searchableText: MutableState<String>,
    onGeoLocationClick: (Address) -> Unit,
    model: MyStoreLocatorViewModel,
    softwareKeyboardController: SoftwareKeyboardController?,
) {
    // One shared modifier gives every row a fixed height of 20.dp with vertical padding and full
    // width.
    val dropDownModifier =
        Modifier
            .padding(vertical = Dimens.small)
            .background(AppColors.surface)
            .fillMaxWidth()
            .height(20.dp)

    // If the text is empty and the history is also empty, the code takes the else branch. An empty
    // search string matches every featureName there, so the first two suggestions are shown.
    if (getSearchText(searchableText).isEmpty() && searchHistoryAddresses.isNotEmpty()) {
        searchHistoryAddresses.forEach { address ->
            DropdownMenuItem(
                text = { FilteredItemLabel(address) },
                onClick = {
                    onRemainingAddressSelected(
                        onGeoLocationClick,
                        address,
                        model,
                        softwareKeyboardController,
                        searchableText,
                    )
                },
                modifier = dropDownModifier,
                leadingIcon = { Icon(imageVector = Icons.Default.LocationOn, contentDescription = null) },
            )
        }
    } else {
        // The text is matched against featureName, ignoring case, and only the first two matches
        // are kept. For example, "ma" with Main St, Maple Ave and Market Rd keeps Main St and
        // Maple Ave.
        val filteredList =
            autoCompleteSuggestions
                .filter {
                    it.featureName.contains(
                        getSearchText(searchableText),
                        ignoreCase = true,
                    )
                }
                .take(2)

        filteredList.forEach { address ->
            DropdownMenuItem(
                text = { DropdownItemLabel(address) },
                onClick = {
                    onFilteredAddressSelected(
                        onGeoLocationClick,
                        address,
                        model,
                        softwareKeyboardController,
                        searchableText,
                    )
                },
                modifier = dropDownModifier,
                leadingIcon = { Icon(imageVector = Icons.Default.LocationOn, contentDescription = null) },
            )
        }

        // History entries whose featureName equals a shown suggestion are dropped. With Maple Ave
        // and Oak Ln in history after the example above, only Oak Ln is added below the
        // suggestions.
        val remainingItems =
            searchHistoryAddresses.filter { address ->
                filteredList.none { it.featureName == address.featureName }
            }

        remainingItems.forEach { address ->
            DropdownMenuItem(
                text = { RemainingItemLabel(address) },
                onClick = {
                    onRemainingAddressSelected(
                        onGeoLocationClick,
                        address,
                        model,
                        softwareKeyboardController,
                        searchableText,
                    )
                },
                modifier = dropDownModifier,
                leadingIcon = { Icon(imageVector = Icons.Default.LocationOn, contentDescription = null) },
            )
        }
    }
}

/**
 * Label for the suggestion rows; it shows only featureName.
 */
@Composable
private fun DropdownItemLabel(address: Address) {
    Text(
        text = address.featureName,
        color = AppColors.secondaryText,
        style = InterFonts.melvivexInterTypography().body2,
    )
}

/**
 * Label for the history rows shown while the text is empty; it has the same text, color and style
 * as DropdownItemLabel.
 */
@Composable
private fun FilteredItemLabel(address: Address) {
    Text(
        text = address.featureName,
        color = AppColors.secondaryText,
        style = InterFonts.melvivexInterTypography().body2,
    )
}

/**
 * Handles a tap on a suggestion row: it reports the address to the caller, collapses the dropdown,
 * writes featureName into the field and hides the keyboard.
 */
private fun onFilteredAddressSelected(
    onGeoLocationClick: (Address) -> Unit,
    address: Address,
    model: MyStoreLocatorViewModel,
    softwareKeyboardController: SoftwareKeyboardController?,
    searchableText: MutableState<String>,
) {
    // The caller is notified first, before local state changes, so the caller handles the address
    // before the field shows featureName.
    runCallback { onGeoLocationClick(address) }
    model.setExpanded(false)
    setSearchText(searchableText, address.featureName)
    softwareKeyboardController?.hide()
}

/**
 * Label for the history rows listed under suggestions; it is declared on the dropdown box scope
 * but uses nothing from it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExposedDropdownMenuBoxScope.RemainingItemLabel(address: Address) {
    Text(
        text = address.featureName,
        color = AppColors.secondaryText,
        style = InterFonts.melvivexInterTypography().body2,
    )
}

/**
 * Handles a tap on a history row; its steps and their order are the same as for a suggestion row.
 */
private fun onRemainingAddressSelected(
    onGeoLocationClick: (Address) -> Unit,
    address: Address,
    model: MyStoreLocatorViewModel,
    softwareKeyboardController: SoftwareKeyboardController?,
    searchableText: MutableState<String>,
) {
    runCallback { onGeoLocationClick(address) }
    model.setExpanded(false)
    setSearchText(searchableText, address.featureName)
    softwareKeyboardController?.hide()
}
// endregion

// region List and Map Components
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SearchAndMapToggleRow(
    model: MyStoreLocatorViewModel,
    autoCompleteSuggestions: List<Address>,
    softwareKeyboardController: SoftwareKeyboardController?,
    onSearchAddress: (String) -> Unit,
    expanded: Boolean,
    searchableText: MutableState<String>,
    onClearSearchBar: () -> Unit,
    searchHistoryAddresses: List<Address>,
    onGeoLocationClick: (Address) -> Unit,
    isMapShown: MutableState<Boolean>,
) {
    Row(
        modifier = Modifier.padding(top = Dimens.large),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onExpandedChange ignores the value it is given and hands the decision to
        // updateSearchState. That function toggles the menu only when suggestions or history
        // exist.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = {
                updateSearchState(model, autoCompleteSuggestions, searchHistoryAddresses, expanded)
            },
            modifier =
                Modifier
                    .fillMaxWidth(0.78f)
                    .padding(start = Dimens.standard)
                    .background(AppColors.surface),
        ) {
            // Search field and suggestions dropdown
            SearchDropdownContent(
                model = model,
                autoCompleteSuggestions = autoCompleteSuggestions,
                softwareKeyboardController = softwareKeyboardController,
                onSearchAddress = onSearchAddress,
                expanded = expanded,
                searchableText = searchableText,
                onClearSearchBar = onClearSearchBar,
                searchHistoryAddresses = searchHistoryAddresses,
                onGeoLocationClick = onGeoLocationClick,
            )
        }

        // Fixed gap between the search box, which takes 78 percent of the row's width, and the
        // toggle button.
        Spacer(modifier = Modifier.size(Dimens.large))

        // Map/List toggle button
        if (isMapShown(isMapShown)) {
            // While the list is showing, the button offers the map; when tapped, it switches the
            // shared flag.
            SetMapOrList(R.drawable.ic_my_store_map, R.string.my_store_bottom_sheet_set_map) {
                onMapToggleClick(model, isMapShown)
            }
        } else {
            SetMapOrList(R.drawable.ic_my_store_list, R.string.my_store_bottom_sheet_set_list) {
                onListToggleClick(model, isMapShown)
            }
        }
    }
}

/**
 * Both toggle handlers ask the view model to highlight the user's store and then invert the shared
 * flag; the new flag value decides what the results area shows.
 */
private fun onMapToggleClick(
    model: MyStoreLocatorViewModel,
    isMapShown: MutableState<Boolean>,
) {
    model.highlightUserStore()
    setMapShown(isMapShown, !isMapShown(isMapShown))
}

/**
 * Same steps as onMapToggleClick. It is used when the flag is false, so the flip here sets it back
 * to true.
 */
private fun onListToggleClick(
    model: MyStoreLocatorViewModel,
    isMapShown: MutableState<Boolean>,
) {
    model.highlightUserStore()
    setMapShown(isMapShown, !isMapShown(isMapShown))
}

/**
 * Row with two buttons: one uses the device location, and the other opens the filter sheet.
 */
@Composable
private fun FilterAndFilterByRow(
    onUserCurrentLocation: () -> Unit,
    onOpenFilterBottomSheet: () -> Unit,
    searchableText: MutableState<String>,
) {
    Row(
        modifier = Modifier.padding(vertical = Dimens.xsmall),
        verticalAlignment = Alignment.Top,
    ) {
        // Besides calling the caller's location callback, a tap on this button also empties the
        // search field.
        OutlinedButton(
            onClick = { onUserCurrentLocationClick(onUserCurrentLocation, searchableText) },
            modifier =
                Modifier
                    .padding(start = Dimens.standard)
                    .background(AppColors.surface, RoundedCornerShape(Dimens.small)),
            border = BorderStroke(1.dp, AppColors.border),
            contentPadding = PaddingValues(Dimens.xsmall, Dimens.large),
        ) {
            Text(
                text = stringResource(id = R.string.my_store_listitem_use_current_loc),
                color = AppColors.primaryText,
                style = InterFonts.melvivexInterTypography().caption,
            )
        }

        // The button's own onClick does nothing. Only the inner Row handles taps, so the filter
        // sheet opens only when the tap lands on the icon and label area.
        OutlinedButton(
            onClick = { noOp() },
            modifier =
                Modifier
                    .padding(start = Dimens.large)
                    .background(AppColors.surface, RoundedCornerShape(Dimens.small)),
            border = BorderStroke(1.dp, AppColors.border),
            contentPadding = PaddingValues(Dimens.xsmall, Dimens.large),
        ) {
            filterByButtonContent(onOpenFilterBottomSheet)
        }
    }
}

/**
 * The callback runs before the text is cleared. Clearing the text also hides the clear icon and
 * brings back the search icon.
 */
private fun onUserCurrentLocationClick(
    onUserCurrentLocation: () -> Unit,
    searchableText: MutableState<String>,
) {
    runCallback(onUserCurrentLocation)
    setSearchText(searchableText, "")
}

private fun noOp() {
    // The clickable row inside the button handles the click.
}
// endregion

// region FilterBy Button
@Composable
private fun RowScope.filterByButtonContent(onOpenFilterBottomSheet: () -> Unit) {
    // This clickable Row is the only target that opens the filter sheet, because the surrounding
    // button's onClick is a no-op.
    Row(
        modifier = Modifier.clickable { runClick(onOpenFilterBottomSheet) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The leading filter icon has no content description. The trailing arrow reuses the label
        // string as its description.
        Image(
            painter = painterResource(id = R.drawable.ic_my_store_filter),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.size(Dimens.medium))
        Text(
            text = stringResource(id = R.string.my_store_listitem_filter_by),
            color = AppColors.primaryText,
            style = InterFonts.melvivexInterTypography().caption,
        )
        Spacer(modifier = Modifier.size(Dimens.medium))
        Image(
            painter = painterResource(id = R.drawable.ic_filter_down_arrow),
            contentDescription = stringResource(id = R.string.my_store_listitem_filter_by),
        )
    }
}

/**
 * Invokes the filter-sheet callback directly.
 */
private fun runClick(onOpenFilterBottomSheet: () -> Unit) {
    onOpenFilterBottomSheet()
}
// endregion

// region Map/List Toggle Button
@Composable
private fun SetMapOrList(
    iconRes: Int,
    textRes: Int,
    onClick: () -> Unit,
) {
    // fillMaxWidth takes the width left after the search box and spacer. With Arrangement.End, the
    // icon and label sit at the right edge, and the whole area responds to taps.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = Dimens.small)
                .padding(end = Dimens.standard)
                .clickable { runIconClick(onClick) },
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon is drawn at a fixed 14.dp, whatever the drawable's own size.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
        )
        Text(
            text = stringResource(id = textRes),
            modifier = Modifier.padding(start = Dimens.medium),
            color = AppColors.primaryText,
            style = InterFonts.melvivexInterTypography().body2,
        )
    }
}

/**
 * Invokes the toggle handler passed in from SearchAndMapToggleRow.
 */
private fun runIconClick(onClick: () -> Unit) {
    onClick()
}
// endregion
