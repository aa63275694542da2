/*
 * Shows the rebate details for one product in a bottom sheet. It looks the product up by webID in
 * the view model's product map and renders its HTML long description in a platform TextView with
 * clickable links. It shows a "View Rebate Form" button only when a rebate URL exists and the
 * description has no anchor tag of its own. Both links and the button open their URL through one
 * helper that swallows launch failures.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.pdp_bottomsheet.helpers.DefaultLinkMovementMethod
import com.melvivex.mcommerce.opal.pdp_bottomsheet.helpers.TextViewImageGetter
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.TopBarSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import rebate.RebateUtils
import theme2.InterFonts.interTypography

/**
 * Subsection for Rebate Details.
 */
@Composable
fun PdpRebateDetailsSubsection(
    webID: String,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    backClick: () -> Unit,
    closeClick: () -> Unit,
    navigateToSectionWithUrl: (String) -> Unit
) {
    val context = LocalContext.current
    // Collecting with lifecycle awareness recomposes this screen whenever the product map emits
    // while the host is active.
    val productDetailVO by pdpBottomSheetViewModel.productFlow.collectValueAsStateLifecycleAware()
    // A missing webID yields null here, which nulls rebateDetails and skips the whole description
    // block.
    val product = productDetailVO[webID]
    val rebateDetails = product?.rebate
    // The URL is later checked with TextUtils.isEmpty, which treats null and "" alike, so the
    // non-null assertion at the button only runs once a value is present.
    val rebateProductUrl = RebateUtils.buildRebateUrl(product)
    // The match ignores case, so both "<a href" and "<A HREF" count, and a null description counts
    // as false.
    val hasAnchorTag = rebateDetails?.longDescription?.contains("<a", ignoreCase = true) ?: false

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The top bar sits outside the scrolling column, so it stays fixed while the details
        // scroll beneath it.
        TopBarSubsection(backClick, closeClick)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(
                    start = Dimens.paddingStart(),
                    top = Dimens.paddingVertical(),
                    end = Dimens.paddingEnd(),
                    bottom = Dimens.paddingVertical()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Show Define Rebate Details
            rebateDetails?.longDescription?.takeIf { !TextUtils.isEmpty(it) }?.let { description ->
                val htmlText = HtmlCompat.fromHtml(
                    description,
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                    TextViewImageGetter(TextView(context)),
                    null
                )
                // The font is read from the app's assets and is applied only in the factory below.
                val textLinkInterFonts = Typeface.createFromAsset(
                    context.assets,
                    "fonts/Inter-Regular.ttf"
                )
                // The factory runs once to build the TextView, while update runs on each
                // recomposition. Text and text color therefore follow new data, but the link
                // color, font and size stay as first set.
                AndroidView(
                    factory = {
                        TextView(it).apply {
                            // Link clicks are routed through the movement method, which opens each
                            // tapped link externally and returns true to mark the click as
                            // handled.
                            linksClickable = true
                            setLinkTextColor(AppColors.linkColor().toArgb())
                            movementMethod = DefaultLinkMovementMethod { link ->
                                openUrl(context, link!!)
                                true
                            }
                            // A plain float assigned to textSize is read as scaled pixels, so it
                            // follows the user's font scale.
                            textSize = 14f
                            typeface = textLinkInterFonts
                        }
                    },
                    modifier = Modifier.padding(bottom = 24.dp),
                    update = {
                        it.text = htmlText
                        it.setTextColor(AppColors.textColor().toArgb())
                    }
                )
            }

            // Show View Rebate Form button
            if (!TextUtils.isEmpty(rebateProductUrl) && !hasAnchorTag) {
                // A description that already contains a link takes the place of this button, so
                // the form is never offered twice.
                RebateActionButton(
                    label = "View Rebate Form",
                    iconRes = R.drawable.ic_download_pdf,
                    onClick = {
                        openUrl(context, rebateProductUrl!!)
                    }
                )
            }
        }
    }
}

private fun openUrl(context: Context, url: String) {
    // Any exception thrown while starting the activity is caught, for example when no app can
    // handle the URI, so a bad link leaves the screen unchanged.
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
        // Failures to open the link are ignored
    }
}

@Composable
private fun RebateActionButton(
    label: String,
    iconRes: Int,
    onClick: () -> Unit
) {
    // Modifier order matters here: the outer 12dp vertical padding sits outside the border, and
    // clickable comes after the border, so the touch area is the bordered box plus its 16dp inner
    // padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
            .border(
                border = BorderStroke(1.dp, AppColors.borderColor()),
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label also serves as the icon's content description, so screen readers announce the
        // same words that appear on screen.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = label,
            modifier = Modifier.padding(end = 12.dp),
            tint = AppColors.textColor()
        )
        Text(
            text = label,
            style = interTypography().button,
            color = AppColors.textColor()
        )
    }
}
