/*
 * Draws a fixed-height customer header in Compose: a banner with a greeting, and a rewards line on
 * top driven by a view model's state. CustomerInfoCard measures its parent's pixel size after
 * layout, keeps it in remembered state and passes it to the content lambda, which by default is
 * defaultCustomerGreeting and sizes the banner from it. DefaultCustomerDetail is emitted after the
 * content in the same Box, so it is drawn above it, pushed down by an offset. Both the greeting
 * and the detail read the header text color from the application config and fall back to a fixed
 * color when it is absent or does not parse.
 */
package app.customerinfo

import android.text.TextUtils
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize

import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.core.view.ui.component.LinkText
import com.melvivex.mcommerce.opal.core.view.ui.component.LinkTextData
import com.melvivex.mcommerce.opal.customerinfo.viewmodel.CustomerInfoEvent

import app.velvilio.StoreNameViewModel
import theme2.InterFonts.interFontFamily
import theme2.InterFonts.interTypography

/**
 * Wraps the content slot and the customer detail in a 109 dp box. The content lambda receives the
 * parent's measured size in pixels, and the caller supplies the click handler for the rewards
 * link.
 */
@Composable
fun CustomerInfoCard(
    customerInfoViewModel: StoreNameViewModel,
    title: String = "",
    content: @Composable (Size) -> Unit =
        { defaultCustomerGreeting(it) },
    onRewardsLinkTextClick: () -> Unit
) {
    // Starts at Size.Zero, so the first composition hands a zero size to content; the layout
    // callback then writes the real size, which triggers a recomposition with it.
    var measuredSize by remember { mutableStateOf(Size.Zero) }
    Box(
        modifier = Modifier
            .height(109.dp)
            .fillMaxSize()
            .onGloballyPositioned { coordinates ->
                val parent = coordinates.parentLayoutCoordinates
                // Uses the parent's size, not this box's own; when there are no parent coordinates
                // the size becomes zero.
                measuredSize = parent?.size?.toSize() ?: Size.Zero
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Order matters: content is placed first, so the detail column that follows is drawn over
        // the banner.
        content(measuredSize)
        DefaultCustomerDetail(customerInfoViewModel, title, onRewardsLinkTextClick)
    }
}

/**
 * Shows the rewards label and the value from userLocationState, either as a clickable link or as
 * plain text, depending on the current event.
 */
@Composable
fun DefaultCustomerDetail(
    customerInfoViewModel: StoreNameViewModel,
    title: String = "",
    onRewardsLinkTextClick: () -> Unit
) {

    val config =
        MelvivexPhoneApplication.getInstance().appUtils?.config
    // toLong parses in base 10, so only a decimal string is accepted; a value with letters or a
    // leading sign character other than minus throws, and the catch turns that into null.
    val color: Color? = config?.myMelvivexHeaderTextColor?.let { hexColor ->
        try {
            val colorLong = hexColor.toLong()
            Color(colorLong)
        } catch (e: NumberFormatException) {
            null
        }
    }
    // Used when the config, the field or the parse is missing, so text always gets a color.
    val textColor = color ?: Color(0xFF004972)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 55 dp offset moves this row down inside the 109 dp box, below the greeting text
        // drawn by the content.
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top,
            modifier = Modifier.offset(y = 55.dp)
        ) {
            // The !! throws if the state holder itself is null. The block renders only for a
            // non-null, non-empty value; otherwise the row stays empty.
            if (customerInfoViewModel.userLocationState!!.value != null && !TextUtils.isEmpty(
                    customerInfoViewModel.userLocationState.value
                )
            ) {

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(end = 10.dp)
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(id = R.string.mykohls_customerinfo_rewardsID),
                            modifier = Modifier.fillMaxWidth(),
                            color = textColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Light,
                            textAlign = TextAlign.Center,
                            style = interTypography().body2
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // For any event other than Rewards, the value is shown with a barcode icon
                        // as an underlined link; under Rewards it is shown as plain, non-clickable
                        // text.
                        if (customerInfoViewModel.currentEventState.value != CustomerInfoEvent.Rewards) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_scan_barcode),
                                contentDescription = "Rewards barcode",
                                tint = textColor, // Set the tint color here
                                modifier = Modifier
                                    .padding(end = 5.47.dp)
                                    .testTag("ic_scan_barcodeTestTag")
                            )

                            val style = SpanStyle(

                                color = textColor,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = interFontFamily(),
                                textDecoration = TextDecoration.Underline,
                            )

                            // A single link entry with empty tag and annotation; a tap only
                            // forwards to onRewardsLinkTextClick.
                            LinkText(
                                linkTextData = listOf(
                                    LinkTextData(
                                        text = customerInfoViewModel.userLocationState.value,
                                        tag = "",
                                        annotation = "",
                                        onClick = {
                                            onRewardsLinkTextClick()
                                        }
                                    )
                                ),
                                modifier = Modifier.testTag("selectRewardsTestTag"),
                                spanStyle = style
                            )

                        } else {
                            // Medium weight and no underline mark this as the non-interactive form
                            // of the same value.
                            Text(
                                text = customerInfoViewModel.userLocationState.value,
                                color = textColor,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = interFontFamily(),
                                textAlign = TextAlign.Center,
                            )
                        }

                    }
                }
            }
        }
    }
}

