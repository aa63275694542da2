/*
 * Shows the details of one in-store purchase, driven entirely by the order-with-receipt state that
 * the view model exposes. The state is collected with the lifecycle, and each recomposition picks
 * one of three screens from it: error content, a centered progress spinner, or a scrollable detail
 * column. The success path unpacks a pair of order and receipt, and falls back to the same error
 * content when the receipt id or encoded receipt body is null or empty. Otherwise it draws a store
 * summary, a return card with a QR code built from the receipt id, a help row, and the
 * Base64-decoded receipt HTML inside a WebView through ReceiptWebViewScreen. User actions leave
 * the screen only through the lambda parameters.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view

import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.TopAppBarWithTitle
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowCircularProgressIndicator
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.InstoreOrdersViewModel
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model.InStoreReceiptResponse
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model.Order
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.LoadResult as Resource

import colors.AppColors
import dimens.Spacing
import format.DisplayFormatter
import theme2.InterFonts

import java.util.Locale

/**
 * Holds no screen data of its own beyond the scaffold and scroll state, so what is drawn always
 * follows the latest value of orderWithReceipt. onBackPress is wired to the top bar,
 * onStartShoppingClick only to the error content, onViewReturnPolicy to the policy link and onHelp
 * to the help row. The caller's modifier is applied to both the outer scrolling column and the
 * store summary column.
 */
