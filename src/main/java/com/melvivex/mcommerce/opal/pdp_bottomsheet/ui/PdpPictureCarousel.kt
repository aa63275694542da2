/*
 * Shows a product's pictures and videos as a carousel inside the product detail bottom sheet,
 * using state read from PdpBottomSheetViewModel. PdpPictureCarousel collects the per-product maps
 * and the image and video lists, then picks a layout. With nothing to show it draws an empty box.
 * With one item it shows that page alone. Otherwise it shows a HorizontalPager with all pictures
 * first and then all videos, and a row of dot indicators below it. The current page is read from
 * the view model when the carousel starts and written back on every page change. A change of
 * swatch color sends the pager back to page 0. PicturePage adds pinch zoom and pan in subsection
 * mode and reports the zoom state through two callbacks. VideoPage keeps one ExoPlayer per page
 * and releases it when the page leaves composition.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.VideoPageType
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import app.ui.dimens.Dimens
import androidx.compose.runtime.collectAsState as collectAsComposeState
import kotlinx.coroutines.launch
import theme2.InterFonts

/**
 * Pages are numbered pictures first: with 3 images and 2 videos, pages 0 to 2 are pictures and
 * pages 3 and 4 are videos 0 and 1. webID is the key into the view model's per-product maps. The
 * click handler receives taps on the carousel. The secondary and tertiary handlers go to
 * VideoPage's full-screen icon, and the two zoom handlers receive PicturePage's zoom reports.
 */
