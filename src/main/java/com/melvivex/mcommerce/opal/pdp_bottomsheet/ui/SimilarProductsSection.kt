/*
 * Draws a side-by-side comparison table of similar products. A label column and a column for the
 * anchor product stay fixed, and a LazyRow of similar products scrolls beside them.
 * SimilarProductsSection turns the enabled comparison categories into show flags and measures the
 * tallest ingredient text. It computes one row height and passes it and the flags to every column,
 * so the price, rating and ingredient rows line up across columns. Each product column joins its
 * content into one TalkBack node with a spoken description, while the label column is hidden from
 * accessibility. In previews, helpers switch to fixed colors and a bundled image.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.takeOrElse

import coil.compose.AsyncImage

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.pdp_bottomsheet.similar.ComparisonCategoryKey

import app.similar.model.ProductListUiState
import app.similar.model.SimilarProduct

import colors.AppColors
import app.ui.dimens.Dimens
import theme2.InterFonts

import java.util.Locale

/**
 * Joins the ingredient highlights with ", ", so an empty list draws empty text. It uses
 * ingredientsTextStyle, the same style rememberIngredientsRowHeight measures with, so the drawn
 * text matches the height reserved for it.
 */
@Composable
private fun IngredientsRow(
    product: SimilarProduct,
    textColor: Color,
    modifier: Modifier = Modifier
) {
    Text(
        text = product.ingredientHighlights.joinToString(", "),
        modifier = modifier,
        color = textColor,
        style = ingredientsTextStyle()
    )
}

/**
 * Category name shown in the label column, using the same text color as the product columns.
 */
@Composable
private fun LabelText(text: String, modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = safeTextColor(),
        style = InterFonts.interTypography().body2
    )
}

@Composable
private fun PriceRow(product: SimilarProduct, textColor: Color) {
    // Without a minimum price this row draws nothing, but the caller's Box still reserves
    // Dimens.priceRowHeight, so the row stays aligned with the label column.
    if (product.priceMin == null) {
        return
    }

    // Locale.US keeps a dot as the decimal separator whatever the device locale is, so 12.5
    // becomes "12.50".
    val formattedPrice = "%.2f".format(Locale.US, product.priceMin)
    // A range is shown only when the maximum is strictly above the minimum. For example, min 10.0
    // and max 15.0 give the range string with "10.00" and "15.00", while min 10.0 and max 10.0 (or
    // a null max) give the single price "10.00".
    val priceText = if (product.priceMax != null && product.priceMax > product.priceMin) {
        stringResource(
            R.string.similar_products_price_range,
            formattedPrice,
            "%.2f".format(Locale.US, product.priceMax)
        )
    } else {
        stringResource(R.string.similar_products_price, formattedPrice)
    }

    // The price is kept on one line and its font is shrunk to fit the column width instead of
    // wrapping.
    AutoSizeSingleLineText(
        text = priceText,
        style = InterFonts.interTypography().body2,
        color = textColor,
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
private fun RatingRow(product: SimilarProduct, textColor: Color, starColor: Color) {
    // Without an average rating nothing is drawn, while the surrounding Box keeps
    // Dimens.ratingRowHeight.
    if (product.avgRating == null) {
        return
    }

    // The outer full-width Row centers the inner Row, which sizes itself to the stars and the
    // count.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(Dimens.dividerSpacing)
        ) {
            StarRating(
                rating = product.avgRating,
                color = starColor,
                starSize = Dimens.labelTextSize.value.toInt(),
            )
            Text(
                text = product.ratingCount?.let { formatRatingCount(it) }.orEmpty(),
                color = textColor,
                style = InterFonts.interTypography().caption,
            )
        }
    }
}

@Composable
private fun RowDivider() {
    Divider(
        color = safeDividerColor(),
        thickness = Dimens.hairline
    )
}

/**
 * Holds the optional image and a title of at most two lines. A null product gives a null image
 * model and an empty title.
 */
@Composable
private fun SimilarProductCard(
    product: SimilarProduct?,
    showImage: Boolean
) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(Dimens.itemSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {
        if (showImage) {
            // Previews cannot load remote images, so a bundled placeholder is shown instead
            if (LocalInspectionMode.current) {
                Image(
                    painter = painterResource(id = R.drawable.image_coming_soon),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimens.thumbnailHeight)
                )
            } else {
                // When product is null the model is null.
                AsyncImage(
                    model = product?.imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimens.thumbnailHeight)
                )
            }
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        }
        Text(
            text = product?.title ?: "",
            color = safeTextColor(),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = InterFonts.interTypography().body2,
        )
    }
}

