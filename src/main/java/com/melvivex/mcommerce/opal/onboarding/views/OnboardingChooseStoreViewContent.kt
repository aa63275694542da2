/*
 * Renders the onboarding step where the user picks a store, or skips the step when there are no
 * stores to show. The chosen store lives in one piece of remembered state. It starts as the first
 * store, and the effect below resets it when the list changes and no longer holds it. Each list
 * row overwrites it on tap, and the continue button hands it to onStoreSelected. Input from the
 * city and zip search is not handled here but passed to the caller through onSearchQuery,
 * onAddressSelected and onConfirm.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import android.location.Address
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.mystore.viewmodel.MyStoreLocatorViewModel
import com.melvivex.mcommerce.opal.mystore.views.MyStoreLocatorErrorViewContent
import flags.LocationPermissionListener
import theme2.InterFonts

/**
 * Every parameter defaults to null or an empty lambda, so the screen can be composed with none
 * supplied; with a null storeList it shows only the header, the search field and the skip link.
 */
@Composable
fun OnboardingChooseStoreViewContent(
    listener: LocationPermissionListener? = null,
    storeList: List<StoreLocatorVO.Payload.Store>? = null,
    model: MyStoreLocatorViewModel? = null,
    onStoreSelected: (StoreLocatorVO.Payload.Store) -> Unit = {},
    onSkip: () -> Unit = {},
    onSearchQuery: (String) -> Unit = {},
    onAddressSelected: (Address) -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    // Without a key, remember reads storeList only on first composition. A later list is
    // reconciled with the selection by the effect below.
    val selectedStore = remember { mutableStateOf(storeList?.firstOrNull()) }

    // The safe-call chain yields null when model is null, and the check below treats null like
    // false, so having no model means no error banner.
    val showError = model?.failureState?.collectValueAsStateLifecycleAware()?.value

    // Preselect the first store once a non-empty list arrives
    LaunchedEffect(storeList) {
        // This fills the selection when nothing is chosen yet or the chosen store is not in the
        // new list, so a list that arrives after an empty or null first one still preselects its
        // first store. A user's pick that is still listed (matched by store number) is kept.
        if (!storeList.isNullOrEmpty() && storeList.none { it.storeNum == selectedStore.value?.storeNum }) {
            // Example: if store number 12 is selected and the new list holds stores 5 and 7, no
            // entry matches, so store 5 becomes the selection.
            selectedStore.value = storeList.first()
        }
    }

    // Only the inner Column paints the surface color; this outer box stays transparent and pins
    // the column to the top start.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.surface()),
            verticalArrangement = Arrangement.spacedBy(Dimens.contentSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(Dimens.topSpacing()))
            // The explicit 22 sp size and semibold weight take precedence over the matching values
            // in the subtitle1 style.
            Text(
                modifier = Modifier.padding(horizontal = Dimens.contentSpacing()),
                text = stringResource(R.string.onboarding_choose_store_title),
                color = AppColors.primaryText(),
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = InterFonts.interTypography().subtitle1,
            )
            Text(
                modifier = Modifier.padding(horizontal = Dimens.textPadding()),
                text = stringResource(R.string.onboarding_choose_store_description),
                color = AppColors.primaryText(),
                textAlign = TextAlign.Center,
                style = InterFonts.interTypography().caption,
            )
            // Search events are passed on without further handling: the geolocation value is
            // turned into a string for onSearchQuery, the search result is cast to Address for
            // onAddressSelected, and clearing the search bar calls onConfirm.
            OnboardingCityZipViewContent(
                viewModel = model,
                searchCommonViewModel = listener,
                onGeoLocationClick = { onSearchQuery(it.toString()) },
                onSearchAddress = { onAddressSelected(it as Address) },
                onClearSearchBar = onConfirm,
            )

            // The banner sits between the search field and the results, so it appears alongside
            // any listed stores rather than replacing them.
            if (showError == true) {
                MyStoreLocatorErrorViewContent()
            }

            when {
                // A null or empty list falls through to the skip branch, so the continue button
                // exists only when there is at least one store to choose.
                !storeList.isNullOrEmpty() -> Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // weight(1f) gives the list the height left in this column once the button is
                    // measured, which keeps the button below the list while the rows scroll.
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                    ) {
                        // Each row gets the current selection so it can mark itself, and it writes
                        // the tapped store back into selectedStore, which recomposes the rows that
                        // read it and the button.
                        itemsIndexed(storeList) { index, store ->
                            OnboardingStoreListItemViewContent(
                                store = store,
                                modifier = Modifier,
                                selectedStore = selectedStore.value,
                                onOptionSelected = { selectedStore.value = it },
                            )
                            // Only the final row gets a divider with bottom spacing: with three
                            // stores lastIndex is 2, so the divider follows the third row alone.
                            if (index == storeList.lastIndex) {
                                HorizontalDivider(
                                    modifier = Modifier.padding(bottom = Dimens.contentSpacing()),
                                    color = AppColors.divider(),
                                )
                            }
                        }
                    }

                    // The button is enabled only while a store is selected, which is what allows
                    // the click handler to unwrap selectedStore.value with !!.
                    // RoundedCornerShape(50) sets the corners to 50 percent, giving a pill shape.
                    OutlinedButton(
                        onClick = { onStoreSelected(selectedStore.value!!) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = Dimens.edgePadding(),
                                top = Dimens.contentSpacing(),
                                end = Dimens.edgePadding(),
                                bottom = Dimens.bottomPadding(),
                            ),
                        enabled = selectedStore.value != null,
                        shape = RoundedCornerShape(50),
                        colors =
                            ButtonDefaults.outlinedButtonColors(
                                containerColor = AppColors.primaryText(),
                                contentColor = AppColors.surface(),
                                disabledContainerColor = AppColors.divider(),
                            ),
                    ) {
                        Text(
                            text = stringResource(R.string.onboarding_store_selection_continue),
                            style = InterFonts.interTypography().body2,
                        )
                    }
                }
                else -> {
                    // With no stores, this text is the only way forward. The 48 dp minimum size
                    // gives it a usable touch target, and tapping it calls onSkip.
                    Text(
                        modifier =
                            Modifier
                                .padding(top = Dimens.edgePadding(), bottom = Dimens.edgePadding())
                                .defaultMinSize(minWidth = 48.dp, minHeight = 48.dp)
                                .clickable(onClick = onSkip)
                                .semantics {
                                    // The Button role makes accessibility services announce this
                                    // text as a button rather than as plain text.
                                    role = Role.Button
                                },
                        text = stringResource(R.string.onboarding_store_selection_skip_for_now),
                        color = AppColors.accent(),
                        textAlign = TextAlign.Center,
                        style = InterFonts.interTypography().subtitle2,
                    )
                }
            }

        }
    }
}
