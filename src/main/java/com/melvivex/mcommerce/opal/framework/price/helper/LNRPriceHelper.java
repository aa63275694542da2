/*
 * Builds price display models for the LNR module from its Prices and Properties objects. The
 * future path scans a list of Prices into one CommonPriceModel: the first current-type entry gives
 * the suppression flag, and the first other entry gives the dates, price code, promotion and sale
 * price. That model goes to calculateFuturePriceDisplayModel, and the strip is then styled with
 * the PMP specific-offer config. The current path accepts only Properties whose current price type
 * matches the normal string resource, and maps suppressed, sale, clearance, promotion and original
 * prices into a current model. The sale text it displays carries no promotion, which goes in its
 * own field, and the clearance label in it is replaced by the now string resource.
 */
package com.melvivex.mcommerce.opal.framework.price.helper;

import android.graphics.Color;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.price.model.CommonPriceModel;
import com.melvivex.mcommerce.opal.framework.price.model.display.CurrentPriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.price.model.display.FuturePriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.price.utils.PriceUtil;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.Prices;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.Properties;

import java.util.List;

/**
 * This {@link IPriceHelper} will be used by LNR module.
 * 
 */
public class LNRPriceHelper extends CommonPriceHelper {

	@Override
	public FuturePriceDisplayModel createFuturePriceDisplayModel(Object future) {
		// Only a List is accepted; its elements are cast to Prices unchecked, so a list of another
		// type fails with ClassCastException inside the scan.
		if (future == null || !(future instanceof List<?>)) {
			return null;
		}

		final List<Prices> priceList = (List<Prices>) future;
		if (!priceList.isEmpty()) {
			// Null when the list has no non-current entry.
			CommonPriceModel priceModel = getFutrePriceCommomPriceModelOfLNR(priceList);
			FuturePriceDisplayModel displayModel = null;
			// A current-type entry must come before the first future entry; if the future entry
			// comes first, the model is returned without a current price and this check fails,
			// giving null.
			if (priceModel != null
					&& priceModel.getCurrentPrice() != null
					&& priceModel.getFuturePrice() != null) {
				displayModel = calculateFuturePriceDisplayModel(priceModel);

				// Applying offer only from here.
				if (displayModel != null) {

					// A non-null display model means calculateFuturePriceDisplayModel read a
					// non-null config with the specific-offer list on; here the strip is styled
					// with the PMP keys.
					ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig();

					// Each value is applied only when non-null, and color strings must be
					// parseable by Color.parseColor.
					if (config.getSpecificOfferPMPBackgroundColor() != null) {
						displayModel.setStripDisplayBackgroundColor(Color.parseColor(config.getSpecificOfferPMPBackgroundColor()));
					}
					if (config.getSpecificOfferPMPPriceColor() != null) {
						displayModel.setStripPriceColor(Color.parseColor(config.getSpecificOfferPMPPriceColor()));
					}
					if (config.getSpecificOfferPMPDisplayTextColor() != null) {
						displayModel.setStripDisplayNameColor(Color.parseColor(config.getSpecificOfferPMPDisplayTextColor()));
					}
					if (config.getSpecificOfferPMPPriceDisplayName() != null) {
						displayModel.setStripDisplayName(config.getSpecificOfferPMPPriceDisplayName());
					}
					if (config.getSpecificOfferStartDayText() != null) {
						displayModel.setStripSaleStartTxt(config.getSpecificOfferStartDayText());
					}
					if (config.getSpecificOfferStartDayTextColor() != null) {
						displayModel.setStripSaleStartTxtColor(Color.parseColor(config.getSpecificOfferStartDayTextColor()));
					}
				}
			}

			return displayModel;
		}

		return null;
	}

	@Override
	public CurrentPriceDisplayModel createCurrentPriceDisplayModel(Object current) {
		// Anything other than Properties, or Properties without a current price, gives null.
		if (current == null || !(current instanceof Properties)) {
			return null;
		}

		final Properties currentPrice = (Properties) current;
		if (currentPrice == null || currentPrice.getCurrentPrice() == null) {
			return null;
		}

		// Null when the current price type is not the normal type.
		CommonPriceModel priceModel = getCurrentPriceCommomPriceModelOfLNR(currentPrice);
		CurrentPriceDisplayModel currentDisplayModel = null;
		if (priceModel != null) {
			currentDisplayModel = new CurrentPriceDisplayModel();

			// Resolves to the protected CommonPriceModel overload because of the argument's static
			// type.
			currentDisplayModel = createCurrentPriceDisplayModel(priceModel);
			if (currentDisplayModel != null) {
				return currentDisplayModel;
			}
		}

		return null;
	}

