/*
 * Renders the store-picker step of a product bottom sheet. It shows a header with a back action,
 * an address search field with a suggestion dropdown, two availability checkboxes, a store list,
 * and a promotional caption. PdpBottomSheetViewModel supplies the stores, the loading and error
 * flags, and the selected store number. MyStoreLocatorViewModel supplies the search history, the
 * geocoded addresses and the dropdown's open state; this screen changes that state only through
 * setExpanded and loadSearchHistory. Searching, picking an address, clearing, calling and choosing
 * a store are handed to the caller through the lambda parameters, and the checkbox flags go with
 * the store list into filterStores on every recomposition.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.select_store

import android.location.Address
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text as MaterialText
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.framework.vo.AvailabilityVO
import com.melvivex.mcommerce.opal.mystore.viewmodel.MyStoreLocatorViewModel
import com.melvivex.mcommerce.opal.mystore.views.MyStoreLocatorErrorViewContent
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.BottomSheetUtils
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import app.ui.dimens.Dimens
import app.ext.collectValueAsStateLifecycleAware
import colors.AppColors
import theme2.InterFonts

/**
 * ExposedDropdownMenuBox and its menuAnchor API are experimental in Material 3, which is why the
 * opt-in is needed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PdpSelectStore(
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    myStoreLocatorViewModel: MyStoreLocatorViewModel,
    zipCode: String,
    onCloseBottomSheet: () -> Unit,
    onSearchAddress: (String) -> Unit,
    onGeoLocationClick: (Address) -> Unit,
    onClearSearchBar: () -> Unit,
    onSetSelectedStoreClick: (AvailabilityVO.Payload.Store) -> Unit,
    onCallStore: (String) -> Unit,
    onBackButtonPress: () -> Unit

) {
    // Full list of stores for the list at the bottom; filterStores narrows it by the two
    // checkboxes before it is shown.
    val brandFlag by pdpBottomSheetViewModel.availableStores.collectValueAsStateLifecycleAware()
    val isLoading by pdpBottomSheetViewModel.isLoading.collectValueAsStateLifecycleAware()
    // Store number that each row's storeID is compared with, to mark the currently selected store.
    val selectedSkus by pdpBottomSheetViewModel.selectedStoreNum.collectValueAsStateLifecycleAware()
    // Error state that replaces the store list, but only while isLoading is false.
    val showErrorScreen by pdpBottomSheetViewModel.storeAvailabilityError.collectValueAsStateLifecycleAware()
    // Geocoded results from the last search. They feed the dropdown and decide whether the Done
    // key opens it.
    val geoCodeAddresses by myStoreLocatorViewModel.geoCodeAddressesState.collectValueAsStateLifecycleAware()
    // Open state of the dropdown, held in the view model; every open or close on this screen goes
    // through setExpanded.
    val expanded by myStoreLocatorViewModel.expandedState.collectValueAsStateLifecycleAware()
    // Seeded from zipCode on first composition only. Because remember has no key, a later zipCode
    // does not overwrite what the user typed.
    val searchText = remember { mutableStateOf(zipCode) }
    // Checkbox flags live only in this composition, so they reset to unchecked when the screen
    // leaves composition.
    val showTodayStores = remember { mutableStateOf(false) }
    val showAvailableItemMessage = remember { mutableStateOf(false) }

    // May be null when no software keyboard controller is available, hence the safe calls to hide.
    val control = LocalSoftwareKeyboardController.current

    // Recent searches, listed in full when the field is empty and prefix-matched against the typed
    // text otherwise.
    val searched by myStoreLocatorViewModel.searchHistoryAddressesState
        .collectValueAsStateLifecycleAware()

    // Acts as a toggle. The menu opens only when it is currently closed and at least one history
    // or geocoded address exists; otherwise it closes. With both lists empty, a tap on the field
    // leaves the menu closed.
    fun onStoreFilterChanged(shouldExpand: Boolean) {
        val hasAddresses = searched.isNotEmpty() || geoCodeAddresses.isNotEmpty()
        val showMenu = hasAddresses && !expanded
        myStoreLocatorViewModel.setExpanded(showMenu)
    }
    // The weighted inner column takes all height left over after the promotional caption and its
    // spacers, which keeps the caption pinned to the bottom.
    Column(modifier = Modifier
        .fillMaxSize()
        .fillMaxWidth()) {
        Column(modifier = Modifier.weight(1f)) {
            Row(
                modifier = Modifier
                    .padding(top = Dimens.headerTopPadding(), bottom = Dimens.headerBottomPadding())
                    .padding(horizontal = Dimens.itemSpacing()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The whole arrow-and-label row is the click target for going back, not just the
                // icon.
                Row(modifier = Modifier
                    .clickable { onBackButtonPress() },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    Image(painter = painterResource(id = R.drawable.ic_back_arrow_icon), "Back")
                    MaterialText(
                        text = stringResource(R.string.back),
                        modifier = Modifier.padding(start = 5.dp),
                        fontWeight = FontWeight.Medium,
                        style = InterFonts.interTypography().body2
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = stringResource(R.string.pdp_bottom_sheet_select_store_select_a_store),
                    color = AppColors.contentColor(),
                    style = InterFonts.interTypography().subtitle1
                )
                Spacer(modifier = Modifier.weight(1f))
                Spacer(modifier = Modifier.weight(1f))
            }
            Row(
                modifier = Modifier.padding(top = Dimens.sectionSpacing()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Taps on the anchor field are routed to onStoreFilterChanged, so the view model's
                // state, not the box, decides whether the menu shows.
                ExposedDropdownMenuBox(
                    expanded = expanded,
                    onExpandedChange = { shouldExpand -> onStoreFilterChanged(shouldExpand) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.horizontalPadding())

                        .background(AppColors.backgroundColor()),
                ) {
                    // Stores the text first, so the field always shows exactly what was typed. It
                    // then asks the caller to search for any non-empty text: a five-digit entry
                    // such as 12345 searches, and so does a single letter. Clearing the field to
                    // empty only updates the field.
                    fun onSearchTextChanged(newText: String) {
                        val isPostalCodePattern = newText.all { it.isDigit() } && newText.length >= 5
                        val hasNewText = newText.isNotEmpty()
                        searchText.value = newText
                        if (isPostalCodePattern || hasNewText) {
                            onSearchAddress(newText)
                        }
                    }

                    // The PrimaryEditable anchor type keeps the field accepting keyboard input
                    // while the dropdown is open below it.
                    OutlinedTextField(
                        value = searchText.value,
                        onValueChange = { newText ->
                            onSearchTextChanged(newText)
                        },
                        modifier = Modifier
                            .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryEditable, true)
                            .fillMaxWidth(),
                        textStyle = InterFonts.interTypography().body2.copy(color = AppColors.suggestionTextColor()),
                        label = ComposableSingletons.searchHintTextContent,
                        placeholder = null,
                        leadingIcon = if (searchText.value.isEmpty()) {
                            // The search icon with hint shows only while the field is empty.
                            ComposableSingletons.searchIconWithHintContent
                        } else {
                            // Once any character is typed, the leading icon is dropped so the
                            // clear button can take over on the trailing side.
                            null
                        },
                        trailingIcon = if (searchText.value.isNotEmpty()) {
                            {
                                // Empties the text and reloads history so the empty-field dropdown
                                // can list recent searches, then closes the menu and tells the
                                // caller. canFocus set to false stops the button from taking focus
                                // away from the text field.
                                IconButton(
                                    onClick = {
                                        searchText.value = ""
                                        myStoreLocatorViewModel.loadSearchHistory()
                                        myStoreLocatorViewModel.setExpanded(false)
                                        onClearSearchBar()
                                    },
                                    modifier = Modifier.focusProperties { canFocus = false },
                                    content = ComposableSingletons.clearTextIconContent
                                )
                            }
                        } else {
                            // With no text there is nothing to clear, so no trailing icon is
                            // shown.
                            null
                        },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = remember(myStoreLocatorViewModel, geoCodeAddresses, control) {
                            // Rebuilt whenever geoCodeAddresses changes, so onDone reads the
                            // current results rather than the list captured first. Done opens the
                            // menu only if geocoded results exist, then hides the keyboard.
                            KeyboardActions(
                                onDone = {
                                    myStoreLocatorViewModel.setExpanded(geoCodeAddresses.isNotEmpty())
                                    control?.hide()
                                },
                            )
                        },
                        shape = RoundedCornerShape(Dimens.cornerRadius()),
                        colors = OutlinedTextFieldDefaults.colors().copy(
                            focusedIndicatorColor = AppColors.borderColor(),
                            unfocusedIndicatorColor = AppColors.borderColor()
                        )
                    )
                    // Tapping outside the menu closes it through setExpanded, keeping the view
                    // model as the single source of the open state.
                    ExposedDropdownMenu(
                        expanded = expanded,
                        onDismissRequest = {
                            myStoreLocatorViewModel.setExpanded(false)
                        },
                        modifier = Modifier.background(AppColors.backgroundColor()),
                        shape = RoundedCornerShape(Dimens.cornerRadius())
                    ) {
                        // Shared handler for prefix-matched history rows and geocoded rows. It
                        // reports the address to the caller before closing the menu, writing its
                        // featureName into the field and hiding the keyboard. Setting searchText
                        // directly bypasses onSearchTextChanged, so picking a row does not start a
                        // new search.
                        fun onSuggestionSelected(suggestion: Address) {
                            onGeoLocationClick(suggestion)
                            myStoreLocatorViewModel.setExpanded(false)
                            searchText.value = suggestion.featureName
                            control?.hide()
                        }

                        // One modifier shared by every row, giving each the same 20dp height and
                        // vertical padding.
                        val dropdownItemModifier = Modifier
                            .padding(vertical = Dimens.itemSpacing())
                            .background(AppColors.backgroundColor())
                            .fillMaxWidth()
                            .height(20.dp)

                        // When the field is empty but history is also empty, the else branch runs
                        // instead. There, the prefix filter over an empty list yields nothing, so
                        // only geocoded addresses are listed.
                        if (searchText.value.isEmpty() && searched.isNotEmpty()) {
                            // Show recently searched addresses when the search text is empty
                            searched.forEach { recentSearch ->
                                fun onAddressSelected()
                                {
                                    // Same steps as onSuggestionSelected, defined per entry so it
                                    // can be passed as a function reference.
                                    onGeoLocationClick(recentSearch)
                                    myStoreLocatorViewModel.setExpanded(false)
                                    searchText.value = recentSearch.featureName
                                    control?.hide()
                                }
                                // Recent-search rows use the sized history icon, unlike the
                                // prefix-matched rows below.
                                DropdownMenuItem(
                                    text = {
                                        Text(
                                            text = recentSearch.featureName,
                                            color = AppColors.suggestionTextColor(),
                                            style = InterFonts.interTypography().body2
                                        )
                                    },
                                    modifier = dropdownItemModifier,
                                    onClick = ::onAddressSelected,
                                    leadingIcon = ComposableSingletons.historyIconSizedContent
                                )
                            }
                        } else {
                            // Prefix matching on featureName ignores case. With the text "spr" and
                            // history Springfield, Spring Lake and Sprague, the first two are
                            // kept.
                            val filteredSuggestions = searched
                                .filter { address ->
                                    address.featureName.startsWith(searchText.value, ignoreCase = true)
                                }
                                .take(2) // Limit to at most 2 suggestions

                            // Continuing that example, a geocoded Springfield is then skipped
                            // below, while a geocoded Sprint is added with a search icon. The
                            // duplicate check compares only against these at most two shown
                            // history rows, not the whole history.
                            filteredSuggestions.forEach { filteredAddress ->
                                DropdownMenuItem(
                                    text = {
                                        Text(
                                            text = filteredAddress.featureName,
                                            color = AppColors.suggestionTextColor(),
                                            style = InterFonts.interTypography().body2
                                        )
                                    },
                                    modifier = dropdownItemModifier,
                                    onClick = { onSuggestionSelected(filteredAddress) },
                                    leadingIcon = ComposableSingletons.historyIconContent
                                )
                            }

                            // Show geocoded addresses that are not already listed
                            geoCodeAddresses
                                .filterNot { address ->
                                    filteredSuggestions.any { it.featureName == address.featureName }
                                }
                                .forEach { addressSuggestion ->
                                    DropdownMenuItem(
                                        text = {
                                            Text(
                                                text = addressSuggestion.featureName,
                                                color = AppColors.suggestionTextColor(),
                                                style = InterFonts.interTypography().body2
                                            )
                                        },
                                        modifier = dropdownItemModifier,
                                        onClick = { onSuggestionSelected(addressSuggestion) },
                                        leadingIcon = ComposableSingletons.searchIconContent
                                    )
                                }
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(Dimens.itemSpacing()))
            Row(
                modifier = Modifier.padding(horizontal = Dimens.horizontalPadding()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Drives the todayAvailableMessage argument of filterStores.
                Checkbox(
                    checked = showTodayStores.value,
                    onCheckedChange = { showTodayStores.value = it },
                    modifier = Modifier.size(16.dp),
                    colors = CheckboxDefaults.colors(
                        checkedColor = AppColors.contentColor(),
                        uncheckedColor = AppColors.borderColor()
                    )
                )

                Text(
                    text = stringResource(R.string.pdp_bottom_sheet_select_store_show_stores_with_available_item_today),
                    modifier = Modifier.padding(start = Dimens.itemSpacing()),
                    color = AppColors.contentColor(),
                    style = InterFonts.interTypography().caption
                )
            }
            Spacer(modifier = Modifier.height(Dimens.itemSpacing()))
            Row(
                modifier = Modifier.padding(horizontal = Dimens.horizontalPadding()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Drives the availableMessage argument of filterStores, which decides alone
                // whenever it is checked.
                Checkbox(
                    checked = showAvailableItemMessage.value,
                    onCheckedChange = { showAvailableItemMessage.value = it },
                    modifier = Modifier.size(16.dp),
                    colors = CheckboxDefaults.colors(
                        checkedColor = AppColors.contentColor(),
                        uncheckedColor = AppColors.borderColor()
                    )
                )
                Text(
                    text = stringResource(R.string.pdp_bottom_sheet_select_store_show_stores_with_available_item),
                    modifier = Modifier.padding(start = Dimens.itemSpacing()),
                    color = AppColors.contentColor(),
                    style = InterFonts.interTypography().caption
                )
            }
            Spacer(modifier = Modifier.height(Dimens.itemSpacing()))

            // Loading wins over error: if both flags are true, only the progress dialog shows. The
            // list renders only when neither flag is set.
            if (isLoading) {
                ShowProgressDialog()
            } else if (showErrorScreen) {
                MyStoreLocatorErrorViewContent()
            } else {
                HorizontalDivider(color = AppColors.borderColor())
                // Recomputed on every recomposition from the current checkbox values, with no
                // remember, so a toggle takes effect immediately.
                val brandFlags = filterStores(brandFlag, showTodayStores.value, showAvailableItemMessage.value)

                // Read once into a local, so every row compares against the same selected value
                // during this pass.
                val skus = selectedSkus
                LazyColumn {
                    // With key null, items are keyed by position. Each row's index is its position
                    // in the filtered list, not in the full store list.
                    itemsIndexed(
                        items = brandFlags,
                        key = null,
                        itemContent = { index, store ->
                            PdpSelectStoreListItem(
                                brandStoreItem = store,
                                modifier = Modifier
                                    .padding(horizontal = 0.dp),
                                openDialerWithPhoneNumber = onCallStore,
                                onSetSelectedStoreClick = {
                                    onSetSelectedStoreClick(store)
                                },
                                isSelected = store.storeID == skus,
                                index = index,
                            )
                        }
                    )
                }
            }
        }
        // Sits outside the weighted column, so this caption stays visible below the list however
        // many stores there are.
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing()))
        Text(
            text = stringResource(R.string.pdp_bottom_sheet_select_store_promotional_offers),
            modifier = Modifier.padding(start = Dimens.itemSpacing()),
            color = AppColors.contentColor(),
            style = InterFonts.interTypography().caption
        )
        Spacer(modifier = Modifier.height(Dimens.bottomSpacing()))
    }
}

/**
 * Returns the given list itself when both flags are false; otherwise it returns a new filtered
 * list. When availableMessage is true, only hasPickupEligibility decides, whatever
 * todayAvailableMessage is. With both flags true, a store where hasPickupEligibility is true and
 * isBopusEligible is false is kept.
 */
fun filterStores(
    stores: List<AvailabilityVO.Payload.Store>,
    todayAvailableMessage: Boolean,
    availableMessage: Boolean
): List<AvailabilityVO.Payload.Store> {

    // Skips the filtering pass entirely when no checkbox is checked.
    if (!todayAvailableMessage && !availableMessage) {
        return stores
    }

    // Both checks come from BottomSheetUtils as extensions, brought into scope with with(). They
    // run for every store even though the when below uses at most one of them.
    return stores.filter { store ->
        val matchesTodayMessage = with(BottomSheetUtils) { store.isBopusEligible() }

        val matchesAvailableMessage = with(BottomSheetUtils) { store.hasPickupEligibility() }

        // The available-item filter takes precedence over the today filter
        when {
            availableMessage -> matchesAvailableMessage
            // Reached only when availableMessage is false, so the today checkbox alone filters by
            // isBopusEligible.
            todayAvailableMessage -> matchesTodayMessage
            else -> true
        }
    }
}
