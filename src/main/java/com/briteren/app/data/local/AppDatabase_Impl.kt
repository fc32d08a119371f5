/*
 * Implements AppDatabase on Room's open-helper machinery for the offline_events, users and
 * shipments tables. createOpenHelper wires a RoomOpenHelper delegate whose hooks run when the file
 * is opened. createAllTables runs on a fresh file, and dropAllTables followed by createAllTables
 * runs on a destructive migration. onValidateSchema then compares the schema on disk with the
 * expected one, and onOpen runs last. Each DAO is built on first request with this database as its
 * argument, so all DAOs share its connection, transactions and invalidation tracker.
 */
package com.briteren.app.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.briteren.app.data.local.dao.DataSyncDao
import com.briteren.app.data.local.dao.DataSyncDao_Impl
import com.briteren.app.data.local.dao.OfflineEventDao
import com.briteren.app.data.local.dao.OfflineEventDao_Impl
import com.briteren.app.data.local.dao.UserDao
import com.briteren.app.data.local.dao.UserDao_Impl

@Suppress("CAST_NEVER_SUCCEEDS", "ArrayInDataClass", "EnumEntryName",
    "RemoveRedundantQualifierName", "UNUSED_VARIABLE")
/**
 * Several parts must describe one schema and stay in step with the entities and version on
 * AppDatabase: the CREATE statements, the column maps in onValidateSchema and the two hash
 * strings.
 */
public class AppDatabase_Impl : AppDatabase() {
  /**
   * lazy uses the synchronized mode by default, so concurrent first calls still produce a single
   * DAO per database instance.
   */
  private val _offlineEventDao: Lazy<OfflineEventDao> = lazy {
    OfflineEventDao_Impl(this)
  }

  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  private val _dataSyncDao: Lazy<DataSyncDao> = lazy {
    DataSyncDao_Impl(this)
  }