	/**
	 * Each kind is taken at most once, guarded by the null checks on the model, and the loop
	 * returns as soon as the first future entry is built, so later entries are ignored.
	 */
	private CommonPriceModel getFutrePriceCommomPriceModelOfLNR(final List<Prices> priceList) {
		// One model collects both the current and the future price of the list.
		CommonPriceModel priceModel = new CommonPriceModel();
		for (Prices price: priceList) {

			// ---------------------C U R R E N T  P R I C E---------------------
			if (price != null && PriceUtil.isCurrentPrice(price.getPtype())
					&& priceModel.getCurrentPrice() == null) {
				CommonPriceModel.CurrentPriceModel currentPrice = new CommonPriceModel.CurrentPriceModel();

				//P L E A S E  N O T E:
				// For the Future Price, we need set only "boolean isSuppressed" in current model.
				currentPrice.setIsSuppressed(PriceUtil.isPriceSuppressed(price.getPromo()));
				priceModel.setCurrentPrice(currentPrice);
				continue;
			}

			// -------------- F U T U R E P R I C E -------------------
			else if (price!= null && !PriceUtil.isCurrentPrice(price.getPtype())
					&& priceModel.getFuturePrice() == null) {
				CommonPriceModel.FuturePrice futurePrice = new CommonPriceModel.FuturePrice();

				// The start and end timestamps become the display window that
				// calculateFuturePriceDisplayModel checks with UtilityMethods.isDateInRange.
				futurePrice.setDisplayBegDateTime(UtilityMethods.getDateFromTimestamp(price.getStm()));
				futurePrice.setDisplayEndDateTime(UtilityMethods.getDateFromTimestamp(price.getEtm()));
				futurePrice.setCurrentPrice(false);

				futurePrice.setIsSuppressed(PriceUtil.isPriceSuppressed(price.getPromo()));
				// The price type doubles as the price code, which must match the configured
				// specific-offer price code (trimmed, case-insensitive) for a strip to show.
				futurePrice.setPriceCode(price.getPtype());

				// The raw promotion is stored; the strip shows only its second comma-separated
				// part when there is a comma, e.g. 'Free,$15 off' shows '$15 off'.
				futurePrice.setPromotion(price.getPromo());

				if (price.getSp() != null) {
					CommonPriceModel.SalePrice salePriceModel = priceModel.new SalePrice();
					// Max is fixed at zero, so the strip never shows a range: sp '19.99' gives min
					// 19.99 and a display of '$' plus the formatted 19.99.
					salePriceModel.setMaxPrice(Double.valueOf(0));
					if (!TextUtils.isEmpty(price.getSp())) {
						// Double.valueOf throws NumberFormatException if sp is not numeric.
						salePriceModel.setMinPrice(Double.valueOf(price.getSp()));
					}

					futurePrice.setSalePrice(salePriceModel);
				}

				priceModel.setFuturePrice(futurePrice);
				return priceModel;
			}
		}

		// Reached when the list holds no non-current entry.
		return null;
	}

