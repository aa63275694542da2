/*
 * Holds suggestions as a list of string lists; no length or order of the inner lists is enforced
 * here.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import java.util.List;

public class SearchSuggestionsNewVO implements IValueObject {
    private List<List<String>> Suggestions;

    public List<List<String>> getSuggestions() {
        return Suggestions;
    }

    public void setSuggestions(List<List<String>> suggestions) {
        Suggestions = suggestions;
    }
}
