/*
 * Renders a product-details card for one product inside a bottom sheet, reading the product and
 * its selected SKU from two view-model flows keyed by webID. The details HTML is parsed once into
 * a Spanned, which is used to count hard line breaks and decide whether a "more/fewer details"
 * toggle appears. The body then takes one of two paths: a TextView that collapses by maxLines, or
 * a WebView that collapses by a fixed height carried in the modifier. Optional navigation rows for
 * ingredients, usage, brand and seller information follow, each calling back with a page enum to
 * open that subsection.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import android.graphics.Typeface
import android.text.Spanned
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.pdp_bottomsheet.helpers.DefaultLinkMovementMethod
import com.melvivex.mcommerce.opal.pdp_bottomsheet.helpers.TextViewImageGetter
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.WebLinkClient
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.BottomSheetUtils
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import theme2.InterFonts

@Composable
fun PdpProductDetails(
    webID: String,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    navigateToSection: (
        selectedSection: PdpBottomSheetPageFragment.PDP_PAGE, subSelectedSection: String?
    ) -> Unit,
    navigateToSectionWithUrl: (
        selectedSection: PdpBottomSheetPageFragment.PDP_PAGE, subSelectedSection: String?
    ) -> Unit,
    isSephoraEnabled:Boolean=false
) {

    // Both map flows are collected with lifecycle awareness, so a change to any entry recomposes
    // the whole card; a missing webID yields a null product and empty details.
    val productMapState by pdpBottomSheetViewModel.productFlow.collectValueAsStateLifecycleAware()
    val productMap = productMapState
    val product = productMap[webID]
    val productDetails = product?.productDetails ?: ""

    val skuMapState by pdpBottomSheetViewModel.selectedSkus.collectValueAsStateLifecycleAware()
    val skuMap = skuMapState
    val skuData = skuMap[webID]

    val context = LocalContext.current

    // The formatted HTML feeds the Spanned used by the line count and the TextView path, while the
    // WebView path is given the raw productDetails string instead.
    val formattedDetails =
        UtilityMethods.formatHtml(StringBuilder(productDetails), true)

    // Image tags are resolved through TextViewImageGetter, which is given a new TextView on every
    // recomposition.
    val spannedProductDetails = HtmlCompat.fromHtml(
        formattedDetails,
        HtmlCompat.FROM_HTML_MODE_LEGACY,
        TextViewImageGetter(TextView(context)),
        null
    )

    val totalLines = getTotalLines(spannedProductDetails)

    val expandedState = remember { mutableStateOf(false) }

    // Both halves of this condition reduce to totalLines > 3, so isSephoraEnabled does not affect
    // whether the toggle is shown; for example, four hard-broken lines enable it and three do not.
    val showMoreDetailsEnabled =
        ((!isSephoraEnabled && totalLines > 3) || (isSephoraEnabled && totalLines > 3))

    // Comparison is case-insensitive on the stored value; a null partnership or null product gives
    // false and selects the WebView path.
    val isSephoraSKU = product?.partnership?.lowercase() == "sephora"
    // This modifier only reaches ProductDetailsRow, so the fixed collapsed height applies to the
    // WebView path; the TextView path collapses with maxLines instead.
    var modifier = Modifier.animateContentSize()

    // Collapsed height while the details are not expanded
    if (showMoreDetailsEnabled && !expandedState.value) {
        modifier = modifier.height(65.dp)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(sectionPadding)
            .clip(RoundedCornerShape(12.dp))
            .border(BorderStroke(1.dp, AppColors.border()), RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

            ) {
            // A missing SKU entry becomes an empty code, which HeaderRow treats as "hide the SKU
            // line".
            HeaderRow(skuData?.skuCode?:"")

            if (isSephoraSKU){
                // Receives the expanded flag as a plain value, so each toggle recomposes this row
                // and reapplies maxLines in its update block.
                SephoraProductDetailsRow(spannedProductDetails,showMoreDetailsEnabled,expandedState.value,navigateToSectionWithUrl,isSephoraEnabled)
            }else{
                ProductDetailsRow(webID,modifier,productDetails,navigateToSectionWithUrl)
            }
            if (showMoreDetailsEnabled) {
                // The view-model hook runs before the state flips, on both expanding and
                // collapsing clicks.
                ExpandableRow(expanded = expandedState.value,
                    onClick = {
                        pdpBottomSheetViewModel.showRoktIfNeeded()
                        expandedState.value = !expandedState.value
                    })
            }

            // Each optional row appears only when its field is non-null; an empty but non-null
            // value still shows the row.
            if(product?.ingredients != null){
                SectionRow(
                    titleRes = R.string.ingredients,
                    iconRes = R.drawable.ic_chevron_right,
                    navigateToSection = navigateToSection,
                    section = PdpBottomSheetPageFragment.PDP_PAGE.INGREDIENTS_SUBSECTION,
                    contentDescriptionRes = R.string.open_ingredients
                )
            }

            if(product?.howToUse != null){
                SectionRow(
                    titleRes = R.string.sephora_howtouse,
                    iconRes = R.drawable.ic_chevron_right,
                    navigateToSection = navigateToSection,
                    section = PdpBottomSheetPageFragment.PDP_PAGE.HOW_TO_USE_SUBSECTION,
                    contentDescriptionRes = R.string.open_howtouse
                )
            }

            if(product?.aboutTheBrand != null){
                SectionRow(
                    titleRes = R.string.sephora_aboutbrand,
                    iconRes = R.drawable.ic_chevron_right,
                    navigateToSection = navigateToSection,
                    section = PdpBottomSheetPageFragment.PDP_PAGE.ABOUT_BRAND_SUBSECTION,
                    contentDescriptionRes = R.string.open_aboutthebrand
                )
            }

            if(product?.relatedInformation != null){
                // A null isMarketplaceItem counts as false, so the seller row needs both related
                // information and an explicit true flag.
                if (product.isMarketplaceItem == true) {
                    SectionRow(
                        titleRes = R.string.seller_information,
                        iconRes = R.drawable.ic_chevron_right,
                        navigateToSection = navigateToSection,
                        section = PdpBottomSheetPageFragment.PDP_PAGE.SELLER_INFORMATION_SUBSECTION,
                        contentDescriptionRes = R.string.open_seller_information
                    )
                }
            }

        }
    }
}

@Composable
fun HeaderRow(skuCode:String="") {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.contentHorizontalPadding(), vertical = Dimens.verticalPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.product_detail),
            color = AppColors.primaryText(),
            style = InterFonts.interTypography().subtitle1
        )
        if (skuCode.isNotEmpty()){
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                Text(
                    text = stringResource(id = R.string.pdp_product_details_sku),
                    color = AppColors.secondaryText(),
                    style = InterFonts.interTypography().caption
                )
                SelectionContainer {
                    Text(
                        text = skuCode,
                        color = AppColors.secondaryText(),
                        style = InterFonts.interTypography().caption
                    )
                }
            }
        }

    }
}

@Composable
fun ExpandableRow(expanded: Boolean, onClick: () -> Unit) {

    Row(
        modifier = Modifier
            .padding(start = Dimens.startPadding(), end = 0.dp, bottom = Dimens.verticalPadding())
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = if (expanded) stringResource(id = R.string.fewer_details) else stringResource(id = R.string.more_details),
            modifier = Modifier.clickable { onClick() },
            color = AppColors.link(),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = InterFonts.interNormal(),
            lineHeight = 8.sp
        )

    }
}

@Composable
fun SephoraProductDetailsRow(
    spanned: Spanned,
    showMoreDetailsEnabled: Boolean,
    expanded: Boolean,
    navigateToSectionWithUrl: (selectedSection: PdpBottomSheetPageFragment.PDP_PAGE, subSelectedSection: String?) -> Unit,
    isSephoraEnabled: Boolean = false
) {

    Row(
        modifier = Modifier
            .padding(start = Dimens.contentHorizontalPadding(), end = Dimens.endPadding(), bottom = 0.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val context = LocalContext.current

        // The font is loaded from assets on every recomposition and applied in the update block.
        val interFontFamily = Typeface.createFromAsset(
            context.assets,
            "fonts/Inter-Regular.ttf"
        )
        AndroidView(
            modifier = Modifier.animateContentSize(),
            factory = { ctx ->
                TextView(ctx).apply {
                    linksClickable = true
                    setLinkTextColor(AppColors.link().toArgb())
                    // Link taps are routed to the navigation callback instead of an external
                    // handler; returning true reports the tap as handled.
                    movementMethod = DefaultLinkMovementMethod { link ->
                        navigateToSectionWithUrl.invoke(
                            PdpBottomSheetPageFragment.PDP_PAGE.PRODUCT_DETAILS_SUBSECTION,
                            link!!
                        )
                        true
                    }
                }
            },
            update = { tv ->
                tv.apply {
                    text = spanned
                    ellipsize = null
                    // Collapsed means the toggle is enabled and not expanded: 3 lines when
                    // isSephoraEnabled, otherwise 6; in every other case the line limit is
                    // removed.
                    maxLines = if (showMoreDetailsEnabled && !expanded) {
                        if (isSephoraEnabled) 3 else 6
                    } else {
                        Int.MAX_VALUE
                    }
                    setTextColor(AppColors.primaryText().toArgb())
                    setTextSize(14f)
                    setTypeface(interFontFamily)
                }
            },
        )
    }
}

@Composable
fun ProductDetailsRow(
    webID: String,
    modifier: Modifier,
    productDetails: String,
    navigateToSectionWithUrl: (selectedSection: PdpBottomSheetPageFragment.PDP_PAGE, subSelectedSection: String?) -> Unit
) {

    val lifecycleOwner = LocalLifecycleOwner.current
    // Filled in by the AndroidView factory; the lifecycle observer reads it through the same
    // captured variable, so it stays null until the view is created.
    var webView: WebView? = null
    // Keyed on the lifecycle owner, so the observer is registered once per owner and removed on
    // dispose, which stops callbacks to a WebView that has left composition.
    DisposableEffect(lifecycleOwner) {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Resuming restarts the view and its JavaScript timers after a pause; ON_PAUSE
                    // only calls onPause, leaving timers running.
                    webView?.onResume()
                    webView?.resumeTimers()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    webView?.onPause()
                }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }


    Row(
        modifier = Modifier
            .padding(start = Dimens.webContentStartPadding(), end = Dimens.endPadding(), bottom = 0.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {


        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.apply {
                        // JavaScript is on for the wrapped content; navigation from links is
                        // handed to WebLinkClient together with the callback.
                        javaScriptEnabled = true
                        defaultFontSize = 14
                    }
                    webViewClient = WebLinkClient(navigateToSectionWithUrl)
                }.also { webView = it } // Store the WebView instance
            },
            update = { webView ->
                webView.loadDataWithBaseURL(
                    /* baseUrl = */ null,
                    /* data    = */ BottomSheetUtils.wrapHtmlWithStyle(productDetails),
                    /* mimeType= */ "text/html",
                    /* encoding= */ "utf-8",
                    /* history = */ null
                )
            },
            modifier = modifier.padding(3.dp)
        )

    }


}


