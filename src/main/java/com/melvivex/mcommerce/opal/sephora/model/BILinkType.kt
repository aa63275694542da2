/*
 * Legal page addresses opened from the BI screens; value holds the address passed to
 * UtilityMethods.openUrl.
 */
package com.melvivex.mcommerce.opal.sephora.model

enum class BILinkType(val value: String) {
    BI_PRIVACY_POLICY("https://www.sephora.com/beauty/privacy-policy"),
    BI_TERMS_OF_USE("https://www.sephora.com/beauty/terms-of-use"),
    BI_TERMS("https://www.sephora.com/beauty/terms-conditions-beauty-insider"),
    BI_NOTICE_OF_FINANCIAL_INCENTIVE("https://www.sephora.com/beauty/privacy-policy");
}