@Composable
fun PdpPictureCarousel(
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    webID: String,
    isSubsection: Boolean = false,
    emptyClickHandler: () -> Unit = {},
    emptySecondaryHandler: () -> Unit = {},
    emptyTertiaryHandler: () -> Unit = {},
    emptyZoomHandler: (Boolean) -> Unit = {},
    emptyZoomAltHandler: (Boolean) -> Unit = {},
) {
    // If the map has no entry for webID, product is null and every badge flag below falls back to
    // false.
    val productMap = pdpBottomSheetViewModel.productFlow.collectAsComposeState().value
    val product = productMap[webID]

    // Holds the selected SKU per product; its first image, when present, replaces the first
    // carousel picture.
    val sizeSelections = pdpBottomSheetViewModel.selectedSkus.collectAsComposeState().value
    // Holds the selected swatch per product; its color drives the reset to page 0 and the stored
    // color name.
    val fulfillmentRadios = pdpBottomSheetViewModel.selectedSwatches.collectAsComposeState().value

    // Collected as Compose state, so each new list from the view model recomposes the carousel and
    // recomputes the counts below.
    val listOfImagesForCarousel = pdpBottomSheetViewModel.productImages.collectAsComposeState().value // images for Selected Color and Size
    val listOfVideosForCarousel = pdpBottomSheetViewModel.videos.collectAsComposeState().value
    // Declared outside the empty check, so a click on the play button survives recomposition until
    // the scroll effect clears it.
    val scrollToVideoClick = remember { mutableStateOf(false) }
    // Read directly rather than collected, then compared with the swatch color to decide whether
    // the color really changed.
    val currentColor = pdpBottomSheetViewModel.selectedColorName.value

    val pictureVideoPadding = if (isSubsection) Dimens.carouselPadding() else Dimens.carouselPadding()

    // Top, start and end use the carousel padding; bottom padding is added only in subsection
    // mode.
    Column(
        modifier = Modifier
            .padding(pictureVideoPadding, Dimens.carouselPadding(), Dimens.carouselPadding(), if (isSubsection) Dimens.carouselPadding() else 0.dp),
        Arrangement.Top,
        Alignment.Start
    ) {

        // The modulo operations below divide by totalCount, so this branch keeps them from running
        // with zero pages; a fixed 360 dp box holds the space instead.
        if (listOfImagesForCarousel.isEmpty() && listOfVideosForCarousel.isEmpty()) {
            Box(
                modifier = Modifier
                    .size(360.dp)
            )
        } else {

            /**
             * Zoom state reported by the picture pages through the first zoom callback.
             */
            val isThereVideoContentState: MutableState<Boolean> =
                remember { mutableStateOf(false) }

            /**
             * Zoom state reported by the picture pages through the second zoom callback.
             * While it is active in the subsection carousel, the pager cannot be swiped.
             */
            val zoomIsActive: MutableState<Boolean> =
                remember { mutableStateOf(false) }

            /**
             * Stores the zoom state and forwards it to the passed in callback.
             */
            val updateStateInView = { value: Boolean ->
                isThereVideoContentState.value = value
                emptyZoomHandler(value)
            }

            // zoomIsActive is what turns off swiping in subsection mode, so this setter must run
            // before the pager next reads it.
            val updateZoomStateInView = { value: Boolean ->
                zoomIsActive.value = value
                emptyZoomAltHandler(value)
            }

            /**
             * List of images size
             */
            val pictureCount = listOfImagesForCarousel.size

            /**
             * Video count
             */
            val videoCount = listOfVideosForCarousel.size

            /**
             * Picture + Video count
             */
            val totalCount = pictureCount + videoCount

            /**
             * Provides the state for the pager for the given amount of pages.
             */

            val fulfillmentOption = pdpBottomSheetViewModel.pageIndex.value.toInt()

            // The starting page comes from the view model's stored index, so the carousel reopens
            // on the last page viewed. pageCount is a lambda and reads totalCount from the latest
            // composition.
            val pagerState = rememberPagerState(initialPage = fulfillmentOption, pageCount = { totalCount })

            /**
             * Provides the state for the lazy loaded row of icons below (circle indicators).
             */
            val lazyListState = rememberLazyListState()

            /**
             * Coroutine scope bound to the lifecycle of this composable.
             */
            val coroutineScope = rememberCoroutineScope()

            // Keyed on Unit, so this runs once when the carousel enters composition and re-applies
            // the stored index.
            LaunchedEffect(Unit) {
                // Reads pageIndex again at the moment the effect runs rather than reusing the
                // value taken during composition.
                val fulfillmentOption = pdpBottomSheetViewModel.pageIndex.value.toInt()
                coroutineScope.launch {
                    pagerState.scrollToPage(fulfillmentOption)
                }
            }

            /**
             * We are tracking the selected color value here,
             * to scroll to first page whenever there is a change of color.
             */
            val selectedColor = fulfillmentRadios[webID]?.color

            /**
             * Tracking changes in selected color value and
             * scrolling to first page
             */
            LaunchedEffect(selectedColor) {

                /**
                 * Scroll to first page only if there is a selected color
                 * and it differs from the current color.
                 */
                if (fulfillmentRadios[webID]?.color != null
                    &&
                    currentColor != fulfillmentRadios[webID]?.color
                ) {
                    // Only a non-null color that differs from the stored name moves the pager; the
                    // first page is the first image for the new color.
                    pagerState.scrollToPage(0)
                }

                /**
                 * Update color name in the ViewModel
                 */
                if (fulfillmentRadios[webID]?.color != null) {
                    // Stores the new name so the next comparison against currentColor sees it. A
                    // null color leaves the stored name as it is.
                    pdpBottomSheetViewModel.setSelectedColorName(
                        fulfillmentRadios[webID]?.color?.let { color -> mutableStateOf(color).value } ?: ""
                    )
                }
            }

            // The effect exists only while the flag is true. Clearing the flag inside it removes
            // the effect, so the next click adds it again and scrolls again.
            if (scrollToVideoClick.value) {
                /**
                 * Scroll to the first video page whenever we click on video icon
                 */
                LaunchedEffect(scrollToVideoClick.value) {
                    // The first video page equals the number of images: with 4 images, video 0 is
                    // page 4. With no images the videos already start at page 0, so no scroll is
                    // made.
                    if (listOfImagesForCarousel.size != 0 && pagerState.pageCount > 0) {
                        pagerState.scrollToPage(listOfImagesForCarousel.size)
                    }
                    scrollToVideoClick.value = false
                }
            }
            // snapshotFlow emits each time currentPage changes, and each value is saved in the
            // view model; this is what the initial page and the start-up scroll restore.
            LaunchedEffect(pagerState) {
                snapshotFlow { pagerState.currentPage }.collect { currentPage ->
                    pdpBottomSheetViewModel.setPageIndex(currentPage)
                }
            }

            val configuration = LocalConfiguration.current
            // Converted to a Float so that one sixth of it can become the subsection top padding:
            // a 720 dp screen gives a 120 dp gap.
            val screenHeight = configuration.screenHeightDp.toFloat()

            // A single item gets no pager, no indicator row and no play button; it is shown
            // directly at index 0.
            if (totalCount == 1) {
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .padding(
                            top = if (isSubsection) (screenHeight / 6).dp else 0.dp
                        )
                        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                            emptyClickHandler()
                        }) {
                    val isBestSeller = product?.isBestSeller ?: false
                    val isTopRated = product?.isTopRated ?: false
                    val isMarketplaceItem = product?.isMarketplaceItem ?: false

                    // With a single page the pager's currentPage is 0, which matches index 0, so
                    // PicturePage never resets its zoom here.
                    if (pictureCount > 0) PicturePage(
                        listOfImagesForCarousel,
                        0,
                        isBestSeller,
                        isTopRated,
                        isMarketplaceItem, isSubsection,
                        pagerState.currentPage,
                        updateStateInView,
                        updateZoomStateInView
                    ) else VideoPage(
                        listOfVideosForCarousel,
                        0,
                        emptySecondaryHandler, emptyTertiaryHandler,
                        type = when {
                            // The page type chooses the video's border, its size and whether the
                            // full-screen icon appears.
                            isSubsection -> VideoPageType.VIDEO_IN_SUBSECTION_CAROUSEL
                            else -> VideoPageType.VIDEO_IN_CAROUSEL
                        }
                    )
                }

            } else {
                // Weighted spacers above and below the pager share the Column's spare height,
                // which centers the pager vertically.
                Spacer(Modifier.weight(1f))
                Box(
                    contentAlignment = Alignment.TopStart,
                ) {
                    // In subsection mode swiping is turned off while an image is zoomed, so pan
                    // gestures move the picture instead of turning the page.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                                emptyClickHandler()
                            },
                        /** the neighbouring pages peek in: on the right of the first page, on the left of the last one, on both sides otherwise */
                        contentPadding = when {
                            // In subsection mode pages fill the full width and neighbours do not
                            // peek in.
                            isSubsection -> PaddingValues(horizontal = 0.dp)
                            pagerState.currentPage == 0 -> PaddingValues(end = 60.dp)
                            pagerState.currentPage == totalCount - 1 -> PaddingValues(start = 60.dp)
                            else -> PaddingValues(horizontal = 30.dp)
                        },
                        pageSpacing = Dimens.pageSpacing(),
                        userScrollEnabled = !(isSubsection && zoomIsActive.value)
                    ) { page: Int ->
                        val pageIndex = when {
                            // Since page is already below totalCount, the modulo returns page
                            // itself. With 3 pictures, page 4 maps to video 4 - 3 = 1.
                            page % totalCount < pictureCount -> page % totalCount
                            else -> page % totalCount - pictureCount
                        }
                        // When pictureCount is 0 the range 0..-1 is empty, so every page falls
                        // through to VideoPage.
                        when (page % totalCount) {
                            in 0..pictureCount - 1 -> {
                                // On the first picture page, a selected SKU with at least one
                                // image has that image written into element 0 of the carousel list
                                // during composition, so page 0 shows the size-specific picture.
                                if (pageIndex == 0) if(sizeSelections[webID]?.image != null && (sizeSelections[webID]?.image?.isNotEmpty() ?: false)) {
                                    sizeSelections[webID]?.image?.get(0)?.let { listOfImagesForCarousel[0] = it }
                                }
                                val isBestSeller = product?.isBestSeller ?: false
                                val isTopRated = product?.isTopRated ?: false
                                val isMarketplaceItem = product?.isMarketplaceItem ?: false
                                // The pager's current page is passed so the picture can drop its
                                // zoom once another page is current; for pictures, pageIndex
                                // equals the page number.
                                PicturePage(listOfImagesForCarousel, pageIndex,
                                    isBestSeller, isTopRated, isMarketplaceItem,
                                    isSubsection, pagerState.currentPage, updateStateInView, updateZoomStateInView)
                            }
                            else -> {
                                VideoPage(
                                    listOfVideosForCarousel,
                                    pageIndex,
                                    emptySecondaryHandler, emptyTertiaryHandler,
                                    type = when {
                                        isSubsection -> VideoPageType.VIDEO_IN_SUBSECTION_CAROUSEL
                                        else -> VideoPageType.VIDEO_IN_CAROUSEL
                                    }
                                )
                            }
                        }
                    }
                    // The play shortcut appears only on picture pages and only when videos exist:
                    // with 3 images and 2 videos, pages 0 to 2 show it and pages 3 and 4 do not.
                    val pageIndex = pagerState.currentPage % totalCount
                    if (listOfVideosForCarousel.isNotEmpty() && pageIndex <= listOfImagesForCarousel.size - 1) {
                        Box(
                            Modifier
                                .background(
                                    AppColors.playButtonBackground()
                                )
                                .border(1.dp, AppColors.playButtonBorder(), RoundedCornerShape(2.dp))
                                .align(Alignment.BottomEnd)
                                .size(40.dp)
                        ) {
                            // A tap sets the flag that brings in the effect scrolling to the first
                            // video page.
                            Image(
                                painter = painterResource(id = R.drawable.ic_play_circle_large),
                                contentDescription = "scroll to video",
                                modifier = Modifier
                                    .clickable { scrollToVideoClick.value = true }
                                    .padding(2.dp)
                                    .size(30.dp)
                                    .align(Alignment.Center)
                            )
                        }
                    }
                }
                Spacer(Modifier.weight(1f))
                // The indicator row is fixed at 562 dp wide; its dots are centered in subsection
                // mode and start-aligned otherwise.
                LazyRow(
                    modifier = Modifier
                        .padding(top = Dimens.pageSpacing())
                        .width(562.dp),
                    state = lazyListState,
                    horizontalArrangement = if (isSubsection) Arrangement.Center else Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Adds one item per page, keyed "item" plus the page number, so each dot keeps
                    // its identity across recompositions.
                    repeat(totalCount) { page ->
                        val pageIndex = pagerState.currentPage % totalCount
                        // The dot for the current page is dark gray and all other dots are light
                        // gray.
                        val color = if (pageIndex == page) Color.DarkGray else Color.LightGray
                        item(key = "item$page") {
                                // derivedStateOf limits recomposition to changes of the first
                                // visible index, not every scroll offset.
                                val index by remember { derivedStateOf { lazyListState.firstVisibleItemIndex } }
                                // Falls back to 0 before the first layout, and then only the
                                // current page's dot is large.
                                val lastVisibleItemIndex = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                                // The current page's dot is 10 dp. So is every dot after the first
                                // visible one and before the last visible one; the two edge dots
                                // shrink to 6 dp. For example, with dots 0 to 5 visible, dots 1 to
                                // 4 are large. Size changes are animated.
                                val scale: State<Dp> = animateDpAsState(
                                    if (page == pageIndex) 10.dp
                                    else if (index + 1 <= page && page < lastVisibleItemIndex) {
                                        10.dp
                                    }
                                    else 6.dp, label = ""
                                )
                                Box(
                                    Modifier
                                        .padding(4.dp)
                                        .background(color, shape = CircleShape)
                                        .size(scale.value)
                                )
                        }
                    }
                }
            }
        }
    }
}
/**
 * The flags are checked in a fixed order: best seller first, then marketplace, then top rated. The
 * same order chooses both the color and the label, so they always match.
 */
