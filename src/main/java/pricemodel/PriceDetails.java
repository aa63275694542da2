package pricemodel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Price model the price/ helpers fill from a service price entry (current info, future price)
 * and then turn into display models.
 */
public class PriceDetails {

	private CurrentPriceInfo currentInfo;
	private FuturePrice futurePrice;

	public CurrentPriceInfo getCurrentInfo() {
		return currentInfo;
	}

	public void setCurrentInfo(CurrentPriceInfo currentInfo) {
		this.currentInfo = currentInfo;
	}

	/** Same value as getCurrentInfo. */
	public CurrentPriceInfo getCurrentPriceInfo() {
		return currentInfo;
	}

	public void setCurrentPriceInfo(CurrentPriceInfo currentInfo) {
		this.currentInfo = currentInfo;
	}

	public FuturePrice getFuturePrice() {
		return futurePrice;
	}

	public void setFuturePrice(FuturePrice futurePrice) {
		this.futurePrice = futurePrice;
	}

	/** A price range in dollars; 0 means the bound is absent. */
	public class PriceRange {
		private double min;
		private double max;

		public double getMin() {
			return min;
		}

		public void setMin(double min) {
			this.min = min;
		}

		public double getMax() {
			return max;
		}

		public void setMax(double max) {
			this.max = max;
		}
	}

	/**
	 * The price shown now. A suppressed price is shown as plain text only (suppressed text),
	 * the sale status is the price type and the sale price range is the amount; the regular
	 * (original) label and range make up the display amount.
	 */
	public static class CurrentPriceInfo {
		private boolean plainTextOnly;
		private String plainText;
		private String priceType;
		private String amount;
		private String amountText;
		private boolean legalDisplay;
		private String promo;
		private String promotion;
		private Promotions promotions;
		private String regularPriceType;
		private String regularPriceRange;
		private String priceLabel;
		private String yourPriceMin;
		private String yourPriceMax;
		private String offerCode;
		private String offerDiscount;

		public boolean isPlainTextOnly() {
			return plainTextOnly;
		}

		public void setPlainTextOnly(boolean plainTextOnly) {
			this.plainTextOnly = plainTextOnly;
		}

		/** Same flag as setPlainTextOnly. */
		public void setSuppressed(boolean suppressed) {
			this.plainTextOnly = suppressed;
		}

		public void markSuppressed() {
			this.plainTextOnly = true;
		}

		public String getPlainText() {
			return plainText;
		}

		public void setPlainText(String plainText) {
			this.plainText = plainText;
		}

		/** Same text as setPlainText. */
		public void setSuppressedText(String suppressedText) {
			this.plainText = suppressedText;
		}

		public String getPriceType() {
			return priceType;
		}

		public void setPriceType(String priceType) {
			this.priceType = priceType;
		}

		/** The sale status ("SALE", "Clearance", "Mixed" ...) is the price type. */
		public String getSalePriceStatus() {
			return priceType;
		}

		public void setSalePriceStatus(String salePriceStatus) {
			this.priceType = salePriceStatus;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		/** The formatted sale price range is the amount. */
		public void setSalePriceRange(String salePriceRange) {
			this.amount = salePriceRange;
		}

		public String getAmountText() {
			return amountText;
		}

		public boolean isLegalDisplay() {
			return legalDisplay;
		}

		public String getPromo() {
			return promo;
		}

		public void setPromo(String promo) {
			this.promo = promo;
		}

		public String getPromotionText() {
			return promotion;
		}

		public void setPromotion(String promotion) {
			this.promotion = promotion;
		}

		public Promotions getPromotions() {
			return promotions;
		}

		public void setPromotions(Promotions promotions) {
			this.promotions = promotions;
		}

		public String getRegularPriceType() {
			return regularPriceType;
		}

		public void setRegularPriceType(String regularPriceType) {
			this.regularPriceType = regularPriceType;
		}

		/** Same value as setRegularPriceType. */
		public void setOriginalLabel(String originalLabel) {
			this.regularPriceType = originalLabel;
		}

		public String getRegularPriceRange() {
			return regularPriceRange;
		}

		public void setRegularPriceRange(String regularPriceRange) {
			this.regularPriceRange = regularPriceRange;
		}

		/** Same value as setRegularPriceRange. */
		public void setOriginalAmount(String originalAmount) {
			this.regularPriceRange = originalAmount;
		}

		/** Regular label and amount joined by a space ("Original $20.00"); the amount alone without a label. */
		public String getDisplayAmount() {
			if (regularPriceRange == null || regularPriceRange.isEmpty()) {
				return null;
			}
			if (regularPriceType == null || regularPriceType.isEmpty()) {
				return regularPriceRange;
			}
			return regularPriceType + " " + regularPriceRange;
		}

		public String getPriceLabel() {
			return priceLabel;
		}

		public void setYourPriceMin(String yourPriceMin) {
			this.yourPriceMin = yourPriceMin;
		}

		public void setYourPriceMax(String yourPriceMax) {
			this.yourPriceMax = yourPriceMax;
		}

		public void setOfferCode(String offerCode) {
			this.offerCode = offerCode;
		}

		public void setOfferDiscount(String offerDiscount) {
			this.offerDiscount = offerDiscount;
		}

		/** The highest your-price amount (formatted, no currency sign). */
		public String getYourPrice() {
			return yourPriceMax;
		}

		/** The lowest your-price amount (formatted, no currency sign). */
		public String getYourPriceSubtext() {
			return yourPriceMin;
		}

		/** The offer code that gives the your-price. */
		public String getYourPriceNote() {
			return offerCode;
		}

		/** The offer discount ("20% OFF", "$5 OFF"). */
		public String getYourPriceFootnote() {
			return offerDiscount;
		}
	}

