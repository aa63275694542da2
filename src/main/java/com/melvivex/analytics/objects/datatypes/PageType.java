/*
 * Supplies the page-type label for each screen through toString, keyed by the same constant names
 * as PageNames. Different constants may share a label: GWP and PWP both give "gift", and
 * COLLECTIONS gives "PDP".
 */
package com.melvivex.analytics.objects.datatypes;

public enum PageType {

    HOME_PAGE("homepage"), HAMBURGER_MENU("shopmenu"), PMP_SEARCH("search"), FEATUREDBRAND("brandpage"), PMP("product matrix"), PDP("product details"),FIND_IN_STORE("FindInStore"), ADD_TO_LIST("AddToList")
    , ADD_TO_REGISTRY("AddToRegistry"), SHARE_PINTEREST("pinterest"), SHARE_FACEBOOK("facebook"), SHARE_TWITTER("twitter"),SHARE_MAIL("mail"), SHARE_TEXT("text"),
    READ_REVIEW("readareview"), WRITE_REVIEW("writeareview"), RECOMMENDATIONS("recommendations"), COLLECTIONS("PDP"),GWP("gift"),PWP("gift");
    private String stringValue;
    PageType(String value) {
        stringValue = value;
    }

    @Override
    public String toString() {
        return stringValue;
    }
}
