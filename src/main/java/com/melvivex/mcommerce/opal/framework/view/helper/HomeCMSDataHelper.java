/*
 * Maps a home-page content URL to one of the CMS_ACTION_* codes and reports it to a
 * HomeCMSActionsListener. identifyActionFromURLPattern tests the URL against the pattern constants
 * in a fixed order through isPatternMatching, which treats each constant as a case-insensitive
 * regular expression that may match anywhere in the URL, and calls the listener at most once.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeCMSDataHelper {

    /**
     * Action codes delivered to HomeCMSActionsListener.actionToBePerformed; each branch of
     * identifyActionFromURLPattern sends exactly one of them.
     */
    public static final int CMS_ACTION_SEARCH = 0;
    public static final int CMS_ACTION_PDP_PMP = 1;
    public static final int CMS_ACTION_TODAYS_DEALS = 2;
    public static final int CMS_ACTION_WALLET = 3;
    public static final int CMS_ACTION_LOYALTY = 4;
    public static final int CMS_ACTION_CATEGORY_LANDING_PAGE = 5;
    public static final int CMS_ACTION_FEATURED_BRANDS = 6;
    public static final int CMS_ACTION_SALES_ALERT = 7;
    public static final int CMS_ACTION_LISTS = 8;
    public static final int CMS_ACTION_REGISTRY = 9;
    public static final int CMS_ACTION_WEDDING_REGISTRY = 10;
    public static final int CMS_ACTION_BABY_REGISTRY = 11;
    public static final int CMS_ACTION_CELEBRATION_REGISTRY = 12;

    /**
     * Each constant is compiled as a regex, not matched as literal text: the unescaped '.' in
     * FEATURED_BRAND_PATTERN and LOYALTY_PATTERN2 matches any character, '.' and '?' are escaped
     * where they must be literal, and \d* also matches zero digits, so PMP_PATTERN4 matches any
     * URL containing "id=".
     */
    public static final String PATTERN_SEARCH = "keyword=";
    public static final String PMP_PDP_PATTERN1 = "id=";
    /**
     * Because matching is a case-insensitive substring search, "N=" also matches inside "CN=" or
     * any "n=" in a URL.
     */
    public static final String PMP_PDP_PATTERN2 = "N=";
    public static final String PMP_PATTERN1 = "catalog";
    public static final String PMP_PATTERN2 = "CN=";
    public static final String PMP_PATTERN3 = "subcategorymobile\\.html\\?id=(\\d*\\+\\d*)*";
    public static final String PMP_PATTERN4 = "id=\\d*";
    public static final String PMP_PATTERN5 = "id=\\d*\\+\\d*";
    public static final String PMP_PATTERN6 = "N=\\d*";
    public static final String PDP_PATTERN1 = "product";
    public static final String PDP_PATTERN2 = "prd-\\d*";
    public static final String PDP_PATTERN3 = "productmobile\\.html\\?productID=\\d*";
    public static final String SALES_ALERT_PATTERN1 = "sales_alert";
    public static final String SALES_ALERT_PATTERN2 = "sale_alert";
    public static final String SALES_ALERT_PATTERN3 = "salealert";
    public static final String SALES_ALERT_PATTERN4 = "salesalert";
    public static final String TODAYS_DEALS_PATTERN = "TodaysDeals";
    public static final String WALLET_PATTERN = "Wallet";
    public static final String LOYALTY_PATTERN1 = "Loyalty";
    public static final String LOYALTY_PATTERN2 = "Rewards.jsp";
    public static final String LOYALTY_PATTERN3 = "Yes2YouSignUp";
    public static final String CATEGORY_LANDING_PAGE_PATTERN = "departmentmobile\\.html\\?id=\\d*";
    public static final String FEATURED_BRAND_PATTERN = "featuredbrandmobile.htm";
    public static final String LISTS_PATTERN = "Lists";
    public static final String GIFT_REGISTRY_PATTERN = "Gift-Registry";
    public static final String ABOUT_WEDDING_PATTERN = "aboutwedding";
    public static final String BABY_REGISTRY_PATTERN = "Baby-Registry";
    public static final String CELEBRATION_REGISTRY_PATTERN = "Celebrations-Registry";


    /**
     * In this class the third argument is always the unmodified URL, and only
     * CMS_ACTION_TODAYS_DEALS is sent with the scroll flag true.
     */
    public interface HomeCMSActionsListener {
        void actionToBePerformed(int actionType, boolean shouldScrollToTheSpecificPositionFlag, String additionalData);
    }

    /**
     * The first matching branch wins, so order decides the action. "keyword=" is tested before
     * "id=", so a search URL carrying an id stays a search; the department landing page, whose URL
     * also carries "id=", comes next. The specific registry patterns are
     * tested before "Gift-Registry". Null or empty input, a null listener, or no match produces no
     * callback.
     */
    public static void identifyActionFromURLPattern(String itemURL, HomeCMSActionsListener actionsListener) {
        if (!TextUtils.isEmpty(itemURL) && actionsListener != null) {
            // Example: "search?keyword=shoes&id=5" matches here and is reported as a search.
            if (isPatternMatching(itemURL, PATTERN_SEARCH)) {
                actionsListener.actionToBePerformed(CMS_ACTION_SEARCH, false, itemURL);
            } else if (isPatternMatching(itemURL, CATEGORY_LANDING_PAGE_PATTERN)) {
                actionsListener.actionToBePerformed(CMS_ACTION_CATEGORY_LANDING_PAGE, false, itemURL);
            } else if (isPatternMatching(itemURL, PMP_PDP_PATTERN1) || isPatternMatching(itemURL, PMP_PDP_PATTERN2) ||
                    (isPatternMatching(itemURL, PMP_PATTERN1) && isPatternMatching(itemURL, PMP_PATTERN2)) ||
                    isPatternMatching(itemURL, PMP_PATTERN3) ||
                    isPatternMatching(itemURL, PMP_PATTERN4) || isPatternMatching(itemURL, PMP_PATTERN5) || isPatternMatching(itemURL, PMP_PATTERN6) ||
                    (isPatternMatching(itemURL, PDP_PATTERN1) && isPatternMatching(itemURL, PDP_PATTERN2)) ||
                    isPatternMatching(itemURL, PDP_PATTERN3)) {
                // Reached when any listed test matches, including any URL with "id=" or "n="
                // anywhere, so a URL such as "Wallet?id=3" resolves here rather than to a later
                // branch; "catalog" counts only together with "CN=", and "product" only together
                // with "prd-".
                actionsListener.actionToBePerformed(CMS_ACTION_PDP_PMP, false, itemURL);
            } else if (isPatternMatching(itemURL, SALES_ALERT_PATTERN1) || isPatternMatching(itemURL, SALES_ALERT_PATTERN2) || isPatternMatching(itemURL, SALES_ALERT_PATTERN3) || isPatternMatching(itemURL, SALES_ALERT_PATTERN4)) {
                actionsListener.actionToBePerformed(CMS_ACTION_SALES_ALERT, false, itemURL);
            } else if (isPatternMatching(itemURL, TODAYS_DEALS_PATTERN)) {
                // Matching ignores case, so "/todaysdeals" also lands here.
                actionsListener.actionToBePerformed(CMS_ACTION_TODAYS_DEALS, true, itemURL);
            } else if (isPatternMatching(itemURL, WALLET_PATTERN)) {
                actionsListener.actionToBePerformed(CMS_ACTION_WALLET, false, itemURL);
            } else if (isPatternMatching(itemURL, LOYALTY_PATTERN1) || isPatternMatching(itemURL, LOYALTY_PATTERN2) || isPatternMatching(itemURL, LOYALTY_PATTERN3)) {
                actionsListener.actionToBePerformed(CMS_ACTION_LOYALTY, false, itemURL);
            } else if (isPatternMatching(itemURL, FEATURED_BRAND_PATTERN)) {
                actionsListener.actionToBePerformed(CMS_ACTION_FEATURED_BRANDS, false, itemURL);
            } else if (isPatternMatching(itemURL, ABOUT_WEDDING_PATTERN)) {
                actionsListener.actionToBePerformed(CMS_ACTION_WEDDING_REGISTRY, false, itemURL);
            } else if (isPatternMatching(itemURL, BABY_REGISTRY_PATTERN)) {
                actionsListener.actionToBePerformed(CMS_ACTION_BABY_REGISTRY, false, itemURL);
            } else if (isPatternMatching(itemURL, CELEBRATION_REGISTRY_PATTERN)) {
                actionsListener.actionToBePerformed(CMS_ACTION_CELEBRATION_REGISTRY, false, itemURL);
            } else if (isPatternMatching(itemURL, GIFT_REGISTRY_PATTERN)) {
                actionsListener.actionToBePerformed(CMS_ACTION_REGISTRY, false, itemURL);
            } else if (isPatternMatching(itemURL, LISTS_PATTERN)) {
                // As a case-insensitive substring test in the last branch, this catches any
                // remaining URL containing "lists", e.g. "wishlists".
                actionsListener.actionToBePerformed(CMS_ACTION_LISTS, false, itemURL);
            }
        }
    }

    /**
     * Compiles the pattern on every call and uses find(), so a match anywhere in itemURL counts;
     * an invalid regex throws PatternSyntaxException, and a null itemURL throws when the matcher
     * is created.
     */
    public static boolean isPatternMatching(String itemURL, String pattern) {
        Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(itemURL);
        return matcher.find();
    }

    /**
     * Marker annotation with no members and source retention, so it is discarded at compile time
     * and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CMS_ACTION {
    }
}
