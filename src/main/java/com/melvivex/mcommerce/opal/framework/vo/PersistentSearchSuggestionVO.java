package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The typeahead answer without category filtering: the suggested search terms, in order.
 */
public class PersistentSearchSuggestionVO implements IValueObject {

    @SerializedName(value = "Suggestions", alternate = {"suggestions"})
    private List<String> suggestions;

    public List<String> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(List<String> suggestions) {
        this.suggestions = suggestions;
    }
}
