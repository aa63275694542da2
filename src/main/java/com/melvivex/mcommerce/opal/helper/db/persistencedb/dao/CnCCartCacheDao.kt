/*
 * Room DAO for the CnCCartCache table that reads all cached rows newest first, inserts rows with
 * replace-on-conflict, and empties the table.
 */
package com.melvivex.mcommerce.opal.helper.db.persistencedb.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.CnCCartCache

@Dao
interface CnCCartCacheDao {

    /**
     * The column is text, and this gives time order only because its yyyy/MM/dd HH:mm:ss pattern
     * sorts lexically the same way.
     */
    @Query("SELECT * FROM CnCCartCache ORDER BY recordedDateTime DESC")
    fun fetchData(): List<CnCCartCache>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertValue(cacheValue: CnCCartCache)

    @Query("DELETE FROM CnCCartCache")
    fun clearCache()
}
