package com.melvivex.mcommerce.opal.framework.price.helper;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.price.iface.IPriceHelper;
import com.melvivex.mcommerce.opal.framework.price.model.CommonPriceModel;
import com.melvivex.mcommerce.opal.framework.price.model.display.CurrentPriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.price.model.display.FuturePriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;

/**
 * Abstract Class which is base for all the PriceHelpers. It take the
 * responsibility of provide methods for calculating the price display model
 * from all sub helpers.
 */
public abstract class CommonPriceHelper implements IPriceHelper {

	/**
	 * Calculates and returns the future price display model from the
	 * PriceModel object given.
	 * 
	 * @param priceModel
	 *            The input contains local price model to calculate display
	 *            model
	 * @return New {@link FuturePriceDisplayModel} which gets calculated from
	 *         local price model object.
	 */
	protected FuturePriceDisplayModel calculateFuturePriceDisplayModel(
			CommonPriceModel priceModel) {
		// config may be null here; the condition below returns null in that case.
		ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig();

		// show operation is not allowed, if all the below conditions not match
		// OR show operation is not enabled
		if (config != null
				&& config.getSpecificOfferListOn()
				&& priceModel != null && priceModel.getCurrentPrice() != null
				&& priceModel.getFuturePrice() != null
				&& priceModel.getFuturePrice().getSalePrice() != null) {

			// Past the config switch (which must read "true", ignoring case), the strip also
			// needs: a future entry that is not the current price, neither price suppressed, the
			// present time inside the display window, a future price code equal to the configured
			// specific offer code (ignoring case and surrounding spaces), and at least one
			// positive sale bound.
			CommonPriceModel.CurrentPriceModel currentPriceModel = priceModel.getCurrentPrice();
			CommonPriceModel.FuturePrice futureModel = priceModel.getFuturePrice();
			CommonPriceModel.SalePrice salePriceModel = futureModel.getSalePrice();

			// 2 different checks applied on current Price and Future price Suppressed rule.
			if (!futureModel.isCurrentPrice()
					&& !currentPriceModel.isSuppressed()
					&& !futureModel.isSuppressed()
					&& UtilityMethods.isDateInRange(futureModel.getDisplayBegDateTime(), futureModel.getDisplayEndDateTime())
					&& !TextUtils.isEmpty(futureModel.getPriceCode())
					&& !TextUtils.isEmpty(config.getSpecificOfferPriceCode())
					&& futureModel.getPriceCode().trim().equalsIgnoreCase(config.getSpecificOfferPriceCode().trim())
					&& (salePriceModel.getMinPrice() > 0 || salePriceModel.getMaxPrice() > 0)) {

				// With min 10 and max 20 this builds "<min> - $<max>". If the bounds are equal or
				// max is 0, only the min is shown. If min is 0, only the max is shown.
				String priceDisplay = "";
				if (salePriceModel.getMinPrice() > 0) {
					priceDisplay = UtilityMethods.getDecimalFormattedText(salePriceModel.getMinPrice());
					if (salePriceModel.getMaxPrice() > 0
							&& salePriceModel.getMaxPrice() != salePriceModel.getMinPrice()) {
						priceDisplay += " - $"
								+ UtilityMethods.getDecimalFormattedText(salePriceModel.getMaxPrice());
					}
				} else {
					priceDisplay = UtilityMethods.getDecimalFormattedText(salePriceModel.getMaxPrice());
				}

				String promotion = futureModel.getPromotion();
				if (!TextUtils.isEmpty(promotion)) {
					// For future promotions like: "Free,Purchase of $50 or
					// more!<br /><strong>$15 off</strong>".
					// we need to show "$15 off" as promotion.
					if (promotion.contains(",")) {
						// Only the second comma-separated segment is kept, so "A,B,C" gives "B".
						// "Free," splits into a single element because Java drops trailing empty
						// strings, so the whole text stays as it is.
						String[] tempStringArray = promotion.split(",");
						if (tempStringArray != null && tempStringArray.length > 1) {
							promotion = tempStringArray[1];
						}
					}

					priceDisplay += " | " + promotion;
				}

				if (!TextUtils.isEmpty(priceDisplay)) {
					FuturePriceDisplayModel displayModel = new FuturePriceDisplayModel(true);
					// The "$" is added last, so it goes before the first price only. The max bound
					// already carries its own "$".
					priceDisplay = "$" + priceDisplay;
					displayModel.setStripDisplayPrice(priceDisplay);
					return displayModel;
				}
			}
		}

		return null;
	}

	/**
	 * Returns the promotion text, if any for the {@link CommonPriceModel.CurrentPriceModel}
	 * object.
	 * 
	 * @param priceModel
	 *            The input parameter to extract the promotion text.
	 * @return The promotion text if any else null.
	 */
	protected String getPromotion(final CommonPriceModel.CurrentPriceModel priceModel) {
		// Null when there is no promotion text, whatever the sale label says.
		if (priceModel == null || TextUtils.isEmpty(priceModel.getPromotion())) {
			return null;
		}

		String promotion = null;
		// The "SALE " prefix is added only when a SALE label has no sale price. Without the prefix
		// the label would not appear anywhere.
		if (TextUtils.isEmpty(priceModel.getSaleClearancePrice())
				&& !TextUtils.isEmpty(priceModel.getSaleClearancePriceLabel())
				&& priceModel.getSaleClearancePriceLabel().equalsIgnoreCase("SALE")) {
			promotion = "SALE " + priceModel.getPromotion();
		} else {
			promotion = priceModel.getPromotion();
		}

		return promotion;
	}