	/**
	 * Builds the current price model from the given properties when their
	 * current price is of the normal price type.
	 */
	private CommonPriceModel getCurrentPriceCommomPriceModelOfLNR(Properties currentPrice) {
		CommonPriceModel priceModel = null;
		// The type is compared, ignoring case, with the normal string resource; any other type
		// leaves priceModel null.
		if (currentPrice != null
				&& currentPrice.getCurrentPrice() != null
				&& !TextUtils.isEmpty(currentPrice.getCurrentPrice().getPtype())
				&& currentPrice.getCurrentPrice().getPtype()
				.equalsIgnoreCase(MelvivexPhoneApplication
						.getInstance()
						.getResources()
						.getString(R.string.normal))) {

			priceModel = new CommonPriceModel();
			CommonPriceModel.CurrentPriceModel currentPriceModel = new CommonPriceModel.CurrentPriceModel();

			String saleprice = currentPrice.getCurrentPrice().getSp();
			String originalPrice = currentPrice.getCurrentPrice().getOp();
			String saleStatusLabel = currentPrice.getSkustatusstr();
			String promotion = currentPrice.getCurrentPrice().getPromo();

			// A suppressing promotion replaces the sale price with fixed add-to-bag text, and no
			// sale label or sale price is set.
			if (PriceUtil.isPriceSuppressed(promotion)) {
				currentPriceModel.setIsSuppressed(true);
				currentPriceModel.setSuppressPriceText("For price, Add to Bag");
			} else if (!TextUtils.isEmpty(saleprice)) {
				// The label is Clearance only when the SKU status string says Clearance, ignoring
				// case; any other non-empty sale price is labeled SALE, which the base helper
				// prefixes with the upcoming-sale string.
				if (!TextUtils.isEmpty(saleStatusLabel)
						&& saleStatusLabel
						.equalsIgnoreCase("Clearance")) {
					currentPriceModel
					.setSaleClearancePriceLabel("Clearance");
				} else {
					currentPriceModel
					.setSaleClearancePriceLabel("SALE");
				}

				currentPriceModel.setSaleClearancePrice(PriceUtil
						.getDecimalFormattedPrice(saleprice));
			}

			// A suppressing promotion is not stored, so getPromotion returns null for a suppressed
			// price.
			if (!TextUtils.isEmpty(promotion) && !PriceUtil.isPriceSuppressed(promotion)) {
				currentPriceModel.setPromotion(promotion);
			}
			// The original string resource becomes the label, so the regular price text is that
			// label, a space and the formatted price.
			if (!TextUtils.isEmpty(originalPrice)) {
				currentPriceModel
				.setRegularOriginalPriceLabel(MelvivexPhoneApplication
						.getInstance().getResources().getString(R.string.original));
				currentPriceModel.setRegularOriginalPrice(PriceUtil.getDecimalFormattedPrice(originalPrice));
			}
			priceModel.setCurrentPrice(currentPriceModel);
		}

		return priceModel;
	}

	@Override
	protected CurrentPriceDisplayModel createCurrentPriceDisplayModel(
			CommonPriceModel priceModel) {
		CurrentPriceDisplayModel currentDisplayModel = null;

		if (priceModel != null) {
			CommonPriceModel.CurrentPriceModel currentPrice = priceModel.getCurrentPrice();
			if (currentPrice != null) {
				currentDisplayModel = new CurrentPriceDisplayModel();

				// The sale text and the promotion are kept apart here. Since the label is only
				// ever set together with a sale price, getPromotion never adds its SALE prefix for
				// LNR models.
				currentDisplayModel.setSalePrice(getSaleClearancePriceWithOutPromotion(currentPrice));
				currentDisplayModel.setSalePriceTextColor(getSaleClearancePriceTextColor(currentPrice));
				currentDisplayModel.setPromotion(getPromotion(currentPrice));
				currentDisplayModel.setRegularPrice(getRegularOriginalPrice(currentPrice));
				return currentDisplayModel;
			}
		}

		return null;
	}

	@Override
	protected String getSaleClearancePriceWithOutPromotion(
			CommonPriceModel.CurrentPriceModel priceModel) {
		// Routes through the private rewrite below, so the display model and any other caller of
		// this method get the now label.
		return getSaleClearancePrice(priceModel);
	}

	private String getSaleClearancePrice(CommonPriceModel.CurrentPriceModel priceModel){
		// This must call super, since calling the overridden method would recurse back here. The
		// base prefixes the clearance label string, and replace swaps every occurrence for the now
		// string, e.g. clearance label plus ' $5.00' becomes now plus ' $5.00'.
		String price = super.getSaleClearancePriceWithOutPromotion(priceModel);
		if (price != null && price.contains(MelvivexPhoneApplication.getContext().getString(R.string.clearance_label))) {
			price = price.replace(MelvivexPhoneApplication.getContext().getString(R.string.clearance_label), 
					MelvivexPhoneApplication.getInstance().getResources().getString(R.string.now));
		}

		return price;    	
	}

}