	/** A price that starts later (e.g. an upcoming sale). */
	public static class FuturePrice {
		private String begDateTime;
		private String endDateTime;
		private long startTime;
		private long endTime;
		private boolean currentPrice;
		private boolean hidden;
		private boolean promotional;
		private String priceCode;
		private String promotion;
		private PriceRange priceRange;

		public void setBegDateTime(String begDateTime) {
			this.begDateTime = begDateTime;
		}

		public void setEndDateTime(String endDateTime) {
			this.endDateTime = endDateTime;
		}

		/** Epoch millis; falls back to the begin date text when no time was set. */
		public long getStartTime() {
			return startTime != 0 ? startTime : parseTime(begDateTime);
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		/** Epoch millis; falls back to the end date text when no time was set. */
		public long getEndTime() {
			return endTime != 0 ? endTime : parseTime(endDateTime);
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		/** Epoch millis of a service time given as digits or as "yyyy-MM-dd'T'HH:mm:ss"; 0 when absent or unreadable. */
		private static long parseTime(String time) {
			if (time == null || time.trim().isEmpty()) {
				return 0;
			}
			String t = time.trim();
			if (t.matches("\\d+")) {
				return Long.parseLong(t);
			}
			try {
				return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(t).getTime();
			} catch (ParseException e) {
				return 0;
			}
		}

		/** True once the end time has passed. */
		public boolean isExpired() {
			long end = getEndTime();
			return end > 0 && System.currentTimeMillis() > end;
		}

		public void setCurrentPrice(boolean currentPrice) {
			this.currentPrice = currentPrice;
		}

		public boolean isHidden() {
			return hidden;
		}

		public void setHidden(boolean hidden) {
			this.hidden = hidden;
		}

		/** A suppressed future price is hidden. */
		public void setSuppressed(boolean suppressed) {
			this.hidden = suppressed;
		}

		public void setPromotional(boolean promotional) {
			this.promotional = promotional;
		}

		public String getPriceCode() {
			return priceCode;
		}

		public void setPriceCode(String priceCode) {
			this.priceCode = priceCode;
		}

		public String getPromotion() {
			return promotion;
		}

		public void setPromotion(String promotion) {
			this.promotion = promotion;
		}

		public PriceRange getPriceRange() {
			return priceRange;
		}

		public void setPriceRange(PriceRange priceRange) {
			this.priceRange = priceRange;
		}
	}

	/** Promotion lists of a price: group and tiered offers are shown as bullets, bogo offers joined by "or". */
	public static class Promotions {
		private List<String> bogo;
		private List<String> group;
		private List<String> tieredPrice;

		public void setBogo(List<String> bogo) {
			this.bogo = bogo;
		}

		public void setGroup(List<String> group) {
			this.group = group;
		}

		public void setTieredPrice(List<String> tieredPrice) {
			this.tieredPrice = tieredPrice;
		}

		public List<String> getBulletPromotions() {
			List<String> bullets = new ArrayList<>();
			if (group != null) {
				bullets.addAll(group);
			}
			if (tieredPrice != null) {
				bullets.addAll(tieredPrice);
			}
			return bullets.isEmpty() ? null : bullets;
		}

		public List<String> getOrPromotions() {
			return bogo;
		}
	}
}
