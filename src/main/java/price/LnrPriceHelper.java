/*
 * Turns two kinds of price data into display models for the UI. A Properties object goes through
 * buildModelFromProperties into a PriceDetails, and buildCurrentPriceModel turns that into a
 * CurrentPriceDetails. The label in that model comes from the overridden getDisplayPrice, which
 * swaps the clearance wording for the now wording. A List of Prices goes through
 * buildModelFromPrices and the inherited buildSpecialOfferModel into a SelectionOption, which is
 * then coloured from the application configuration. Both public entry points return null when the
 * input does not fit.
 */
package price;

import android.graphics.Color;
import android.text.TextUtils;

import app.model.CurrentPriceDetails;
import app.model.SelectionOption;
import pricemodel.PriceDetails;
import pricemodel.PriceDetails.CurrentPriceInfo;
import pricemodel.PriceDetails.FuturePrice;
import pricemodel.PriceDetails.PriceRange;
import price2.PriceFormatter;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO.PayLoad.Config;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.Prices;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.Properties;

import java.util.List;

public class LnrPriceHelper extends AbstractPriceHelper {

	/**
	 * Because buildCurrentPriceModel calls this method, every current-price label built here
	 * passes through buildPriceLabel.
	 */
	@Override
	protected String getDisplayPrice(CurrentPriceInfo currentPrice) {
		return buildPriceLabel(currentPrice);

	}

	/**
	 * Starts from the parent's label and replaces every occurrence of the clearance_label string
	 * with the now string. A null label from the parent is returned as null, and a label without
	 * the clearance text is returned as it is.
	 */
	private String buildPriceLabel(CurrentPriceInfo currentPrice) {
		String priceLabel;
		priceLabel = super.getDisplayPrice(currentPrice);
		if (priceLabel != null
				&& priceLabel.contains(MelvivexPhoneApplication.getContext().getString(
						R.string.clearance_label))) {
			priceLabel = priceLabel.replace(
					MelvivexPhoneApplication.getContext().getString(
							R.string.clearance_label),
					MelvivexPhoneApplication.getInstance().getResources()
							.getString(R.string.now));
		}
		return priceLabel;
	}

	/**
	 * Returns null unless all of these hold: the object is a Properties, its current price is
	 * present, and its ptype matches the normal string. In every other case the result is whatever
	 * buildCurrentPriceModel gives.
	 */
	@Override
	public CurrentPriceDetails createCurrentPriceDisplayModel(
			Object priceObject) {
		PriceDetails priceDetails;
		CurrentPriceDetails currentPriceDetails = null;
		if (priceObject != null && priceObject instanceof Properties) {
			Properties properties = (Properties) priceObject;
			if (properties.getCurrentPrice() != null) {
				priceDetails = buildModelFromProperties(properties);
				if (priceDetails != null) {
					currentPriceDetails = new CurrentPriceDetails();
					currentPriceDetails = buildCurrentPriceModel(priceDetails);
					if (currentPriceDetails != null) {
						return currentPriceDetails;
					}
				}
			}
		}
		return currentPriceDetails;
	}

