/*
 * Turns a web link into an in-app action code plus a Bundle of extras that tells a screen where to
 * go. The main identifyActionFromURLPattern(String, boolean) first unwraps an ad click-through
 * link with getDFPAdLink. It then checks for the chat path and for a deep_link_value parameter
 * that may replace the link, and copies the icid and pfm tracking values into the extras. Next it
 * tests the link against the pattern fields in a fixed order, and the first match wins;
 * getDataForAddToBag, getDataForOpeningPDP and isForPMP fill product or listing extras. The
 * listener overloads run the same classification and pass the result's code, flag and extras to a
 * WebUrlActionsListener.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmetec.utils.enums.ProductFindingMethod;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import app.msp.MspUrls;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The pattern strings are instance fields, so callers need an instance; no method here writes a
 * field, so one instance can classify any number of links.
 */
public class WebURLParsingHelper {
	private static final String LOG_TAG = WebURLParsingHelper.class.getName();

	/**
	 * Source-retention IntDef that limits the listener's actionCode argument to the listed
	 * constants for lint checks; it has no effect at runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({CMS_ACTION_SEARCH, CMS_ACTION_TODAYS_DEALS, CMS_ACTION_WALLET,
			CMS_ACTION_LOYALTY, CMS_ACTION_CATEGORY_LANDING_PAGE, CMS_ACTION_FEATURED_BRANDS,
			CMS_ACTION_SALES_ALERT, CMS_ACTION_PDP, CMS_ACTION_PMP, CMS_ACTION_KP, CMS_ACTION_ACCOUNT,
			CMS_ACTION_FIND_A_STORE, CMS_EXTERNAL_WCS_DEEPLINK_REDIRECT, CMS_ACTION_AI_CHAT,
			CMS_ORDER_STATUS, CMS_HOME_SCREEN, CMS_HELP_CONTACTS_US, CMS_HOLIDAY_GIFTS,
			CMS_IN_STORE_TOOLS, CMS_FEEDBACK_PAGE, CMS_REGISTRY, CMS_REDIRECT_EXTRA_WEB_URLS,
			DFP_PREQUAL_PAGE, ACTION_SHOPPING_BAG, CMS_PDF_VIEW, CMS_LOYALTY_ACTION_ITEM,
			CMS_LOYALTY_SITE_MESSAGEING, ACTION_PROGRAM_DETAILS, ACTION_DIAL_PHONE, ACTION_ADD_TO_BAG,
			ACTION_SHOPPING_PREFERENCE, ACTION_BIRTHDAY_PERKS, ACTION_BIRTHDAY_EXTERNAL_DEEPLINK,  ACTION_SHOPPING_PREF_EXTERNAL_DEEPLINK,
			PRIVACY_REDIRECT, BABY_REGISTRY_REDIRECT, INSTACART_REDIRECT, ONE_LINK_REDIRECT, LIST_FAVORITES_REDIRECT, CMS_WEB_VIEW})
	@interface CMS_ACTION {
	}

	/**
	 * Codes are not contiguous and CMS_WEB_VIEW is -1, so compare them by constant rather than
	 * using them as ranges or array indices.
	 */
	public static final int CMS_ACTION_SEARCH = 0;
	public static final int CMS_ACTION_TODAYS_DEALS = 1;
	public static final int CMS_ACTION_WALLET = 2;
	public static final int CMS_ACTION_LOYALTY = 3;
	public static final int CMS_ACTION_CATEGORY_LANDING_PAGE = 4;
	public static final int CMS_ACTION_FEATURED_BRANDS = 5;
	public static final int CMS_ACTION_SALES_ALERT = 6;
	public static final int CMS_ACTION_PDP = 12;
	public static final int CMS_ACTION_PMP = 13;
	public static final int CMS_ACTION_KP = 14;
	public static final int CMS_ACTION_ACCOUNT = 16;
	public static final int CMS_ACTION_FIND_A_STORE = 17;
	public static final int CMS_EXTERNAL_WCS_DEEPLINK_REDIRECT = 40;

	public static final int CMS_ACTION_AI_CHAT = 46;
	public static final int CMS_ORDER_STATUS = 18;
	public static final int CMS_HOME_SCREEN = 19;
	public static final int CMS_HELP_CONTACTS_US = 20;
	public static final int CMS_HOLIDAY_GIFTS = 21;
	public static final int CMS_IN_STORE_TOOLS = 22;
	public static final int CMS_FEEDBACK_PAGE = 23;
	public static final int CMS_REGISTRY = 24;
	public static final int CMS_REDIRECT_EXTRA_WEB_URLS = 25;
	public static final int DFP_PREQUAL_PAGE = 26;
	public static final int ACTION_SHOPPING_BAG = 27;
	public static final int CMS_PDF_VIEW = 28;
	public static final int CMS_LOYALTY_ACTION_ITEM = 29;
	public static final int CMS_LOYALTY_SITE_MESSAGEING = 30;
	public static final int CMS_ACTION_SHOP_MY_STORE_PATTERN = 31;
	public static final int ACTION_PROGRAM_DETAILS = 32;
	public static final int ACTION_DIAL_PHONE = 33;
	public static final int ACTION_SHOPPING_PREFERENCE = 34;
	public static final int ACTION_BIRTHDAY_PERKS = 35;
	public static final int ACTION_ADD_TO_BAG = 36;
	public static final int ACTION_BIRTHDAY_EXTERNAL_DEEPLINK = 37;
	public static final int ACTION_SHOPPING_PREF_EXTERNAL_DEEPLINK = 38;
	public static final int CMS_EXTERNAL_REDIRECT = 39;
	public static final int CMS_WEB_VIEW = -1;
	public static final int PRIVACY_REDIRECT = 41;
	public static final int BABY_REGISTRY_REDIRECT = 42;
	public static final int INSTACART_REDIRECT = 43;
	public static final int ONE_LINK_REDIRECT = 44;
	public static final int LIST_FAVORITES_REDIRECT = 45;