@Composable
fun PictureCarouselBadge(isBestSeller: Boolean, isTopRated: Boolean, isMarketplaceItem: Boolean) {
    val color: Color = when {
        isBestSeller -> {
            AppColors.bestSellerBadge()
        }

        isMarketplaceItem -> {
            AppColors.marketplaceBadge()
        }

        else -> {
            AppColors.topRatedBadge()
        }
    }
    // Draws an outlined rectangle inset 16 dp from the picture's top-start corner, since the
    // picture Box aligns its children to TopStart.
    Surface(
        modifier = Modifier
            .padding(16.dp),
        border = BorderStroke(1.dp, color),
        shape = RectangleShape
    ) {
        Column(modifier = Modifier.padding(8.dp, 4.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = when {
                    isBestSeller -> "BEST SELLER"
                    isMarketplaceItem -> "MARKETPLACE"
                    else -> "TOP RATED"
                },
                color = color,
                fontWeight = FontWeight.Medium,
                style = InterFonts.interTypography().overline
            )
        }
    }
}

/**
 * index must be a valid position in listOfImages when the list is not empty. An empty list draws
 * nothing and does not touch index. Zoom is handled only when isSubsection is true.
 */
@Composable
fun PicturePage(
    listOfImages: List<ProductDetailVO.Payload.Product.Image>,
    index: Int,
    isBestSeller: Boolean,
    isTopRated: Boolean,
    isMarketplaceItem: Boolean,
    isSubsection: Boolean,
    currentPage: Int,
    onZoomChanged: (Boolean) -> Unit = {},
    onZoomAltChanged: (Boolean) -> Unit = {}
) {
    // The size rewrite turns wid=1200 and hei=900 into wid=100 and hei=100. A URL without those
    // parameters is left as it is, and a null URL becomes an empty string.
    if (listOfImages.isNotEmpty()) {
        /**
         * Replaces the width and height parameters of the image URL.
         */
        val url = (listOfImages[index].url ?: "")
            .replace("(wid=)\\d+".toRegex(), "wid=100")
            .replace("(hei=)\\d+".toRegex(), "hei=100")

        // scale stays between 1 and 3. The offsets are pixel translations applied when drawing.
        // All three are remembered per page composition.
        val scale = remember { mutableStateOf(1f) }
        val offsetX = remember { mutableStateOf(0f) }
        val offsetY = remember { mutableStateOf(0f) }

        /**
         * Wipe out the previous zoom state when the image page is "walked off of"
         */
        if (currentPage != index) {
            // Runs during every composition in which this page is not current. It resets pan and
            // zoom and reports "not zoomed" through both callbacks, so the pager can be swiped
            // again.
            scale.value = 1f
            offsetX.value = 0f
            offsetY.value = 0f
            onZoomChanged(false)
            onZoomAltChanged(false)
        }

        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .then(
                    if(isSubsection) Modifier.border(0.dp, Color.Transparent, RectangleShape)
                            else Modifier.border(1.dp, AppColors.imageBorder(), RectangleShape)
                )
                .fillMaxWidth()
                .aspectRatio(1f)
                .pointerInput(Unit) {
                    // The block is keyed on Unit, so it keeps the isSubsection value from its
                    // first run. Outside subsection mode no gestures are read here.
                    if(isSubsection) {
                        awaitEachGesture {
                            // Each gesture begins with the first touch. The loop then reads events
                            // until any pointer is lifted, because all pointers must be pressed to
                            // continue.
                            awaitFirstDown()
                            do {
                                val event: PointerEvent = awaitPointerEvent()
                                val currentZoom = scale.value
                                val centroid = event.calculateCentroid()
                                // The offset is computed with the zoom from before this event: an
                                // offset of 0, a centroid x of 200 and a zoom of 2 give 0 + (0 -
                                // 200) × 1 = -200.
                                val calculatedXOffset =
                                    offsetX.value + (offsetX.value - centroid.x) * (currentZoom - 1)
                                val calculatedYOffset =
                                    offsetY.value + (offsetY.value - centroid.y) * (currentZoom - 1)
                                // The pinch factor multiplies the current scale and the result is
                                // clamped: 2.5 × 1.5 = 3.75 becomes 3.
                                scale.value =
                                    (currentZoom * event.calculateZoom()).coerceIn(1f, 3f)
                                when {
                                    /**
                                     * If there isn't a second pointer on the screen, don't allow a reset of the position.
                                     */
                                    event.changes.size == 1 && !event.changes.first()
                                        .changedToUpIgnoreConsumed() -> {
                                        // With one finger still down the picture is not moved;
                                        // only the zoom state is reported, as true when scale is
                                        // above 1.
                                        onZoomChanged(scale.value > 1)
                                        onZoomAltChanged(scale.value > 1)
                                    }
                                    /**
                                     * Reset the panning and zooming to its default position
                                     */
                                    event.changes.size == 1 && event.changes.first()
                                        .changedToUpIgnoreConsumed() -> {
                                        // Lifting the last single finger ends the gesture and
                                        // restores scale 1 with no offset.
                                        scale.value = 1f
                                        offsetX.value = 0f
                                        offsetY.value = 0f
                                        onZoomChanged(false)
                                        onZoomAltChanged(false)
                                    }
                                    /**
                                     * Finally, pan and zoom with both values.
                                     */
                                    else -> {
                                        // With two or more pointers the offsets computed above are
                                        // applied, and the zoom is reported as active even if
                                        // scale has returned to 1.
                                        offsetX.value = calculatedXOffset
                                        offsetY.value = calculatedYOffset
                                        onZoomChanged(true)
                                        onZoomAltChanged(true)
                                    }
                                }
                            } while (event.changes.all { it.pressed })
                        }
                    }
                }
        ) {
            // graphicsLayer scales and moves only the drawing, so the square Box keeps its layout
            // size and position in the pager.
            val imageModifier = Modifier.fillMaxSize().graphicsLayer(
                scaleX = scale.value,
                scaleY = scale.value,
                translationX = offsetX.value,
                translationY = offsetY.value
            )
            // The description falls back to the first image's alt text, then to an empty string.
            AsyncImage(
                model = url,
                contentDescription = listOfImages.getOrNull(index)?.altText ?: (listOfImages.firstOrNull()?.altText ?: ""),
                modifier = imageModifier
            )
            // Drawn after the image so that the badge sits on top of it.
            if (isBestSeller or isTopRated or isMarketplaceItem) PictureCarouselBadge(
                isBestSeller, isTopRated, isMarketplaceItem
            )
        }
    }
}

