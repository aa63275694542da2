/*
 * Renders the filter bottom sheet for the store locator, where the user picks which store types to
 * show. MyStoreLocatorFilterViewContent reads the current filter set from the view model's
 * filtersFlow and passes each filter's membership into a FilterByItem row. Toggling a row does not
 * change any state here: it only calls onFilterSelected, so a checkbox shows its new value only
 * after the caller updates filtersFlow and the screen recomposes. The close icon and the done
 * button likewise just forward to the caller's callbacks.
 */
package com.melvivex.mcommerce.opal.mystore.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mystore.viewmodel.FilterType
import com.melvivex.mcommerce.opal.mystore.viewmodel.MyStoreLocatorViewModel
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.GrabBar
import theme2.InterFonts

/**
 * Draws one checkbox row for a single FilterType; the row has no state of its own and isChecked
 * comes entirely from the caller.
 */
@Composable
fun FilterByItem(
    onFilterSelected: (FilterType, Boolean) -> Unit,
    filterType: FilterType,
    modifier: Modifier = Modifier,
    label: String = "",
    isChecked: Boolean = false
) {
    // Tapping anywhere on the row reports the opposite of the current value, so an unchecked row
    // (false) calls onFilterSelected(filterType, true).
    Row(
        modifier = modifier.clickable {
            onFilterSelected(filterType, !isChecked)
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The checkbox reports the value Compose hands it, which for a two-state checkbox is the
        // same negation the row click sends.
        Checkbox(checked = isChecked,
            onCheckedChange = {
                onFilterSelected(filterType, it)
            },
            colors = CheckboxDefaults.colors(
                checkedColor = AppColors.primary(),
                uncheckedColor = AppColors.checkboxUnchecked()
            )
        )

        // Builds "Show Only <label> Stores" with only the label in semibold; with the default
        // empty label it reads "Show Only  Stores".
        Text(
            text = buildAnnotatedString {
                append("Show Only ")
                withStyle(style = SpanStyle(fontWeight = FontWeight.SemiBold)) {
                    append(label)
                }
                append(" Stores")
            },
            modifier = modifier,
            color = AppColors.primary(),
            style = InterFonts.interTypography().body2
        )
    }
}

@Composable
fun MyStoreLocatorFilterViewContent(
    myStoreLocatorViewModel: MyStoreLocatorViewModel,
    onFilterSelected: (FilterType, Boolean) -> Unit,
    onFilterDoneClick: () -> Unit,
    onCloseBottomSheet: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Collecting the flow as state makes this composable recompose whenever the filter set
    // changes, which is what updates the checkbox after a toggle.
    val selectedFilters: Set<FilterType> =
        myStoreLocatorViewModel.filtersFlow.collectValueAsStateLifecycleAware().value

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GrabBar()

        Row(
            modifier = Modifier.padding(horizontal = Dimens.horizontalPadding()),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(R.string.my_store_bottom_sheet_filter_by),
                color = AppColors.primary(),
                style = InterFonts.interTypography().subtitle1
            )

            // The weighted spacer takes all the free width, pushing the close icon to the far end
            // of the header row.
            Spacer(modifier = Modifier.weight(1F))

            Image(
                painter = painterResource(id = R.drawable.ic_pdp_close),
                contentDescription = stringResource(id = R.string.my_store_bottom_sheet_close_filter),
                modifier = Modifier.clickable {
                    onCloseBottomSheet()
                })
        }

        HorizontalDivider(modifier = Modifier.padding(top = Dimens.verticalPadding()))

        Column(
            modifier = Modifier.padding(horizontal = Dimens.horizontalPadding(), vertical = Dimens.verticalPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Only the SEPHORA filter is offered; it shows as checked exactly when SEPHORA is in
            // the collected set.
            FilterByItem(
                onFilterSelected = onFilterSelected,
                filterType = FilterType.SEPHORA,
                label = "Sephora at Example Store",
                isChecked = selectedFilters.contains(FilterType.SEPHORA)
            )
        }

        HorizontalDivider()

        // The button's content is the lambda held by MyStoreLocatorFilterSingletons rather than
        // one built inline, while onClick only forwards to onFilterDoneClick.
        Button(
            onClick = onFilterDoneClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.horizontalPadding(), vertical = Dimens.verticalPadding()),
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.primary(),
                contentColor = AppColors.onPrimary()
            ),
            content = MyStoreLocatorFilterSingletons.doneButtonLambda
        )
    }
}
