/*
 * Concrete database for schema version 2 with tables realtime and model_aps. Its open-helper
 * delegate creates both tables on a fresh file, forwards open and create events to registered
 * callbacks, and after a migration checks each table against the expected columns, throwing on any
 * difference. The DAO accessors build one DAO per database on first use. clearAllTables empties
 * both tables and then compacts the file.
 */
package es.zaltaren.sdk.internal.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class SdkDatabase_Impl extends SdkDatabase {
  /**
   * volatile lets the unlocked fast path in realtimeDao read a fully built DAO.
   */
  private volatile RealtimePositionSource _realtimePositionSource;

  private volatile ModelApDao _modelApDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 2 is the schema version. RoomOpenHelper compares the hash strings with the one stored in
    // room_master_table to detect a changed schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key is timestamp alone, so two positions with the same timestamp share one
        // key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `realtime` (`userEmail` TEXT NOT NULL, `sessionId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `provider` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `bearingDegrees` REAL NOT NULL, `bearingRadians` REAL NOT NULL, `quality` TEXT NOT NULL, `bearingQuality` TEXT NOT NULL, `cartesianBearingDegrees` REAL, `x` REAL, `y` REAL, `buildingId` TEXT, `floorId` TEXT, `closestBuildingId` TEXT, `snr` REAL, PRIMARY KEY(`timestamp`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `model_aps` (`buildingId` TEXT NOT NULL, `type` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`buildingId`, `type`, `id`))");
        // Room's bookkeeping table; its one row holds the identity hash that later opens compare
        // against.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3a4d6645de7b41fd2ea500001be21255\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two data tables; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `realtime`");
        _db.execSQL("DROP TABLE IF EXISTS `model_aps`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks may be null when none were registered on the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and invalidation tracking started before user callbacks see it,
        // so their queries already run against a tracked connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The last Column argument is the column's position in the primary key, with 0 meaning not
        // part of it: timestamp is 1 and is the only key column here.
        final HashMap<String, TableInfo.Column> _columnsRealtime = new HashMap<String, TableInfo.Column>(19);
        _columnsRealtime.put("userEmail", new TableInfo.Column("userEmail", "TEXT", true, 0));
        _columnsRealtime.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0));
        _columnsRealtime.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1));
        _columnsRealtime.put("provider", new TableInfo.Column("provider", "TEXT", true, 0));
        _columnsRealtime.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0));
        _columnsRealtime.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsRealtime.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsRealtime.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0));
        _columnsRealtime.put("bearingDegrees", new TableInfo.Column("bearingDegrees", "REAL", true, 0));
        _columnsRealtime.put("bearingRadians", new TableInfo.Column("bearingRadians", "REAL", true, 0));
        _columnsRealtime.put("quality", new TableInfo.Column("quality", "TEXT", true, 0));
        _columnsRealtime.put("bearingQuality", new TableInfo.Column("bearingQuality", "TEXT", true, 0));
        _columnsRealtime.put("cartesianBearingDegrees", new TableInfo.Column("cartesianBearingDegrees", "REAL", false, 0));
        _columnsRealtime.put("x", new TableInfo.Column("x", "REAL", false, 0));
        _columnsRealtime.put("y", new TableInfo.Column("y", "REAL", false, 0));
        _columnsRealtime.put("buildingId", new TableInfo.Column("buildingId", "TEXT", false, 0));
        _columnsRealtime.put("floorId", new TableInfo.Column("floorId", "TEXT", false, 0));
        _columnsRealtime.put("closestBuildingId", new TableInfo.Column("closestBuildingId", "TEXT", false, 0));
        _columnsRealtime.put("snr", new TableInfo.Column("snr", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRealtime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRealtime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRealtime = new TableInfo("realtime", _columnsRealtime, _foreignKeysRealtime, _indicesRealtime);
        final TableInfo _existingRealtime = TableInfo.read(_db, "realtime");
        // TableInfo.read returns the file's actual shape. A mismatch, such as a migration that
        // creates a column without NOT NULL, throws with both descriptions.
        if (! _infoRealtime.equals(_existingRealtime)) {
          throw new IllegalStateException("Migration didn't properly handle realtime(es.zaltaren.sdk.internal.db.RealtimePosition).\n"
                  + " Expected:\n" + _infoRealtime + "\n"
                  + " Found:\n" + _existingRealtime);
        }
        final HashMap<String, TableInfo.Column> _columnsModelAps = new HashMap<String, TableInfo.Column>(3);
        // Positions 1, 2, 3 describe the composite key (buildingId, type, id).
        _columnsModelAps.put("buildingId", new TableInfo.Column("buildingId", "TEXT", true, 1));
        _columnsModelAps.put("type", new TableInfo.Column("type", "TEXT", true, 2));
        _columnsModelAps.put("id", new TableInfo.Column("id", "INTEGER", true, 3));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModelAps = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModelAps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModelAps = new TableInfo("model_aps", _columnsModelAps, _foreignKeysModelAps, _indicesModelAps);
        final TableInfo _existingModelAps = TableInfo.read(_db, "model_aps");
        if (! _infoModelAps.equals(_existingModelAps)) {
          throw new IllegalStateException("Migration didn't properly handle model_aps(es.zaltaren.sdk.internal.db.ModelAp).\n"
                  + " Expected:\n" + _infoModelAps + "\n"
                  + " Found:\n" + _existingModelAps);
        }
      }
    }, "3a4d6645de7b41fd2ea500001be21255", "455b093ffb35ae69eb2b0db0eeb24e3f");
    // configuration.name is the file name chosen in SdkDatabase.getInstance, so each host opens
    // its own file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the created tables for change notifications to fire.
    return new InvalidationTracker(this, "realtime","model_aps");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `realtime`");
      _db.execSQL("DELETE FROM `model_aps`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends. VACUUM runs only outside any enclosing
      // transaction, because SQLite refuses to VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final RealtimePositionSource realtimeDao() {
    // Double-checked locking: the unlocked read serves later calls, and the check repeated under
    // the lock keeps two threads from building two DAOs.
    if (_realtimePositionSource != null) {
      return _realtimePositionSource;
    } else {
      synchronized(this) {
        if(_realtimePositionSource == null) {
          _realtimePositionSource = new RealtimePositionDao(this);
        }
        return _realtimePositionSource;
      }
    }
  }

  @Override
  public final ModelApDao modelApDao() {
    // Same double-checked pattern as realtimeDao, giving one ModelApDao_Impl per database.
    if (_modelApDao != null) {
      return _modelApDao;
    } else {
      synchronized(this) {
        if(_modelApDao == null) {
          _modelApDao = new ModelApDao_Impl(this);
        }
        return _modelApDao;
      }
    }
  }
}
