/*
 * Renders the shipping and pickup options screen from a view model's state. Three flows are
 * collected in a lifecycle-aware way: option data, a busy flag and store cart data. The view model
 * merges the option data with the cart data. Whether the cart has items then decides two things:
 * which store identifier the store card shows, and whether raw or merged options feed the per-item
 * cards and the ship-it-faster card. The merge, the empty-cart check and the selected expedited
 * method code are all recomputed on every recomposition.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.shipping_and_pickup_options

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.ext.collectValueAsStateLifecycleAware
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.data.FulfillmentItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.MoreOptionData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.StoreCartResponseData
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.core.view.ui.component.TopAppBarSection

@Composable
fun ShippingAndPickupOptions(
    viewModel: ShippingAndPickupOptionViewModel,
    onBackPressed: () -> Unit,
    onChangeStoreClick: () -> Unit
) {
    // The value collected from cartFlow is the raw option data. It is used as is when the cart is
    // empty.
    val optionsTempFlow: MoreOptionData = viewModel.cartFlow.collectValueAsStateLifecycleAware().value
    val busyState: Boolean = viewModel.busyFlow.collectValueAsStateLifecycleAware().value
    // A null cart value falls back to a default StoreCartResponseData(). This keeps the cartItems
    // check further down from having to handle null.
    val cartTempFlow: StoreCartResponseData = viewModel.optionsFlow.collectValueAsStateLifecycleAware().value ?: StoreCartResponseData()
    // This runs on each recomposition rather than being remembered, so it always reflects the
    // latest values of both flows.
    val optionsFlow: MoreOptionData = viewModel.mergeSearchResults(optionsTempFlow, cartTempFlow)

    // The progress dialog is drawn alongside the scaffold rather than in place of it, so the
    // screen stays composed underneath while busy.
    if (busyState) {
        ShowProgressDialog()
    }
    val scaffoldState = rememberScaffoldState(snackbarHostState = SnackbarHostState())
    val scrollState = rememberScrollState()

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBarSection { onBackPressed() }
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .background(colorResource(R.color.color_f5f5f5))
                    .verticalScroll(scrollState)
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Only this flag decides which store identifier and which option set the sections
                // below use.
                val isCartEmpty = cartTempFlow.cartItems.isEmpty()

                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // An empty cart shows selectedItemState, and a cart with items shows
                    // storeIdState. A null value from either becomes "" through orEmpty().
                    SelectedPreferredStoreCard(
                        if (isCartEmpty) {
                            viewModel.selectedItemState
                        } else {
                            viewModel.storeIdState
                        }.value.orEmpty(),
                        onChangeStoreClick
                    )
                }

                // A cart with items uses the merged options, an empty cart the raw ones
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The last argument is true only when the cart has items, the same case in
                    // which merged options are passed.
                    showShippingAndPickItemCards(
                        if (isCartEmpty) {
                            optionsTempFlow
                        } else {
                            optionsFlow
                        },
                        viewModel,
                        !isCartEmpty
                    )
                }

                // Chooses the option set by the same rule as the item cards, so both sections
                // always describe the same data.
                showShipItFasterItemCard(
                    if (isCartEmpty) {
                        optionsTempFlow
                    } else {
                        optionsFlow
                    }, viewModel
                )

            }
        }
    )
}

@Composable
private fun showShipItFasterItemCard(
    optionsTempFlow: MoreOptionData,
    viewModel: ShippingAndPickupOptionViewModel
) {
    // Nothing is rendered, not even the row, when the shipItFaster map is empty.
    if (optionsTempFlow.shipItFaster.isNotEmpty()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Receives a mutable copy of the map, plus the selected expedited method code worked
            // out from the same item list.
            ShipItFasterCard(
                viewModel,
                optionsTempFlow.shipItFaster.toMutableMap(),
                getSelectedExpeditedMethodCode(optionsTempFlow.itemList),
                optionsTempFlow.shippingZipCode ?: ""
            )
        }
    }
}

@Composable
private fun showShippingAndPickItemCards(
    optionsTempFlow: MoreOptionData,
    viewModel: ShippingAndPickupOptionViewModel,
    isFromSearch: Boolean
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Draws one card per item, in list order. Every card gets the same zip code, with null
        // passed as "".
        optionsTempFlow.itemList.forEach {
            ShippingAndPickupItemCard(
                viewModel,
                it, optionsTempFlow.shippingZipCode ?: "", isFromSearch
            )

        }
    }
}

/**
 * Method code of the last item whose expedited shipping option is selected;
 * empty if there is none or that option has no method code.
 */
private fun getSelectedExpeditedMethodCode(itemList: ArrayList<FulfillmentItem>): String {
    var selectedMethodCode = ""
    // Later items overwrite earlier ones. For example, if item A's selected option has code "X"
    // and item B's has "Y", the result is "Y". Items with no expedited data, or with an unselected
    // option, leave the value unchanged.
    itemList.forEach {
        val expeditedShipData = it.expeditedShipData
        expeditedShipData?.let {
            if (it.isSelected) {
                // A selected option with a null method code resets the result to "", even if an
                // earlier item had already set a code.
                selectedMethodCode = it.methodCode ?: ""
            }
        }
    }
    return selectedMethodCode
}
