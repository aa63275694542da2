/*
 * Shows onboarding cards in a horizontal pager, with a row of page-indicator dots below it. Card
 * content comes from the onboarding data in OnboardingManager when its carousel content list is
 * non-empty, and each missing field is filled from the built-in item at the same index. Otherwise
 * the three built-in items, with text from string resources, are used. The pager state's page
 * count drives both the pager and the dot row, so there is one dot per card, and the current page
 * picks which dot is drawn wide.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.OnboardingVO
import com.melvivex.mcommerce.opal.onboarding.OnboardingManager

import carousel.CarouselItem
import colors.AppColors

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingCarousel(modifier : Modifier = Modifier) {
    // May be null; any null along the carousel and content chain falls back to the built-in items.
    val onboardingVO = OnboardingManager.getOnboardingVO()
    // Rebuilt on every composition, because stringResource can only be read inside a composable.
    val defaultCarouselItems = listOf(
        CarouselItem(
            id = "in_store_helper",
            image = OnboardingVO.Image(
                type = "local_asset",
                name = "scanner_image_phone"
            ),
            title = stringResource(R.string.onboarding_carousel_title_1),
            subtitle = stringResource(R.string.onboarding_carousel_description_1),
            analytic = null
        ),
        CarouselItem(
            id = "deals",
            image = OnboardingVO.Image(
                type = "local_asset",
                name = "deal_image"
            ),
            title = stringResource(R.string.onboarding_carousel_title_2),
            subtitle = stringResource(R.string.onboarding_carousel_description_2),
            analytic = null
        ),
        CarouselItem(
            id = "rewards",
            image = OnboardingVO.Image(
                type = "local_asset",
                name = "rewards_image"
            ),
            title = stringResource(R.string.onboarding_carousel_title_3),
            subtitle = stringResource(R.string.onboarding_carousel_description_3),
            analytic = null
        ),
    )
    // Server-provided content overrides the defaults; missing fields fall back to the default at the same index
    val carouselItems = onboardingVO?.carousel?.content?.let {
        // An empty server list is treated the same as a missing one.
        if (it.isEmpty()) {
            defaultCarouselItems
        } else {
            // The server list's length sets the card count. Items beyond the third have no
            // default, so a missing id, title or subtitle becomes "" and a missing analytic
            // becomes null. For example, the fourth of four items with a null title shows an empty
            // title.
            it.mapIndexed { index, content ->
                val defaultItem = defaultCarouselItems.getOrNull(index)
                // A missing image always falls back to scanner_image_phone, not to the default
                // item's image at that index.
                CarouselItem(
                    id = content.id ?: defaultItem?.id ?: "",
                    image = content.image ?: OnboardingVO.Image(
                        type = "local_asset",
                        name = "scanner_image_phone"
                    ),
                    title = content.title ?: defaultItem?.title ?: "",
                    subtitle = content.subtitle ?: defaultItem?.subtitle ?: "",
                    analytic = content.analytic ?: defaultItem?.analytic
                )
            }
        }
    } ?: defaultCarouselItems
    // The page count is read from carouselItems, which also sizes the dot row through pageCount.
    val pagerState = rememberPagerState { carouselItems.size }
    // The snap distance of atMost(size) lets one fling travel across every page. The 0f threshold
    // makes a slow drag settle on the next page after any offset.
    val flingBehavior = PagerDefaults.flingBehavior(
        state = pagerState, pagerSnapDistance = PagerSnapDistance.atMost(carouselItems.size),
        snapPositionalThreshold = 0f
    )
    val contentPadding = PaddingValues(start = 24.dp, end = 24.dp)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Pages are a fixed 300dp wide inside 24dp side padding. Setting beyondViewportPageCount
        // to the item count keeps every off-screen card composed.
        HorizontalPager(
            state = pagerState,
            contentPadding = contentPadding,
            pageSize = PageSize.Fixed(300.dp),
            beyondViewportPageCount = carouselItems.size,
            pageSpacing = 0.dp,
            flingBehavior = flingBehavior
        ) {
            // Because pageSpacing is 0dp, this 16dp end padding is the only gap between cards.
            Column(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clickable {  }, horizontalAlignment = Alignment.Start) {
                Row {
                    // The lambda parameter is the page index, always within 0 until
                    // carouselItems.size.
                    OnboardingCarouselItem(carouselItems[it])
                }
            }
        }
        // currentPage is zero-based, so 1 is added. On the second of three cards this yields 2 and
        // 3.
        val indicatorContentDescription =
            stringResource(R.string.onboarding_carousel_page_indicator, pagerState.currentPage + 1, pagerState.pageCount)
        // The dots' own semantics are replaced by one description, so screen readers announce the
        // position once instead of each dot.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clearAndSetSemantics { contentDescription = indicatorContentDescription },
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            // One dot per page.
            repeat(pagerState.pageCount) {
                val isCurrent = pagerState.currentPage == it
                // The current dot is 32dp wide and the others are 8dp. The corner size far exceeds
                // the 8dp height, so it clamps to a pill or circle shape.
                val boxModifier = if (isCurrent) {
                    Modifier
                        .width(32.dp)
                        .height(8.dp)
                        .background(
                            color = Color.White, shape = RoundedCornerShape(size = 33554400.dp)
                        )
                } else {
                    Modifier
                        .width(8.dp)
                        .height(8.dp)
                        .background(
                            color = AppColors.inactiveIndicatorColor(), shape = RoundedCornerShape(size = 33554400.dp)
                        )
                }
                Box(modifier = boxModifier)
            }
        }
    }
}
