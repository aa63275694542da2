/*
 * Decides how a carousel price is displayed: resolvePrice indexes the prices by type, picks a GPO
 * or sale amount to show and a list amount, then reports whether the shown price sits below list,
 * the color, and whether GPO applied.
 */
package app.kmn.ads

import androidx.compose.ui.graphics.Color
import colors.AppColors
import com.melvivex.mcommerce.opal.kmn.models.Price
import com.melvivex.mcommerce.opal.kmn.models.PriceType
import unnamed.indexPricesByType
import java.math.BigDecimal

class PriceResolver {
    data class ResultData(
        val showSale: Boolean,
        val color: Color,
        val useGPO : Boolean,
    )
    fun resolvePrice(carouselPrices : List<Price>?) : ResultData {
        val pricesByType = carouselPrices.indexPricesByType()
        var sale: BigDecimal? = null
        /**
         * With no LIST entry, list stays 0.00, so showSale is false unless the shown price is
         * negative.
         */
        var list: BigDecimal? = BigDecimal("0.00")
        var priceToShow: BigDecimal? = BigDecimal("0.00")
        /**
         * Because && binds tighter than ||, the "Eligible for Your Price" phrase alone makes this
         * true.
         */
        val isGPO = pricesByType.contains(PriceType.GPO) && pricesByType[PriceType.GPO]?.eligibilityPhrase?.contains("Only Show Offers") == true
                || pricesByType[PriceType.GPO]?.eligibilityPhrase?.contains("Eligible for Your Price") == true
        var color = AppColors.defaultPriceColor()
        // (max ?: 0) == 0 only holds when max is absent, as a BigDecimal never equals an Int
        if (isGPO) {
            color = AppColors.gpoPriceColor()
            priceToShow = pricesByType[PriceType.GPO]?.run { if ((max ?: 0) == 0) min else max }
        }
        if (pricesByType.containsKey(PriceType.LIST)) {
            list = pricesByType[PriceType.LIST]?.run { if ((max ?: 0) == 0) min else max }
        }
        /**
         * A GPO amount is never replaced by a sale amount.
         */
        if (!isGPO && pricesByType.containsKey(PriceType.SALE)) {
            sale = pricesByType[PriceType.SALE]?.run { if ((max ?: 0) == 0) min else max }
            priceToShow = sale
        }
        /**
         * List 20.00 against sale 15.00 gives 1, so showSale is true; null counts as zero.
         */
        val showSale = comparePrices(list, priceToShow) > 0
        return ResultData(showSale, color, isGPO)
    }
    fun comparePrices(a: BigDecimal?, b: BigDecimal?): Int =
        (a ?: BigDecimal.ZERO).compareTo(b ?: BigDecimal.ZERO)
}