	/**
	 * Bundle keys shared with whoever consumes the extras; ITEM_URL holds the link, or a rewritten
	 * URL, that the chosen screen should load.
	 */
	public static final String ITEM_URL = "item_url";
	public static final String IS_FOR_TODAY_DEALS = "for_today_deals";
	public static final String START_ACTIVITY_FOR_RESULT_CODE = "start_activty_for_result_code";
	public static final String INTENT_FLAG = "intent_flag";
	/**
	 * Escaped regex used near the end of the chain to send card-management pages to the wallet
	 * action.
	 */
	public static final String COBRAND_CARD_LINK_PATTERN = "\\/myaccount\\/mycard\\/manage\\.jsp";

	/**
	 * Used as a regex, so the dots match any character.
	 */
	static final String ACTION_PROGRAM_DETAILS_PATTERN = "rewards.html#programDetail";
	public static final String IS_COMING_FROM_MYKOHLS_REDIRECT = "is_coming_from_mykohls_redirect";
	public static final String IS_COMING_FROM_EXTERNAL_DEEPLINK = "is_coming_from_external_deeplink";
	public static final String IS_COMING_FROM_INTERNAL_REDIRECT = "is_coming_from_internal_redirect";

	/**
	 * Links that start with this prefix count as internal: the shopping-preference and
	 * birthday-perk checks return the in-app code for them and the external-deeplink code for
	 * every other matching link.
	 */
	String SHOPPING_PREF_BIRTHDAY_INTERNAL_DEEPLINK = "shopapp";

	/**
	 * The overloads at the end of the class ignore the boolean this returns.
	 */
	public interface WebUrlActionsListener {
		boolean actionToBePerformed(@CMS_ACTION int actionCode, boolean shouldActivityWait, @NonNull Bundle dataBundle);
	}

	/**
	 * Each pattern is a case-insensitive regex searched anywhere in the link through
	 * isPatternMatching, not anchored, so a plain word such as "product" matches any URL
	 * containing it.
	 */
	final String PHONE_PATTERN 							= "tel:";
	final String PDP_PATTERN1 							= "product";
	/**
	 * Because of the star, this also matches "prd-" with no digits after it.
	 */
	final String PDP_PATTERN2 							= "prd-\\d*";
	final String PDP_PATTERN3 							= "productmobile\\.html\\?productID=\\d*";
	final String PDP_PATTERN4 							= "productId=";
	final String PDP_PATTERN5 							= "product=";
	final String PDP_PATTERN6 							= "prd-";
	final String PDP_PATTERN7 							= "subcategory\\.html";
	final String PDP_PATTERN8 							= "isFromWishList=true|isFromRegistry=true";
	final String PDP_PATTERN9 							= "pCode|listItemId|prd_cd|regItemId|skuCode";
	final String PDP_PATTERN10 							= "reviews\\.html";
	final String PDP_PATTERN11 							= "pdtId";

	/**
	 * The [s]* form accepts sale_alert, sales_alert and salealert, as well as extra repeated s
	 * characters.
	 */
	final String SALES_ALERT_PATTERN 					= "sale[s]*_alert|sale[s]*alert";
	public final String TODAYS_DEALS_PATTERN 			= "todaysdeals|coupons-deals|cc=todaydeals|coupons-deals\\.jsp";
	public final String REBATES_PATTERN 				= "rebates.jsp";
	public final String MELVIVEX_KASH_PATTERN 				= "shop-cash.jsp";
	final String WALLET_PATTERN 						= "walletpage|wallet|wifi\\/email\\.html";
	final String LOYALTY_PATTERN 						= "Loyalty|shopopenapi/rewards\\.html#enrolljoin|Yes2YouSignUp|/rewards\\.jsp|Yes2You Rewards";
	final String FEATURED_BRAND_PATTERN 				= "featuredbrand[s]*mobile\\.html";
	final String MELVIVEX_BABYREGISTRY_PATTERN 			= "/babyregistry";
	public final String BRALERIO_PATTERN 				= "KP|shoppay";
	public final String KCCM_PATTERN 					= "kccm|credit\\.shop\\.example\\/eCustService|My Shop Charge";
	final String ACCOUNT_PATTERN 						= "mycard/manageshopcard|account|shopopenapi/signin.html|myaccount/dashboard.jsp";
	final String FIND_STORE_PATTERN 					= "storelocator|Store Locator|store_locator\\.htm|stores\\.[s]*html|FindAStore";
	final String SHOP_MY_STORE_PATTERN 					= "ShopMyStore";
	final String ORDER_STATUS_PATTERN 					= "orderstatus\\.jsp|upgrade\\/myaccount\\/manageorder\\.jsp|upgrade\\/myaccount\\/order_status_login\\.jsp";
	/**
	 * The last alternative is anchored, so it matches only the bare site root, with or without www
	 * and a trailing slash.
	 */
	final String HOME_PATTERN 							= "\\/home\\.jsp|index\\.html.*appvi=|^https?:\\/\\/(www\\.)?shop\\.example\\/?$";
	final String HELP_CONTACT_US_PATTERN 				= "helpandcontact\\.jsp|cs\\.shop\\.example";
	final String HOLIDAY_GIFTS_PATTERN 					= "holidaygift\\.jsp";
	final String IN_STORE_TOOLS_PATTERN 				= "instoretool\\.jsp";
	final String FEEDBACK_PATTERN 						= "feedback\\.jsp";
	final String REDIRECT_ADDITIONAL_WEB_URL_PATTERN 	= "shopcareers\\.example|shop\\.shoplocal\\.example|shopcorporation\\.example|shopsurvey\\.periscopeiq\\.example\\/|cs\\.shop\\.example\\/app\\/answers\\/help_topic\\/c\\/22,4";
	final String SHOPPING_BAG_PATTERN 					= "checkout\\/checkout\\.jsp|checkout\\/shopping_cart.jsp";
	final String SHOPPING_PREFERENCE_PATTERN 			= "\\/shopping-preferences";
	final String BIRTHDAY_PERKS_PATTERN 				= "\\/birthday-perks";
	final String AMP_ADD_TO_BAG_PATTERN 				= "action=add";
	/**
	 * Unescaped dots match any character; isOnAppHost wraps this in a whole-host match with an
	 * optional subdomain prefix, while the branch checks only search for it somewhere in the link.
	 */
	final String MELVIVEX_HOST_PATTERN 					= "shop.example|shopcommerce.example";

