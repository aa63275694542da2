/*
 * Labels each app screen with the page-name string that toString returns. Constants pair by name
 * with PageType but often carry different strings: PDP gives "PDP" here but "product details"
 * there, and COLLECTIONS gives "PDP:collections".
 */
package com.melvivex.analytics.objects.datatypes;

public enum PageNames {

    HOME_PAGE("homepage"), HAMBURGER_MENU("shopmenu"), PMP_SEARCH("search"), FEATUREDBRAND("featuredbrand"), PMP("PMP"), PDP("PDP"), FIND_IN_STORE("FindInStore"), ADD_TO_LIST("AddToList")
    , ADD_TO_REGISTRY("AddToRegistry"), SHARE_PINTEREST("pinterest"), SHARE_FACEBOOK("facebook"), SHARE_TWITTER("twitter"),SHARE_MAIL("mail"), SHARE_TEXT("text"),
    READ_REVIEW("readareview"), WRITE_REVIEW("writeareview"), RECOMMENDATIONS("recommendations"), COLLECTIONS("PDP:collections"),PWP("PWP"),GWP("GWP");
    private String stringValue;
    /**
     * Each constant stores its string once here, and it never changes afterwards.
     */
    private PageNames(String value) {
        stringValue = value;
    }
    @Override
    public String toString() {
        return stringValue;
    }
}