@Composable
fun InstorePurchaseDetailsContentView(
    instoreOrdersViewModel: InstoreOrdersViewModel,
    onViewReturnPolicy: () -> Unit,
    onHelp: () -> Unit,
    onStartShoppingClick: () -> Unit,
    onBackPress: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // rememberScaffoldState keeps the state it built on first composition, so only the
    // SnackbarHostState created on that first pass is held; later instances built as arguments on
    // recomposition are not used.
    val scaffoldState = rememberScaffoldState(
        snackbarHostState = SnackbarHostState()
    )
    // Collection runs only while the lifecycle is at least STARTED, and reading value inside the
    // scaffold body makes that body recompose on each new emission.
    val orderData = instoreOrdersViewModel.orderWithReceipt.collectAsStateWithLifecycle()

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBarWithTitle(title = stringResource(id = R.string.purchase_history_title)) {
                // The top bar's back action is forwarded unchanged; this screen does no cleanup of
                // its own before leaving.
                onBackPress()
            }
        }
    ) { padding ->

        val orderState = orderData.value

        // Used as a statement, so a state that is none of the three handled cases draws nothing
        // inside the scaffold body.
        when (orderState) {
            is Resource.Error -> {

                // Same string resources, callback and flag as the empty-receipt branch further
                // down, so a failed load and a successful load with no usable receipt look the
                // same to the user.
                ErrorPurchaseViewContent(
                    R.string.omni_order_my_purchases_history_instore_error1,
                    R.string.omni_order_my_purchases_history_instore_error2,
                    onStartShoppingClick,
                    Modifier
                        .fillMaxSize()
                        .padding(horizontal = Spacing.medium, vertical = Spacing.large),
                    true
                )

            }

            is Resource.Loading -> {
                // Loading fills the whole content area with the screen background and centers the
                // spinner in it, replacing any earlier content.
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(AppColors.background),
                    contentAlignment = Alignment.Center
                ) { ShowCircularProgressIndicator() }
            }

            is Resource.Success -> {
                // The safe cast only checks that data is a Pair; its element types are erased at
                // runtime, which is why the unchecked warning is suppressed. When data is not a
                // Pair, the result is null, order and receipt both become null, and the check
                // below routes to the error content.
                @Suppress("UNCHECKED_CAST")
                val deducedOrderAndReceipt = orderState.data as? Pair<Order?, InStoreReceiptResponse?>
                // order may be null even when a receipt is present; every use below reads it
                // through safe calls with empty-string or zero fallbacks.
                val order = deducedOrderAndReceipt?.first
                val receipt = deducedOrderAndReceipt?.second

                // The receipt id is later used both as the QR code payload and as the formatted
                // text under it.
                val receiptId = receipt?.receiptId
                // This value is later Base64-decoded and handed to the WebView as HTML.
                val receiptHtmlContentBase64 = receipt?.receiptDataEncoded

                // Both values are required to draw anything. Because isNullOrEmpty carries a
                // contract, Kotlin smart-casts both to non-null String in the else branch, so
                // createQrCode and decodeBase64 below receive them without explicit null handling.
                if (receiptId.isNullOrEmpty() || receiptHtmlContentBase64.isNullOrEmpty()) {
                    ErrorPurchaseViewContent(
                        R.string.omni_order_my_purchases_history_instore_error1,
                        R.string.omni_order_my_purchases_history_instore_error2,
                        onStartShoppingClick,
                        Modifier
                            .fillMaxSize()
                            .padding(horizontal = Spacing.medium, vertical = Spacing.large),
                        true
                    )
                } else {
                    // The whole detail view scrolls as one column, including the WebView at the
                    // bottom, so the receipt scrolls together with the cards above it.
                    Column(
                        modifier = modifier
                            .verticalScroll(rememberScrollState())
                            .background(AppColors.background),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        //Store Info Card
                        Column(
                            modifier = modifier
                                .background(AppColors.cardBackground),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            //Title
                            Text(
                                text = stringResource(R.string.omni_order_my_purchases_history_in_store_detail_summary),
                                modifier = Modifier.padding(
                                    start = Spacing.medium,
                                    top = Spacing.large,
                                    end = Spacing.medium,
                                    bottom = Spacing.small
                                ),
                                color = AppColors.primaryText,
                                style = InterFonts.melvivexInterTypography().subtitle1,
                            )
                            //Content
                            Row(
                                modifier = Modifier
                                    .padding(horizontal = Spacing.medium),
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // weight(1f) gives this text column all the width the date does
                                // not need, so the purchase date stays pinned to the right edge at
                                // its natural width.
                                Column(
                                    modifier = Modifier.weight(1f),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // The store name is uppercased with Locale.ROOT so the result
                                    // does not vary with the device locale. A missing store or
                                    // name inserts an empty string into the formatted resource.
                                    val origText = stringResource(
                                        id = R.string.omni_order_my_purchases_history_in_store_detail_store_name,
                                        order?.store?.name?.uppercase(Locale.ROOT) ?: ""
                                    )
                                    // Builds the store line with only the name portion emphasized,
                                    // while the rest keeps the secondary color set on the Text
                                    // below.
                                    val annotatedString = buildAnnotatedString {
                                        append(origText)
                                        // The bold range starts 7 characters after where "Store"
                                        // begins, i.e. after those five letters plus two more
                                        // characters. For a formatted text "Store: MAIN ST",
                                        // indexOf gives 0, the start is 7, the uppercased name has
                                        // length 7, and the style covers characters 7 to 14,
                                        // exactly "MAIN ST". If "Store" is not found, indexOf
                                        // returns -1 and the start becomes 6.
                                        val startIndex = origText.indexOf("Store")+7
                                        // The end index repeats the uppercased-name length; with
                                        // no name the length falls back to 0, giving an empty
                                        // range starting at startIndex.
                                        addStyle(
                                            SpanStyle(
                                                color = AppColors.primaryText,
                                                fontWeight = FontWeight.SemiBold
                                            ),
                                            startIndex,
                                            startIndex + (order?.store?.name?.uppercase(Locale.ROOT)?.length ?: 0)
                                        )
                                    }
                                    // The span added above overrides this secondary color with the
                                    // primary color and SemiBold weight for the name only.
                                    Text(
                                        text = annotatedString,
                                        color = AppColors.secondaryText,
                                        style = InterFonts.melvivexInterTypography().body2,
                                    )
                                    // City and state each fall back to an empty string so the
                                    // format arguments are never null.
                                    Text(
                                        text = stringResource(
                                            id = R.string.omni_order_my_purchases_history_in_store_detail_store_city_state,
                                            order?.store?.city ?: "",
                                            order?.store?.state ?: ""
                                        ),
                                        modifier = Modifier
                                            .padding(top = Spacing.xLarge),
                                        color = AppColors.secondaryText,
                                        style = InterFonts.melvivexInterTypography().body2,
                                    )
                                    // Adds bottom space under the city and state line before the
                                    // summary card ends.
                                    Spacer(modifier = Modifier.height(Spacing.large))
                                }
                                // A missing purchase date is passed to the formatter as an empty
                                // string; what is shown then depends on formatIsoDateToReadable.
                                Text(
                                    text = DisplayFormatter.formatIsoDateToReadable(order?.purchaseDate ?: ""),
                                    color = AppColors.primaryText,
                                    style = InterFonts.melvivexInterTypography().subtitle2,
                                )
                            }
                        }
                        //Divider
                        HorizontalDivider(
                            modifier = Modifier.padding(bottom = Spacing.mediumLarge),
                            thickness = 1.dp,
                            color = AppColors.divider
                        )
                        //Return Policy Info Card
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = Spacing.extraSmall,
                                    top = Spacing.small,
                                    end = Spacing.medium
                                ),
                            shape = RoundedCornerShape(8.dp),
                            colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground),
                            elevation = CardDefaults.cardElevation(defaultElevation = 12.dp)
                        ) {
                            // Children are centered horizontally, which places the QR code card in
                            // the middle of the return card.
                            Column(
                                modifier = Modifier
                                    .padding(
                                        start = Spacing.extraSmall,
                                        top = Spacing.small,
                                        end = Spacing.extraSmall
                                    ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The heading is centered, while the instruction text below it is
                                // start-aligned.
                                Text(
                                    text = stringResource(R.string.omni_order_my_purchases_history_in_store_receipt_return),
                                    modifier = Modifier.padding(top = Spacing.small),
                                    color = AppColors.primaryText,
                                    textAlign = TextAlign.Center,
                                    style = InterFonts.melvivexInterTypography().subtitle1,
                                )
                                Text(
                                    text = stringResource(R.string.omni_order_my_purchases_history_in_store_receipt_return_instr),
                                    modifier = Modifier.padding(top = Spacing.small),
                                    color = AppColors.bodyText,
                                    textAlign = TextAlign.Start,
                                    style = InterFonts.melvivexInterTypography().body2,
                                )
                                // The inner card is drawn even when the QR bitmap is null, in
                                // which case it holds no image.
                                Card(
                                    modifier = Modifier.padding(top = Spacing.small),
                                    shape = RoundedCornerShape(12.dp),
                                    colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground),
                                    elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
                                ) {
                                    // Runs during composition and is not wrapped in remember, so
                                    // the QR bitmap is rebuilt each time this card recomposes.
                                    val qrBitmap = DisplayFormatter.createQrCode(receiptId)
                                    if (qrBitmap != null) {
                                        // asImageBitmap wraps the Android Bitmap for Compose; the
                                        // 155dp size includes the small padding, so the code
                                        // itself is drawn slightly smaller.
                                        Image(
                                            bitmap = qrBitmap.asImageBitmap(),
                                            contentDescription = stringResource(R.string.omni_order_my_purchases_history_in_store_receipt_qr_code),
                                            modifier = Modifier
                                                .size(155.dp)
                                                .padding(Spacing.small),
                                        )
                                    }
                                }
                                // Label line; the formatted receipt id follows directly under it
                                // without top padding.
                                Text(
                                    text = stringResource(R.string.omni_order_my_purchases_history_in_store_receipt_id),
                                    modifier = Modifier.padding(top = Spacing.small),
                                    color = AppColors.secondaryText,
                                    style = InterFonts.melvivexInterTypography().body2,
                                )
                                // Shows the same receipt id that is encoded in the QR code above,
                                // passed through formatReceiptId for display.
                                Text(
                                    text = DisplayFormatter.formatReceiptId(receiptId),
                                    color = AppColors.secondaryText,
                                    fontWeight = FontWeight.Medium,
                                    style = InterFonts.melvivexInterTypography().body2,
                                )
                                // padding comes before clickable in the chain, so the tap target
                                // is the text itself and not the surrounding vertical padding.
                                Text(
                                    text = stringResource(R.string.omni_order_my_purchases_history_in_store_receipt_return_policy),
                                    modifier = Modifier
                                        .padding(vertical = Spacing.medium)
                                        .clickable {
                                            // Navigation to the return policy is left entirely to
                                            // the caller.
                                            onViewReturnPolicy()
                                        },
                                    color = AppColors.linkText,
                                    style = InterFonts.melvivexInterTypography().subtitle2,
                                )
                            }
                        }
                        //Divider
                        HorizontalDivider(
                            modifier = Modifier.padding(top = Spacing.small),
                            thickness = 1.dp,
                            color = AppColors.divider
                        )
                        //Help Area
                        Row(
                            modifier = Modifier
                                .background(AppColors.cardBackground)
                                .clickable {
                                    // clickable sits on the Row, so a tap on the icon, text or
                                    // chevron all trigger onHelp; background is applied first, so
                                    // the click ripple draws over it.
                                    onHelp()
                                },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // contentDescription is null because the text next to it already
                            // states the row's purpose for accessibility.
                            Icon(
                                painter = painterResource(R.drawable.ic_purchase_handshake),
                                contentDescription = null,
                                modifier = Modifier.padding(
                                    start = Spacing.medium,
                                    end = Spacing.mediumLarge
                                ),
                            )
                            // weight(1f) lets the text take the leftover width and pushes the
                            // chevron to the end of the row.
                            Text(
                                text = stringResource(R.string.omni_order_my_purchases_history_in_store_receipt_need_help),
                                modifier = Modifier
                                    .padding(vertical = Spacing.small)
                                    .weight(1f),
                                color = AppColors.primaryText,
                                style = InterFonts.melvivexInterTypography().subtitle1,
                            )
                            // The chevron is tinted with the primary text color so it matches the
                            // label beside it regardless of the drawable's own color.
                            Image(
                                painter = painterResource(R.drawable.ic_purchase_chevron),
                                contentDescription = stringResource(R.string.omni_order_my_purchases_history_in_store_detail_content_description),
                                modifier = Modifier
                                    .padding(end = Spacing.medium),
                                contentScale = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(AppColors.primaryText)
                            )
                        }
                        //Divider
                        HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
                        //Receipt
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = Spacing.medium, vertical = Spacing.large),
                            shape = RoundedCornerShape(2.dp),
                            colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground),
                            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                        ) {
                            // Holds only the WebView; the card around it supplies the elevated
                            // receipt background and margins.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = Spacing.mediumLarge,
                                        top = Spacing.large,
                                        end = Spacing.medium
                                    ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Decoding happens during composition on every recomposition of
                                // this block, and the decoded string is passed on as the page's
                                // HTML.
                                val receiptHtmlContent = DisplayFormatter.decodeBase64(receiptHtmlContentBase64)
                                // The decoded HTML is the only input; the WebView reloads when a
                                // recomposition passes it new content.
                                ReceiptWebViewScreen(receiptHtmlContent)
                            }
                        }
                    }
                }
            }
        }
    }

}

/**
 * Hosts an Android WebView inside Compose through AndroidView. factory creates the view once while
 * this composable stays in composition, and update runs right after factory and again on later
 * recompositions, so on first display the HTML is loaded by factory and then loaded again by
 * update.
 */
@Composable
fun ReceiptWebViewScreen(htmlContent: String) {
    // The WebView fills the available width; its height comes from the WebView's own measurement
    // inside the scrolling column.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // JavaScript is turned on so that any scripts in the receipt HTML run.
                settings.javaScriptEnabled = true
                // DOM storage is enabled so the page's scripts can use localStorage and
                // sessionStorage.
                settings.domStorageEnabled = true
                // Loading with a base URL gives the document that origin for resolving relative
                // links and for same-origin rules; the content is read as text/html in UTF-8, and
                // the null history URL is the last argument.
                loadDataWithBaseURL("https://receipts.example", htmlContent, "text/html", "UTF-8", null)
            }
        },
        modifier = Modifier.fillMaxWidth(),
        update = { webView ->
            webView.loadDataWithBaseURL("https://receipts.example", htmlContent, "text/html", "UTF-8", null)
        }
    )
}