	final String FEATURE_PAGE_DEPARTMENT_JSP_PATTERN 	= "departments\\.jsp";
	final String FEATURE_PAGE_FLIPP_JSP_PATTERN 		= "flipp\\.jsp";
	final String FEATURE_PAGE_STOREFRONT_PATTERN 		= "storefront";
	final String PRIVACY_PATTERN						= "\\/CAPrivacyCenter";
	final String COBRAND_PATTERN 						= "cobrand-apply";
	final String ONE_LINK_PATTERN 						= "shop.onelink.example";
	final String LIST_FAVORITES_PATTERN 				= "\\/lists\\/favorites";

	/**
	 * If we found the DFP ad link then take the string after adurl and do the further steps
	 * @param originalUrl the link to inspect
	 *
	 * @return the ad link, or the original link if none is found
	 */
	private String  getDFPAdLink(String originalUrl) {
		if (!TextUtils.isEmpty(originalUrl)) {
			try {
				if (originalUrl.contains("adurl")) {
					// The slice starts at the first "adurl", so the '=' found next is the first
					// one at or after that name.
					String urlPart = originalUrl.substring(originalUrl.indexOf("adurl"));

					// The index check rejects a link that ends in "adurl=", which would leave
					// nothing after the '='.
					if (!TextUtils.isEmpty(urlPart) && urlPart.contains("=")
							&& urlPart.indexOf("=") + 1 < urlPart.length()) {
						String adLinkShortUrl = urlPart.substring(urlPart.indexOf("=") + 1);
						if (!TextUtils.isEmpty(adLinkShortUrl)) {
							if (adLinkShortUrl.contains("&")) {
								int indexOfAdParam = adLinkShortUrl.indexOf("&");
								// An '&' directly after the '=' gives index 0, so the value is
								// kept whole instead of being cut down to an empty string.
								if(indexOfAdParam > 0 && indexOfAdParam < adLinkShortUrl.length()) {
									adLinkShortUrl = adLinkShortUrl.substring(0, adLinkShortUrl.indexOf("&"));
								}
							}
							// The extracted link is returned as it appears in the text;
							// percent-encoded targets are not decoded here.
							return adLinkShortUrl;
						}
					}
				}
			} catch (Exception e) {
				// don't print any exception
			}
		}
		// With no adurl, no value after it, or any exception, the caller gets the link unchanged,
		// so the rest of the chain treats it as an ordinary link.
		return originalUrl;
	}



	// Builds the add-to-bag action from the web id in the link and its query parameters
	private ActionResult getDataForAddToBag(String linkToBeHandled, Bundle extras) {
		// Example: ".../prd-12345/x.jsp?skuCode=99&action=add&quantity=2" gives webId "12345",
		// skuCode "99", action "add" and quantity 2.
		String action = null;
		String webId = null, skuCode = null;
		int quantity = 1;

		try {
			// The web id is the text between "prd-" and the next '/'; with no '/' after it, webId
			// stays null.
			if (linkToBeHandled.contains("prd-")) {
				String productPath = linkToBeHandled.substring(linkToBeHandled.indexOf("prd-") + 4);
				if (productPath.contains("/")) {
					webId = productPath.substring(0, productPath.indexOf("/"));
				}
			}
		} catch (Exception e) {
			// Do nothing
		}

		try {
			Uri uri = Uri.parse(linkToBeHandled);
			if (uri != null && uri.isHierarchical()) {
				if (!TextUtils.isEmpty(uri.getQueryParameter("skuCode"))) {
					skuCode = uri.getQueryParameter("skuCode");
				}

				if (!TextUtils.isEmpty(uri.getQueryParameter("action"))) {
					action = uri.getQueryParameter("action");
				}

				if (!TextUtils.isEmpty(uri.getQueryParameter("quantity"))) {
					// A non-numeric quantity throws NumberFormatException, which the catch
					// swallows; quantity stays 1, but skuCode and action read before it are kept.
					quantity = Integer.parseInt(uri.getQueryParameter("quantity"));
				}

			}
		} catch (Exception e) {
			// Do nothing
		}


		// These keys are added to the caller's bundle, which already holds ITEM_URL and any
		// tracking values; missing values are stored as null.
		extras.putString("webId", webId);
		extras.putString("skuCode", skuCode);
		extras.putString("action", action);
		extras.putInt("quantity", quantity);
		return new ActionResult(ACTION_ADD_TO_BAG, false, extras);
	}

