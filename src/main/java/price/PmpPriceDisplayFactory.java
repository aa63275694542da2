package price;

import android.graphics.Color;
import android.text.TextUtils;

import app.model.CurrentPriceDetails;
import app.model.SelectionOption;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import pricemodel.PriceDetails;
import pricemodel.PriceDetails.CurrentPriceInfo;
import pricemodel.PriceDetails.FuturePrice;
import pricemodel.PriceDetails.Promotions;
import price2.PriceFormatter;

import java.util.List;

// This class for PMP related Price Model
//it takes Price List as a Payload object as input parameter to the Private member function
public class PmpPriceDisplayFactory extends AbstractPriceHelper {

	// store the control flag
	private final boolean inStoreOnly;

	// Constructor, need to provide whether the only store specific nodes are
	// required
	public PmpPriceDisplayFactory(boolean inStoreOnly) {
		// Fixed for the life of the instance. When true, buildPriceModel skips entries that are
		// not in store, and buildFuturePriceModel returns no model at all.
		this.inStoreOnly = inStoreOnly;
	}

	// buildPriceModel will build the price Model that has separate price
	// information
	// it takes a single Price entry as a input parameter

	private PriceDetails buildPriceModel(
			ProductMatrixVO.Payload.Product.Prices price) {

		PriceDetails.CurrentPriceInfo currPriceInfo;

		// Skip entries that are not in store when only in-store prices are
		// wanted, and entries that are neither current nor in store

		if ((inStoreOnly && !price.isPriceInstore())
				|| ((!price.isCurrentPrice() && !price.isPriceInstore()))) {
			// Null makes createCurrentPriceDisplayModel move on to the next entry. With
			// inStoreOnly false, a current entry that is not in store still passes; with it true,
			// the same entry is skipped.
			return null;
		}

		// Build the Current Model

		PriceDetails futurePriceDetailsModel = new PriceDetails();

		// define call level Price Model cacheing Object

		currPriceInfo = new CurrentPriceInfo();

		// Suppression takes priority, so a suppressed entry gets no sale status or sale range even
		// if the service sent them. Promotions and regular price are still filled below.
		if (price.isSuppressed()) {

			// Set whether the text is suppressed or not

			currPriceInfo.setSuppressed(price.isSuppressed());

			// Set the suppressed pricing text

			currPriceInfo.setSuppressedText(PriceFormatter
					.getPriceOrSuppressedMessage(
							price.getSuppressedPricingText(), inStoreOnly));
		} else if (!TextUtils.isEmpty(price.getSalePriceStatus())) {

			// Set the sale price status

			currPriceInfo.setSalePriceStatus(price.getSalePriceStatus());

			// Set the price range
			if (price.getSalePrice() != null) {
				// The range is set only when a sale price object exists; a status with no sale
				// price leaves the range unset.
				currPriceInfo.setSalePriceRange(PriceFormatter
						.formatPriceRange(price.getSalePrice().getMinPrice(),
								price.getSalePrice().getMaxPrice()));
			}
		}

		// buildPromotionText can return null when the feature flag is off and the entry has no
		// promotion; isEmpty treats null and "" alike.
		String promoText = buildPromotionText(price);

		if (!TextUtils.isEmpty(promoText)) {
			currPriceInfo.setPromotion(promoText);
		}

		// Build separate promotions data structure for each promotion

		if (price.getPromotions() != null) {

			// Promotions is created only when the service sent one, so otherwise getPromotions()
			// stays null and toCurrentDisplayModel sets no bullet or "or" text.
			currPriceInfo.setPromotions(new Promotions());

			// Bogo promotion
			currPriceInfo.getPromotions().setBogo(
					price.getPromotions().getBogo());

			// Group promotion
			currPriceInfo.getPromotions().setGroup(
					price.getPromotions().getGroup());

			currPriceInfo.getPromotions().setTieredPrice(
					price.getPromotions().getTieredPrice());
		}

		// regular price Range
		if (price.getRegularPrice() != null) {
			// Regular price data structure
			currPriceInfo.setRegularPriceRange(PriceFormatter.formatPriceRange(
					price.getRegularPrice().getMinPrice(), price
							.getRegularPrice().getMaxPrice()));
		}

		if (!TextUtils.isEmpty(price.getRegularPriceType())) {
			// Regular price type
			currPriceInfo.setRegularPriceType(price.getRegularPriceType());
		}

		// Set the cached Current Price information
		futurePriceDetailsModel.setCurrentPriceInfo(currPriceInfo);

		return futurePriceDetailsModel;

	}

