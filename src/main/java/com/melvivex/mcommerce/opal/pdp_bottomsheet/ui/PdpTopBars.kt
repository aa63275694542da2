/*
 * Compose top bars for a product detail bottom sheet: a centred grab handle, a main-page bar and a
 * subsection bar. The main bar reads three view-model flows in a lifecycle-aware way: size
 * selections keyed by web ID, favorite IDs and the selected web ID. It looks up the SKU for the
 * current web ID and uses it to decide whether to show a favorites toggle. Taps either go to the
 * caller's lambdas or, for favorites, to the view model's addToFavorites.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.BottomSheetUtils
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import theme2.InterFonts

/**
 * Draws a grab handle. Weights of 3:1:3 give the grey pill one seventh of the row's width, so a
 * 350dp row shows a 50dp bar centred between two invisible 150dp dividers.
 */
@Composable
internal fun GrabBar() {
    Row(
        modifier = Modifier.padding(top = Dimens.topPadding()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Divider(
            modifier = Modifier.weight(3f),
            color = Color.Transparent,
        )
        // The clip rounds the ends of the 5dp-thick bar into a pill shape.
        Divider(
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(5.dp)),
            color = Color.LightGray,
            thickness = 5.dp,
        )
        Divider(
            modifier = Modifier.weight(3f),
            color = Color.Transparent,
        )
    }
}

@Composable
fun TopBarMainPage(
    showBack: Boolean? = false,
    shareClick: () -> Unit,
    closeAllPdpPagesClick: () -> Unit,
    closeCurrentPdpPageClick: () -> Unit,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    isFavorite: Boolean = false,
) {
    // This value is overwritten from favoriteIds on every recomposition that shows the icon. The
    // remembered value only carries the current state into the click lambda.
    var isChecked by remember { mutableStateOf(false) }
    // A map keyed by web ID, so each product keeps its own selected SKU.
    val sizeSelections =
        pdpBottomSheetViewModel.selectedSkus.collectValueAsStateLifecycleAware().value
    val skuNumbers = pdpBottomSheetViewModel.favoriteIds.collectValueAsStateLifecycleAware().value
    val webID = pdpBottomSheetViewModel.selectedWebId.collectValueAsStateLifecycleAware().value

    Column(
        modifier = Modifier
            .background(AppColors.backgroundColor())
            .padding(bottom = Dimens.bottomPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        GrabBar()
        Row(
            modifier = Modifier.padding(
                start = Dimens.startPadding(),
                top = Dimens.topPadding(),
                end = Dimens.endPadding()
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // showBack is nullable, and null is treated the same as false.
            if (showBack == true) {
                Row(
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .clickable {
                            // This closes only the current page, while the close icon below closes
                            // all PDP pages.
                            closeCurrentPdpPageClick()
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_back_arrow_icon),
                        contentDescription = "Back"
                    )

                    Text(
                        stringResource(id = R.string.back),
                        modifier = Modifier.padding(start = 5.dp),
                        style = InterFonts.interTypography().body2,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
            // If the current web ID has no selection, skuNumber becomes empty and the favorites
            // icon is not shown.
            val properSizeSelection = sizeSelections[webID]
            // Leading zeros are stripped so the code matches the format used in favoriteIds. For
            // example, "000482" becomes "482". An all-zero code becomes empty and hides the icon.
            val skuNumber = properSizeSelection?.skuCode?.trimStart('0') ?: ""
            // Favorites icon: only for signed-in users with My Lists enabled and a known SKU
            if (MelvivexPhoneApplication.getInstance().authComponent.isSignedIn
                && MelvivexPhoneApplication.getInstance().appUtils?.config?.featureMyLists == true
                && !with(BottomSheetUtils) { webID.startsWithC() }
                && skuNumber.isNotEmpty()
            ) {
                // The context is captured during composition because LocalContext cannot be read
                // inside the non-composable click lambda.
                val context = LocalContext.current
                // A SKU counts as favorited only if its trimmed form appears in favoriteIds.
                isChecked = skuNumbers.contains(skuNumber)

                Icon(
                    painter = painterResource(
                        id = if (isChecked) R.drawable.ic_lists_icon_selected else R.drawable.ic_lists_icon
                    ),
                    contentDescription = stringResource(R.string.add_item_to_favorites_content_description),
                    modifier = Modifier
                        .padding(end = Dimens.iconSpacing())
                        .clickable {
                            // Passes the negated state as the requested new state, so one tap adds
                            // or removes the item. The result callback shows a toast only when it
                            // receives false, and a success result shows nothing.
                            pdpBottomSheetViewModel.addToFavorites(
                                !isChecked,
                                webID,
                                skuNumber,
                                { if (!it) UtilityMethods.showToast(context, context.getString(R.string.unable_to_add_items_to_favorites), 0) },
                                isFavorite
                            )
                        },
                    tint = if (isChecked) AppColors.highlightColor() else Color.Unspecified
                )
            }
            Image(painter = painterResource(id = R.drawable.ic_up_arrow_share),
                contentDescription = "Share",
                modifier = Modifier.clickable { shareClick() })
            // The weighted spacer pushes the close icon to the end of the row, whatever icons come
            // before it.
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.ic_pdp_close),
                contentDescription = "Close",
                modifier = Modifier.clickable {
                    closeAllPdpPagesClick()
                }
            )
        }
    }
}

/**
 * Emits the optional grab bar and the row as sibling nodes rather than wrapping them in a Column.
 * The caller's layout therefore decides how they stack. The bottom padding sits on the row here,
 * unlike the main bar, which puts it on its Column.
 */
@Composable
fun TopBarSubsection(backButton: () -> Unit, closeClick: () -> Unit, showGrabBar: Boolean = true) {
    if (showGrabBar) {
        GrabBar()
    }
    Row(
        modifier = Modifier.padding(
            start = Dimens.startPadding(),
            top = Dimens.topPadding(),
            end = Dimens.endPadding(),
            bottom = Dimens.bottomPadding()
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // The whole arrow-and-label row is the tap target, not just the arrow icon.
        Row(modifier = Modifier.clickable { backButton() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(painter = painterResource(id = R.drawable.ic_back_arrow_icon),
                contentDescription = "Back")
            Text(stringResource(id = R.string.back),
                modifier = Modifier.padding(start = 5.dp),
                style = InterFonts.interTypography().body2,
                fontWeight = FontWeight.Medium)
        }
        // Keeps the close icon aligned to the end of the row, opposite the back control.
        Spacer(Modifier.weight(1f))
        Image(painter = painterResource(id = R.drawable.ic_pdp_close),
            contentDescription = "Close",
            modifier = Modifier.clickable { closeClick() })
    }
}
