/*
 * Renders a product's quantity row in a bottom sheet: a label beside a stepper whose value, limits
 * and changes are all read from or sent to PdpBottomSheetViewModel, keyed by webID.
 * pdpQuantityWidget collects the view model's quantity, selected-SKU and fulfillment-option flows
 * and derives a ceiling through resolveMaxQuantity. If the stored quantity is above that ceiling,
 * it pushes the ceiling back to the view model. The minus, plus and dropdown controls send their
 * changes to the view model, while the dropdown's open flag is local remembered state.
 * canDecrement and canIncrement decide both the button icons and whether the buttons accept
 * clicks.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import app.ui.dimens.Dimens
import app.ext.collectValueAsStateLifecycleAware
import theme2.InterFonts

@Composable
fun pdpQuantitySection(webID: String, pdpBottomSheetViewModel: PdpBottomSheetViewModel) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = Dimens.startPadding(),
            top = Dimens.verticalPadding(),
            end = Dimens.endPadding()
            , bottom = Dimens.verticalPadding()
        )) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        Text(
            text = stringResource(R.string.quantity),
            modifier = Modifier.weight(0.55f),
            color = AppColors.textColor(),
            fontWeight = FontWeight.SemiBold,
            style = InterFonts.interTypography().body2
        )

        // Row weights are shared in proportion, so with 0.55 and 0.35 the label takes about 61% of
        // the row width and the stepper about 39%.
        Box(modifier = Modifier.weight(0.35f)) {
            pdpQuantityWidget(webID, pdpBottomSheetViewModel)
        }

    }
    }
}

@Composable
fun pdpQuantityWidget(webID: String, pdpBottomSheetViewModel: PdpBottomSheetViewModel) {
    val quantities by pdpBottomSheetViewModel.quantities.collectValueAsStateLifecycleAware()
    // A webID with no entry in the quantities map is shown as 1 until the view model stores a
    // value for it.
    val quantity = quantities[webID] ?: 1

    val selections by pdpBottomSheetViewModel.selectedSkus.collectValueAsStateLifecycleAware()

    val productInfoLoaded = pdpBottomSheetViewModel.productInfoLoaded.collectValueAsStateLifecycleAware().value

    val skuSelections by pdpBottomSheetViewModel.fulfillmentOptions.collectValueAsStateLifecycleAware()
    val dropdownExpanded = remember { mutableStateOf(false) }

    // Default ceiling. It is also substituted when the purchase limit is 0, and it stays in effect
    // if a NumberFormatException is thrown before the when below assigns a new value.
    var maxQuantity = 99
    try {
        val skuSelection = skuSelections[webID]
        // Falls back to 1 when there is no selection for this webID or its count is null. The same
        // fallback applies to maxAllowed on the next line.
        val availableQty :Int = selections[webID]?.getItemMaxAvailableCount()?.toInt() ?: 1

        // A purchase limit of 0 means no limit beyond the default maximum
        val maxAllowed = selections[webID]?.getItemMaxAllowedCount()?.toInt()?.let { if (it == 0) maxQuantity else it } ?: 1
        // Delivery type 2 is limited by the store's BOPUS stock, 3 by its BOSS stock
        maxQuantity = when (skuSelection?.optionType) {
            // For option type 2 with bopusQty 5 and maxAllowed 10, the ceiling is 5. A non-null
            // store quantity takes precedence, so availableQty is not used in this case.
            2 -> resolveMaxQuantity(
                maxAvailable = availableQty,
                maxAllowed = maxAllowed,
                bopusQty = skuSelection?.store?.getBopusQty()
            )
            3 -> resolveMaxQuantity(
                maxAvailable = availableQty,
                maxAllowed = maxAllowed,
                bossQty = skuSelection?.store?.getBossQty()
            )
            else -> resolveMaxQuantity(
                maxAvailable = availableQty,
                maxAllowed = maxAllowed
            )
        }

        // This runs during composition. For example, with quantity 8 and a ceiling of 5,
        // setQuantity(5) updates the quantities flow, and the next composition shows "Max 5".
        if (quantity > maxQuantity) {
            pdpBottomSheetViewModel.setQuantity(maxQuantity, webID)
        }

    } catch (e: NumberFormatException) {
    }

    Row(
        modifier = Modifier
            .border(width =  1.dp, color = AppColors.borderColor(), shape = RoundedCornerShape(8.dp))
                 .padding(15.dp),

        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Minus button
        Image(
            painter = painterResource(
                if (canDecrement(quantity)) R.drawable.ic_minus_round_enabled
                else R.drawable.ic_minus_round_disabled
            ),
            contentDescription = stringResource(R.string.decrease_quantity, quantity),
            modifier = Modifier.clickable(enabled = canDecrement(quantity)) {
                decrementQuantity(pdpBottomSheetViewModel, webID)
            }
        )

        Spacer(modifier = Modifier.weight(1f))

        //Quantity with Dropdown
        Box {
            // Tapping the number opens the quantity menu, and tapping it again closes it. The
            // "Max" prefix appears only when the quantity equals the ceiling exactly.
            Text(
                text = if (quantity == maxQuantity) "Max $quantity" else quantity.toString(),
                modifier = Modifier.clickable {
                    toggleDropdown(dropdownExpanded)
                },
                color = AppColors.textColor(),
                style = InterFonts.interTypography().body2
            )

            // The menu's height is fixed at 300dp however many items it lists.
            DropdownMenu(
                expanded = dropdownExpanded.value,
                onDismissRequest = { dismissDropdown(dropdownExpanded) },
                modifier = Modifier.height(300.dp)
            ) {
                dropdownMenuContent(maxQuantity, pdpBottomSheetViewModel, webID, dropdownExpanded)
            }
        }

        Spacer(modifier = Modifier.weight(1f))

        // Plus button
        Image(
            painter = painterResource(
                if (canIncrement(quantity, maxQuantity))
                    R.drawable.ic_plus_round_enabled
                else R.drawable.ic_plus_round_disabled
            ),
            contentDescription = stringResource(R.string.increase_quantity, quantity),
            modifier = Modifier.clickable(enabled = canIncrement(quantity, maxQuantity)) {
                increaseQuantity(pdpBottomSheetViewModel, webID)
            }
        )

    }

}


private fun decrementQuantity(model: PdpBottomSheetViewModel, webID: String) {
    model.decrementQuantity(webID)
}

/**
 * Flipping the value rather than setting it to true lets the same tap both open and close the
 * menu.
 */