	/**
	 * Builds one model from the whole list. Each current entry replaces the current info, so the
	 * last one wins, and it carries only the suppressed flag. Only the first non-current entry
	 * becomes the future price. Returns null when inStoreOnly is set.
	 */
	private PriceDetails buildFuturePriceModel(
			List<ProductMatrixVO.Payload.Product.Prices> bigPriceList) {

		// If No Future price needed

		if (inStoreOnly) {
			return null;
		}

		PriceDetails futurePriceDetailsModel = null;

		futurePriceDetailsModel = new PriceDetails();

		// go through from the serviceside price item to the save the
		// information

		PriceDetails.FuturePrice futurePrice = null;

		for (ProductMatrixVO.Payload.Product.Prices prices : bigPriceList) {

			// Cache the Current the Price display model

			if (prices.isCurrentPrice()) {

				// Set Current price Information

				CurrentPriceInfo currPriceInfo = new CurrentPriceInfo();

				if (prices.isSuppressed()) {
					currPriceInfo.markSuppressed();
				}

				futurePriceDetailsModel.setCurrentPriceInfo(currPriceInfo);

			} else if ((!prices.isCurrentPrice())
					&& (futurePriceDetailsModel.getFuturePrice() == null)) {

				// The getFuturePrice() == null guard means later non-current entries are ignored.
				// setCurrentPrice below is always false here, because this branch only takes
				// non-current entries.
				futurePrice = new FuturePrice();

				// set Start date of the future price
				futurePrice.setBegDateTime(prices.getDisplayBegDateTime());

				// add End date of the Future Price

				futurePrice.setEndDateTime(prices.getDisplayEndDateTime());

				// set the current price information

				futurePrice.setCurrentPrice(prices.isCurrentPrice());

				// indicate the flag is the Text is suppressed

				futurePrice.setSuppressed(prices.isSuppressed()
						|| PriceFormatter.isFinalPriceText(prices
								.getPromotion()));

				// set the Price Type

				futurePrice.setPriceCode(prices.getPriceCode());

				futurePrice.setPromotion(buildPromotionText(prices));


				// set the future price information

				if (prices.getSalePrice() != null) {

					// PriceRange is an inner class of PriceDetails, so it needs an outer instance
					// to be created.
					PriceDetails.PriceRange priceRange = futurePriceDetailsModel.new PriceRange();

					// Raw min and max are stored unformatted, unlike the current-price path, which
					// uses formatPriceRange.
					priceRange.setMax(prices.getSalePrice().getMaxPrice());
					priceRange.setMin(prices.getSalePrice().getMinPrice());

					futurePrice.setPriceRange(priceRange);
				}
				futurePriceDetailsModel.setFuturePrice(futurePrice);
			}
		}

		return futurePriceDetailsModel;
	}


	/**
	 * With the config flag on, the group, bogo and tiered lists are joined with " | " in that
	 * order. With it off, the entry's single promotion string is returned as is, possibly null.
	 * Returns "" for a null entry, or when the flag is on and there are no promotions. Example:
	 * group ["A"], bogo empty, tiered ["B","C"] gives "A | B | C".
	 */
	private String buildPromotionText(
			ProductMatrixVO.Payload.Product.Prices price) {

		if (price != null) {

			if ((MelvivexPhoneApplication.getInstance()
					.getAppUtils().getConfig()
					.isFeaturePromotionPriceEnabledOnPMP())) {

				ProductMatrixVO.Payload.Product.Prices.Promotions promos = price
						.getPromotions();

				if (promos != null) {

					// Starting from "" means the first non-empty list gets no leading separator.
					String promoText = joinWithPipe(promos.getGroup(),"");

					promoText = joinWithPipe(promos.getBogo(),promoText);

					promoText = joinWithPipe(promos.getTieredPrice(),promoText);

					return promoText;
				}
			} else {

				return price.getPromotion();
			}
		}

		return "";
	}

