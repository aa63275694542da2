/*
 * Gives the Compose code one place to read shared colours: the top-level properties capture
 * AppColors values when this file's values are initialised, and the functions return either those
 * properties or the AppColors value they read when called.
 */
package colors

import androidx.compose.ui.graphics.Color

/**
 * Top-level colour tokens, taken from AppColors. Prices: the regular price in text colour, sale,
 * offer and your-price in the alert red, struck regular price in secondary grey.
 */
val primaryColor: Color = AppColors.primary
val backgroundColor: Color = AppColors.background
val dividerColor: Color = AppColors.divider
val linkTextColor: Color = AppColors.link
val priceTextColor: Color = AppColors.textColor
val salePriceColor: Color = AppColors.salePriceColor()
/**
 * The offer price reuses the sale colour, so changing salePriceColor in AppColors changes both.
 */
val offerPriceColor: Color = AppColors.salePriceColor()
val regularPriceColor: Color = AppColors.secondaryText

/**
 * dividerColor() and linkTextColor() return the stored properties; the other functions read
 * AppColors at call time.
 */
fun dividerColor(): Color = dividerColor
fun linkTextColor(): Color = linkTextColor
fun borderColor(): Color = AppColors.borderColor()
fun buttonBackgroundColor(): Color = AppColors.primary
fun amountTextColor(): Color = AppColors.textColor
fun primaryTextColor(): Color = AppColors.textColor
fun secondaryTextColor(): Color = AppColors.secondaryText
fun offerGroupTitleTextColor(): Color = AppColors.textColor
fun plpProductMetaKeywordTextColor(): Color = AppColors.secondaryText

/**
 * Out-of-stock and disabled text share one colour, and selected and unselected backgrounds are
 * both surface, so only selectedBorder tells a selection apart.
 */
fun enabledText(): Color = AppColors.textColor
fun disabledText(): Color = AppColors.disabled
fun outOfStock(): Color = AppColors.disabled
fun selectedBackground(): Color = AppColors.surface
fun unselectedBackground(): Color = AppColors.surface
fun selectedBorder(): Color = AppColors.primary

fun getDefaultPriceState(): Color = priceTextColor
fun getSalePriceState(): Color = salePriceColor
/**
 * Your-price takes the sale colour, not priceTextColor.
 */
fun getYourPriceState(): Color = salePriceColor
