package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Maps an address find (type-ahead) response: the top-level "Items" are the suggestions for the
 * text typed so far. An Item whose Type is "Address" is a whole address that can be retrieved by
 * its Id (see RetrieveAddressesVO); other types are containers to search into. A response
 * without the key leaves the list null.
 */
public class FindAddressesVO implements IValueObject {
    @SerializedName("Items")
    private List<Item> mItems;

    /** The stored list itself, not a copy; may be null. */
    public List<Item> getItems() {
        return mItems;
    }

    public void setItems(List<Item> items) {
        this.mItems = items;
    }

    /** One suggestion: Text is the matched part, Description the rest, Highlight the ranges matched. */
    public static class Item {
        @SerializedName("Id")
        private String mId;
        @SerializedName("Type")
        private String mType;
        @SerializedName("Text")
        private String mText;
        @SerializedName("Highlight")
        private String mHighlight;
        @SerializedName("Description")
        private String mDescription;
        /** Set instead of a suggestion when the lookup failed (its error number). */
        @SerializedName("Error")
        private String mError;

        public String getId() {
            return mId;
        }

        public String getType() {
            return mType;
        }

        public String getText() {
            return mText;
        }

        public String getHighlight() {
            return mHighlight;
        }

        public String getDescription() {
            return mDescription;
        }

        public String getError() {
            return mError;
        }
    }
}