	/**
	 * A null or empty list gives "". Example: ["X","Y"] gives "X or Y".
	 */
	private String joinWithOr(List<String> parts) {

		StringBuilder promotionsStr = new StringBuilder();

		// join the promotions with ' or '

		if ((parts != null) && (!parts.isEmpty())) {

			boolean first = true;

			for (String str : parts) {

				if (first) {

					first = false;

				} else {

					promotionsStr.append(" or ");

				}

				promotionsStr.append(str);
			}
		}

		return promotionsStr.toString();
	}

	private String joinWithPipe(List<String> parts,String currVal) {

		StringBuilder promotionsStr = new StringBuilder();

		// A non-empty currVal starts the result, and then every part, the first included, gets " |
		// " before it.
		boolean prependNecessary = !TextUtils.isEmpty(currVal);

		if ( prependNecessary ) {

			promotionsStr.append(currVal);

		}

		// append the promotions to the current value, separated by ' | '

		if ((parts != null) && (!parts.isEmpty())) {

			// Example: currVal "A" with parts ["B"] gives "A | B"; currVal "" with ["B","C"] gives
			// "B | C". A null or empty parts returns currVal unchanged.
			boolean first = !prependNecessary;

			for (String str : parts) {

				if (first) {

					first = false;

				} else {

					promotionsStr.append(" | ");

				}

				promotionsStr.append(str);
			}
		}

		return promotionsStr.toString();
	}

	@Override
	public CurrentPriceDetails createCurrentPriceDisplayModel(
			Object pricingShoppinglist) {

		CurrentPriceDetails presetPrice = null;

		// The input must be a List of Prices entries. Anything else fails with ClassCastException,
		// either here or when elements are read.
		@SuppressWarnings("unchecked")
		List<ProductMatrixVO.Payload.Product.Prices> bigPriceList = (List<ProductMatrixVO.Payload.Product.Prices>) pricingShoppinglist;

		// bigPriceList - input list from the service

		if ((bigPriceList != null) && (!bigPriceList.isEmpty())) {

			// go through from the serviceside price item

			for (ProductMatrixVO.Payload.Product.Prices price : bigPriceList) {

				PriceDetails priceDetailsModel = buildPriceModel(price);

				presetPrice = (priceDetailsModel != null) ? toCurrentDisplayModel(priceDetailsModel)
						: null;

				// The first entry that passes the filter and converts is returned, so list order
				// decides which price is shown. Null if none does.
				if (presetPrice != null) {
					return presetPrice;
				}

			}
		}

		return presetPrice;
	}

	@Override
	public SelectionOption createFuturePriceDisplayModel(Object bigPriceList) {

		SelectionOption specialOffersWidgetMetadata = null;

		@SuppressWarnings("unchecked")
		List<ProductMatrixVO.Payload.Product.Prices> priceList = (List<ProductMatrixVO.Payload.Product.Prices>) bigPriceList;

		if ((priceList != null) && (!priceList.isEmpty())) {

			// This is null when inStoreOnly is set, and it is passed on to buildSpecialOfferModel
			// unchanged.
			PriceDetails priceDetailsModel = buildFuturePriceModel(priceList);

			// convert the price model to a display model

			specialOffersWidgetMetadata = buildSpecialOfferModel(priceDetailsModel);

			// Each config value is applied only when present. Color.parseColor throws
			// IllegalArgumentException on a malformed colour string.
			if (specialOffersWidgetMetadata != null) {

				ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication
						.getInstance().getAppUtils().getConfig();

				if (config.getSpecificOfferPMPBackgroundColor() != null) {

					// set the special offerband color

					specialOffersWidgetMetadata.setCount(Color.parseColor(config
							.getSpecificOfferPMPBackgroundColor()));

				}
				if (config.getSpecificOfferPMPPriceColor() != null) {

					// Set Price Text color

					specialOffersWidgetMetadata
							.setIndex(Color.parseColor(config
									.getSpecificOfferPMPPriceColor()));
				}

				if (config.getSpecificOfferPMPDisplayTextColor() != null) {

					// Set the Display Text COlor

					specialOffersWidgetMetadata
							.setQuantity(Color.parseColor(config
									.getSpecificOfferPMPDisplayTextColor()));
				}

				if (config.getSpecificOfferPMPPriceDisplayName() != null) {

					// Set the Display Text

					specialOffersWidgetMetadata.setCode(config
							.getSpecificOfferPMPPriceDisplayName());
				}

				if (config.getSpecificOfferStartDayText() != null) {

					// set the Text to be displayed for the Future Price
					// Start Date

					specialOffersWidgetMetadata.setValue(config
							.getSpecificOfferStartDayText());

					
				}
				
				if (config.getSpecificOfferStartDayTextColor() != null) {

					// set the text color

					specialOffersWidgetMetadata.setLimit(Color.parseColor(config.getSpecificOfferStartDayTextColor()));
				}
				
			}
		}

		return specialOffersWidgetMetadata;
	}