	/**
	 * Accepts only a current price whose ptype equals the normal resource string, ignoring case;
	 * any other ptype, and an empty one, gives null. The current info it builds is the only
	 * content of the returned PriceDetails.
	 */
	private PriceDetails buildModelFromProperties(Properties properties) {
		if (properties != null && properties.getCurrentPrice() != null
				&& !TextUtils.isEmpty(properties.getCurrentPrice().getPtype())
				&& properties.getCurrentPrice().getPtype()
						.equalsIgnoreCase(MelvivexPhoneApplication.getInstance().getResources().getString(R.string.normal))) {
			PriceDetails priceDetails = new PriceDetails();
			PriceDetails.CurrentPriceInfo currentPrice = new PriceDetails.CurrentPriceInfo();
			String skuPrice = properties.getCurrentPrice().getSp();
			String skuOriginalPrice = properties.getCurrentPrice().getOp();
			String skuStatus = properties.getSkustatusstr();
			String skuPromo = properties.getCurrentPrice().getPromo();	
			// A final-price promo wins over the amount. The fixed add-to-bag text is shown, and no
			// amount or price type is set, even when sp is present.
			if (PriceFormatter.isFinalPriceText(skuPromo)) {									
				currentPrice.setPlainTextOnly(true);
				currentPrice.setPlainText("FOR PRICE, ADD TO BAG");
			}else if (!TextUtils.isEmpty(skuPrice)){				
				// Any non-empty sp gets a price type. A skustatus equal to Clearance (ignoring
				// case) gives Clearance; any other status, including an empty one, gives SALE.
				if (!TextUtils.isEmpty(skuStatus) && skuStatus.equalsIgnoreCase("Clearance")) {
					currentPrice.setPriceType("Clearance");
				} else {
					currentPrice.setPriceType("SALE");
				}				
				currentPrice.setAmount(PriceFormatter.formatDecimalPrice(skuPrice));								
			} 			
			// The promo is stored only when it is non-empty and is not the final-price marker, so
			// the marker never reaches the model as promo text.
			if(!TextUtils.isEmpty(skuPromo) && !PriceFormatter.isFinalPriceText(skuPromo)){
				currentPrice.setPromo(skuPromo);			
			}
			// The original price does not depend on the branch above, so it is set even when only
			// the add-to-bag text is shown.
			if (!TextUtils.isEmpty(skuOriginalPrice)) {
				currentPrice.setOriginalLabel(MelvivexPhoneApplication.getInstance().getResources().getString(R.string.original));
				currentPrice.setOriginalAmount(PriceFormatter.formatDecimalPrice(skuOriginalPrice));
			}
			priceDetails.setCurrentInfo(currentPrice);
			return priceDetails;
		}
		return null;
	}

	/**
	 * Returns null unless buildModelFromPrices yields both a current price and a future price.
	 * Only then is the special-offer model built and styled.
	 */
	@Override
	public SelectionOption createFuturePriceDisplayModel(Object priceSummaryObject) {

		SelectionOption selectionOption = null;
		if (priceSummaryObject != null && priceSummaryObject instanceof List) {
			@SuppressWarnings("unchecked")
			List<Prices> priceSummaryList = (List<Prices>) priceSummaryObject;
			if (!priceSummaryList.isEmpty()) {
				PriceDetails priceDetails = buildModelFromPrices(priceSummaryList);
				if (priceDetails != null && priceDetails.getCurrentInfo() != null
						&& priceDetails.getFuturePrice() != null) {
					selectionOption = buildSpecialOfferModel(priceDetails);
					if (selectionOption != null) {
						// Every config entry that is not null is applied. Colour strings go
						// through Color.parseColor, which throws IllegalArgumentException when the
						// string is malformed. Background colour goes into count, price colour
						// into index, display text colour into quantity, display name into code,
						// start-day text into value and start-day colour into limit.
						Config config = MelvivexPhoneApplication.getInstance().getConfigManager().getConfig();
						if (config.getSpecificOfferPMPBackgroundColor() != null) {
							selectionOption.setCount(Color.parseColor(config.getSpecificOfferPMPBackgroundColor()));
						}
						if (config.getSpecificOfferPMPPriceColor() != null) {
							selectionOption.setIndex(Color.parseColor(config.getSpecificOfferPMPPriceColor()));
						}
						if (config.getSpecificOfferPMPDisplayTextColor() != null) {
							selectionOption.setQuantity(Color.parseColor(config.getSpecificOfferPMPDisplayTextColor()));
						}
						if (config.getSpecificOfferPMPPriceDisplayName() != null) {
							selectionOption.setCode(config.getSpecificOfferPMPPriceDisplayName());
						}

						if (config.getSpecificOfferStartDayText() != null) {
							selectionOption.setValue(config.getSpecificOfferStartDayText());
						}

						if (config.getSpecificOfferStartDayTextColor() != null) {
							selectionOption.setLimit(Color.parseColor(config.getSpecificOfferStartDayTextColor()));
						}
					}
					return selectionOption;
				}
			}
		}
		return selectionOption;
	}

