/*
 * Static helpers turn raw price data into display text: numeric strings and float ranges become
 * dollar-prefixed amounts through UtilityMethods.formatPrice, promotion lists are joined with " |
 * ", an empty price is swapped for a suppressed-price message, and text is checked for final-price
 * or promotion keywords. The methods keep no state of their own; besides their arguments they read
 * only the application's string resources and the ServerMessagesVO properties.
 */
package price2;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;

import java.util.List;

public abstract class PriceFormatter {

    /**
     * Null or empty input comes back as is. Input that fails to parse is logged and returned
     * unchanged, and so is input for which formatPrice gives an empty string; otherwise "12.5"
     * becomes "$" plus formatPrice(12.5).
     */
    public static String formatDecimalPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return price;
        }
        try {
            double dPrice = Double.valueOf(price);
            String dValue = UtilityMethods.formatPrice(dPrice);
            if (!TextUtils.isEmpty(dValue)) {
                price = "$" + dValue;
            }
        } catch (NumberFormatException nfe) {
            AppLogger.logDebug("getDecimalFormattedPrice", " " + nfe);
        }
        return price;
    }

    /**
     * Both positive with max above min gives "$min - $max". Only one positive gives that single
     * price, as do equal ends; a max below min gives the min, and neither positive gives an empty
     * string.
     */
    public static String formatPriceRange(float minPrice, float maxPrice) {
        StringBuilder strBuilder = new StringBuilder();

        // The minimum must be positive for a range, so (0, 20) falls through to the last branch
        // and shows only the formatted 20.
        if (minPrice > 0f && maxPrice > minPrice) {
            strBuilder.append(MelvivexPhoneApplication.getInstance().getResources().getString(R.string.dollar));
            if (maxPrice > minPrice) {
                String minroundPrice = UtilityMethods.formatPrice((double) minPrice);
                String maxroundprice = UtilityMethods.formatPrice((double) maxPrice);
                if (!TextUtils.isEmpty(minroundPrice)) {
                    strBuilder.append(minroundPrice);
                } else {
                    // When formatPrice yields nothing, the float's own string form is used, so
                    // 12.5f appends "12.5".
                    strBuilder.append(minPrice);
                }
                strBuilder.append(" - ");
                strBuilder.append(MelvivexPhoneApplication.getInstance().getResources().getString(R.string.dollar));
                if (!TextUtils.isEmpty(maxroundprice)) {
                    strBuilder.append(maxroundprice);
                } else {
                    strBuilder.append(maxPrice);
                }
            }
        } else if (minPrice > 0f) {
            strBuilder.append(MelvivexPhoneApplication.getInstance().getResources().getString(R.string.dollar));
            String minPriceRun = UtilityMethods.formatPrice((double) minPrice);
            if (!TextUtils.isEmpty(minPriceRun)) {
                strBuilder.append(minPriceRun);
            } else {
                strBuilder.append(minPrice);
            }
        } else if (maxPrice > 0f) {
            strBuilder.append(MelvivexPhoneApplication.getInstance().getResources().getString(R.string.dollar));
            String maxPriceRun = UtilityMethods.formatPrice((double) maxPrice);
            if (!TextUtils.isEmpty(maxPriceRun)) {
                strBuilder.append(maxPriceRun);
            } else {
                strBuilder.append(maxPrice);
            }
        }

        return strBuilder.toString();
    }

    /**
     * The promotion text, if present, leads, and " | " goes before every piece after the first, so
     * ("X", ["A","B"]) gives "X | A | B". A null or empty list returns just the promotion, and an
     * empty promotion with an empty list gives "".
     */
    private static String joinWithPipe(List<String> list, String promotion) {
        StringBuilder buf = new StringBuilder();
        boolean bFirst = true;
        if (!TextUtils.isEmpty(promotion)) {
            buf.append(promotion);
            bFirst = false;
        }
        if (list != null && !list.isEmpty()) {
            for (String str : list) {
                if (bFirst)
                    bFirst = false;
                else
                    buf.append(" | ");
                buf.append(str);
            }
        }
        return buf.toString();
    }

    /**
     * For example, (5, 3) gives 3, (0, 7) gives 7 and (-1, 0) gives 0.
     */
    public static double lowerPositivePrice(double value, double value2) {
        // 1st Use lower of when both positive
        if (value > 0 && value2 > 0) {
            return (value2 < value) ? value2 : value;
        }
        // 2nd If only one is positive, return it:
        else if (value2 > 0) {
            return value2;
        } else if (value > 0) {
            return value;
        } else {
            return 0;
        }
    }

    /**
     * Each call's result becomes the prefix of the next, giving the order group, bogo, tiered. For
     * group ["G"], bogo null and tiered ["T"], the result is "G | T".
     */
    public static String describePromotion(ProductPriceVO.Promotion promos) {
        if (promos != null) {
            String result = joinWithPipe(promos.getGroup(), "");
            result = joinWithPipe(promos.getBogo(), result);
            result = joinWithPipe(promos.getTieredPrice(), result);

            return result;
        }
        return "";
    }

    /**
     * Only an empty price is replaced. The server-supplied message for the channel is preferred,
     * and the built-in text is used when the server sends none. A non-empty price is returned
     * unchanged.
     */
    public static String getPriceOrSuppressedMessage(String finalPrice, boolean instore) {
        if (TextUtils.isEmpty(finalPrice)) {
            if (instore) {
                if (!TextUtils.isEmpty(ServerMessagesVO.getProperties().getSupressedPriceIntoreMessage())) {
                    finalPrice = ServerMessagesVO.getProperties().getSupressedPriceIntoreMessage();
                } else {
                    finalPrice = "PRICE AVAILABLE IN STORE ONLY";
                }
            } else {
                if (!TextUtils.isEmpty(ServerMessagesVO.getProperties().getSupressedPriceOnlineMessage())) {
                    finalPrice = ServerMessagesVO.getProperties().getSupressedPriceOnlineMessage();
                } else {
                    finalPrice = "FOR PRICE, ADD TO BAG";
                }
            }
        }
        return finalPrice;
    }

    /**
     * This is a whole-string match that ignores case, so "Black Friday Sale" still counts as not
     * Black Friday. A null promotion throws NullPointerException.
     */
    public static boolean isNotBlackFriday(String promotion) {
        boolean bRet = true;
        if (promotion.equalsIgnoreCase("black friday")) {
            bRet = false;
        }
        return bRet;
    }

    /**
     * Either phrase may appear anywhere in the text, in any case. So the built-in online message
     * "FOR PRICE, ADD TO BAG" counts as final-price text, while null or empty text returns false.
     */
    public static boolean isFinalPriceText(String text) {
        return !TextUtils.isEmpty(text) &&
                (text.toLowerCase().contains("final") ||
                        text.toLowerCase().contains("add to bag"));
    }
}