	// Protected function to encapsulate the logic for setting the values
	// have different values in different
	// instances
	protected CurrentPriceDetails toCurrentDisplayModel(
			PriceDetails priceDetailsModel) {

		CurrentPriceDetails presetPrice = null;

		if (priceDetailsModel != null) {

			// create an pre-set price model
			presetPrice = new CurrentPriceDetails();

			// convert the price model to a display model

			PriceDetails.CurrentPriceInfo currPriceInfo = priceDetailsModel
					.getCurrentPriceInfo();

			if (currPriceInfo != null) {

				presetPrice.setZipCode(getCombinedPriceText(currPriceInfo));

				presetPrice.setStatusCode(getPriceColor(currPriceInfo));

				presetPrice.setPhone(getRegularPriceText(currPriceInfo));

				presetPrice.setUrl(currPriceInfo.getPromotionText());

				presetPrice.setEmail(currPriceInfo.getRegularPriceRange());

				presetPrice.setTitle(currPriceInfo.getPriceLabel());

				String priceStatus = currPriceInfo.getSalePriceStatus();

				if (!TextUtils.isEmpty(priceStatus)) {

					// mixed statuses only set a flag, others are shown
					// capitalized

					if (priceStatus.equalsIgnoreCase("sale+clearance")
							|| priceStatus.equalsIgnoreCase("Mixed")) {
						// "sale+clearance" and "Mixed", in any case, only set the success flag and
						// leave setCountry unset.
						presetPrice.setSuccess(true);
					} else {

						// Only the first letter is upper-cased: "sale" gives "Sale", and
						// "CLEARANCE" stays as is. The status is non-empty here, so substring(0,
						// 1) always has a character.
						presetPrice.setCountry(priceStatus.substring(0, 1)
								.toUpperCase()
								+ priceStatus.substring(1));
					}
				}

				String priceLabelText = currPriceInfo.getRegularPriceType();

				if (!TextUtils.isEmpty(priceLabelText)) {

					// "regular" and "original", in any case, map to server message labels; any
					// other type is shown as sent.
					if (priceLabelText.equalsIgnoreCase("regular")) {
						presetPrice
						.setAddress2(ServerMessagesVO.getProperties()
								.getProductRegularPriceLabel());
					} else {
						if (priceLabelText.equalsIgnoreCase("original")) {
							presetPrice
							.setAddress2(ServerMessagesVO.getProperties()
									.getProductOriginalPriceLabel());
						} else {
							presetPrice.setAddress2(priceLabelText);
						}
					}
				}

				// Set Promotions

				Promotions promotions = currPriceInfo.getPromotions();

				if (promotions != null) {

					List<String> promoArray = promotions.getBulletPromotions();

					if (promoArray != null) {

						int length = promoArray.size();

						StringBuilder result = new StringBuilder();

						// need to append the bullets for each item

						if (length > 0) {

							if (length == 1) {

								result.append(promoArray.get(0));

							} else {
								for (String expr : promoArray) {

									result.append("\u2022 ");
									result.append(expr);
									result.append("\n");
								}
							}

							presetPrice.setDescription(result.toString());
						}
					}

					promoArray = promotions.getOrPromotions();

					if (promoArray != null && promoArray.size() > 0) {

						String promotionStr = joinWithOr(promoArray);

						presetPrice.setMessage(promotionStr);
					}
				}

				return presetPrice;
			}
		}

		return null;
	}

}
