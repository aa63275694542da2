/*
 * Shows a horizontally paged carousel of recommended offers taken from an OfferGroup, with one
 * page per entry. Each page stacks an image, an optional zip code badge, a title, a subtitle, and
 * a star rating with a count. Tapping a page passes that offer and its index to the caller's
 * callback. The pager state starts on page 1, and a launched effect then moves it to page 0. A
 * private Context extension turns the star drawables into ImageBitmaps for RatingsBar.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.melvivex.mcommerce.opal.R
import app.productsearch.OfferGroup
import app.productsearch.ProductOffer
import app.ui.ratings.RatingsBar
import colors.offerGroupTitleTextColor
import colors.plpProductMetaKeywordTextColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import theme2.InterFonts.melvivexInterTypography as kohlsInterTypography

/**
 * Each page reads entries[page] again and mostly uses the safe cast as?, so an entry that is not a
 * ProductOffer shows the placeholder image, empty texts and a zero rating.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
/**
 * Composable function to display the Recommendations Carousel content.
 *
 * @param recommendationData OfferGroup containing recommended products.
 * @param onProductClick Callback function to handle when a product item is clicked, with its position.
 */
fun RecCarouselContent(recommendationData: OfferGroup, onProductClick: (ProductOffer, Int) -> Unit) {
    // Used below to turn the empty and full star drawables into bitmaps.
    val context = LocalContext.current // Context for resource access
    // The pager is created on page 1, and the effect below moves it to page 0, so the first frames
    // can show page 1 before the jump.
    val pagerState = rememberPagerState(initialPage = 1)
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so it runs once each time this composable enters the composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        // The scroll runs in a coroutine launched in the remembered composition scope on the main
        // dispatcher, not directly in the effect's own coroutine.
        coroutineScope.launch(Dispatchers.Main) {
            // Move the pager back to the first page
            pagerState.scrollToPage(0)
        }
    }

    // Composable for displaying the HorizontalPager
    HorizontalPager(
        count = recommendationData.entries?.size ?: 0,
        modifier = Modifier.height(250.dp),
        state = pagerState,
        contentPadding = PaddingValues(
            horizontal = 90.dp,
            vertical = 0.dp
        ),
        verticalAlignment = Alignment.Top
    ) { page ->
        // Content of each carousel item
        Column(
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .clickable {
                    // The index passed back is the page number, which is the same as the entry's
                    // position in entries.
                    onProductClick(recommendationData.entries[page] as ProductOffer, page)
                },
            horizontalAlignment = Alignment.Start
        ) {
            // Display the image
            Row(
                modifier = Modifier
                    .padding(bottom = 8.dp),
            ) {
                // Display the image with a border
                Box(
                    modifier = Modifier
                        .border(
                            width = 1.dp,
                            color = Color.Gray,
                            shape = RoundedCornerShape(1.dp)
                        )
                        .size(150.dp, 150.dp),
                    contentAlignment = Alignment.Center
                ) {

                    // The offer's description is passed to Coil as the image model; when it is
                    // null, the fallback painter is shown, and a failed load shows the error
                    // painter.
                    val imageUrl = (recommendationData.entries[page] as? ProductOffer)?.description
                    AsyncImage(
                        modifier = Modifier.size(150.dp, 150.dp),
                        model = imageUrl,
                        placeholder = painterResource(id = R.drawable.image_coming_soon),
                        fallback = painterResource(id = R.drawable.image_coming_soon),
                        error = painterResource(id = R.drawable.image_coming_soon),
                        contentDescription = stringResource(id = R.string.content_description_expanded),
                    )
                }
            }

            // Display the badge
            val zipCode = (recommendationData.entries[page] as? ProductOffer)?.offerSource?.zipCode
            // The badge row is composed only when the zip code is non-null, so pages without one
            // skip straight to the title.
            zipCode?.let {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = zipCode.toString(),
                        color = offerGroupTitleTextColor(),
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Left,
                        maxLines = 1,
                        style = kohlsInterTypography().caption
                    )
                }
            }

            // Display the title
            val title = (recommendationData.entries[page] as? ProductOffer)?.offerSource?.title ?: ""
            // A missing title becomes an empty string, so this row is still composed. The text is
            // cut to one line with the default clip overflow, not an ellipsis.
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = title,
                    color = plpProductMetaKeywordTextColor(),
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Left,
                    maxLines = 1,
                    style = kohlsInterTypography().caption
                )
            }

            // Display the subtitle
            val subtitle = (recommendationData.entries[page] as? ProductOffer)?.subtitle ?: ""
            Row(verticalAlignment = Alignment.Top) { // Align content at the top
                // Unlike the title, the subtitle can wrap over several lines and ends with an
                // ellipsis when cut.
                Text(
                    text = subtitle,
                    color = plpProductMetaKeywordTextColor(),
                    maxLines = 3, // Three lines at most
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Left,
                    style = kohlsInterTypography().caption
                )
            }


            // Display the rating bar and count
            Row(verticalAlignment = Alignment.Top) {
                // The weights 0.6 and 0.4 split the row's width, so the stars get 60 percent and
                // the count gets 40 percent.
                Column(
                    modifier = Modifier.weight(0.6f), // Takes the first column
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    val productOffer = recommendationData.entries[page] as? ProductOffer

                    // A missing offer or rating shows as 0.0, so all stars are empty. Both star
                    // bitmaps are built again each time this page is composed.
                    RatingsBar(
                        rating = productOffer?.rating ?: 0.0f,
                        spacing = 1.dp,
                        emptyStarImage = context.drawableToImageBitmap(R.drawable.empty_review_star_new),
                        fullStarImage = context.drawableToImageBitmap(R.drawable.write_review_star_new),
                    )
                }
                Column(
                    modifier = Modifier.weight(0.4f), // Second column
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // quantity is shown as the rating count.
                    val ratingCount = (recommendationData.entries[page] as? ProductOffer)?.quantity
                    // Kotlin string templates turn 42 into "(42)", and a null quantity into the
                    // text "(null)".
                    val ratingCountText = "($ratingCount)"
                    Text(
                        text = ratingCountText,
                        color = plpProductMetaKeywordTextColor(),
                        textAlign = TextAlign.Left,
                        maxLines = 1,
                        style = kohlsInterTypography().overline
                    )
                }
            }
        }
    }
}

/**
 * Draws a drawable resource into a bitmap at its intrinsic size and returns it as a Compose
 * ImageBitmap.
 */
private fun Context.drawableToImageBitmap(resourceId: Int): ImageBitmap {
    // The !! throws a NullPointerException if the resource cannot be loaded as a drawable.
    val drawable = ContextCompat.getDrawable(this, resourceId)!!
    // For example, a 24 by 24 drawable gives a 24 by 24 ARGB_8888 bitmap. A drawable with no
    // intrinsic size reports -1, and Bitmap.createBitmap rejects that with an
    // IllegalArgumentException.
    val width = drawable.intrinsicWidth
    val height = drawable.intrinsicHeight
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // A drawable's bounds start out empty, so without this call draw would paint nothing.
    // Stretching the bounds to the canvas fills the whole bitmap.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap.asImageBitmap()
}