	@Nullable
	private ActionResult getDataForOpeningPDP(String linkToBeHandled) {
		// Starts a fresh Bundle, so the ITEM_URL and icid values the caller collected are not
		// carried over; only pfm is read again from this link.
		Bundle extras = new Bundle();

		if (!TextUtils.isEmpty(linkToBeHandled)) {
			Uri uri = Uri.parse(linkToBeHandled);
			if (uri != null && uri.isHierarchical()) {
				String pfmTrackingKey = uri.getQueryParameter("pfm");
				if (!TextUtils.isEmpty(pfmTrackingKey)) {
					extras.putString("key_homepage_pfm", pfmTrackingKey);
				}
			}
		}


		// The product id is taken from productID=, then productId=, then prd-, in that order; each
		// contains check is case-sensitive, and 10 is the length of both parameter prefixes.
		String categoryId = null;
		if (!TextUtils.isEmpty(linkToBeHandled)) {
			if (linkToBeHandled.contains("productID=")) {
				// Example: "productmobile.html?productID=123&x=1" gives "123".
				categoryId = linkToBeHandled.substring(linkToBeHandled.indexOf("productID=") + 10);
				if (categoryId.contains("&")) {
					categoryId = categoryId.substring(0, categoryId.indexOf("&"));
				}
			} else if (linkToBeHandled.contains("productId=")) {
				categoryId = linkToBeHandled.substring(linkToBeHandled.indexOf("productId=") + 10);
				if (categoryId.contains("&")) {
					categoryId = categoryId.substring(0, categoryId.indexOf("&"));
				}
			} else if (linkToBeHandled.contains("prd-")) {
				// Example: ".../prd-4567/name.jsp" gives "4567"; with no '/' after it, the rest of
				// the link is used.
				categoryId = linkToBeHandled.substring(linkToBeHandled.indexOf("prd-") + 4);
				if (categoryId.contains("/")) {
					categoryId = categoryId.substring(0, categoryId.indexOf("/"));
				}
			} else {
				try {
					// Fallback for links without those markers: the whole link is percent-decoded
					// once and parsed as a java.net.URL, so a link without a valid scheme ends in
					// the MalformedURLException catch.
					URL url = new URL(URLDecoder.decode(linkToBeHandled, StandardCharsets.UTF_8));
					String query = url.getQuery();
					if (query != null) {
						// Decoding turns '+' into spaces, and this turns spaces back into '+'
						// before the query is split into name=value pairs.
						String[] queryParamsPair = query.replace(" ", "+").split("&");
						String pCode = null;
						String skuCode = null;

						for (String pair : queryParamsPair) {

							// The names are checked as prefixes, so "prd" also matches keys such
							// as prd_cd; a later matching pair overwrites an earlier one, so the
							// last match wins.
							if (pair.startsWith("pCode") || pair.startsWith("prd") || pair.startsWith("listItemId")
									|| pair.startsWith("pdtId") || pair.startsWith("product=")) {
								// A pair with no '=' gives indexOf -1, so the whole pair becomes
								// the value.
								pCode = pair.substring(pair.indexOf("=") + 1);
							}

							if (pair.startsWith("skuCode") || pair.startsWith("regItemId")) {
								skuCode = pair.substring(pair.indexOf("=") + 1);
							}
						}
						// A product code takes priority over a sku code; either one adds the
						// clear-top intent flag and request code 5 for the screen that is started.
						if (pCode != null) {
							extras.putInt(WebURLParsingHelper.INTENT_FLAG, Intent.FLAG_ACTIVITY_CLEAR_TOP);
							extras.putString("from", "BrowsFragment");
							extras.putString("key_category_id", pCode);
							extras.putInt(WebURLParsingHelper.START_ACTIVITY_FOR_RESULT_CODE, 5);
						} else if (skuCode != null) {
							extras.putInt(WebURLParsingHelper.INTENT_FLAG, Intent.FLAG_ACTIVITY_CLEAR_TOP);
							extras.putString("from", "FeatureBrand");
							extras.putString("key_sku_code", skuCode);
							extras.putInt(WebURLParsingHelper.START_ACTIVITY_FOR_RESULT_CODE, 5);
							if (pCode != null) {
								extras.putString("key_category_id", pCode);
							}
						}

						// Returns a PDP result with ITEM_URL even when neither code was found, as
						// long as the URL had a query.
						extras.putString(WebURLParsingHelper.ITEM_URL, linkToBeHandled);
						return new ActionResult(CMS_ACTION_PDP, false, extras);
					}
				} catch (MalformedURLException e) {
					// A parse failure, like a URL without a query, falls through to the generic
					// result below with a null key_category_id.
					e.printStackTrace();
				}

			}
			extras.putString(WebURLParsingHelper.ITEM_URL, linkToBeHandled);
			extras.putString("key_category_id", categoryId);
			return new ActionResult(CMS_ACTION_PDP, false, extras);
		}
		// Reached only when the link is empty.
		return null;
	}

	private String getQueryStringFromURL(String itemURL) {
		if (TextUtils.isEmpty(itemURL)) {
			return null;
		}

		// Example: "a?x=1&y=2#top" gives "x=1&y=2"; a trailing '?' gives an empty string, which
		// isForPMP treats as no query.
		int queryStartIndex = itemURL.indexOf("?");
		if ((queryStartIndex == -1) || (queryStartIndex == itemURL.length())) {
			return null;
		}

		int queryEndIndex;
		// The '#' is searched only after the '?', so a fragment marker before the query does not
		// cut it short.
		int hashItemIndex = itemURL.indexOf("#", queryStartIndex);
		if (hashItemIndex == -1)
			queryEndIndex = itemURL.length();
		else {
			queryEndIndex = hashItemIndex;
		}
		return itemURL.substring(queryStartIndex + 1, queryEndIndex);
	}

	/**
	 * Get parameters from the URL query param string
	 *
	 * @param urlParams Url query param string
	 * @return Map of parameters. Where all keys are in lower case
	 */
	public static Map<String, String> getUrlParameters(@NonNull String urlParams) {
		// Example: "Id=5&search=red%20shoes" gives {id=5, search=red%20shoes}; values are not
		// decoded, a repeated key keeps its last value, "a" gives an empty value and "=x" is
		// skipped.
		Map<String, String> params = new HashMap<>();
		if (!TextUtils.isEmpty(urlParams)) {
			for (String param : urlParams.split("&")) {
				// split("=") keeps only the first two parts, so "a=b=c" stores "b" for key a.
				String[] pair = param.split("=");
				if (pair.length == 0 || pair[0].isEmpty()) {
					continue;
				}
				String key = pair[0];
				String value = "";
				if (pair.length > 1) {
					value = pair[1];
				}
				params.put(key.toLowerCase(), value);
			}
		}
		return params;
	}


