package com.melvivex.mcommerce.opal.helper.db.persistencedb.entity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A keyword searched in one of the lists screens; keywordFor tells which search it belongs to.
 */
@Entity(tableName = "LnRSearchSuggestion", indices = {@Index(value = {"searchKeyword", "keywordFor"}, unique = true)})
public class LnRSearchSuggestion {

    // Left at 0 by the constructor; autoGenerate lets SQLite assign it on insert.
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String searchKeyword;

    // The pair (searchKeyword, keywordFor) is unique, so a keyword can be stored once per value,
    // e.g. once for 1 and once for 2.
    private int keywordFor;

    private String searchDateTime;

    public LnRSearchSuggestion(String searchKeyword, int keywordFor, String searchDateTime) {
        this.searchKeyword = searchKeyword;
        this.keywordFor = keywordFor;
        this.searchDateTime = searchDateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public int getKeywordFor() {
        return keywordFor;
    }

    public String getSearchDateTime() {
        return searchDateTime;
    }
}
