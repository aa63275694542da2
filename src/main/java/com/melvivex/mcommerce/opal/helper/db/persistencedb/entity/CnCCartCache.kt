package com.melvivex.mcommerce.opal.helper.db.persistencedb.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.melvivex.mcommerce.opal.helper.db.custom.EntityDateTime

@Entity
class CnCCartCache (cartCache: String) {
    @PrimaryKey(autoGenerate = true)
    var id = 0
    var cartCache = cartCache
    /**
     * Uses the default locale; the fixed-width pattern keeps string order in step with time order
     * for the DAO's ORDER BY.
     */
    var recordedDateTime = EntityDateTime.dateToString(
        EntityDateTime.getCurrentDateTime(),
        "yyyy/MM/dd HH:mm:ss"
    )
}