	private boolean isForWallet(@NonNull String linkToBeHandled, @NonNull Bundle extras) {
		// Extras are written only when the wallet pattern matches; the result is the match itself,
		// whether or not an item id is found.
		boolean isWalletFound = Pattern.compile(WALLET_PATTERN, Pattern.CASE_INSENSITIVE).matcher(linkToBeHandled)
				.find();
		if(isWalletFound){
			if (!TextUtils.isEmpty(linkToBeHandled)) {
				Uri uri = Uri.parse(linkToBeHandled);
				String messageId = null;
				if (uri != null && uri.isHierarchical()) {
					// The first walletitem value is preferred; barcodenum is used only when
					// walletitem is absent or empty, and either one becomes the messageId extra.
					if (!TextUtils.isEmpty(uri.getQueryParameter("walletitem"))) {
						List<String> walletIds = uri.getQueryParameters("walletitem");
						if (walletIds != null && walletIds.size() > 0) {
							messageId = walletIds.get(0);
						}
					} else if (!TextUtils.isEmpty(uri.getQueryParameter("barcodenum"))) {
						List<String> barcodeNums = uri.getQueryParameters("barcodenum");
						if (barcodeNums != null && barcodeNums.size() > 0) {
							messageId = barcodeNums.get(0);
						}
					}
				}

				if (!TextUtils.isEmpty(messageId)) {
					extras.putString("messageId", messageId);
				}
			}
		}
		return  isWalletFound;
	}

	public static boolean isPatternMatching(String linkToBeHandled, String pattern) {
		// Compiles the pattern on each call and searches case-insensitively anywhere in the text,
		// so plain strings passed in are still read as regex.
		return Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(linkToBeHandled).find();
	}


	private static String replaceNullWithEmpty(String propValue) {
		return propValue == null ? "" : propValue;
	}

	public boolean isOnAppHost(String link) {
		// A link without a scheme usually parses with no host, which makes this return false.
		String linkHost = Uri.parse(link).getHost();
		return !TextUtils.isEmpty(linkHost)
				&& Pattern.compile("(.+\\.)?(" + MELVIVEX_HOST_PATTERN + ")", Pattern.CASE_INSENSITIVE)
						.matcher(linkHost).matches();
	}