@Composable
fun getTotalLines(spanned: Spanned): Int {
    val textview = TextView(LocalContext.current)
    textview.text = spanned
    val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
        0  /* any */,
        View.MeasureSpec.UNSPECIFIED
    )
    val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
        0  /* any */,
        View.MeasureSpec.UNSPECIFIED
    )
    textview.measure(widthMeasureSpec, heightMeasureSpec)
    return textview.lineCount
}

@Composable
fun SectionRow(
    @StringRes titleRes: Int,
    @DrawableRes iconRes: Int,
    navigateToSection: (PdpBottomSheetPageFragment.PDP_PAGE, String?) -> Unit,
    section: PdpBottomSheetPageFragment.PDP_PAGE,
    @StringRes contentDescriptionRes: Int
) {
    Divider()
    Row(
        modifier = Modifier
            .padding(sectionPadding)
            .clickable { navigateToSection.invoke(section, "") }
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = titleRes),
            color = AppColors.primaryText(),
            fontWeight = FontWeight.SemiBold,
            style = InterFonts.interTypography().body2
        )
        // The icon has its own click handler, which takes the tap on the icon, and a content
        // description for accessibility.
        Image(
            painter = painterResource(iconRes),
            contentDescription = stringResource(id = contentDescriptionRes),
            modifier = Modifier
                .clickable { navigateToSection.invoke(section, "") }
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = Dimens.iconEndPadding(),
                    bottom = 0.dp
                )
        )
    }
}

/**
 * Shared by the outer card and every SectionRow so their insets line up.
 */
private val sectionPadding = PaddingValues(
    start = Dimens.startPadding(),
    top = Dimens.verticalPadding(),
    end = Dimens.endPadding(),
    bottom = Dimens.verticalPadding()
)
