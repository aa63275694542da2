package com.melvivex.mcommerce.opal.modules.lnr.common.util;

import android.text.TextUtils;

/**
 * Helpers of the lists and registry screens.
 */
public class LnRUtility {

	/** Catalog image host; a list item's image is this plus its product id (and colour). */
	private static final String LNR_ITEM_IMAGE_URL = "https://media.images.example/is/image/catalog/";

	private LnRUtility() {
	}

	public static String getLnRItemImageUrl() {
		return LNR_ITEM_IMAGE_URL;
	}

	/** "Navy Blue" gives "Navy_Blue"; null stays null. */
	public static String replaceSpaceWithUnderscore(String value) {
		return value == null ? null : value.replace(" ", "_");
	}

	/** The image URL of a value icon name from the item's properties, or null when it has none. */
	public static String getValIconUrl(String valIcon) {
		if (TextUtils.isEmpty(valIcon)) {
			return null;
		}
		return LNR_ITEM_IMAGE_URL + valIcon;
	}

}