private fun toggleDropdown(state: MutableState<Boolean>) {
    state.value = !state.value
}

private fun dismissDropdown(state: MutableState<Boolean>) {
    state.value = false
}

@Composable
private fun ColumnScope.dropdownMenuContent(
    maxQuantity: Int,
    model: PdpBottomSheetViewModel,
    webID: String,
    state: MutableState<Boolean>
) {
    // One item per value from 1 to maxQuantity. If the ceiling resolves to 0, for example when the
    // store quantity is 0, the range is empty and the menu has no items.
    for (i in 1..maxQuantity) {
        DropdownMenuItem(onClick = { selectQuantity(model, i, webID, state) }) {
            dropdownItemText(i, maxQuantity)
        }
    }
}

/**
 * The menu is closed only after the new quantity has been handed to the view model.
 */
private fun selectQuantity(model: PdpBottomSheetViewModel, quantity: Int, webID: String, state: MutableState<Boolean>) {
    model.setQuantity(quantity, webID)
    state.value = false
}

@Composable
private fun RowScope.dropdownItemText(quantity: Int, maxQuantity: Int) {
    Text(
        text = if (quantity == maxQuantity) "Max $quantity" else quantity.toString(),
        color = AppColors.textColor(),
        style = InterFonts.interTypography().body2
    )
}

private fun increaseQuantity(model: PdpBottomSheetViewModel, webID: String) {
    model.incrementQuantity(webID)
}
/**
 * Checks run in order. A store quantity (BOPUS before BOSS) is capped only by maxAllowed, and a 0
 * in either limit means the other limit is used. Examples: (0, 4) gives 4, (6, 0) gives 6, and (6,
 * 4) gives 4.
 */
fun resolveMaxQuantity(
    maxAvailable: Int,
    maxAllowed: Int,
    bopusQty: Int? = null,
    bossQty: Int? = null
): Int {
    return when {
        bopusQty != null -> minOf(bopusQty, maxAllowed)
        bossQty != null  -> minOf(bossQty, maxAllowed)
        maxAvailable == 0 -> maxAllowed
        maxAllowed == 0   -> maxAvailable
        else              -> minOf(maxAvailable, maxAllowed)
    }
}

/**
 * Keeps the quantity at or above 1. At 1 the minus icon is disabled and its click is ignored.
 */
fun canDecrement(quantity: Int): Boolean = quantity > 1
/**
 * At the ceiling, the plus icon is disabled and its click is ignored. This matches when the
 * quantity text shows "Max".
 */
fun canIncrement(quantity: Int, maxQuantity: Int): Boolean = quantity < maxQuantity
