/*
 * Defines the app's single Room database file, hands out shared handles to it, and upgrades older
 * schemas in place. Two lazily built singletons open the same file: one for background use and one
 * that allows queries on the main thread. destroyInstance closes both, so the next getter call
 * builds again. Both builders register the same chain of migrations, so Room steps an existing
 * file one version at a time up to 9. Each step calls private helpers that add columns, drop
 * obsolete tables, or rebuild a table by copying it and renaming the copy.
 */
package com.melvivex.mcommerce.opal.helper.db.persistencedb;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.CnCCartCacheDao;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.GiftParentBindDao;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.LnRSearchSuggestionsDao;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.SearchPlacesDao;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.SearchSuggestionsDao;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.ShoppingBagDao;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.CnCCartCache;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.GiftParentBind;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.LnRSearchSuggestion;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.SearchPlaces;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.SearchSuggestions;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.ShoppingBag;

/**
 * No migration starts below 4. Such upgrades take the destructive fallback, which drops and
 * recreates every table and loses its rows.
 */
@Database(version = 9, entities = {SearchPlaces.class, LnRSearchSuggestion.class,
        SearchSuggestions.class, ShoppingBag.class, GiftParentBind.class, CnCCartCache.class},exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Handle returned by getDatabase; it is null until the first call and again after
    // destroyInstance.
    private static AppDatabase INSTANCE;
    // Handle returned by getDatabaseMTInstance; it opens the same file as INSTANCE but is a
    // separate object built by its own builder.
    private static AppDatabase MTINSTANCE;

    // Room generates the bodies of these DAO accessors when it processes the @Database annotation,
    // and each listed entity maps to one table.
    public abstract SearchPlacesDao searchPlacesDao();

    public abstract LnRSearchSuggestionsDao lnrSearchSuggestionsDao();

    public abstract SearchSuggestionsDao searchSuggestionsDao();

    public abstract ShoppingBagDao shoppingBagDao();

    public abstract GiftParentBindDao giftParentBindDao();

    public abstract CnCCartCacheDao cncCartCacheDao();

    // --- DATABASE CREATION ---
    private static final String DATABASE_NAME = "MelvivexPhone.db";

    // Synchronized so that racing first calls build only one object. The application context is
    // used so the cached database does not keep a passed-in activity alive. Room opens the file
    // lazily, so the migrations run on first access, not here.
    public static synchronized AppDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            // With these migrations registered, a file at version 6 runs MIGRATION_6_7, then
            // MIGRATION_7_8, then MIGRATION_8_9, in that order.
            INSTANCE =
                    Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, DATABASE_NAME)
                            .addMigrations(MIGRATION_4_5)
                            .addMigrations(MIGRATION_5_6)
                            .addMigrations(MIGRATION_6_7)
                            .addMigrations(MIGRATION_7_8)
                            .addMigrations(MIGRATION_8_9)
                            .fallbackToDestructiveMigration()
                            .build();
        }
        return INSTANCE;
    }

    // Closes and drops the references. The next getter call builds a new database object.
    public static synchronized void destroyInstance() {
        // Each handle is closed only if it was built, and both references are then cleared even
        // when one was already absent.
        if (INSTANCE != null) {
            INSTANCE.close();
        }
        if (MTINSTANCE != null) {
            MTINSTANCE.close();
        }
        INSTANCE = null;
        MTINSTANCE = null;
    }

    // Works like getDatabase, but the built object permits queries on the main thread, where Room
    // otherwise throws an IllegalStateException.
    public static synchronized AppDatabase getDatabaseMTInstance(final Context context) {
        if (MTINSTANCE == null) {
            MTINSTANCE =
                    Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .addMigrations(MIGRATION_4_5)
                            .addMigrations(MIGRATION_5_6)
                            .addMigrations(MIGRATION_6_7)
                            .addMigrations(MIGRATION_7_8)
                            .addMigrations(MIGRATION_8_9)
                            .fallbackToDestructiveMigration()
                            .build();
        }
        return MTINSTANCE;
    }

    // --- MIGRATION ---
    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Each helper here works on a different table, so the steps do not depend on one
            // another. The two drops check sqlite_master first because either table may be absent.
            dropPriceParameterTable(database);
            dropDictionaryTable(database);
            modifySearchPlacesTable(database);
            modifyLnRSearchSuggestionTable(database);
            modifyGiftParentBindTable(database);
            modifySearchSuggestionsTable(database);
            modifyShoppingBagTable(database);
        }
    };

    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            addSponsoredKeyInShoppingBagTable(database);
        }
    };

    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Both columns are added with no default, so existing rows read null in them.
            addItemTypeFieldInShoppingBagTable(database);
            addPostalCodeFieldInSearchPlacesTable(database);
        }
    };

    static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            modifyShoppingBagTableMigration7to8(database);
        }
    };

    // Version 9 added the CnCCartCache table; the other tables are as version 8 left them.
    static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF NOT EXISTS lets this step pass on a file that already has the table. The column
            // set must match the CnCCartCache entity, or Room's schema check after migration
            // fails.
            database.execSQL("CREATE TABLE IF NOT EXISTS `CnCCartCache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cartCache` TEXT NOT NULL, `recordedDateTime` TEXT NOT NULL)");
        }
    };

    private static void addSponsoredKeyInShoppingBagTable(SupportSQLiteDatabase database) {
        // Rows already in the table take the default 0 for isSponsored, and their other values are
        // not rewritten.
        database.execSQL("ALTER TABLE ShoppingBag ADD COLUMN " + "isSponsored" + " TEXT DEFAULT \"0\"");
    }

    private static void addPostalCodeFieldInSearchPlacesTable(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE SearchPlaces ADD COLUMN " + "postalCode" + " text");
    }

    private static void addItemTypeFieldInShoppingBagTable(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE ShoppingBag ADD COLUMN " + "itemType" + " text");
    }

    // COUNT(*) on sqlite_master is 0 or 1 here, so the drop runs only when the table exists, and
    // on a file without it the step does nothing.
    private static void dropDictionaryTable(SupportSQLiteDatabase db) {
        final String CHECK_QUERY = "SELECT COUNT(*) FROM sqlite_master " +
                "WHERE type = ? AND name = ?";
        String[] args = {"table", "dictionary"};
        Cursor cursor = db.query(CHECK_QUERY, args);
        if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
            String query = "DROP TABLE " + "dictionary";
            db.query(query);
        }
        cursor.close();
    }

    private static void dropPriceParameterTable(SupportSQLiteDatabase db) {
        final String CHECK_QUERY = "SELECT COUNT(*) FROM sqlite_master " +
                "WHERE type = ? AND name = ?";
        String[] args = {"table", "PriceParameters"};
        Cursor cursor = db.query(CHECK_QUERY, args);
        // Only the first row's values reach the preferences; any later rows are lost with the
        // table.
        if (cursor.moveToFirst()) {
            int count = cursor.getInt(0);
            if (count > 0) {
                Cursor priceCursor = db.query("SELECT * FROM PriceParameters");
                // Carry the stored price values over to the preferences before the table is dropped
                if (priceCursor != null && priceCursor.moveToFirst()) {
                    MelvivexPhoneApplication.getInstance().getPreferenceHelper()
                            .updatePriceParameter(priceCursor.getString(priceCursor.getColumnIndex("discountValue")),
                                    priceCursor.getString(priceCursor.getColumnIndex("shippingValue")),
                                    priceCursor.getString(priceCursor.getColumnIndex("taxValue")),
                                    priceCursor.getString(priceCursor.getColumnIndex("cartTotalValue")),
                                    priceCursor.getString(priceCursor.getColumnIndex("cartSubTotalValue")));
                }
                if (priceCursor != null) {
                    priceCursor.close();
                }
                String query = "DROP TABLE " + "PriceParameters";
                db.execSQL(query);
            }
        }
        cursor.close();
    }

    // SQLite's ALTER TABLE cannot redefine existing columns, so the table is rebuilt by copying.
    // Columns are copied by name, so the source table must already carry isSponsored and itemType
    // from the 5 to 6 and 6 to 7 steps.
    private static void modifyShoppingBagTableMigration7to8(SupportSQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE temp_sb(skuCode text, itemIndex text NOT NULL, quantity text,webId text,isGift text," +
                        "storeId text,syncFlag text,productTitle text,salePrice text,lineCost text,isSponsored text,itemType text, PRIMARY KEY (itemIndex))");
        db.execSQL("INSERT INTO temp_sb SELECT skuCode,itemIndex,quantity, webId, isGift, storeId, syncFlag, productTitle,salePrice,lineCost, isSponsored ,itemType FROM ShoppingBag");
        db.execSQL("DROP TABLE ShoppingBag");
        // The old table is dropped first because the rename would otherwise collide with it.
        // Renaming the copy back restores the name Room expects.
        db.execSQL("ALTER TABLE temp_sb RENAME TO ShoppingBag");
    }

    // The version 5 ShoppingBag keeps only these ten columns, with itemIndex as primary key, and
    // any other columns of the old table are not copied.
    private static void modifyShoppingBagTable(SupportSQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE temp_sb(skuCode text, itemIndex text NOT NULL, quantity text,webId text,isGift text," +
                        "storeId text,syncFlag text,productTitle text,salePrice text,lineCost text, PRIMARY KEY (itemIndex))");
        db.execSQL("INSERT INTO temp_sb SELECT skuCode,itemIndex,quantity, webId, isGift, storeId, syncFlag, productTitle,salePrice,lineCost FROM ShoppingBag");
        db.execSQL("DROP TABLE ShoppingBag");
        db.execSQL("ALTER TABLE temp_sb RENAME TO ShoppingBag");
    }

    private static void modifySearchSuggestionsTable(SupportSQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE temp_ss (id integer NOT NULL primary key autoincrement, searchKeyword text," +
                        "department text,department_id text,searchDateTime text,  UNIQUE (searchKeyword) ON CONFLICT REPLACE)");
        // The index already carries the final table's name. SQLite moves indexes along when a
        // table is renamed, so after the rename the index name matches the name Room derives for
        // the entity's index.
        db.execSQL("CREATE UNIQUE INDEX index_SearchSuggestions_searchKeyword ON temp_ss(searchKeyword)");
        // SELECT * copies by position, so the old table must have exactly these five columns in
        // this order, or the insert fails on a count mismatch.
        db.execSQL("INSERT INTO temp_ss SELECT * FROM SearchSuggestions");
        db.execSQL("DROP TABLE SearchSuggestions");
        db.execSQL("ALTER TABLE temp_ss RENAME TO SearchSuggestions");
    }

    private static void modifySearchPlacesTable(SupportSQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE temp_sp (id INTEGER NOT NULL primary key autoincrement, city_name text, city_latitude text," +
                        " city_longitude text, city_featured_name text) ");
        // This is the same positional copy, with five columns. The id values are kept, so
        // AUTOINCREMENT resumes after the highest copied id.
        db.execSQL("INSERT INTO temp_sp SELECT * FROM SearchPlaces");
        db.execSQL("DROP TABLE SearchPlaces");
        db.execSQL("ALTER TABLE temp_sp RENAME TO SearchPlaces");
    }

    private static void modifyLnRSearchSuggestionTable(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE temp_LnR (id INTEGER NOT NULL primary key autoincrement, keywordFor INTEGER NOT NULL, " +
                "searchKeyword text, searchDateTime text,  UNIQUE (searchKeyword,keywordFor) ON CONFLICT REPLACE)");
        db.execSQL("CREATE UNIQUE INDEX index_LnRSearchSuggestion_searchKeyword_keywordFor ON temp_LnR(searchKeyword, keywordFor)");
        // Rows are read from the table under its old name and end up under the name
        // LnRSearchSuggestion, so the DROP targets the old name and the rename supplies the new
        // one.
        db.execSQL("INSERT INTO temp_LnR SELECT * FROM LnRSearchSuggesstion");
        db.execSQL("DROP TABLE LnRSearchSuggesstion");
        db.execSQL("ALTER TABLE temp_LnR RENAME TO LnRSearchSuggestion");
    }

    private static void modifyGiftParentBindTable(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE temp_GiftParentBind(id integer NOT NULL primary key autoincrement, gift_web_id text, " +
                "gift_sku_code text,parent_web_id text)");
        // SQLite matches table names without regard to ASCII case, so giftParentBind names the
        // existing table whatever its stored capitalization.
        db.execSQL("INSERT INTO temp_GiftParentBind SELECT * FROM giftParentBind");
        db.execSQL("DROP TABLE giftParentBind");
        db.execSQL("ALTER TABLE temp_GiftParentBind RENAME TO giftParentBind");
    }


}
