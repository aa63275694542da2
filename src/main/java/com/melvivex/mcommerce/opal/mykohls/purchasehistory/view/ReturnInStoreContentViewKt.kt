/*
 * Builds the Compose screen for returning an order in a store. A scaffold with a back-button top
 * bar holds a white, vertically scrolling column. The column shows a heading, then a card with the
 * order number, the order date, instructions and a barcode of the order id, then three tappable
 * rows split by dividers. ReturnInStoreContentView passes orderId and submittedDate through
 * ScrollableContent into OrderSummaryCard, where orderId also feeds the barcode. The NavController
 * is passed down the same way and is used only in the row click handlers, so each navigation
 * action id they use must be valid from the destination currently shown.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.TopAppBarWithTitle

import app.ui.dimens.Dimens

import theme2.InterFonts.melvivexInterTypography as kohlsInterTypography

import app.typeface.BarcodeBitmapGenerator

/**
 * Entry point for the screen. The scroll state is created here with rememberScrollState, so the
 * scroll position is kept when the scaffold's content lambda recomposes.
 */
@Composable
fun ReturnInStoreContentView(
    orderId: String,
    submittedDate: String,
    navController: NavController,
    onBackPress: () -> Unit
) {
    val scaffoldState = rememberScaffoldState(snackbarHostState = SnackbarHostState())
    val scrollState = rememberScrollState()

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(onBackPress)
        },
        content = { paddingValues ->
            ScrollableContent(
                scrollState = scrollState,
                navController = navController,
                orderId = orderId,
                submittedDate = submittedDate,
                paddingValues = paddingValues
            )
        }
    )
}

/**
 * Turns the caller's back callback into the onBack handler of the shared title bar.
 */
@Composable
private fun TopBar(
    onBackPress: () -> Unit
) {
    TopAppBarWithTitle(
        onBack = {
            onBackPress.invoke()
        }

    )
}

/**
 * paddingValues comes from the Scaffold content slot. The scrollable area is the outer column, so
 * every child scrolls together, including the barcode card and the link rows.
 */
@Composable
private fun ScrollableContent(
    scrollState: ScrollState,
    navController: NavController,
    orderId: String,
    submittedDate: String,
    paddingValues: PaddingValues
) {

    Column(
        modifier = Modifier
            .background(Color.White)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The inner column stacks the heading row, summary card and link rows top to bottom in the
        // order they are written.
        Column( ){
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.standardSpacing(),
                        end = Dimens.standardSpacing(),
                        top = Dimens.standardSpacing(),
                        bottom = Dimens.headerBottomSpacing()
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // weight(1f) gives the heading all width left in the row after the padding, so
                // long translations wrap instead of overflowing.
                Text(
                    text = stringResource(id = R.string.return_in_store_text),
                    modifier = Modifier.weight(1f),
                    style = kohlsInterTypography.subtitle1,
                    textAlign = TextAlign.Left
                )
            }
            // Top padding is zero because the heading row above already ends with
            // headerBottomSpacing. Adding standard spacing here would widen that gap.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.standardSpacing(),
                        end = Dimens.standardSpacing(),
                        top = 0.dp,
                        bottom = Dimens.standardSpacing()
                    ),
                shape = RoundedCornerShape(8.dp),
                backgroundColor = Color.White,
                elevation = 24.dp
            ) {
                OrderSummaryCard(
                    orderId = orderId,
                    orderDate = submittedDate
                )
            }

            // Each row gets its own lambda, so it runs navigation only when tapped, not during
            // composition.
            ClickableRow(
                title = stringResource(id = R.string.find_a_store_text),
                onClick = {
                    navigateToStoreLocator(navController)
                }
            )

            Divider(modifier = Modifier.fillMaxWidth())

            // This row's handler navigates through the same action id as the help row below it.
            ClickableRow(
                title = stringResource(id = R.string.return_policy_text),
                onClick = {
                    navigateToReturnPolicy(navController)
                }
            )

            Divider(modifier = Modifier.fillMaxWidth())

            ClickableRow(
                title = stringResource(id = R.string.need_help_text),
                onClick = {
                    navigateToNeedHelp(navController)
                }
            )

        }
    }
}

@Composable
private fun OrderSummaryCard(
    orderId: String,
    orderDate: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.standardSpacing(),
                end = Dimens.standardSpacing(),
                top = Dimens.standardSpacing(),
                bottom = Dimens.standardSpacing()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The order id is inserted as a format argument into the localized string, so the resource
        // must hold a matching placeholder.
        Text(text = stringResource (R.string.melvivex_order_number_text,orderId),
            style = kohlsInterTypography.subtitle2)

        Text(
            text = stringResource(R.string.ordered_on_text, orderDate),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.standardSpacing()),
            style = kohlsInterTypography.subtitle2
        )

        // The instructions use the caption style to set them apart from the subtitle2 order
        // details above.
        Text(
            text = stringResource(id = R.string.return_in_store_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.standardSpacing()),
            style = kohlsInterTypography.caption
        )
        // The barcode is drawn last, under the instructions and inside the card's padding.
        renderOrderBarcode(orderId)
    }

}

/**
 * These helpers navigate by action id from the navigation graph rather than by direct destination,
 * so they work only while the current destination declares that action.
 */
private fun navigateToStoreLocator(
    controller: NavController
) {
    controller.navigate(R.id.returnInStoreFragment_to_storeLocatorFragment)
}
private fun navigateToReturnPolicy(
    controller: NavController
) {
    controller.navigate(R.id.returnInStoreFragment_to_HelpAndContactUsFragment)
}
private fun navigateToNeedHelp(
    controller: NavController
) {
    controller.navigate(R.id.returnInStoreFragment_to_HelpAndContactUsFragment)
}

@Composable
private fun renderOrderBarcode(orderNumber: String) {
    // Resources.getSystem() reads the metrics of the whole device display, not of this
    // composable's window, so split-screen layouts still get the full screen width.
    val metrics = Resources.getSystem().getDisplayMetrics()
    // Barcode width in dp, derived from the screen width
    val barCodeWidth = (metrics.widthPixels / metrics.density).toInt()


    // The bitmap is requested at the screen width in dp, 100 high, drawn in opaque black. For
    // example, 1080 px at density 2.625 gives 1080 / 2.625 = 411.4, truncated to 411.
    val barCodeBitmap = BarcodeBitmapGenerator().createBarcode(orderNumber, barCodeWidth, 100, Color.Black.toArgb())
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.standardSpacing()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The bitmap is stretched to the full row width and a fixed 50 dp height. FillBounds
        // ignores the aspect ratio, so the requested 100 height is squeezed to fit.
        Image(
            bitmap = barCodeBitmap.get()!!.asImageBitmap(),
            contentDescription = stringResource(id = R.string.barcode_image),
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            contentScale = ContentScale.FillBounds
        )
    }
}