	/**
	 * Returns the sale/clearance price merged with promotion information if it
	 * is present. It won't show the promotion, if the price is suppressed.
	 * 
	 * @param priceModel
	 *            The input parameter to extract the sale/clearance price text.
	 * @return Sale/Clearance price merged with the promotion if exist any.
	 */
	protected String getSaleClearanceWithPromotion(final CommonPriceModel.CurrentPriceModel priceModel) {
		// priceModel must be non-null. The two helpers tolerate null, but isSuppressed below is
		// called on it directly.
		String promotion = getPromotion(priceModel);
		String price = getSaleClearancePrice(priceModel);

		// A suppressed model shows only its suppress text, never the promotion. Otherwise, price
		// "P" and promotion "X" become "P | X".
		if (!priceModel.isSuppressed() && !TextUtils.isEmpty(promotion)) {
			if (!TextUtils.isEmpty(price)) {
				price += " | " + promotion;
			} else {
				price = promotion;
			}
		}

		return price;
	}

	/**
	 * Returns the sale/clearance price without the promotion.
	 * 
	 * @param priceModel
	 *            The input parameter to extract the sale/clearance price text.
	 * @return Sale/Clearance price display text.
	 */
	protected String getSaleClearancePriceWithOutPromotion(final CommonPriceModel.CurrentPriceModel priceModel) {
		String price = getSaleClearancePrice(priceModel);
		return price;
	}

	/**
	 * Extract the regular/original price for the given
	 * {@link CommonPriceModel.CurrentPriceModel} object if it exists.
	 * 
	 * @param priceModel
	 *            The input contains current price object to extract the
	 *            regular/original price of product.
	 * @return The regular/original price of a <code>CurrentPriceModel</code> if
	 *         any else null.
	 */
	protected String getRegularOriginalPrice(final CommonPriceModel.CurrentPriceModel
			priceModel) {
		if (priceModel == null) {
			return null;
		}

		// Without a label the bare price is returned, and it may be null.
		String price = priceModel.getRegularOriginalPrice();

		if (!TextUtils.isEmpty(priceModel.getRegularOriginalPriceLabel())) {
			price = priceModel.getRegularOriginalPriceLabel() + " "
					+ priceModel.getRegularOriginalPrice();
		}

		return price;
	}

	/**
	 * Extracts the sale/clearance price details for a given
	 * {@link CommonPriceModel.CurrentPriceModel}
	 * 
	 * @param priceModel
	 *            The input contains price object
	 * @return Sale/Clearance price merged with the sale or clearance label,
	 *         or the suppressed price text if the price is suppressed.
	 */
	private String getSaleClearancePrice(final CommonPriceModel.CurrentPriceModel priceModel) {
		if (priceModel == null) {
			return null;
		}

		String price = null;
		// Suppression takes precedence over any sale price. A price is shown only when both the
		// price and its label are non-empty. A label other than SALE or Clearance, such as
		// "Mixed", leaves the bare price.
		if (priceModel.isSuppressed()) {
			price = priceModel.getSuppressPriceText();
		} else if (!TextUtils.isEmpty(priceModel.getSaleClearancePrice())
				&& !TextUtils.isEmpty(priceModel.getSaleClearancePriceLabel())) {
			price = priceModel.getSaleClearancePrice();

			String label = priceModel.getSaleClearancePriceLabel();
			if (label.equalsIgnoreCase("SALE")) {
				price = MelvivexPhoneApplication.getContext().getString(R.string.pdp_upcoming_sale) + " " + price;
			} else if (label.equalsIgnoreCase("Clearance")) {
				price = MelvivexPhoneApplication.getContext().getString(R.string.clearance_label) + " " + price;
			}
		}

		return price;
	}

	/**
	 * Based on the clearance-sale price label setttings, it returns the color
	 * dynamically. It returns <b>black color</b> only if this label is "Mixed"
	 * else it returns <b>red color</b>
	 * 
	 * @param priceModel
	 *            The input parameter to extract the sale/clearance price label.
	 * @return text color
	 */
	protected int getSaleClearancePriceTextColor(final CommonPriceModel.CurrentPriceModel priceModel) {
		// Red for a null model, a missing label, or any label other than "Mixed" (ignoring case).
		if (priceModel == null || TextUtils.isEmpty(priceModel.getSaleClearancePriceLabel())
				|| !priceModel.getSaleClearancePriceLabel().equalsIgnoreCase("Mixed")) {

			return MelvivexPhoneApplication.getInstance().getResources().getColor(R.color.red);
		} else {
			return MelvivexPhoneApplication.getInstance().getResources().getColor(R.color.black);
		}
	}

	protected abstract CurrentPriceDisplayModel createCurrentPriceDisplayModel(CommonPriceModel priceModel);
}