	public ActionResult identifyActionFromURLPattern(String originalUrl, final boolean forceAction) {
		Uri uri = Uri.parse(originalUrl);
		// The host comes from the link as given, before ad unwrapping, and it decides later
		// whether an ad click opens externally.
		String host = uri.getHost();

		// From here on, linkToBeHandled is the ad target when the link was an ad click-through;
		// otherwise it is the original link.
		String linkToBeHandled = getDFPAdLink(originalUrl);

		AppLogger.logDebug(LOG_TAG, "originalUrl: " + originalUrl);

		// To open in internal AI Chat
		if (isOnAppHost(originalUrl) && originalUrl.contains("www.shop.example/aichat")) {
			Bundle extras = new Bundle();
			extras.putString(ITEM_URL, originalUrl);
			return new ActionResult(CMS_ACTION_AI_CHAT, false, extras);
		}

		// Use the deep_link_value parameter of the link, if present and on one of the app's own hosts
		try {
			// The link is decoded once, so a value encoded twice still holds escapes such as %3D
			// and %2F, which the pattern and the second decode below deal with.
			String url = URLDecoder.decode(originalUrl, StandardCharsets.UTF_8.name());
			// Group 2 is the text after "deep_link_value", after any '=' signs and any literal
			// "%3D", up to the next '&'; the leading ".*" is greedy, so the last occurrence is
			// used.
			String pattern = ".*deep_link_value=*(%3D)*([^&]+)";

			Pattern compiledPattern = Pattern.compile(pattern);
			Matcher matcher = compiledPattern.matcher(url);

			if (matcher.find()) {
				String deepLinkValue = matcher.group(2); // Extracts the required part
				AppLogger.logDebug(LOG_TAG, "Extracted deep_link_value: " + deepLinkValue);
				if (!TextUtils.isEmpty(deepLinkValue) && deepLinkValue.contains("aichat")
						&& isOnAppHost(URLDecoder.decode(deepLinkValue, StandardCharsets.UTF_8.name()))) {
					Bundle extras = new Bundle();
					extras.putString(ITEM_URL, deepLinkValue);
					return new ActionResult(CMS_ACTION_AI_CHAT, false, extras);
				} else if (!TextUtils.isEmpty(deepLinkValue) && deepLinkValue.startsWith("https")) {
					String deepLinkUrl = URLDecoder.decode(deepLinkValue, StandardCharsets.UTF_8.name());
					if (isOnAppHost(deepLinkUrl)) {
						linkToBeHandled = deepLinkUrl;
					}
				}
			}

		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			// A malformed percent escape makes decoding throw IllegalArgumentException; the link
			// then goes on without deep-link handling.
			AppLogger.logDebug(LOG_TAG, e.getMessage());
		}

		// itemUrl is reused as scratch space for icid, then pfm, then the final redirect URL.
		String itemUrl = "";

		if (!TextUtils.isEmpty(linkToBeHandled)) {
			Bundle extras = new Bundle();
			extras.putString(WebURLParsingHelper.ITEM_URL, linkToBeHandled);

			uri = Uri.parse(linkToBeHandled);

			// Tracking values are read first from the link being handled and then from the
			// original link, which matters when ad unwrapping or deep_link_value changed the link.
			if (uri != null && uri.isHierarchical()) {
				itemUrl = uri.getQueryParameter("icid");
			}

			if (TextUtils.isEmpty(itemUrl)) {
				uri = Uri.parse(originalUrl);
				if (uri != null && uri.isHierarchical()) {
					itemUrl = uri.getQueryParameter("icid");
				}
			}

			if (!TextUtils.isEmpty(itemUrl)) {
				extras.putString("key_homepage_icid", itemUrl);
			}

			itemUrl = "";

			uri = Uri.parse(linkToBeHandled);
			if (uri != null && uri.isHierarchical()) {
				itemUrl = uri.getQueryParameter("pfm");
			}

			if (TextUtils.isEmpty(itemUrl)) {
				uri = Uri.parse(originalUrl);
				if (uri != null && uri.isHierarchical()) {
					itemUrl = uri.getQueryParameter("pfm");
				}
			}

			if (!TextUtils.isEmpty(itemUrl)) {
				extras.putString("key_homepage_pfm", itemUrl);
			}

			// Ad links on a host outside the app's own hosts are opened externally
			boolean isForInternalRedirection = true;

			// Only a non-app host with "adurl" in the link goes external; a link with no host
			// stays on the internal path.
			if (!TextUtils.isEmpty(host) && !isPatternMatching(host, MELVIVEX_HOST_PATTERN)
					&& (originalUrl.contains("adurl"))) {
				isForInternalRedirection = false;
			}

			// The branches are checked in order and the first match wins: add-to-bag comes before
			// the product checks because such links also contain "prd-", and product pages come
			// before listings.
			if (isForInternalRedirection) {
				if (isPatternMatching(linkToBeHandled, PHONE_PATTERN)) {
					return new ActionResult(ACTION_DIAL_PHONE, false, extras);
				} else if (isPatternMatching(linkToBeHandled, AMP_ADD_TO_BAG_PATTERN)) {
					return getDataForAddToBag(linkToBeHandled, extras);
				} else if ((isPatternMatching(linkToBeHandled, PDP_PATTERN1)
						&& isPatternMatching(linkToBeHandled, PDP_PATTERN2))
						|| (isPatternMatching(linkToBeHandled, PDP_PATTERN3))
						|| (isPatternMatching(linkToBeHandled, PDP_PATTERN4))
						|| (isPatternMatching(linkToBeHandled, PDP_PATTERN5))
						|| (isPatternMatching(linkToBeHandled, PDP_PATTERN6))
						|| (isPatternMatching(linkToBeHandled, PDP_PATTERN7)
								&& (isPatternMatching(linkToBeHandled, PDP_PATTERN8)
										|| (isPatternMatching(linkToBeHandled, PDP_PATTERN9))))
						|| ((isPatternMatching(linkToBeHandled, PDP_PATTERN10))
								&& (isPatternMatching(linkToBeHandled, PDP_PATTERN11)))) {
					return getDataForOpeningPDP(linkToBeHandled);
				} else if (isForPMP(linkToBeHandled, extras)) {
					extras.putString("pmp_navigation", ProductFindingMethod.EXTERNAL.toString());
					return new ActionResult(CMS_ACTION_PMP, false, extras);
				} else if (isPatternMatching(linkToBeHandled, COBRAND_PATTERN)) {
					extras.putString(WebURLParsingHelper.ITEM_URL, linkToBeHandled);
					return new ActionResult(CMS_REDIRECT_EXTRA_WEB_URLS, true, extras);
				} else if (isPatternMatching(linkToBeHandled, SALES_ALERT_PATTERN)) {
					return new ActionResult(CMS_ACTION_SALES_ALERT, false, extras);
				} else if (isPatternMatching(linkToBeHandled, MELVIVEX_HOST_PATTERN)
						&& isPatternMatching(linkToBeHandled, LOYALTY_PATTERN)) {
					return new ActionResult(CMS_ACTION_LOYALTY, false, extras);
				} else if (isPatternMatching(linkToBeHandled, TODAYS_DEALS_PATTERN)
						&& !isPatternMatching(linkToBeHandled, REBATES_PATTERN)
						&& !isPatternMatching(linkToBeHandled, MELVIVEX_KASH_PATTERN)) {
					// The link is replaced by a fixed deals API URL, so its own path and
					// parameters are not passed on.
					String url = MspUrls
							.buildSimpleApiUrl("/api/browse/v1/browse/content/sale-event/coupons-deals.jsp");
					extras.putString(ITEM_URL, url);
					extras.putBoolean(IS_FOR_TODAY_DEALS, true);
					return new ActionResult(CMS_ACTION_TODAYS_DEALS, true, extras);
				} else if (isPatternMatching(linkToBeHandled, MELVIVEX_HOST_PATTERN)
						&& isForWallet(linkToBeHandled, extras)) {
					return new ActionResult(CMS_ACTION_WALLET, false, extras);
				} else if (isPatternMatching(linkToBeHandled, COBRAND_CARD_LINK_PATTERN)) {
					return new ActionResult(CMS_ACTION_WALLET, false, extras);
				} else if (isPatternMatching(linkToBeHandled, FEATURED_BRAND_PATTERN)) {
					return new ActionResult(CMS_ACTION_FEATURED_BRANDS, false, extras);
				} else if (isPatternMatching(linkToBeHandled, MELVIVEX_BABYREGISTRY_PATTERN)) {
					// Any link with the registry path is replaced by one fixed registry URL.
					extras.putString(WebURLParsingHelper.ITEM_URL, "https://www.shop.example/babyregistry");
					return new ActionResult(BABY_REGISTRY_REDIRECT, false, extras);
				} else if (isPatternMatching(linkToBeHandled, MELVIVEX_HOST_PATTERN)
						&& isPatternMatching(linkToBeHandled, BRALERIO_PATTERN)) {
					return new ActionResult(CMS_ACTION_KP, false, extras);
				} else if (isPatternMatching(linkToBeHandled, ORDER_STATUS_PATTERN)) {
					return new ActionResult(CMS_ORDER_STATUS, false, extras);
				} else if (isPatternMatching(linkToBeHandled, ACCOUNT_PATTERN)) {
					return new ActionResult(CMS_ACTION_ACCOUNT, false, extras);
				} else if (isPatternMatching(linkToBeHandled, FIND_STORE_PATTERN)) {
					return new ActionResult(CMS_ACTION_FIND_A_STORE, false, extras);
				} else if (isPatternMatching(linkToBeHandled, SHOP_MY_STORE_PATTERN)) {
					return new ActionResult(WebURLParsingHelper.CMS_ACTION_SHOP_MY_STORE_PATTERN, false, extras);
				} else if (isPatternMatching(linkToBeHandled, HOME_PATTERN)) {
					return new ActionResult(CMS_HOME_SCREEN, false, extras);
				} else if (linkToBeHandled.equals("https://www.instacart.com/store/shop/storefront")) {
					extras.putString(WebURLParsingHelper.ITEM_URL, linkToBeHandled);
					return new ActionResult(INSTACART_REDIRECT, false, extras);
				} else if (isPatternMatching(linkToBeHandled, REDIRECT_ADDITIONAL_WEB_URL_PATTERN)
						|| isPatternMatching(linkToBeHandled, FEATURE_PAGE_STOREFRONT_PATTERN)) {
					return new ActionResult(CMS_REDIRECT_EXTRA_WEB_URLS, true, extras);
				} else if (isPatternMatching(linkToBeHandled, HELP_CONTACT_US_PATTERN)) {
					return new ActionResult(CMS_HELP_CONTACTS_US, true, extras);
				} else if (isPatternMatching(linkToBeHandled, HOLIDAY_GIFTS_PATTERN)) {
					return new ActionResult(CMS_HOLIDAY_GIFTS, false, extras);
				} else if (isPatternMatching(linkToBeHandled, IN_STORE_TOOLS_PATTERN)) {
					return new ActionResult(CMS_IN_STORE_TOOLS, false, extras);
				} else if (isPatternMatching(linkToBeHandled, FEEDBACK_PATTERN)) {
					return new ActionResult(CMS_FEEDBACK_PAGE, false, extras);
				} else if (isPatternMatching(linkToBeHandled, SHOPPING_BAG_PATTERN)) {
					return new ActionResult(ACTION_SHOPPING_BAG, false, extras);
				} else if (UtilityMethods.isPdfUrl(linkToBeHandled)) {
					String pdfLink = "";
					// The PDF link is wrapped in an embedded document viewer URL, and the result
					// asks the caller to wait.
					pdfLink = "https://docs.google.com/viewer?embedded=true&url=" + linkToBeHandled;
					extras.putString(WebURLParsingHelper.ITEM_URL, pdfLink);
					return new ActionResult(CMS_PDF_VIEW, true, extras);
				} else if (linkToBeHandled.contains("https://media.shopimg.example/is/content/shop/LL_")) {
					String adLinkUrl = "https://media.shopimg.example/is/content/shop/censhare/lawlabels/LL_4013706.pdf";
					extras.putString(adLinkUrl, linkToBeHandled);
					return new ActionResult(CMS_PDF_VIEW, true, extras);
				} else if ((isPatternMatching(linkToBeHandled, ACTION_PROGRAM_DETAILS_PATTERN))) {
					// The two checks after this one choose the external-deeplink code unless the
					// link starts with SHOPPING_PREF_BIRTHDAY_INTERNAL_DEEPLINK, so the in-app
					// codes are reached only for internal links.
					return new ActionResult(ACTION_PROGRAM_DETAILS, false, extras);
				} else if (!linkToBeHandled.startsWith(SHOPPING_PREF_BIRTHDAY_INTERNAL_DEEPLINK) && isPatternMatching(linkToBeHandled, SHOPPING_PREFERENCE_PATTERN)) {
					// shopping preference deep link
					return new ActionResult(ACTION_SHOPPING_PREF_EXTERNAL_DEEPLINK, true, extras);
				} else if (isPatternMatching(linkToBeHandled, SHOPPING_PREFERENCE_PATTERN)) {
					// shopping preference deep link
					return new ActionResult(ACTION_SHOPPING_PREFERENCE, true, extras);
				} else if (!linkToBeHandled.startsWith(SHOPPING_PREF_BIRTHDAY_INTERNAL_DEEPLINK) && isPatternMatching(linkToBeHandled, BIRTHDAY_PERKS_PATTERN)) {
					// birthday perks deep link
					return new ActionResult(ACTION_BIRTHDAY_EXTERNAL_DEEPLINK, true, extras);
				} else if (isPatternMatching(linkToBeHandled, BIRTHDAY_PERKS_PATTERN)) {
					// birthday perks deep link
					return new ActionResult(ACTION_BIRTHDAY_PERKS, true, extras);
				} else if (isPatternMatching(linkToBeHandled, MELVIVEX_HOST_PATTERN)
						&& isPatternMatching(linkToBeHandled, PRIVACY_PATTERN)) {
					// Privacy links count only when they also mention an app host.
					return new ActionResult(PRIVACY_REDIRECT, false, extras);
				} else if (isPatternMatching(linkToBeHandled, ONE_LINK_PATTERN)) {
					return new ActionResult(ONE_LINK_REDIRECT, false, extras);
				} else if (isPatternMatching(linkToBeHandled, LIST_FAVORITES_PATTERN)) {
					extras.putString(WebURLParsingHelper.ITEM_URL, linkToBeHandled);
					return new ActionResult(LIST_FAVORITES_REDIRECT, false, extras);
				} else {
					// Fallback for every link not matched above. Department and flipp pages that
					// are not on the base URL's host are rewritten with forceAction false;
					// everything else uses the caller's forceAction.
					if (!linkToBeHandled.contains(Uri.parse(MspUrls.getBaseUrl()).getHost())
							&& (isPatternMatching(linkToBeHandled, FEATURE_PAGE_DEPARTMENT_JSP_PATTERN)
									|| isPatternMatching(linkToBeHandled, FEATURE_PAGE_FLIPP_JSP_PATTERN))) {
						itemUrl = linkToBeHandled;
						if (!TextUtils.isEmpty(linkToBeHandled)
								&& MspUrls.isExternalUrl(linkToBeHandled, false)) {
							// When MspUrls reports the link as external, ITEM_URL holds the URL
							// that MspUrls.buildMspUrl builds instead of the raw link.
							itemUrl = MspUrls.buildMspUrl(linkToBeHandled, false);
						}
						extras.putString(WebURLParsingHelper.ITEM_URL, itemUrl);
						return new ActionResult(CMS_REDIRECT_EXTRA_WEB_URLS, true, extras);
					} else {
						itemUrl = linkToBeHandled;
						if (!TextUtils.isEmpty(linkToBeHandled)
								&& MspUrls.isExternalUrl(linkToBeHandled, forceAction)) {
							itemUrl = MspUrls.buildMspUrl(linkToBeHandled, forceAction);
						}
						extras.putString(WebURLParsingHelper.ITEM_URL, itemUrl);
						return new ActionResult(CMS_REDIRECT_EXTRA_WEB_URLS, true, extras);
					}
				}
			} else {
				// link will be opened externally
				extras.putString(WebURLParsingHelper.ITEM_URL, originalUrl);
				return new ActionResult(CMS_EXTERNAL_REDIRECT, false, extras);
			}
		}
		// Reached only for an empty link.
		return null;
	}