/**
 * Takes the parent pixel size from CustomerInfoCard and converts it to dp for the banner's height
 * and width.
 */
@Composable
fun defaultCustomerGreeting(size: Size) {
    // TextUtils.isEmpty treats null and "" alike, so a user named Ana gives "Hi, Ana!", and a
    // missing name gives "Hi!".
    val greeting = if (!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().authComponent.getUserName())) {
        "Hi, ${MelvivexPhoneApplication.getInstance().authComponent.getUserName()}!"
    } else {
        "Hi!"
    }
    // Remembered, so once it turns true it stays true for as long as this composable stays in the
    // composition.
    var loaded by remember { mutableStateOf(false) }
    val config =
        MelvivexPhoneApplication.getInstance().appUtils?.config
    val bannerUrl = config?.myMelvivexHeaderImageUrl
    val context = LocalContext.current
    // Coil loads the configured URL with an SVG decoder at its original size; a null URL leaves
    // the painter without an image to show.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(context)
            .decoderFactory(SvgDecoder.Factory())
            .data(bannerUrl)
            .size(coil.size.Size.ORIGINAL)
            .build(),
    )

    // The painter state is checked on each composition, so loaded flips to true on the first
    // recomposition after a successful load. An error only logs and leaves the bundled banner in
    // place.
    if (painter.state is AsyncImagePainter.State.Success) {
        loaded = true
    }
    else if (painter.state is AsyncImagePainter.State.Error) {
        // The banner image failed to load
        Log.d("Customer INFO", "error")
    }

    // The config is read again here, with the same decimal parse and fallback color as in
    // DefaultCustomerDetail.
    val headerConfig =
        MelvivexPhoneApplication.getInstance().appUtils?.config
    val color: Color? = headerConfig?.myMelvivexHeaderTextColor?.let { hexColor ->
        try {
            val colorLong = hexColor.toLong()
            Color(colorLong)
        } catch (e: NumberFormatException) {
            null
        }
    }
    val textColor = color ?: Color(0xFF004972)

    // Both branches size the image from the parent's pixel size through the current density. At
    // density 2.75, a 1080 × 300 px parent gives about 392.7 × 109.1 dp. While the size is still
    // zero, the image has no area.
    if (loaded) {
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier
                .height(with(LocalDensity.current) { size.height.toDp() })
                .width(with(LocalDensity.current) { size.width.toDp() }),
            contentScale = ContentScale.FillWidth
        )

        // This greeting matches the fallback branch except that it sets no explicit font weight.
        Text(
            text = greeting,
            color = textColor,
            fontSize = 21.sp,
            style = interTypography().h6,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 21.dp, bottom = 8.dp),
            textAlign = TextAlign.Center

        )
    } else {

        // The bundled drawable appears until the remote banner succeeds, and for good if it never
        // does.
        val backgroundImage = painterResource(R.drawable.ic_my_melvivex_default_banner_4)
        Image(
            painter = backgroundImage,
            contentDescription = "",
            modifier = Modifier
                .height(with(LocalDensity.current) { size.height.toDp() })
                .width(with(LocalDensity.current) { size.width.toDp() }),
            contentScale = ContentScale.FillWidth
        )

        // Medium weight is set only in this fallback branch.
        Text(
            text = greeting,
            color = textColor,
            fontSize = 21.sp,
            fontWeight = FontWeight.Medium,
            style = interTypography().h6,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 21.dp, bottom = 8.dp),
            textAlign = TextAlign.Center

        )

    }
}
