/*
 * Declares Room queries for the LnRSearchSuggestion table, where each saved search keyword belongs
 * to an integer keywordFor group and carries a searchDateTime. Callers can count a group, find its
 * oldest row or a keyword's id, read its 25 newest entries, and delete a group or a single row.
 */
package com.melvivex.mcommerce.opal.helper.db.persistencedb.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.LnRSearchSuggestion;

import java.util.List;

@Dao
public interface LnRSearchSuggestionsDao {

    /**
     * REPLACE overwrites a row whose key clashes; the returned long is the row id of the inserted
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertAll(LnRSearchSuggestion users);

    @Query("select count(id) from LnRSearchSuggestion where keywordFor = :keywordFor")
    int getTotalCount(int keywordFor);

    /**
     * Ascending order with LIMIT 1 picks the earliest searchDateTime in the group.
     */
    @Query("select Id from LnRSearchSuggestion where keywordFor = :keywordFor Order By searchDateTime Limit 1")
    int getIdKeywordFor(int keywordFor);

    @Query("select Id from LnRSearchSuggestion where searchKeyword = :lnrSearchKeyword And keywordFor = :lnrSearchKeywordFor")
    int getIdSearchKeyword(String lnrSearchKeyword, int lnrSearchKeywordFor);

    @Query("SELECT * FROM LnRSearchSuggestion WHERE keywordFor = :keywordFor ORDER BY searchDateTime DESC LIMIT 25")
    List<LnRSearchSuggestion> getSuggestion(int keywordFor);

    @Query("DELETE FROM LnRSearchSuggestion WHERE keywordFor = :keywordFor")
    void clearListData(int keywordFor);

    /**
     * Returns how many rows were deleted.
     */
    @Query("DELETE FROM LnRSearchSuggestion WHERE id = :id")
    int deleteLnRSearchSuggestion(int id);

}
