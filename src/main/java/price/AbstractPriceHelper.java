/*
 * Turns a price-info object into display strings, colors and an offer option for product price
 * views, reading feature flags from the application's config manager on every call.
 * buildPriceLabel is the shared core. getDisplayPrice exposes it so subclasses can override it,
 * while getCombinedPriceText calls it directly and joins its result with getPriceText.
 * buildSpecialOfferModel formats an upcoming price range plus a promotion into a selectable label.
 * Several methods branch on the runtime subclass, so RecommendationsPriceDisplayFactory,
 * LnrPriceHelper and PmpPriceDisplayFactory get different colors, regular-price text or promotion
 * handling from one shared implementation.
 */
package price;

import android.text.TextUtils;

import app.model.SelectionOption;
import pricemodel.PriceDetails;
import pricemodel.PriceDetails.CurrentPriceInfo;
import pricemodel.PriceDetails.FuturePrice;
import pricemodel.PriceDetails.PriceRange;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO.PayLoad.Config;

public abstract class AbstractPriceHelper implements
		com.melvivex.mcommerce.opal.framework.price.iface.IPriceHelper {

	/**
	 * Chooses a label in priority order, and plain text wins outright. Otherwise, when both amount
	 * text and price type are present, a SALE or Clearance type (any case) puts its localized
	 * label before the amount text: type "clearance" with amount "$5" gives the clearance label
	 * plus " $5". Any other type gives the amount text alone. Returns null for a null price or
	 * when no branch matches.
	 */
	private String buildPriceLabel(CurrentPriceInfo currentPrice) {
		String priceLabel = null;
		if (currentPrice != null) {
			if (currentPrice.isPlainTextOnly()) {
				return currentPrice.getPlainText();
			} else if (!TextUtils.isEmpty(currentPrice.getAmountText())
					&& !TextUtils.isEmpty(currentPrice.getPriceType())) {
				String amountText = currentPrice.getAmountText();
				String priceType = currentPrice.getPriceType();
				if (priceType.equalsIgnoreCase("SALE")) {
					priceLabel = MelvivexPhoneApplication
							.getContext()
							.getString(R.string.pdp_upcoming_sale)
							+ " " + amountText;
				} else if (priceType
						.equalsIgnoreCase("Clearance")) {
					priceLabel = MelvivexPhoneApplication.getContext().getString(
							R.string.clearance_label)
							+ " " + amountText;
				} else {
					priceLabel = amountText;
				}
			} else if (MelvivexPhoneApplication.getInstance().getConfigManager().getConfig() != null 
					&& MelvivexPhoneApplication.getInstance().getConfigManager().getConfig().getFeatureGroupPriceLegalEnabled()	&& currentPrice.isLegalDisplay()) {
				return currentPrice.getAmountText();
			}
		}
		return priceLabel;
	}

	/**
	 * Returns null unless all of these hold: the specific-offer feature is on, and the future
	 * price is unexpired, not hidden and inside its start and end time. Its price code must equal
	 * the configured offer code, trimmed and ignoring case, and at least one range bound must be
	 * positive.
	 */
	protected SelectionOption buildSpecialOfferModel(PriceDetails priceDetails) {
		SelectionOption selectionOption = null;
		Config config = MelvivexPhoneApplication.getInstance().getConfigManager().getConfig();
		if (config != null && config.getSpecificOfferListOn()
				&& priceDetails != null
				&& priceDetails.getCurrentInfo() != null
				&& priceDetails.getFuturePrice() != null
				&& priceDetails.getFuturePrice().getPriceRange() != null) {

			PriceDetails.CurrentPriceInfo currentInfo = priceDetails
					.getCurrentInfo();
			FuturePrice futurePrice = priceDetails.getFuturePrice();
			PriceRange priceRange = futurePrice.getPriceRange();
			if (!futurePrice.isExpired() && !currentInfo.isPlainTextOnly()
					&& !futurePrice.isHidden()
					&& UtilityMethods.isCurrentTimeInRange(futurePrice.getStartTime(),
							futurePrice.getEndTime())
					&& !TextUtils.isEmpty(futurePrice.getPriceCode())
					&& !TextUtils.isEmpty(config
							.getSpecificOfferPriceCode())
					&& futurePrice.getPriceCode().trim()
							.equalsIgnoreCase(
									config.getSpecificOfferPriceCode().trim())
					&& (priceRange.getMin() > 0 || priceRange.getMax() > 0)) {

				String priceText = null;
				// Builds "min - $max" when both bounds are positive and differ, and the single
				// positive bound otherwise. If formatPrice gives "10.00" and "20.00", the final
				// label is "$10.00 - $20.00", while min 0 with max 20 gives just "$20.00".
				if (priceRange.getMin() > 0) {
					priceText = UtilityMethods.formatPrice(priceRange.getMin());
					if (priceRange.getMax() > 0
							&& priceRange.getMax() != priceRange.getMin()) {
						priceText += " - $"
								+ UtilityMethods.formatPrice(priceRange.getMax());
					}
				} else {
					priceText = UtilityMethods.formatPrice(priceRange.getMax());
				}

				String promotion = futurePrice.getPromotion();
				
				// PMP factories with the promotion flag keep the whole promotion text. Every other
				// caller keeps only the second comma-separated piece, so "A,B,C" shows "B". "A,"
				// splits into one piece and stays whole.
				if (this instanceof PmpPriceDisplayFactory && MelvivexPhoneApplication.getInstance().getConfigManager().getConfig().isFeaturePromotionPriceEnabledOnPMP()) {
					if (!TextUtils.isEmpty(promotion)) {
						priceText = priceText + " | " + promotion;
					}
				} else if (!TextUtils.isEmpty(promotion)) {
					
					if (promotion.contains(",")) {
						String[] strArray = promotion.split(",");
						if (strArray != null && strArray.length > 1) {
							promotion = strArray[1];
						}
					}
					priceText = priceText + " | " + promotion;
				}
				if (!TextUtils.isEmpty(priceText)) {
					// The leading dollar sign is added here, because the range text only carries
					// one before its second bound.
					selectionOption = new SelectionOption(true);
					selectionOption.setLabel("$" + priceText);
				}
			}
		}
		return selectionOption;
	}

	/**
	 * Returns the raw amount, with "SALE " in front only when the amount text is missing and the
	 * type is SALE in any case. Returns null when there is no amount, even if amount text exists.
	 */
	protected String getPriceText(CurrentPriceInfo currentPrice) {
		String priceText = null;
		if (currentPrice != null
				&& !TextUtils.isEmpty(currentPrice.getAmount())) {
			if (TextUtils.isEmpty(currentPrice.getAmountText())
					&& !TextUtils.isEmpty(currentPrice.getPriceType())
					&& currentPrice.getPriceType().equalsIgnoreCase("SALE")) {
				return "SALE " + currentPrice.getAmount();

			}
			return currentPrice.getAmount();
		}
		return priceText;
	}

	protected String getRegularPriceText(CurrentPriceInfo currentPrice) {
		String regularPriceText = null;
		
		// The legal-price branch applies to every subclass except
		// RecommendationsPriceDisplayFactory and LnrPriceHelper. Those two always take the simpler
		// else-if branch, even with the flag on.
		if(MelvivexPhoneApplication.getInstance().getConfigManager().getConfig() != null
				  && MelvivexPhoneApplication.getInstance().getConfigManager().getConfig().getFeatureGroupPriceLegalEnabled()
				  && ((!(this instanceof RecommendationsPriceDisplayFactory))
						  			&& (!(this instanceof LnrPriceHelper)))){	
			if (currentPrice != null) {
				regularPriceText = currentPrice.getDisplayAmount();
				if (!TextUtils.isEmpty(currentPrice.getPromo())) {			
					// With a promo and no price type, the promo is formatted into the
					// regular_price_text resource when there is an amount or legal display is set.
					// A promo that has a price type, or one with neither an amount nor legal
					// display, is simply put in front of the display amount with a space.
					if (TextUtils.isEmpty(currentPrice.getPriceType())
							&& (!TextUtils.isEmpty(currentPrice
									.getAmount()) || currentPrice
									.isLegalDisplay())) {
						regularPriceText = String.format(MelvivexPhoneApplication
								.getContext().getString(R.string.regular_price_text),
								UtilityMethods.formatLabel(currentPrice.getPromo()),
								currentPrice.getDisplayAmount());
					} else {
						regularPriceText = currentPrice.getPromo() + " "
								+ currentPrice.getDisplayAmount();
					}
				}
			}
		} else if (currentPrice != null) {
			regularPriceText = currentPrice.getDisplayAmount();
			if (!TextUtils.isEmpty(currentPrice.getPromo())) {
				regularPriceText = currentPrice.getPromo() + " "
						+ currentPrice.getDisplayAmount();
			}
		}		
		return regularPriceText;
	}

	/**
	 * Defaults to red, including for a null price. For RecommendationsPriceDisplayFactory and
	 * LnrPriceHelper the color turns black only for plain text or a Mixed type. For other
	 * subclasses a missing type also turns it black, so an empty type stays red in the first
	 * group.
	 */
	protected int getPriceColor(CurrentPriceInfo currentPrice) {
		int colorCode = MelvivexPhoneApplication.getInstance().getResources()
				.getColor(R.color.red);
		if (currentPrice != null) {
			if ((this instanceof RecommendationsPriceDisplayFactory)		
					|| (this instanceof LnrPriceHelper)) {
				
				if (currentPrice.isPlainTextOnly() || !TextUtils.isEmpty(currentPrice.getPriceType())
						&& currentPrice.getPriceType().equalsIgnoreCase("Mixed")){
					colorCode = MelvivexPhoneApplication.getInstance().getResources()
						.getColor(R.color.black);
				}
			} else { 
				if (currentPrice.isPlainTextOnly() || TextUtils.isEmpty(currentPrice.getPriceType())
						|| currentPrice.getPriceType().equalsIgnoreCase("Mixed")) {
					colorCode = MelvivexPhoneApplication.getInstance().getResources()
							.getColor(R.color.black);
				}
			}

		}
		return colorCode;
	}
	
	protected String getDisplayPrice(CurrentPriceInfo currentPrice) {
		return buildPriceLabel(currentPrice);
	}

	/**
	 * Calls the private buildPriceLabel directly rather than getDisplayPrice, so a subclass
	 * override of getDisplayPrice does not change this text. currentPrice must be non-null. Plain
	 * text or a missing amount returns the label alone. Otherwise the amount follows the label
	 * after " | ", or stands alone when the label is empty.
	 */
	protected String getCombinedPriceText(CurrentPriceInfo currentPrice) {
		StringBuilder sb;
		String priceLabel = buildPriceLabel(currentPrice);
		String priceText = getPriceText(currentPrice);
		if (currentPrice.isPlainTextOnly() || TextUtils.isEmpty(priceText)) {
			return priceLabel;
		}
		sb = new StringBuilder();
		if (TextUtils.isEmpty(priceLabel)) {
			sb.append(priceText);
		} else {
			sb.append(priceLabel).append(" | ").append(priceText);
		}
		return sb.toString();
	}
	
	/**
	 * This getter and the three below return their field only for
	 * RecommendationsPriceDisplayFactory with the your-price flag on. An empty value, a null price
	 * or any other subclass yields null.
	 */
	protected String getYourPriceText(CurrentPriceInfo currentPrice) {
		String yourPriceText = null;
		if (MelvivexPhoneApplication.getInstance().getConfigManager().getConfig() != null
				&& MelvivexPhoneApplication.getInstance().getConfigManager().getConfig().getFeatureRecommendationsYourPriceEnabled()
				&& this instanceof RecommendationsPriceDisplayFactory) {
			if (currentPrice != null && currentPrice.getYourPrice() != null && !TextUtils.isEmpty(currentPrice.getYourPrice())) {
				yourPriceText = currentPrice.getYourPrice();
			}
		}
		return yourPriceText;
	}
	

	protected String getYourPriceSubtext(CurrentPriceInfo currentPrice) {
		String yourPriceSubtext = null;
		if (MelvivexPhoneApplication.getInstance().getConfigManager().getConfig() != null
				&& MelvivexPhoneApplication.getInstance().getConfigManager().getConfig().getFeatureRecommendationsYourPriceEnabled()
				&& this instanceof RecommendationsPriceDisplayFactory) {
			if (currentPrice != null && currentPrice.getYourPriceSubtext() != null && !TextUtils.isEmpty(currentPrice.getYourPriceSubtext())) {
				yourPriceSubtext = currentPrice.getYourPriceSubtext();
			}
		}
		return yourPriceSubtext;
	}
	
	protected String getYourPriceNote(CurrentPriceInfo currentPrice) {
		String yourPriceNote = null;
		if (MelvivexPhoneApplication.getInstance().getConfigManager().getConfig() != null
				&& MelvivexPhoneApplication.getInstance().getConfigManager().getConfig().getFeatureRecommendationsYourPriceEnabled()
				&& this instanceof RecommendationsPriceDisplayFactory) {
			if (currentPrice != null && currentPrice.getYourPriceNote() != null && !TextUtils.isEmpty(currentPrice.getYourPriceNote())) {
				yourPriceNote = currentPrice.getYourPriceNote();
			}
		}
		return yourPriceNote;
	}
	
	protected String getYourPriceFootnote(CurrentPriceInfo currentPrice) {
		String yourPriceFootnote = null;
		if (MelvivexPhoneApplication.getInstance().getConfigManager().getConfig() != null
				&& MelvivexPhoneApplication.getInstance().getConfigManager().getConfig().getFeatureRecommendationsYourPriceEnabled()
				&& this instanceof RecommendationsPriceDisplayFactory) {
			if (currentPrice != null && currentPrice.getYourPriceFootnote() != null && !TextUtils.isEmpty(currentPrice.getYourPriceFootnote())) {
				yourPriceFootnote = currentPrice.getYourPriceFootnote();
			}
		}
		return yourPriceFootnote;
	}
}