	public boolean isForPMP(@NonNull String itemUrl, @NonNull Bundle extras) {
		// Example: "...?CN=X&search=dress&s=2&title=Summer%20Dresses" gives category X, search
		// "dress", sort "2" and title "Summer Dresses".
		String urlStr = getQueryStringFromURL(itemUrl);
		// not found ?
		if (TextUtils.isEmpty(urlStr)) {
			return false;
		}

		// The separator for the category values comes from a string resource, so it needs the
		// application context.
		String dimensionSplitBy = MelvivexPhoneApplication.getContext().getString(R.string.dimenSplitBy);
		Map<String, String> query_pairs = getUrlParameters(urlStr);
		String categoryId = null;
		String displayTitle;

		// An id parameter takes precedence over cn and n; because getUrlParameters lowercases
		// keys, the "cn" lookup is the one that finds the value.
		if (query_pairs.containsKey("id")) {
			categoryId = query_pairs.get("id");
		} else if (query_pairs.containsKey("CN") || query_pairs.containsKey("n") || query_pairs.containsKey("cn")) {
			// CN, cn or n is present
			String cnValue = query_pairs.get("CN");
			if (TextUtils.isEmpty(cnValue)) {
				cnValue = query_pairs.get("cn");
			}
			String nValue = query_pairs.get("n");
			// A LinkedHashSet keeps the cn values before the n values in first-seen order and
			// drops duplicates, so a value present in both appears once in the '+'-joined id.
			Set<String> cnSet = new LinkedHashSet<>();

			if (!TextUtils.isEmpty(cnValue)) {
				cnSet.addAll(Arrays.asList(cnValue.split(dimensionSplitBy)));
			}
			if (!TextUtils.isEmpty(nValue)) {
				cnSet.addAll(Arrays.asList(nValue.split(dimensionSplitBy)));
			}

			categoryId = TextUtils.join("+", cnSet);
		}

		boolean isForPMP = false;

		if (!TextUtils.isEmpty(categoryId)) {
			isForPMP = true;
			extras.putString("key_category_id", categoryId);
		}

		String searchKeyword = null;
		// search takes precedence over keyword; either one marks the result as a search, even with
		// no category id.
		if (query_pairs.containsKey("search")) {
			searchKeyword = query_pairs.get("search");
		} else if (query_pairs.containsKey("keyword")) {
			searchKeyword = query_pairs.get("keyword");
		}

		if (!TextUtils.isEmpty(searchKeyword)) {
			extras.putBoolean("key_is_from_search", true);
			extras.putString("key_search_keyword", searchKeyword);
			isForPMP = true;
		}

		if (isForPMP) {
			if (!TextUtils.isEmpty(query_pairs.get("s"))) {
				extras.putString("key_sort_id", query_pairs.get("s"));
			}

			// A missing title falls back to the search keyword; only "%20" is turned back into
			// spaces, and other escapes stay as written.
			displayTitle = replaceNullWithEmpty(query_pairs.get("title"));
			if (displayTitle.isEmpty() && !TextUtils.isEmpty(searchKeyword)) {
				displayTitle = searchKeyword;
			}
			extras.putString("key_page_title", displayTitle.replaceAll("%20", " "));

			ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication
					.getInstance().getAppUtils().getConfig();

			if (!TextUtils.isEmpty(config.getCatalogDLParamList())) {
				// The config value is a comma-separated list of name:alias entries; only entries
				// named bst, in any case, are used, so "bst:k" with bst=1 in the query gives
				// {k=1}.
				String[] catalogDLKeysArray = config.getCatalogDLParamList().split(",");
				HashMap<String, String> catDLParamMap = new HashMap<>();
				for (String dlKeyName : catalogDLKeysArray) {
					String[] dlKey = dlKeyName.split(":");
					if (dlKey[0].equalsIgnoreCase("bst")) {
						if (!TextUtils.isEmpty(query_pairs.get("bst"))) {
							catDLParamMap.put(dlKey[1], query_pairs.get("bst"));
						}
					}

				}
				// The map is stored even when it is empty, as long as the config list is set.
				extras.putSerializable("key_cat_dl_params", catDLParamMap);
			}
		}

		return isForPMP;
	}

