/*
 * Builds price display models and uses the storePricing flag to choose between a SKU's first store
 * price and its regular price. Current prices pass through the inherited buildDisplayModel. A
 * future price is built from the SpecialEventPriceSummary at index 1 of a list, with a composed
 * label and colours from the configuration. Both methods start from a new, empty model, so inputs
 * that do not match give an empty object, not null.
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
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO.Payload.Product.SKU.StoreInfo.Stores;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO.Payload.Product.SpecialEventPriceSummary;
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO.Price;

import java.util.List;

public class StorePriceHelper extends PriceDisplayBuilder implements IPriceHelper {
	/**
	 * Fixed by the constructor. It decides which source createCurrentPriceDisplayModel reads and
	 * whether a Price object is used at all.
	 */
	private boolean storePricing;
	
	public StorePriceHelper(boolean storePricing){
		this.storePricing = storePricing;
	}

	/**
	 * With storePricing set, a Price object is ignored and a SKU is priced from its first store.
	 * Without it, both use their regular current display price. Unmatched input returns the empty
	 * model.
	 */
	@Override
	public CurrentPriceDetails createCurrentPriceDisplayModel(Object priceObject) {
		CurrentPriceDetails currentPriceDetails = new CurrentPriceDetails();
		if (priceObject instanceof Price) {
			Price price = (Price) priceObject;
			if (!storePricing && price.getCurrentDisplayPrice()!=null) {
				currentPriceDetails = buildDisplayModel(price.getCurrentDisplayPrice());
			}
		} else if (priceObject instanceof SKU) {
			SKU sku = (SKU) priceObject;
			if (storePricing) {
				// Each link in the chain is checked in order, so a SKU with no store info, an
				// empty store list or a null first store keeps the empty model. Only the first
				// store in the list is consulted.
				if (sku.getStoreInfo()!=null && sku.getStoreInfo().getStores()!=null && !sku.getStoreInfo().getStores().isEmpty() 
						&& sku.getStoreInfo().getStores().get(0)!=null 
						&& ((Stores) sku.getStoreInfo().getStores().get(0)).getStorePrice()!=null) {
					currentPriceDetails = buildDisplayModel(((Stores) sku.getStoreInfo().getStores().get(0)).getStorePrice().getCurrentDisplayPrice());
				}
			} else {
				if (sku.getPrice()!=null && sku.getPrice().getCurrentDisplayPrice()!=null) {
					currentPriceDetails = buildDisplayModel(sku.getPrice().getCurrentDisplayPrice());
				}
			}
		}
		return currentPriceDetails;
	}

	/**
	 * Returns an empty SelectionOption unless the input is a List with at least two elements and a
	 * SpecialEventPriceSummary at index 1. The other elements are not read.
	 */
	@Override
	public SelectionOption createFuturePriceDisplayModel(Object priceSummaryObject) {
		SelectionOption selectionOption = new SelectionOption();
		if (priceSummaryObject != null && priceSummaryObject instanceof List) {
			@SuppressWarnings("unchecked")
			List<Object> priceSummaryList = (List<Object>) priceSummaryObject;
			if (!priceSummaryList.isEmpty() && priceSummaryList.size() > 1 && priceSummaryList.get(1) != null && priceSummaryList.get(1) instanceof SpecialEventPriceSummary) {
				FutureDisplayPrice futureDisplayPrice = ((SpecialEventPriceSummary)priceSummaryList.get(1)).getFutureDisplayPrice();
				if (futureDisplayPrice != null) {
					// Parts are appended only when non-empty. With prefix P, sale price S and
					// promotion T, the label reads P, space, S, space, " | ", space, T. An empty P
					// leaves a leading space resource, and three empty parts give an empty label.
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
				
				// Config is read on each call, and a null config leaves the option unstyled.
				// Color.parseColor throws IllegalArgumentException for a malformed string. The
				// values go into count, index, quantity, code, value and limit, in the same way as
				// the label-independent styling for a future price.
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
