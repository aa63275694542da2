/*
 * Draws a product's reviews row in the bottom sheet. ReviewsAndRating looks up the product for
 * webID in the view model's product flow and turns it into a float rating and a count. It shows a
 * label and five stars drawn by StarRating, then either the rating, the count and a chevron or a
 * "no reviews yet" text. Both the left row and the chevron call navigateToSection with the
 * ratings-and-reviews page and webID. StarRating maps a float onto filled, half and outlined star
 * icons.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.StarHalf
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel

@Composable
fun ReviewsAndRating(
    webID: String,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    navigateToSection: (PdpBottomSheetPageFragment.PDP_PAGE, String) -> Unit
) {
    // Collect product state
    val productData by pdpBottomSheetViewModel.productFlow.collectValueAsStateLifecycleAware()
    // A missing product, a null avgRating or a string that fails to parse all fall back to 0f, so
    // "4.5" gives 4.5f and "n/a" gives 0f, which selects the no-reviews branches below.
    val productAtHand = productData[webID]
    val rating = productAtHand?.avgRating?.toFloatOrNull() ?: 0f
    val ratingCount = productAtHand?.ratingCount ?: 0

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.paddingStart(),
                top = Dimens.paddingVertical(),
                end = Dimens.paddingEnd(),
                bottom = Dimens.paddingVertical()
            )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .clickable {
                        navigateToSection(
                            PdpBottomSheetPageFragment.PDP_PAGE.RATINGS_AND_REVIEWS,
                            webID
                        )
                    }
                    .clearAndSetSemantics {
                        // clearAndSetSemantics drops the children's semantics, so a screen reader
                        // hears this single sentence instead of the label, stars and numbers. The
                        // choice here tests ratingCount, while the visible branches below test
                        // rating, so the spoken and shown text can differ when only one of the two
                        // is zero.
                        contentDescription = if (ratingCount > 0) {
                            "Reviews, $rating out of 5 stars, $ratingCount reviews"
                        } else {
                            "Reviews, no reviews yet"
                        }
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.reviews),
                    color = AppColors.textColor(),
                    fontWeight = FontWeight.SemiBold,
                    style = InterFonts.interTypography().body2
                )
                Spacer(modifier = Modifier.width(8.dp))
                StarRating(rating = rating)
                // Exact comparison with 0f: a rating of 0 shows only the label and the stars,
                // drawn in the empty-star color, with no number or count.
                when (rating) {
                    0f -> {}
                    else -> {
                        Text(
                            text = rating.toString(),
                            modifier = Modifier.padding(start = 4.dp),
                            color = AppColors.textColor(),
                            fontWeight = FontWeight.SemiBold,
                            style = InterFonts.interTypography().body2
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = "($ratingCount)",
                            modifier = Modifier.padding(start = 4.dp),
                            color = AppColors.textColor(),
                            style = InterFonts.interTypography().body2
                        )
                    }
                }
            }
            // The same zero test picks the right side: either the no-reviews text, which is not
            // clickable itself, or a chevron.
            when (rating) {
                0f -> {

                    Text(
                        text = stringResource(R.string.no_reviews_yet),
                        color = AppColors.textColor(),
                        style = InterFonts.interTypography().body2
                    )
                }

                else -> {
                    // The chevron has its own clickable, so tapping it or the left row opens the
                    // same ratings-and-reviews page for webID.
                    Image(
                        painter = painterResource(
                            id = R.drawable.ic_chevron_right
                        ),
                        contentDescription = stringResource(id = R.string.open_review_details),
                        modifier = Modifier
                            .clickable {
                                navigateToSection(
                                    PdpBottomSheetPageFragment.PDP_PAGE.RATINGS_AND_REVIEWS,
                                    webID
                                )
                            }
                            .padding(end = Dimens.chevronEndPadding())
                    )

                }
            }
        }
    }
}

/**
 * Draws five icons in a row, each chosen by comparing its position 1 to 5 with rating. There is no
 * text or numeric output.
 */
@Composable
fun StarRating(
    rating: Float,
    modifier: Modifier = Modifier,
    color: Color = AppColors.starColor(),
    starSize: Int = 20
) {
    // A plain local that is reset on each recomposition. It only has to last through the single
    // loop below, so at most one half star is drawn.
    var halfStarUsed = false
    // The fraction test is remembered per rating value: 3.5 % 1 is 0.5, so it is true, while 4.0 %
    // 1 is 0, so it is false.
    val isFloatingPoint = remember(rating) { rating % 1 != 0f }
    // Every icon, including outlined ones, shares one tint: the empty-star color when rating is 0,
    // otherwise the color parameter.
    val fillColor = if (rating == 0f) AppColors.emptyStarColor() else color
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        (1..5).forEach {
            // Trace for rating 3.2: stars 1 to 3 are complete, star 4 is the first incomplete one
            // and becomes half, and star 5 is outlined. Any fraction, whether 0.1 or 0.9, yields a
            // half star, not a rounded one.
            val isCompleteStar = it <= rating
            var halfStar = false
            // Only the first star that is not fully filled may become a half star
            if (!isCompleteStar && isFloatingPoint && !halfStarUsed) {
                halfStarUsed = true
                halfStar = true
            }
            val icon = if (isCompleteStar) {
                Icons.Filled.Star // Use a filled star icon for filled stars
            } else {
                if (isFloatingPoint && halfStar) Icons.AutoMirrored.Filled.StarHalf else Icons.Filled.StarBorder
            }
            // The null description makes the stars decorative, so the parent semantics or nearby
            // text carry the meaning.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(starSize.dp),
                tint = fillColor
            )
        }
    }
}
