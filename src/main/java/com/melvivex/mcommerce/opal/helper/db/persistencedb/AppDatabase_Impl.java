/*
 * Builds the Room database for six local tables: saved city searches, two kinds of search keyword
 * history, shopping bag rows, gift-to-parent links and cart cache records. Room calls
 * createOpenHelper once, and the RoomOpenHelper delegate built there creates, drops, opens and
 * validates the schema at version 9. createInvalidationTracker registers the same six table names,
 * so observers hear of writes made through the DAOs or clearAllTables. Each DAO accessor builds
 * its DAO lazily with this database as its owner, then returns that same instance on every later
 * call.
 */
package com.melvivex.mcommerce.opal.helper.db.persistencedb;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.CnCCartCacheDao;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.CnCCartCacheDao_Impl;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.GiftParentBindDao;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.GiftParentBindDao_Impl;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.LnRSearchSuggestionsDao;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.LnRSearchSuggestionsDao_Impl;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.SearchPlacesDao;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.SearchPlacesDao_Impl;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.SearchSuggestionsDao;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.SearchSuggestionsDao_Impl;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.ShoppingBagDao;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.ShoppingBagDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each of the six volatile DAO fields starts null and is assigned at most once, inside its
  // accessor's synchronized block; volatile lets a thread that reads the field without the lock
  // see a fully built DAO.
  private volatile LnRSearchSuggestionsDao _lnRSearchSuggestionsDao;

  private volatile SearchSuggestionsDao _searchSuggestionsDao;

  private volatile SearchPlacesDao _searchPlacesDao;

  private volatile ShoppingBagDao _shoppingBagDao;

  private volatile GiftParentBindDao _giftParentBindDao;

  private volatile CnCCartCacheDao _cnCCartCacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the version 9 given here with the database file's stored version to
    // choose between create, migrate or plain open. The first trailing string is the identity hash
    // checked against room_master_table on open, so it must equal the value inserted in
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      // Runs only when the database file is new; IF NOT EXISTS means a table that is already
      // present is left as it is rather than failing. No table declares a foreign key, so the
      // order of these statements does not matter.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchPlaces` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_name` TEXT, `city_latitude` TEXT, `city_longitude` TEXT, `city_featured_name` TEXT, `postalCode` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LnRSearchSuggestion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchKeyword` TEXT, `keywordFor` INTEGER NOT NULL, `searchDateTime` TEXT)");
        // The unique index covers the pair, so one keyword may be stored once per keywordFor
        // value: ("shoes", 1) and ("shoes", 2) can both exist, but a second ("shoes", 1) insert
        // breaks the constraint unless the inserting statement resolves the conflict.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LnRSearchSuggestion_searchKeyword_keywordFor` ON `LnRSearchSuggestion` (`searchKeyword`, `keywordFor`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchSuggestions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchKeyword` TEXT, `searchDateTime` TEXT, `department` TEXT, `department_id` TEXT)");
        // Unlike the index above, this one is unique on the keyword alone, so the same keyword
        // cannot be stored twice even under different department values.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SearchSuggestions_searchKeyword` ON `SearchSuggestions` (`searchKeyword`)");
        // ShoppingBag has no autoincrement id; its key is the caller-supplied text itemIndex, so
        // callers must give each row a distinct itemIndex. Quantity, prices and flags are all
        // nullable TEXT, so any numeric or boolean meaning is up to the code that reads them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ShoppingBag` (`skuCode` TEXT, `itemIndex` TEXT NOT NULL, `quantity` TEXT, `webId` TEXT, `isGift` TEXT, `storeId` TEXT, `syncFlag` TEXT, `productTitle` TEXT, `salePrice` TEXT, `lineCost` TEXT, `itemType` TEXT, `isSponsored` TEXT, PRIMARY KEY(`itemIndex`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `giftParentBind` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gift_web_id` TEXT, `gift_sku_code` TEXT, `parent_web_id` TEXT)");
        // Both payload columns are NOT NULL, and onValidateSchema expects notNull true for them.
        // Inserting a null cartCache or recordedDateTime fails at the SQLite level.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CnCCartCache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cartCache` TEXT NOT NULL, `recordedDateTime` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps room_master_table at a single row. If this
        // hash differs from the first string passed to RoomOpenHelper, Room reports a schema
        // identity mismatch when the database is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae915c9fae77285ca385bae4d78a2d0b')");
      }

      // Used for destructive migration. It drops the six entity tables but not room_master_table,
      // then tells each registered callback, so callbacks see a database with those tables already
      // gone.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SearchPlaces`");
        _db.execSQL("DROP TABLE IF EXISTS `LnRSearchSuggestion`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchSuggestions`");
        _db.execSQL("DROP TABLE IF EXISTS `ShoppingBag`");
        _db.execSQL("DROP TABLE IF EXISTS `giftParentBind`");
        _db.execSQL("DROP TABLE IF EXISTS `CnCCartCache`");
        // mCallbacks is null when no callbacks were registered, so each of the three notification
        // loops checks it before iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a fresh database, so callbacks can already use the new
      // tables, for example to seed rows.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The order matters here. mDatabase is stored first and the invalidation tracker is set up
      // on this connection, and only then do user callbacks run, so they get a database whose
      // change tracking is already in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's full-text sync triggers before migrations run. No FTS tables are declared
      // in this schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because there are no FTS triggers or views to rebuild after migrating.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each table, builds the expected TableInfo and compares it with the live table read by
      // TableInfo.read. The first table that differs returns an invalid result with both
      // descriptions, so only one mismatch is reported per open, with SearchPlaces checked first.
      // Column arguments are name, type, notNull, primary key position (1 means first key column,
      // 0 means not part of the key) and default value.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSearchPlaces = new HashMap<String, TableInfo.Column>(6);
        // The id column is expected as NOT NULL and as primary key column 1, which matches INTEGER
        // PRIMARY KEY AUTOINCREMENT NOT NULL in createAllTables.
        _columnsSearchPlaces.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchPlaces.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchPlaces.put("city_latitude", new TableInfo.Column("city_latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchPlaces.put("city_longitude", new TableInfo.Column("city_longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchPlaces.put("city_featured_name", new TableInfo.Column("city_featured_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchPlaces.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchPlaces = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchPlaces = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchPlaces = new TableInfo("SearchPlaces", _columnsSearchPlaces, _foreignKeysSearchPlaces, _indicesSearchPlaces);
        // When the table is missing, read returns info with no columns, so the equals check fails
        // and validation reports the table rather than throwing.
        final TableInfo _existingSearchPlaces = TableInfo.read(_db, "SearchPlaces");
        if (! _infoSearchPlaces.equals(_existingSearchPlaces)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchPlaces(com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.SearchPlaces).\n"
                  + " Expected:\n" + _infoSearchPlaces + "\n"
                  + " Found:\n" + _existingSearchPlaces);
        }
        final HashMap<String, TableInfo.Column> _columnsLnRSearchSuggestion = new HashMap<String, TableInfo.Column>(4);
        _columnsLnRSearchSuggestion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLnRSearchSuggestion.put("searchKeyword", new TableInfo.Column("searchKeyword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // keywordFor is the only non-key column here expected as NOT NULL, matching INTEGER NOT
        // NULL in the create statement.
        _columnsLnRSearchSuggestion.put("keywordFor", new TableInfo.Column("keywordFor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLnRSearchSuggestion.put("searchDateTime", new TableInfo.Column("searchDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLnRSearchSuggestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLnRSearchSuggestion = new HashSet<TableInfo.Index>(1);
        // Name, uniqueness, column order and sort orders must all match the live index. Reordering
        // to (keywordFor, searchKeyword) in one place only would fail validation.
        _indicesLnRSearchSuggestion.add(new TableInfo.Index("index_LnRSearchSuggestion_searchKeyword_keywordFor", true, Arrays.asList("searchKeyword", "keywordFor"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoLnRSearchSuggestion = new TableInfo("LnRSearchSuggestion", _columnsLnRSearchSuggestion, _foreignKeysLnRSearchSuggestion, _indicesLnRSearchSuggestion);
        final TableInfo _existingLnRSearchSuggestion = TableInfo.read(_db, "LnRSearchSuggestion");
        if (! _infoLnRSearchSuggestion.equals(_existingLnRSearchSuggestion)) {
          return new RoomOpenHelper.ValidationResult(false, "LnRSearchSuggestion(com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.LnRSearchSuggestion).\n"
                  + " Expected:\n" + _infoLnRSearchSuggestion + "\n"
                  + " Found:\n" + _existingLnRSearchSuggestion);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchSuggestions = new HashMap<String, TableInfo.Column>(5);
        _columnsSearchSuggestions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchSuggestions.put("searchKeyword", new TableInfo.Column("searchKeyword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchSuggestions.put("searchDateTime", new TableInfo.Column("searchDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchSuggestions.put("department", new TableInfo.Column("department", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchSuggestions.put("department_id", new TableInfo.Column("department_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchSuggestions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchSuggestions = new HashSet<TableInfo.Index>(1);
        // This index must stay single-column and unique to match
        // index_SearchSuggestions_searchKeyword as created.
        _indicesSearchSuggestions.add(new TableInfo.Index("index_SearchSuggestions_searchKeyword", true, Arrays.asList("searchKeyword"), Arrays.asList("ASC")));
        final TableInfo _infoSearchSuggestions = new TableInfo("SearchSuggestions", _columnsSearchSuggestions, _foreignKeysSearchSuggestions, _indicesSearchSuggestions);
        final TableInfo _existingSearchSuggestions = TableInfo.read(_db, "SearchSuggestions");
        if (! _infoSearchSuggestions.equals(_existingSearchSuggestions)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchSuggestions(com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.SearchSuggestions).\n"
                  + " Expected:\n" + _infoSearchSuggestions + "\n"
                  + " Found:\n" + _existingSearchSuggestions);
        }
        final HashMap<String, TableInfo.Column> _columnsShoppingBag = new HashMap<String, TableInfo.Column>(12);
        _columnsShoppingBag.put("skuCode", new TableInfo.Column("skuCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // itemIndex is the only column in this table marked notNull and primary key position 1.
        // The expected map has 12 entries, matching the 12 columns in the create statement.
        _columnsShoppingBag.put("itemIndex", new TableInfo.Column("itemIndex", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingBag.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingBag.put("webId", new TableInfo.Column("webId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingBag.put("isGift", new TableInfo.Column("isGift", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingBag.put("storeId", new TableInfo.Column("storeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingBag.put("syncFlag", new TableInfo.Column("syncFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingBag.put("productTitle", new TableInfo.Column("productTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingBag.put("salePrice", new TableInfo.Column("salePrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingBag.put("lineCost", new TableInfo.Column("lineCost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingBag.put("itemType", new TableInfo.Column("itemType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingBag.put("isSponsored", new TableInfo.Column("isSponsored", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingBag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShoppingBag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShoppingBag = new TableInfo("ShoppingBag", _columnsShoppingBag, _foreignKeysShoppingBag, _indicesShoppingBag);
        final TableInfo _existingShoppingBag = TableInfo.read(_db, "ShoppingBag");
        if (! _infoShoppingBag.equals(_existingShoppingBag)) {
          return new RoomOpenHelper.ValidationResult(false, "ShoppingBag(com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.ShoppingBag).\n"
                  + " Expected:\n" + _infoShoppingBag + "\n"
                  + " Found:\n" + _existingShoppingBag);
        }
        final HashMap<String, TableInfo.Column> _columnsGiftParentBind = new HashMap<String, TableInfo.Column>(4);
        _columnsGiftParentBind.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftParentBind.put("gift_web_id", new TableInfo.Column("gift_web_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftParentBind.put("gift_sku_code", new TableInfo.Column("gift_sku_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGiftParentBind.put("parent_web_id", new TableInfo.Column("parent_web_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGiftParentBind = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGiftParentBind = new HashSet<TableInfo.Index>(0);
        // The table name is giftParentBind with a lowercase g, while the error text names the
        // entity class. A rename must change the create, drop, delete, tracker and validation
        // strings together.
        final TableInfo _infoGiftParentBind = new TableInfo("giftParentBind", _columnsGiftParentBind, _foreignKeysGiftParentBind, _indicesGiftParentBind);
        final TableInfo _existingGiftParentBind = TableInfo.read(_db, "giftParentBind");
        if (! _infoGiftParentBind.equals(_existingGiftParentBind)) {
          return new RoomOpenHelper.ValidationResult(false, "giftParentBind(com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.GiftParentBind).\n"
                  + " Expected:\n" + _infoGiftParentBind + "\n"
                  + " Found:\n" + _existingGiftParentBind);
        }
        final HashMap<String, TableInfo.Column> _columnsCnCCartCache = new HashMap<String, TableInfo.Column>(3);
        _columnsCnCCartCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // cartCache and recordedDateTime are expected as NOT NULL with primary key position 0,
        // matching the CnCCartCache create statement.
        _columnsCnCCartCache.put("cartCache", new TableInfo.Column("cartCache", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCnCCartCache.put("recordedDateTime", new TableInfo.Column("recordedDateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCnCCartCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCnCCartCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCnCCartCache = new TableInfo("CnCCartCache", _columnsCnCCartCache, _foreignKeysCnCCartCache, _indicesCnCCartCache);
        final TableInfo _existingCnCCartCache = TableInfo.read(_db, "CnCCartCache");
        if (! _infoCnCCartCache.equals(_existingCnCCartCache)) {
          return new RoomOpenHelper.ValidationResult(false, "CnCCartCache(com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.CnCCartCache).\n"
                  + " Expected:\n" + _infoCnCCartCache + "\n"
                  + " Found:\n" + _existingCnCCartCache);
        }
        // Reached only when all six tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ae915c9fae77285ca385bae4d78a2d0b", "09e7461b1b47bb151208646a705117f5");
    // Passes the configured name through. With SupportSQLiteOpenHelper a null name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database configuration, so the SQLite backend is whatever the
    // builder supplied, wrapped around the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The shadow table and view maps are empty because the schema has no FTS tables or views. The
  // six names must match the real table names, or writes to a table would not reach observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SearchPlaces","LnRSearchSuggestion","SearchSuggestions","ShoppingBag","giftParentBind","CnCCartCache");
  }

  // Deletes every row of the six tables but keeps their schema and room_master_table. A call on
  // the main thread is rejected by assertNotMainThread.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase's transaction methods instead of raw ones on _db, so the invalidation
      // tracker is told of the deletes when the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SearchPlaces`");
      _db.execSQL("DELETE FROM `LnRSearchSuggestion`");
      _db.execSQL("DELETE FROM `SearchSuggestions`");
      _db.execSQL("DELETE FROM `ShoppingBag`");
      _db.execSQL("DELETE FROM `giftParentBind`");
      _db.execSQL("DELETE FROM `CnCCartCache`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws. Since setTransactionSuccessful was then
      // skipped, all deletes roll back together, and the checkpoint and VACUUM below still run
      // before the exception propagates.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file before VACUUM shrinks
      // it. The returned cursor is closed right away because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // No automatic migrations are declared, so any upgrade to a newer version depends on migrations
  // supplied through the configuration.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Empty because no automatic migration needs a spec instance from the builder.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO interface to the converter classes its implementation asks for. Room uses this
  // to check that the builder supplied those converters.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LnRSearchSuggestionsDao.class, LnRSearchSuggestionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchSuggestionsDao.class, SearchSuggestionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchPlacesDao.class, SearchPlacesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShoppingBagDao.class, ShoppingBagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CnCCartCacheDao.class, CnCCartCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GiftParentBindDao.class, GiftParentBindDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked locking. The unlocked read serves the common case, and the second null check
  // inside the lock stops two threads from each building a DAO. If threads A and B both see null,
  // A builds the DAO inside the lock, and B then finds it set and returns A's instance.
  @Override
  public LnRSearchSuggestionsDao lnrSearchSuggestionsDao() {
    if (_lnRSearchSuggestionsDao != null) {
      return _lnRSearchSuggestionsDao;
    } else {
      synchronized(this) {
        if(_lnRSearchSuggestionsDao == null) {
          _lnRSearchSuggestionsDao = new LnRSearchSuggestionsDao_Impl(this);
        }
        return _lnRSearchSuggestionsDao;
      }
    }
  }

  // Same lazy pattern as lnrSearchSuggestionsDao, caching one SearchSuggestionsDao_Impl built with
  // this database.
  @Override
  public SearchSuggestionsDao searchSuggestionsDao() {
    if (_searchSuggestionsDao != null) {
      return _searchSuggestionsDao;
    } else {
      synchronized(this) {
        if(_searchSuggestionsDao == null) {
          _searchSuggestionsDao = new SearchSuggestionsDao_Impl(this);
        }
        return _searchSuggestionsDao;
      }
    }
  }

  // Same lazy pattern, caching one SearchPlacesDao_Impl built with this database.
  @Override
  public SearchPlacesDao searchPlacesDao() {
    if (_searchPlacesDao != null) {
      return _searchPlacesDao;
    } else {
      synchronized(this) {
        if(_searchPlacesDao == null) {
          _searchPlacesDao = new SearchPlacesDao_Impl(this);
        }
        return _searchPlacesDao;
      }
    }
  }

  // Same lazy pattern, caching one ShoppingBagDao_Impl built with this database.
  @Override
  public ShoppingBagDao shoppingBagDao() {
    if (_shoppingBagDao != null) {
      return _shoppingBagDao;
    } else {
      synchronized(this) {
        if(_shoppingBagDao == null) {
          _shoppingBagDao = new ShoppingBagDao_Impl(this);
        }
        return _shoppingBagDao;
      }
    }
  }

  // Same lazy pattern, caching one GiftParentBindDao_Impl built with this database.
  @Override
  public GiftParentBindDao giftParentBindDao() {
    if (_giftParentBindDao != null) {
      return _giftParentBindDao;
    } else {
      synchronized(this) {
        if(_giftParentBindDao == null) {
          _giftParentBindDao = new GiftParentBindDao_Impl(this);
        }
        return _giftParentBindDao;
      }
    }
  }

  // Same lazy pattern, caching one CnCCartCacheDao_Impl built with this database.
  @Override
  public CnCCartCacheDao cncCartCacheDao() {
    if (_cnCCartCacheDao != null) {
      return _cnCCartCacheDao;
    } else {
      synchronized(this) {
        if(_cnCCartCacheDao == null) {
          _cnCCartCacheDao = new CnCCartCacheDao_Impl(this);
        }
        return _cnCCartCacheDao;
      }
    }
  }
}