  /**
   * Room calls this while building the database. The helper it returns opens the file only when a
   * readable or writable database is first requested, and the delegate hooks below run at that
   * point.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 3 given to the delegate is the schema version and must equal version = 3 on AppDatabase.
    // If a stored file has another version and no Migration covers the step, the destructive
    // fallback calls dropAllTables and then createAllTables.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(3) {
      // Runs for a fresh file or after dropAllTables. Each table has a single TEXT primary key on
      // id, and every column that the entities treat as non-null is declared NOT NULL here.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_events` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `payloadJson` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `status` TEXT NOT NULL, `idempotencyKey` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `role` TEXT NOT NULL, `phone` TEXT, `avatar` TEXT, `doc_selfie_url` TEXT, `doc_front_url` TEXT, `doc_back_url` TEXT, `doc_status` TEXT, `doc_ocr_name` TEXT, `facematch_status` TEXT, `facematch_score` REAL, `facematch_reason` TEXT, `needs_doc_review` INTEGER NOT NULL, `device_id` TEXT, `device_model` TEXT, `last_login` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `is_verified` INTEGER NOT NULL, `lot_id` TEXT, `lot_join_source` TEXT, `status` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `syncedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `shipments` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `origin` TEXT NOT NULL, `destination` TEXT NOT NULL, `status` TEXT NOT NULL, `supervisorId` TEXT NOT NULL, `deliveryId` TEXT NOT NULL, `senderId` TEXT NOT NULL, `receiverId` TEXT NOT NULL, `lotId` TEXT, `currentHolder` TEXT NOT NULL, `currentTransferId` TEXT, `createdAt` INTEGER NOT NULL, `originLat` REAL, `originLon` REAL, `destLat` REAL, `destLon` REAL, `currentLat` REAL, `currentLon` REAL, `destinationProvince` TEXT NOT NULL, `receiverName` TEXT NOT NULL, `receiverPhone` TEXT NOT NULL, `receiverAddress` TEXT NOT NULL, `receiverAddressOptional` TEXT NOT NULL, `syncedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The value inserted next must be the same string as the first hash passed to
        // RoomOpenHelper below. On later opens Room reads it back and refuses a file whose stored
        // value differs while the version is the same.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d37b6e2f73f6d5973782a3f110b13bd')")
      }

      // Dropping the tables also deletes every row, including queued offline_events that were
      // never sent. Registered callbacks get onDestructiveMigration only after all three drops.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `offline_events`")
        db.execSQL("DROP TABLE IF EXISTS `users`")
        db.execSQL("DROP TABLE IF EXISTS `shipments`")
        // mCallbacks is null when the builder added no callbacks, so the loop is skipped.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Passes creation of a new file on to the builder's callbacks. It runs after
      // createAllTables, so the callbacks see complete tables.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // mDatabase is set first because the invalidation tracker then initializes on this same
      // connection. Both steps come before the user callbacks, so any writes a callback makes are
      // tracked.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Removes any FTS sync triggers before migrations run. None of these three tables is
      // declared as FTS.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // No post-migration work is needed because there are no FTS triggers to recreate and no
      // views.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // For each table, builds the expected TableInfo, reads the actual one from the file and
      // compares them. It checks offline_events, then users, then shipments, and returns at the
      // first mismatch, so only one bad table is reported per open. A false result makes Room fail
      // the open with the Expected/Found text.
      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        // The capacity of 7 equals the number of offline_events columns.
        val _columnsOfflineEvents: MutableMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(7)
        // The Column arguments are name, SQLite type, notNull, primary-key position and default
        // value. id has position 1 because it is the only key column, and every other column has
        // 0.
        _columnsOfflineEvents.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineEvents.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineEvents.put("payloadJson", TableInfo.Column("payloadJson", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineEvents.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineEvents.put("attempts", TableInfo.Column("attempts", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineEvents.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineEvents.put("idempotencyKey", TableInfo.Column("idempotencyKey", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are declared, so both sets are empty. Any index found in the
        // file would make the equality check fail.
        val _foreignKeysOfflineEvents: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesOfflineEvents: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoOfflineEvents: TableInfo = TableInfo("offline_events", _columnsOfflineEvents,
            _foreignKeysOfflineEvents, _indicesOfflineEvents)
        // Reads columns, foreign keys and indices from the opened file itself, so the check
        // reflects what is on disk and not what createAllTables intended.
        val _existingOfflineEvents: TableInfo = TableInfo.read(db, "offline_events")
        // A difference in any column's type, nullability or key position fails the check. For
        // example, if attempts were nullable on disk, the test against the true given above would
        // fail.
        if (!_infoOfflineEvents.equals(_existingOfflineEvents)) {
          return RoomOpenHelper.ValidationResult(false, """
              |offline_events(com.briteren.app.data.local.entity.OfflineEventEntity).
              | Expected:
              |""".trimMargin() + _infoOfflineEvents + """
              |
              | Found:
              |""".trimMargin() + _existingOfflineEvents)
        }
        // The capacity of 25 equals the number of users columns, from id through syncedAt.
        val _columnsUsers: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(25)
        _columnsUsers.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("email", TableInfo.Column("email", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("role", TableInfo.Column("role", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // phone through facematch_reason are nullable (notNull = false), which matches the columns
        // without NOT NULL in the users CREATE statement.
        _columnsUsers.put("phone", TableInfo.Column("phone", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("avatar", TableInfo.Column("avatar", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("doc_selfie_url", TableInfo.Column("doc_selfie_url", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("doc_front_url", TableInfo.Column("doc_front_url", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("doc_back_url", TableInfo.Column("doc_back_url", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("doc_status", TableInfo.Column("doc_status", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("doc_ocr_name", TableInfo.Column("doc_ocr_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("facematch_status", TableInfo.Column("facematch_status", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("facematch_score", TableInfo.Column("facematch_score", "REAL", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("facematch_reason", TableInfo.Column("facematch_reason", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // Flag and timestamp columns are INTEGER NOT NULL, so the third argument is true. Nullable
        // columns such as facematch_score carry false.
        _columnsUsers.put("needs_doc_review", TableInfo.Column("needs_doc_review", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("device_id", TableInfo.Column("device_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("device_model", TableInfo.Column("device_model", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("last_login", TableInfo.Column("last_login", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("is_active", TableInfo.Column("is_active", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("is_verified", TableInfo.Column("is_verified", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // lot_id and lot_join_source are nullable, unlike the status, createdAt and syncedAt
        // columns that follow.
        _columnsUsers.put("lot_id", TableInfo.Column("lot_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("lot_join_source", TableInfo.Column("lot_join_source", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("syncedAt", TableInfo.Column("syncedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUsers: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesUsers: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoUsers: TableInfo = TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers)
        val _existingUsers: TableInfo = TableInfo.read(db, "users")
        // A users mismatch is reported only after offline_events has passed.
        if (!_infoUsers.equals(_existingUsers)) {
          return RoomOpenHelper.ValidationResult(false, """
              |users(com.briteren.app.data.local.entity.UserEntity).
              | Expected:
              |""".trimMargin() + _infoUsers + """
              |
              | Found:
              |""".trimMargin() + _existingUsers)
        }
        // The capacity of 25 equals the number of shipments columns, from id through syncedAt.
        val _columnsShipments: MutableMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(25)
        _columnsShipments.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("code", TableInfo.Column("code", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("origin", TableInfo.Column("origin", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("destination", TableInfo.Column("destination", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("supervisorId", TableInfo.Column("supervisorId", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("deliveryId", TableInfo.Column("deliveryId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("senderId", TableInfo.Column("senderId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("receiverId", TableInfo.Column("receiverId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // lotId and currentTransferId are the only nullable TEXT columns in shipments. The six
        // coordinate columns are nullable REAL.
        _columnsShipments.put("lotId", TableInfo.Column("lotId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("currentHolder", TableInfo.Column("currentHolder", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("currentTransferId", TableInfo.Column("currentTransferId", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("originLat", TableInfo.Column("originLat", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("originLon", TableInfo.Column("originLon", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("destLat", TableInfo.Column("destLat", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("destLon", TableInfo.Column("destLon", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("currentLat", TableInfo.Column("currentLat", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("currentLon", TableInfo.Column("currentLon", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("destinationProvince", TableInfo.Column("destinationProvince", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("receiverName", TableInfo.Column("receiverName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("receiverPhone", TableInfo.Column("receiverPhone", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("receiverAddress", TableInfo.Column("receiverAddress", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // receiverAddressOptional is NOT NULL despite its name, so every row must carry a non-null
        // string. Making it nullable means changing both this entry and the CREATE statement.
        _columnsShipments.put("receiverAddressOptional", TableInfo.Column("receiverAddressOptional",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShipments.put("syncedAt", TableInfo.Column("syncedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysShipments: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesShipments: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoShipments: TableInfo = TableInfo("shipments", _columnsShipments,
            _foreignKeysShipments, _indicesShipments)
        val _existingShipments: TableInfo = TableInfo.read(db, "shipments")
        // Reached only when offline_events and users both matched.
        if (!_infoShipments.equals(_existingShipments)) {
          return RoomOpenHelper.ValidationResult(false, """
              |shipments(com.briteren.app.data.local.entity.ShipmentEntity).
              | Expected:
              |""".trimMargin() + _infoShipments + """
              |
              | Found:
              |""".trimMargin() + _existingShipments)
        }
        // Reached only when all three tables match. The null message means there is nothing to
        // report.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "7d37b6e2f73f6d5973782a3f110b13bd", "ef89363679f5867b5c2af706394cb751")
    // Passes the context and database name from the builder's configuration, together with the
    // callback built above, to the open-helper factory the builder chose.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Writes to these three tables notify observers. The empty maps mean there are no FTS shadow
   * tables and no views to expand into base tables.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap<String, String>(0)
    val _viewTables: MutableMap<String, MutableSet<String>> = HashMap<String, MutableSet<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "offline_events", "users",
        "shipments")
  }

  /**
   * Empties all three tables but keeps their schema. It then compacts the file.
   */
  public override fun clearAllTables() {
    // Rejects calls made on the main thread unless the builder allowed main-thread queries, as
    // AppDatabase's builder does.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The transaction is opened through RoomDatabase so the invalidation tracker sees the
      // deletes. All three DELETE statements commit together or not at all.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `offline_events`")
      _db.execSQL("DELETE FROM `users`")
      _db.execSQL("DELETE FROM `shipments`")
      super.setTransactionSuccessful()
    } finally {
      // Commits only if setTransactionSuccessful was reached, and rolls back otherwise. Because it
      // sits in finally, it also runs when a DELETE throws.
      super.endTransaction()
      // A FULL checkpoint copies the write-ahead log back into the main file before VACUUM
      // rewrites it. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO type to the converter classes its implementation says it needs. Room checks this
   * map against the converters supplied to the builder.
   */
  public override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap: MutableMap<Class<out Any>, List<Class<out Any>>> = HashMap()
    _typeConvertersMap.put(OfflineEventDao::class.java, OfflineEventDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserDao::class.java, UserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DataSyncDao::class.java, DataSyncDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so the set is empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * The list is empty, so version changes depend on manual migrations or on the destructive
   * fallback set in AppDatabase.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * Each accessor returns the same lazily built instance on every call.
   */
  public override fun offlineEventDao(): OfflineEventDao = _offlineEventDao.value

  public override fun userDao(): UserDao = _userDao.value

  public override fun dataSyncDao(): DataSyncDao = _dataSyncDao.value
}