	public void identifyActionFromURLPattern(String linkToBeHandled, WebUrlActionsListener webUrlActionsListener) {
		// Same as the overload below with forceAction false; nothing is called for an empty link,
		// a null listener or a null result.
		if (!TextUtils.isEmpty(linkToBeHandled) && webUrlActionsListener != null) {
			ActionResult actionResult = identifyActionFromURLPattern(linkToBeHandled, false);
			if (actionResult != null) {
				// The result's boolean becomes the listener's shouldActivityWait, and the
				// listener's return value is not used.
				webUrlActionsListener.actionToBePerformed(actionResult.code, actionResult.success, actionResult.extras);
			}
		}
	}

	public void identifyActionFromURLPattern(String linkToBeHandled, final boolean forceAction,
			WebUrlActionsListener webUrlActionsListener) {
		// Passes forceAction through to the URL rewrite in the fallback branch; nothing is called
		// for an empty link, a null listener or a null result.
		if (!TextUtils.isEmpty(linkToBeHandled) && webUrlActionsListener != null) {
			ActionResult actionResult = identifyActionFromURLPattern(linkToBeHandled, forceAction);
			if (actionResult != null) {
				webUrlActionsListener.actionToBePerformed(actionResult.code, actionResult.success, actionResult.extras);
			}
		}
	}
}
