package com.melvivex.mcommerce.opal.framework.price.utils;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;

/**
 * Utility to format prices.
 *
 */
public class PriceUtil {

	/**
	 * Method to check if price is suppressed.
	 * @param input
	 * @return suppress
	 */
	public static boolean isPriceSuppressed(String input) {
		boolean suppress = false;

		if (!TextUtils.isEmpty(input)) {
			// Matching is a case-insensitive substring check, so "Final Sale" or "ADD TO BAG" both
			// suppress.
			if (input.toLowerCase().contains("final")
					|| input.toLowerCase().contains("add to bag")) {
				suppress = true;
			}
		}
		return suppress;
	}

	public static boolean isCurrentPrice(String priceType) {
		// priceType must not be null; every type except "black friday", in any case, counts as
		// current.
		return !priceType.equalsIgnoreCase("black friday");
	}

	/**
	 * Method to format Min and Max Price range.
	 * @param minPrice
	 * @param maxPrice
	 */
	public static String getMinMaxFormatedPrice(float minPrice, float maxPrice) {
		StringBuilder priceBuffer = new StringBuilder();
		// A range needs both bounds positive and max above min; equal bounds, or a max below min,
		// give the single min price.
		if (minPrice > 0.0f && maxPrice > minPrice) {
			if (maxPrice > minPrice) {
				String formatedMinPrice = UtilityMethods.getDecimalFormattedText(minPrice);
				String formatedMaxPrice = UtilityMethods.getDecimalFormattedText(maxPrice);
				if(!TextUtils.isEmpty(formatedMinPrice)) {
					priceBuffer.append(formatedMinPrice);
				} else{
					// When the formatter returns empty, the raw float text is used, e.g. 9.5f
					// appends "9.5".
					priceBuffer.append(minPrice);
				}
				// Only the upper bound gets a "$" here; the lower bound is returned without one.
				priceBuffer.append(" - ").append("$");
				if(!TextUtils.isEmpty(formatedMaxPrice)) {
					priceBuffer.append(formatedMaxPrice);
				} else{
					priceBuffer.append(maxPrice);
				}
			}
		} else if (minPrice > 0.0f){
			String formatedMinPrice = UtilityMethods.getDecimalFormattedText(minPrice);
			if(!TextUtils.isEmpty(formatedMinPrice)) {
				priceBuffer.append(formatedMinPrice);
			} else{
				priceBuffer.append(minPrice);
			}
		} else if(maxPrice > 0.0f){
			String formatedMaxPrice = UtilityMethods.getDecimalFormattedText(maxPrice);
			if(!TextUtils.isEmpty(formatedMaxPrice)) {
				priceBuffer.append(formatedMaxPrice);
			} else{
				priceBuffer.append(maxPrice);
			}
		}

		return priceBuffer.toString();
	}

	/**
	 * Method to remove the sale or clearance prefix from a price.
	 * @param input
	 */
	public static String generateTrimmedPrice(String input) {
		if (!TextUtils.isEmpty(input)) {
			if (input.toLowerCase().contains("sale")) {
				// The returned text is lowercased as a whole.
				input = input.toLowerCase().replace("sale ", "");
			} else if (input.toLowerCase().contains("clearance ")) {
				input = input.toLowerCase().replace("clearance ", "");
			}
		} else{
			// Empty input yields null rather than "".
			input = null;
		}
		return input;
	}

	public static String getDecimalFormattedPrice(String price){
		String decimalFormattedPrice = price;
		if (!TextUtils.isEmpty(decimalFormattedPrice)) {
			try {
				// Non-numeric text throws here; it is logged and returned unchanged, without a
				// "$".
				Double priceValue = Double.valueOf(decimalFormattedPrice);
				String formatedPrice = UtilityMethods.getDecimalFormattedText(priceValue);
				if(!TextUtils.isEmpty(formatedPrice)) {
					decimalFormattedPrice = "$" + formatedPrice;
				}
			} catch (NumberFormatException ex) {
				Logger.debug("getDecimalFormattedPrice", " " + ex);
			}
		}
		return decimalFormattedPrice;
	}
}
