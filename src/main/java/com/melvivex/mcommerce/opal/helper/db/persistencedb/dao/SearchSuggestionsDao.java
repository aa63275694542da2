package com.melvivex.mcommerce.opal.helper.db.persistencedb.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.SearchSuggestions;

import java.util.List;

/**
 * Recent search keywords (at most 25 are kept by DBSearchSuggestionsHelper); SearchSuggestionsDao_Impl
 * carries the statements.
 */
@Dao
public interface SearchSuggestionsDao {

    /** A keyword searched again replaces its older row, so it moves to the front. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertItems(SearchSuggestions searchSuggestions);

    @Query("SELECT * FROM SearchSuggestions ORDER BY searchDateTime DESC")
    List<SearchSuggestions> getAll();

    /** Stored keywords that start with the typed text, most recent first. */
    @Query("SELECT * FROM SearchSuggestions WHERE searchKeyword LIKE :searchKeyword || '%' ORDER BY searchDateTime DESC")
    List<SearchSuggestions> getSuggestion(String searchKeyword);

    /** The id of the keyword's row, or -1 when it is not stored. */
    @Query("SELECT id FROM SearchSuggestions WHERE searchKeyword = :searchKeyword")
    int getIdOfKeyword(String searchKeyword);

    /** The id of the row searched longest ago. */
    @Query("SELECT id FROM SearchSuggestions ORDER BY searchDateTime ASC LIMIT 1")
    int getLeastRecentSearch();

    @Query("DELETE FROM SearchSuggestions WHERE id = :id")
    void deleteSerchSuggestion(int id);

    @Query("DELETE FROM SearchSuggestions")
    void deleteAll();
}