/**
 * Draws one product column of the table. From top to bottom it has the card box of expandedHeight,
 * then a divider and a half gap, then each enabled row at a fixed height followed by a half gap, a
 * divider and a half gap. The ingredients row ends with only a divider. SimilarProductsLabelColumn
 * repeats exactly this order and these heights, so a change here must be made there too, or the
 * labels drift out of line.
 */
@Composable
private fun SimilarProductColumn(
    product: SimilarProduct?,
    showImage: Boolean,
    showPrice: Boolean,
    showRating: Boolean,
    showIngredients: Boolean,
    ingredientsRowHeight: Dp,
    isClickable: Boolean,
    isCurrentProduct: Boolean = false,
    innerPadding: PaddingValues = Dimens.columnContentPadding,
    onClick: () -> Unit
) {
    val textColor = safeTextColor()
    val starColor = safeStarColor()

    // This half gap is placed above and below each divider between rows.
    val sectionSpacing = Dimens.smallGap / 2
    // The description is built only for a non-null product. With a null product no
    // contentDescription is set.
    val talkBackDescription = product?.let {
        buildSimilarProductTalkBackDescription(
            product = it,
            showPrice = showPrice,
            showRating = showRating,
            showIngredients = showIngredients,
            isCurrentProduct = isCurrentProduct
        )
    }
    // The click is enabled only when the caller allows it and a product exists. The fixed column
    // passes isClickable false, so only scrolling items respond to taps.
    val hasClickAction = isClickable && product != null
    // The click label is provided only when there is an action for it to describe.
    val clickLabel = if (isClickable && product != null) {
        stringResource(R.string.similar_products_see_details)
    } else {
        null
    }

    Column(
        modifier = Modifier
            .width(Dimens.collapsedHeight)
            .background(
                color = if (isCurrentProduct) {
                    // Only the anchor product's column gets a tinted background.
                    safeFixedColumnColor()
                } else {
                    Color.Transparent
                }
            )
            .clickable(
                enabled = hasClickAction,
                onClickLabel = clickLabel,
                onClick = { onClick() }
            )
            .semantics(mergeDescendants = true) {
                talkBackDescription?.let { contentDescription = it }
                if (isClickable && product != null) {
                    role = Role.Button
                }
            }
    ) {

        // The card box has a fixed height of Dimens.expandedHeight. The label column uses a Spacer
        // of the same height, so the first divider lines up across columns.
        Box(
            modifier = Modifier
                .size(
                    width = Dimens.collapsedHeight,
                    height = Dimens.expandedHeight
                )
                .padding(innerPadding)
        ) {
            SimilarProductCard(
                product = product,
                showImage = showImage
            )
        }

        RowDivider()
        Spacer(modifier = Modifier.height(sectionSpacing))

        // Each row needs its flag and a non-null product. With a null product none of the rows
        // below are drawn.
        if (showPrice && product != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.priceRowHeight),
                contentAlignment = Alignment.Center
            ) {
                PriceRow(
                    product = product,
                    textColor = textColor
                )
            }
            Spacer(modifier = Modifier.height(sectionSpacing))
            RowDivider()
            Spacer(modifier = Modifier.height(sectionSpacing))
        }

        if (showRating && product != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.ratingRowHeight),
                contentAlignment = Alignment.Center
            ) {
                RatingRow(
                    product = product,
                    textColor = textColor,
                    starColor = starColor
                )
            }
            Spacer(modifier = Modifier.height(sectionSpacing))
            RowDivider()
            Spacer(modifier = Modifier.height(sectionSpacing))
        }

        // ingredientsRowHeight is one value shared by all columns, so the tallest wrapped
        // ingredient text sets the height of this row everywhere.
        if (showIngredients && product != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ingredientsRowHeight),
                contentAlignment = Alignment.TopStart
            ) {
                IngredientsRow(
                    product = product,
                    textColor = textColor,
                    modifier = Modifier.padding(
                        start = Dimens.ingredientsHorizontalPadding,
                        end = Dimens.ingredientsHorizontalPadding
                    )
                )
            }
            RowDivider()
        }
    }
}