/**
 * index must be valid for listOfVideos. A null type is treated as NONE.
 */
@Composable
fun VideoPage(
    listOfVideos: List<ProductDetailVO.Payload.Product.Video>,
    index: Int,
    enterFullVideoClick: () -> Unit = {},
    fullScreenVideoClick: () -> Unit = {},
    type: VideoPageType? = VideoPageType.NONE
) {
    // A null URL becomes an empty string, which is still passed to the player as a media item.
    val url = listOfVideos[index].url ?: ""
    val pageType = type ?: VideoPageType.NONE

    // Full-page and subsection videos get a zero-width transparent border and take their size from
    // the parent. Other types get a 1 dp border and a full-width square box.
    val modifier = when {
        pageType in setOf(VideoPageType.VIDEO_FULL_PAGE, VideoPageType.VIDEO_IN_SUBSECTION_CAROUSEL) -> {
            Modifier.border(0.dp, Color.Transparent, RectangleShape)
        }
        else -> {
            Modifier.border(1.dp, AppColors.imageBorder(), RectangleShape)
        }
    }

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = when {
            pageType in setOf(VideoPageType.VIDEO_FULL_PAGE, VideoPageType.VIDEO_IN_SUBSECTION_CAROUSEL) -> {
                modifier
            }
            else -> {
                modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
            }
        }
    ) {
        val context = LocalContext.current

        /**
         * One player per page, kept across recompositions and released on dispose.
         */
        val player = remember(context) {
            // A new player is built only when the context changes. playWhenReady starts playback
            // as soon as preparation ends.
            ExoPlayer.Builder(context).build().apply {
                playWhenReady = true
            }
        }

        // The media item is rebuilt only when the URL changes, and the effect keyed on it sets the
        // item and prepares the player again.
        val mediaItem = remember(url) {
            MediaItem.fromUri(url)
        }

        LaunchedEffect(mediaItem) {
            player.setMediaItem(mediaItem)
            player.prepare()
        }

        // Releases the player when the page leaves composition, for example when the pager drops
        // an off-screen page.
        DisposableEffect(Unit) {
            onDispose {
                player.release()
            }
        }

        // The factory runs once per view and attaches the remembered player to the PlayerView.
        AndroidView(
            factory = { ctx ->
                PlayerView(ctx).apply { this.player = player }
            },
            modifier = when {
                // Full-page and subsection videos fill their parent; others are full width and 360
                // dp high.
                pageType in setOf(VideoPageType.VIDEO_FULL_PAGE, VideoPageType.VIDEO_IN_SUBSECTION_CAROUSEL) -> {
                    Modifier.fillMaxSize()
                }
                else -> {
                    Modifier
                        .fillMaxWidth()
                        .height(360.dp)
                }
            }
        )

            /**
             * The full screen toggle is not shown in the subsection carousel.
             */
            if (pageType != VideoPageType.VIDEO_IN_SUBSECTION_CAROUSEL) {
                Image(
                    painter = painterResource(
                        id = when (pageType) {
                            // In the carousel the icon is the grey enter-full-screen one; any
                            // other shown type gets the exit icon.
                            VideoPageType.VIDEO_IN_CAROUSEL -> R.drawable.ic_fullscreen_grey
                            else -> R.drawable.ic_fullscreen_exit_black_24dp
                        }
                    ),
                    contentDescription = stringResource(id = R.string.pdp_enter_full_video_content_description),
                    modifier = Modifier
                        .padding(8.dp)
                        .clickable {
                            // In the carousel a click calls enterFullVideoClick, on a full page it
                            // calls fullScreenVideoClick, and for NONE it does nothing.
                            when (pageType) {
                                VideoPageType.VIDEO_IN_CAROUSEL -> enterFullVideoClick()
                                VideoPageType.VIDEO_FULL_PAGE -> fullScreenVideoClick()
                                else -> Unit
                            }
                        }
                        .align(Alignment.TopEnd)
                )
            }
    }
}
