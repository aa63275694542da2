/*
 * Names the share channels through toString; SHARE_TEXT yields "message", unlike the same-named
 * constants in PageNames and PageType, which yield "text".
 */
package com.melvivex.analytics.objects.datatypes;

public enum ShareType {
    SHARE_PINTEREST("pinterest"), SHARE_FACEBOOK("facebook"), SHARE_TWITTER("twitter"),SHARE_MAIL("mail"), SHARE_TEXT("message");
    private String stringValue;
    ShareType(String value) {
        stringValue = value;
    }
    @Override
    public String toString() {
        return stringValue;
    }
}
