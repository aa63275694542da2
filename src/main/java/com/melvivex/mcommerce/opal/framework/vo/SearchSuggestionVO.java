package com.melvivex.mcommerce.opal.framework.vo;

/**
 * A recent search keyword with the time it was searched (local database row).
 */
public class SearchSuggestionVO implements IValueObject {

    private String searchKeyword;
    private String searchDateTime;

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public String getSearchDateTime() {
        return searchDateTime;
    }

    public void setSearchDateTime(String searchDateTime) {
        this.searchDateTime = searchDateTime;
    }
}