/**
 * Wraps the anchor product at the full table height. The image is always shown whatever the IMAGE
 * category says. The column is not clickable, and it is marked as the current product, which adds
 * the tint and the spoken prefix.
 */
@Composable
private fun SimilarProductsFixedColumn(
    product: SimilarProduct?,
    showPrice: Boolean,
    showRating: Boolean,
    showIngredients: Boolean,
    ingredientsRowHeight: Dp,
    rowHeight: Dp
) {
    Column(
        modifier = Modifier
            .width(Dimens.collapsedHeight)
            .height(rowHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {
        SimilarProductColumn(
            product = product,
            showImage = true,
            showPrice = showPrice,
            showRating = showRating,
            showIngredients = showIngredients,
            ingredientsRowHeight = ingredientsRowHeight,
            isClickable = false,
            isCurrentProduct = true,
            onClick = {}
        )
    }
}

/**
 * Draws the category names down the left side. hideFromAccessibility keeps TalkBack from reading
 * the labels, since each product column speaks its own values.
 */
@Composable
private fun SimilarProductsLabelColumn(
    showPrice: Boolean,
    showRating: Boolean,
    showIngredients: Boolean,
    ingredientsRowHeight: Dp,
    rowHeight: Dp
) {
    Column(
        modifier = Modifier
            .width(Dimens.spacingSmall)
            .height(rowHeight)
            .semantics(mergeDescendants = false) { hideFromAccessibility() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {
        val sectionSpacing = Dimens.smallGap / 2
        // This Spacer matches the card box height in SimilarProductColumn, so the first divider
        // aligns.
        Spacer(
            modifier = Modifier.height(Dimens.expandedHeight)
        )
        RowDivider()
        Spacer(modifier = Modifier.height(sectionSpacing))

        // The rows follow the same flags, heights and spacer/divider order as
        // SimilarProductColumn. The only difference is that they are not also gated on a product.
        if (showPrice) {
            Box(
                modifier = Modifier.height(Dimens.priceRowHeight),
                contentAlignment = Alignment.CenterStart
            ) {
                LabelText(
                    text = stringResource(R.string.similar_products_category_price),
                    modifier = Modifier.padding(
                        start = Dimens.optionRowInset,
                        end = Dimens.checkboxInset
                    )
                )
            }
            Spacer(modifier = Modifier.height(sectionSpacing))
            RowDivider()
            Spacer(modifier = Modifier.height(sectionSpacing))
        }

        if (showRating) {
            Box(
                modifier = Modifier.height(Dimens.ratingRowHeight),
                contentAlignment = Alignment.CenterStart
            ) {
                LabelText(
                    text = stringResource(R.string.similar_products_category_rating),
                    modifier = Modifier.padding(
                        start = Dimens.optionRowInset,
                        end = Dimens.checkboxInset
                    )
                )
            }
            Spacer(modifier = Modifier.height(sectionSpacing))
            RowDivider()
            Spacer(modifier = Modifier.height(sectionSpacing))
        }

        if (showIngredients) {
            Box(
                modifier = Modifier.height(ingredientsRowHeight),
                contentAlignment = Alignment.TopStart
            ) {
                LabelText(
                    text = stringResource(R.string.similar_products_category_ingredients),
                    modifier = Modifier.padding(
                        start = Dimens.optionRowInset,
                        end = Dimens.checkboxInset
                    )
                )
            }
            RowDivider()
        }
    }
}

/**
 * Entry point. It draws nothing at all when there are no similar products, even if an anchor
 * product exists. Tapping a scrolling column passes that product to onProductClick.
 */
@Composable
fun SimilarProductsSection(
    uiState: ProductListUiState,
    onProductClick: (SimilarProduct) -> Unit,
    onClick: () -> Unit = {},
) {

    if (uiState.products.isEmpty()) return

    val categories = uiState.categories
    // A category is shown only if some entry has that key and is enabled. A missing key hides the
    // category, and with duplicate keys any enabled entry is enough.
    val showImage = categories.any { it.key == ComparisonCategoryKey.IMAGE && it.enabled }
    val showPrice = categories.any { it.key == ComparisonCategoryKey.PRICE && it.enabled }
    val showRating = categories.any { it.key == ComparisonCategoryKey.RATING && it.enabled }
    val showIngredients =
        categories.any { it.key == ComparisonCategoryKey.INGREDIENTS && it.enabled }

    // This is 0.dp when ingredients are hidden. Otherwise it is the measured height, never below
    // the minimum row height.
    val ingredientsRowHeight = rememberIngredientsRowHeight(
        showIngredients = showIngredients,
        currentProduct = uiState.anchorProduct,
        similarProducts = uiState.products
    )

    // One height is passed to the label column, the fixed column and every lazy item, so all
    // columns end at the same bottom edge.
    val rowHeight = Dimens.calculateHeight(
        showPrice,
        showRating,
        showIngredients,
        ingredientsRowHeight
    )

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {

        // The title is drawn only when it is non-null, and it is marked as a heading for
        // accessibility navigation.
        uiState.title?.let { title ->
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics(mergeDescendants = false) { heading() }
                    .padding(
                        start = Dimens.defaultPadding,
                        top = Dimens.titleTopPadding,
                        bottom = Dimens.titleBottomPadding
                    ),
                color = safeTextColor(),
                style = InterFonts.interTypography().subtitle1,
                fontWeight = FontWeight.SemiBold
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(rowHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // The label column, a divider, the fixed anchor column and another divider sit outside
            // the LazyRow. So only the similar products scroll while the labels and the anchor
            // stay in view.
            SimilarProductsLabelColumn(
                showPrice = showPrice,
                showRating = showRating,
                showIngredients = showIngredients,
                ingredientsRowHeight = ingredientsRowHeight,
                rowHeight = rowHeight
            )
            VerticalDivider()

            SimilarProductsFixedColumn(
                product = uiState.anchorProduct,
                showPrice = showPrice,
                showRating = showRating,
                showIngredients = showIngredients,
                ingredientsRowHeight = ingredientsRowHeight,
                rowHeight = rowHeight
            )
            VerticalDivider()
            LazyRow(
                modifier = Modifier.height(rowHeight),
                contentPadding = PaddingValues(
                    start = Dimens.listStartPadding,
                    end = Dimens.listEndPadding
                )
            ) {
                // Items are keyed by id, so ids must be unique within the list, because Compose
                // rejects duplicate lazy keys. The keys also keep item state attached to the right
                // product when the list changes.
                itemsIndexed(
                    items = uiState.products,
                    key = { _, item -> item.id }
                ) { index, item ->
                    Row(modifier = Modifier.height(rowHeight)) {
                        SimilarProductColumn(
                            product = item,
                            showImage = showImage,
                            showPrice = showPrice,
                            showRating = showRating,
                            showIngredients = showIngredients,
                            ingredientsRowHeight = ingredientsRowHeight,
                            isClickable = true,
                            onClick = { onProductClick(item) }
                        )
                        // Dividers go only between items, never after the last one.
                        if (index < uiState.products.lastIndex) {
                            VerticalDivider()
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun VerticalDivider() {
    Spacer(
        modifier = Modifier
            .fillMaxHeight()
            .width(Dimens.borderWidth)
            .background(safeDividerColor())
    )
}

/**
 * Repeats PriceRow's formatting and range rule for the spoken description. It returns null when
 * there is no minimum price, so no price part is spoken.
 */
@Composable
private fun accessiblePriceText(product: SimilarProduct): String? {
    val minPrice = product.priceMin ?: return null
    val formattedPrice = "%.2f".format(Locale.US, minPrice)
    return if (product.priceMax != null && product.priceMax > minPrice) {
        stringResource(
            R.string.similar_products_price_range,
            formattedPrice,
            "%.2f".format(Locale.US, product.priceMax)
        )
    } else {
        stringResource(R.string.similar_products_price, formattedPrice)
    }
}

/**
 * A non-null count selects the string with the count. A null count falls back to the string with
 * only the rating. The rating is passed to the resource unformatted.
 */
@Composable
private fun accessibleRatingText(product: SimilarProduct): String? {
    val rating = product.avgRating ?: return null
    return product.ratingCount?.let { count ->
        stringResource(R.string.similar_products_rating_accessibility_with_count, rating, count)
    } ?: stringResource(R.string.similar_products_rating_accessibility, rating)
}

/**
 * Builds the spoken text in a fixed order: the current-product marker, the title, then the price,
 * rating and ingredient parts. It uses the same flags as the visible rows and joins the parts with
 * ". ". For example, the anchor product with only price shown gives the marker text, the title and
 * the price sentence, separated by ". ".
 */
@Composable
private fun buildSimilarProductTalkBackDescription(
    product: SimilarProduct,
    showPrice: Boolean,
    showRating: Boolean,
    showIngredients: Boolean,
    isCurrentProduct: Boolean
): String {
    val descriptionParts = mutableListOf<String>()
    if (isCurrentProduct) {
        descriptionParts += stringResource(R.string.similar_products_current_product)
    }
    descriptionParts += product.title
    if (showPrice) {
        accessiblePriceText(product)?.let { price ->
            descriptionParts += stringResource(R.string.similar_products_price_accessibility, price)
        }
    }
    // Unlike price, the rating text is added as it is, without a wrapping sentence.
    if (showRating) accessibleRatingText(product)?.let(descriptionParts::add)
    // An empty ingredient list adds no part, so no empty sentence is spoken.
    if (showIngredients && product.ingredientHighlights.isNotEmpty()) {
        descriptionParts += stringResource(
            R.string.similar_products_ingredients_accessibility,
            product.ingredientHighlights.joinToString(", ")
        )
    }
    return descriptionParts.joinToString(". ")
}

/**
 * Counts of 1000 or more are passed to the resource as thousands in a Double, so 2500 becomes 2.5.
 * Counts below that are shown in full, so 999 gives "999".
 */
@Composable
private fun formatRatingCount(count: Int): String {
    return if (count >= 1000) {
        stringResource(R.string.similar_products_rating_count_k, count / 1000.0)
    } else {
        count.toString()
    }
}

/**
 * Font padding is included, and this one style is used for both drawing and measuring ingredient
 * text, which keeps the two heights consistent.
 */
@Composable
private fun ingredientsTextStyle(): TextStyle =
    InterFonts.interTypography().body2.copy(platformStyle = PlatformTextStyle(includeFontPadding = true))

// Height of the ingredients row: tallest wrapped ingredient text plus padding, never below the minimum row height
@Composable
private fun rememberIngredientsRowHeight(
    showIngredients: Boolean,
    currentProduct: SimilarProduct?,
    similarProducts: List<SimilarProduct>
): Dp {
    // Hidden ingredients skip all measuring and contribute no height.
    if (!showIngredients) {
        return 0.dp
    }

    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val textStyle = ingredientsTextStyle()
    // The list is rebuilt only when the anchor or the product list changes. Products with empty
    // highlights are skipped, and so is the anchor when it is null or empty. The capacity allows
    // for every product plus the anchor.
    val ingredientTexts = remember(currentProduct, similarProducts) {
        buildList(similarProducts.size + 1) {
            currentProduct?.ingredientHighlights?.takeIf { it.isNotEmpty() }?.let {
                add(it.joinToString(", "))
            }
            similarProducts.forEach { product ->
                if (product.ingredientHighlights.isNotEmpty()) {
                    add(product.ingredientHighlights.joinToString(", "))
                }
            }
        }
    }
    // Each text is measured with a maximum width equal to the column width minus the horizontal
    // padding on both sides, so it wraps as it will on screen. The tallest result is kept. With no
    // texts the height is 0, and the result falls back to the minimum row height.
    val maxTextHeight = remember(ingredientTexts, textStyle, density) {
        val availableTextWidth = with(density) {
            (Dimens.collapsedHeight - (Dimens.ingredientsHorizontalPadding * 2)).roundToPx()
        }
        ingredientTexts.maxOfOrNull { text ->
            textMeasurer.measure(
                text = AnnotatedString(text),
                style = textStyle,
                constraints = Constraints(maxWidth = availableTextWidth)
            ).size.height
        } ?: 0
    }

    // Pixel sum example: a tallest text of 60 px, 16 px of total vertical padding and a 1 px
    // border give 77 px. If Dimens.buttonHeight converts to more than that, the larger value is
    // used before converting back to Dp.
    return with(density) {
        val verticalPadding = (Dimens.ingredientsVerticalPadding * 2).roundToPx()
        val minimumRowHeight = Dimens.buttonHeight.roundToPx()
        val borderHeight = Dimens.strokeWidth.roundToPx()
        maxOf(
            maxTextHeight + verticalPadding + borderHeight,
            minimumRowHeight
        ).toDp()
    }
}

/**
 * This helper and the three after it return fixed colors in previews, where LocalInspectionMode is
 * true, and AppColors values otherwise.
 */
@Composable
private fun safeTextColor(): Color =
    if (LocalInspectionMode.current) Color.Black else AppColors.textPrimary()

@Composable
private fun safeStarColor(): Color =
    if (LocalInspectionMode.current) Color(0xFFFFC107) else AppColors.starRating()

@Composable
private fun safeDividerColor(): Color =
    if (LocalInspectionMode.current) Color(0xFFE0E0E0) else AppColors.divider()

@Composable
private fun safeFixedColumnColor(): Color =
    if (LocalInspectionMode.current) Color(0xFFF5F3F0) else AppColors.fixedColumnBackground()

/**
 * Fits text on one line. onSizeChanged records the width in state. That change restarts the
 * LaunchedEffect, which measures at smaller and smaller sizes and writes fittedFontSize, and the
 * Text recomposes at that size. Until the first width arrives, the text is drawn at the base size.
 */
@Composable
private fun AutoSizeSingleLineText(
    text: String,
    style: TextStyle,
    color: Color,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    minFontSize: TextUnit = 10.sp,
    stepSize: TextUnit = 0.5.sp
) {
    val textMeasurer = rememberTextMeasurer()
    // An unspecified font size in the style falls back to 14.sp.
    val baseFontSize = style.fontSize.takeOrElse { 14.sp }
    // The width state is recreated when text or style change. fittedFontSize resets to the base
    // size whenever the width, text or style change, so each fit starts again from the largest
    // size.
    val maxWidthPx = remember(text, style) { mutableStateOf(0) }
    val fittedFontSize = remember(maxWidthPx.value, text, style) { mutableStateOf(baseFontSize) }

    LaunchedEffect(text, maxWidthPx.value, style) {
        // Nothing is fitted until a real width has been measured.
        if (maxWidthPx.value <= 0) return@LaunchedEffect
        // Shrink the font step by step until the single line fits or the minimum size is reached
        var candidateFontSize = baseFontSize
        // With a base of 14, a step of 0.5 and a minimum of 10, the loop tries 14, 13.5 and so on.
        // If 10.5 still overflows, the size drops to 10 and the loop ends, so the minimum is used
        // unmeasured and the text may be clipped. If the base is at or below the minimum, the base
        // is used as it is.
        while (candidateFontSize > minFontSize) {
            val measuredLayout = textMeasurer.measure(
                text = AnnotatedString(text),
                style = style.copy(fontSize = candidateFontSize),
                maxLines = 1,
                overflow = TextOverflow.Clip,
                constraints = androidx.compose.ui.unit.Constraints(maxWidth = maxWidthPx.value)
            )
            if (!measuredLayout.didOverflowWidth) {
                break
            }
            // The step is subtracted from the raw sp values.
            candidateFontSize = (candidateFontSize.value - stepSize.value).sp
        }
        fittedFontSize.value = candidateFontSize
    }

    androidx.compose.foundation.layout.Box(
        modifier = modifier.onSizeChanged { size ->
            if (size.width != maxWidthPx.value) {
                maxWidthPx.value = size.width
            }
        },
        contentAlignment = androidx.compose.ui.Alignment.TopStart
    ) {
        // Full width with centered alignment places the fitted single line in the middle. Anything
        // still too wide is clipped rather than wrapped.
        Text(
            text = text,
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            color = color,
            style = style.copy(fontSize = fittedFontSize.value),
            textAlign = TextAlign.Center,
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Clip
        )
    }
}

/**
 * One similar product in a comparison row, drawn like a list item of SimilarProductsSection and
 * clickable. No wishlist action exists in this sheet, so showWishlistButton adds nothing.
 */
@Composable
internal fun productCard(
    product: SimilarProduct,
    showImage: Boolean,
    showPrice: Boolean,
    showRating: Boolean,
    showIngredients: Boolean,
    tableHeight: Dp,
    showWishlistButton: Boolean,
    onClick: () -> Unit
) = SimilarProductColumn(
    product = product,
    showImage = showImage,
    showPrice = showPrice,
    showRating = showRating,
    showIngredients = showIngredients,
    ingredientsRowHeight = tableHeight,
    isClickable = true,
    onClick = onClick
)

/** The divider drawn between similar products. */
@Composable
internal fun showVerticalDivider() = VerticalDivider()
