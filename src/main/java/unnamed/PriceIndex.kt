package unnamed

import com.melvivex.mcommerce.opal.kmn.models.Price
import com.melvivex.mcommerce.opal.kmn.models.PriceType

/**
 * The prices keyed by their type (LIST, SALE, GPO), so callers can look up one kind directly; a
 * null list gives an empty map, and a later price of the same type replaces an earlier one.
 */
fun List<Price>?.indexPricesByType(): Map<PriceType, Price> =
    this?.associateBy { it.priceType } ?: emptyMap()
