/*
 * Builds the current-price and future-price display models for product data. A Price or SKU object
 * hands its current display price to the inherited buildDisplayModel. A list whose second element
 * is a SpecialEventPriceSummary gives a SelectionOption with a composed label and configured
 * colours. Both methods start from a new, empty model, so a caller gets an empty object rather
 * than null when the input does not fit.
 */
package price;

import android.graphics.Color;
import android.text.TextUtils;

import app.model.CurrentPriceDetails;
import app.model.SelectionOption;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.price.iface.IPriceHelper;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO.PayLoad.Config;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO.Payload.Product.FutureDisplayPrice;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO.Payload.Product.SKU;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO.Payload.Product.SpecialEventPriceSummary;
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO.Price;

import java.util.List;

public class StandardPriceHelper extends PriceDisplayBuilder implements IPriceHelper {

	/**
	 * Field determining whether or not the store is present
	 */
	private boolean storePricing;
	
	/**
	 * Constructor for the Standard pirce helper
	 * @param storePricing Param determining whether or not the store is present
	 */
	public StandardPriceHelper (boolean storePricing){
		this.storePricing = storePricing;
	}
	
	/**
	 * A Price uses its own current display price, and a SKU uses the one inside its price. Any
	 * other type, null included, or a missing display price, leaves the empty model in place.
	 */
	@Override
	public CurrentPriceDetails createCurrentPriceDisplayModel(Object priceObject) {
		CurrentPriceDetails currentPriceDetails = new CurrentPriceDetails();
		if (priceObject instanceof Price) {
			Price price = (Price) priceObject;
			if (price.getCurrentDisplayPrice()!=null) {
				currentPriceDetails = buildDisplayModel(price.getCurrentDisplayPrice());
			}
		} else if (priceObject instanceof SKU) {
			SKU sku = (SKU) priceObject;
				if (sku.getPrice()!=null && sku.getPrice().getCurrentDisplayPrice()!=null) {
					currentPriceDetails = buildDisplayModel(sku.getPrice().getCurrentDisplayPrice());
				}
		}
		return currentPriceDetails;
	}

	/**
	 * Always returns a SelectionOption. It stays empty unless the input is a List with at least
	 * two elements whose second element is a SpecialEventPriceSummary.
	 */
	@Override
	public SelectionOption createFuturePriceDisplayModel(Object priceSummaryObject) {
		SelectionOption selectionOption = new SelectionOption();
		if (priceSummaryObject != null && priceSummaryObject instanceof List) {
			@SuppressWarnings("unchecked")
			List<Object> priceSummaryList = (List<Object>) priceSummaryObject;
			// Only the element at index 1 is read; the first element and any later ones are
			// ignored here.
			if (!priceSummaryList.isEmpty() && priceSummaryList.size() > 1 && priceSummaryList.get(1) != null && priceSummaryList.get(1) instanceof SpecialEventPriceSummary) {
				FutureDisplayPrice futureDisplayPrice = ((SpecialEventPriceSummary)priceSummaryList.get(1)).getFutureDisplayPrice();
				if (futureDisplayPrice != null) {
					// Each part is appended only when it is not empty. With prefix P, sale price S
					// and promotion T, the label is P, space, S, space, " | ", space, T. If P is
					// empty the label begins with the space resource, and if all three parts are
					// empty the label is an empty string.
					StringBuilder sb = new StringBuilder();
					if (!TextUtils.isEmpty(futureDisplayPrice.getSalePrefix())) {
						sb.append(futureDisplayPrice.getSalePrefix());
					}
					if (!TextUtils.isEmpty(futureDisplayPrice.getSalePriceString())) {
						sb.append(MelvivexPhoneApplication.getInstance().getResources().getString(R.string.space));
						sb.append(futureDisplayPrice.getSalePriceString());
					}
					if (!TextUtils.isEmpty(futureDisplayPrice.getPromotionString())) {
						sb.append(MelvivexPhoneApplication.getInstance().getResources().getString(R.string.space));
						sb.append(" | ");
						sb.append(MelvivexPhoneApplication.getInstance().getResources().getString(R.string.space));
						sb.append(futureDisplayPrice.getPromotionString());
					}
					selectionOption.setLabel(sb.toString());
				}
				// The colours and texts are applied even when the future display price is null,
				// once the index 1 check has passed. Color.parseColor throws
				// IllegalArgumentException for a malformed colour string.
				Config config = MelvivexPhoneApplication.getInstance().getConfigManager().getConfig();
				if (config != null) {
					if (config.getSpecificOfferPDPBackgroundColor() != null) {
						selectionOption.setCount(Color.parseColor(config.getSpecificOfferPDPBackgroundColor()));
					}
					if (config.getSpecificOfferPDPPriceColor() != null) {
						selectionOption.setIndex(Color.parseColor(config.getSpecificOfferPDPPriceColor()));
					}
					if (config.getSpecificOfferPDPDisplayTextColor() != null) {
						selectionOption.setQuantity(Color.parseColor(config.getSpecificOfferPDPDisplayTextColor()));
					}
					if (config.getSpecificOfferPDPPriceDisplayName() != null) {
						selectionOption.setCode(config.getSpecificOfferPDPPriceDisplayName());
					}
					if (config.getSpecificOfferStartDayText() != null) {
						selectionOption.setValue(config.getSpecificOfferStartDayText());
					}
					if (config.getSpecificOfferStartDayTextColor() != null) {
						selectionOption.setLimit(Color.parseColor(config.getSpecificOfferStartDayTextColor()));
					}
				}
			}
		}
		return selectionOption;
	}
}
