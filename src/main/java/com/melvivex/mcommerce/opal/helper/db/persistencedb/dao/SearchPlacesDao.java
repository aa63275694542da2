/*
 * Declares Room queries for the SearchPlaces table: read all rows with the highest id first,
 * insert one row and get its row id back, and delete rows by city name or all at once.
 */
package com.melvivex.mcommerce.opal.helper.db.persistencedb.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.SearchPlaces;

import java.util.List;

@Dao
public interface SearchPlacesDao {

    @Query("SELECT * FROM SearchPlaces ORDER BY id DESC")
    List<SearchPlaces> getAll();

    @Insert
    long insert(SearchPlaces place);

    /**
     * Removes every row with that city name; a null name matches nothing.
     */
    @Query("DELETE FROM SearchPlaces WHERE city_name = :cityName")
    void deleteItems(String cityName);

    @Query("DELETE FROM SearchPlaces")
    void deleteAll();
}