	/*
	 * The first matching price fills the current info; the first other price
	 * becomes the future price and ends the scan.
	 */
	private PriceDetails buildModelFromPrices(List<Prices> priceSummaryList) {
		// Example: for [A, B], where isNotBlackFriday is true for A and false for B, A fills the
		// current info and B becomes the future price. For [B, A], the method returns at B with no
		// current info, and the caller then drops the result.
		PriceDetails priceDetails = new PriceDetails();
		for (Prices prices : priceSummaryList) {
			// Only the first matching entry is used. Later matching entries fail this test and
			// also fail the else branch, so they are skipped, as are null entries.
			if (prices != null && PriceFormatter.isNotBlackFriday(prices.getPtype())
					&& priceDetails.getCurrentInfo() == null) {
				PriceDetails.CurrentPriceInfo currentPrice = new PriceDetails.CurrentPriceInfo();
				if (PriceFormatter.isFinalPriceText(prices.getPromo())) {
					currentPrice.setPlainTextOnly(true);
				} else {
					currentPrice.setPlainTextOnly(false);
				}
				priceDetails.setCurrentInfo(currentPrice);
			} else if (prices != null && !PriceFormatter.isNotBlackFriday(prices.getPtype()) && priceDetails.getFuturePrice() == null) {
				// Start and end times are parsed from stm and etm. The promo text is copied
				// whether or not it is the final-price marker; the marker only decides the
				// promotional flag.
				FuturePrice futurePrice = new FuturePrice();
				futurePrice.setStartTime(UtilityMethods.parseTime(prices.getStm()));
				futurePrice.setEndTime(UtilityMethods.parseTime(prices.getEtm()));
				futurePrice.setHidden(false);
				if (PriceFormatter.isFinalPriceText(prices.getPromo())) {
					futurePrice.setPromotional(true);
				} else {
					futurePrice.setPromotional(false);
				}
				futurePrice.setPriceCode(prices.getPtype());
				futurePrice.setPromotion(prices.getPromo());
				// A null sp leaves the future price with no range. An empty sp gives a range with
				// min 0.0 and no max. Any other value must parse as a double, or Double.valueOf
				// throws NumberFormatException.
				if (prices.getSp() != null) {
					PriceRange priceRange = priceDetails.new PriceRange();
					priceRange.setMin(0.0);
					if (!TextUtils.isEmpty(prices.getSp())) {
						priceRange.setMax(Double.valueOf(prices.getSp()));
					}
					futurePrice.setPriceRange(priceRange);
				}
				priceDetails.setFuturePrice(futurePrice);
				return priceDetails;
			}

		}
		// Reached when no future-type entry exists, so a list that holds only current-type entries
		// gives null.
		return null;
	}

	/**
	 * Maps the current info onto generic fields: the display label goes into zipCode, the price
	 * colour into statusCode, the price text into errorType and the regular price text into phone.
	 * Returns null for null details or missing current info.
	 */
	protected CurrentPriceDetails buildCurrentPriceModel(PriceDetails priceDetails) {
		CurrentPriceDetails currentPriceDetails = null;
		if (priceDetails != null) {
			PriceDetails.CurrentPriceInfo currentPriceInfo = priceDetails
					.getCurrentInfo();
			if (currentPriceInfo != null) {
				currentPriceDetails = new CurrentPriceDetails();
				currentPriceDetails.setZipCode(getDisplayPrice(currentPriceInfo));
				currentPriceDetails.setStatusCode(getPriceColor(currentPriceInfo));
				currentPriceDetails.setErrorType(getPriceText(currentPriceInfo));
				currentPriceDetails
						.setPhone(getRegularPriceText(currentPriceInfo));
			}
		}
		return currentPriceDetails;
	}
}
