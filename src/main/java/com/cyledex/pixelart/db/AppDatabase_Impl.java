/*
 * Implements AppDatabase on the Room runtime. createOpenHelper supplies the schema, the identity
 * check and the hooks that run the builder's callbacks; createInvalidationTracker names the tables
 * whose changes notify observers, and pixelArtDao hands out one lazily built DAO. On a new file
 * the tables and indexes are created and the identity hash stored, then the callbacks' onCreate
 * runs, which is how AppDatabase fills in the pictures. Each later open turns foreign keys on
 * before the callbacks' onOpen.
 */
package com.cyledex.pixelart.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cyledex.pixelart.db.model.PixelArtDao;
import com.cyledex.pixelart.db.model.PixelArtDao_Impl;

import java.util.HashMap;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Written to room_master_table on creation and checked on every open.
  public static final String IDENTITY_HASH = "5b0c4c0e2b8a4f7e9d1a3c6e8f2a4b60";

  // Volatile so the unlocked read in pixelArtDao sees a fully built DAO.
  public volatile PixelArtDao _pixelArtDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The hash is passed as both the identity and the legacy hash; RoomOpenHelper compares the
    // hash stored in room_master_table with them on open and fails the open when it matches
    // neither.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pixelarts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `pixels` BLOB NOT NULL, `wip_pixels` BLOB, `is_premium` INTEGER, `state` INTEGER, `update` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pixelarts_id` INTEGER NOT NULL, `title` TEXT, FOREIGN KEY(`pixelarts_id`) REFERENCES `pixelarts`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_categories_pixelarts_id` ON `categories` (`pixelarts_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pixelarts_categories` (`pixelarts_id` INTEGER NOT NULL, `categories_id` INTEGER NOT NULL, PRIMARY KEY(`pixelarts_id`, `categories_id`), FOREIGN KEY(`pixelarts_id`) REFERENCES `pixelarts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`categories_id`) REFERENCES `categories`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pixelarts_categories_pixelarts_id` ON `pixelarts_categories` (`pixelarts_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pixelarts_categories_categories_id` ON `pixelarts_categories` (`categories_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Link table first, then categories, then pixelarts: with foreign keys on, dropping a
        // table runs an implicit delete that is checked against the rows still referencing it.
        _db.execSQL("DROP TABLE IF EXISTS `pixelarts_categories`");
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
        _db.execSQL("DROP TABLE IF EXISTS `pixelarts`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The callbacks added to the builder run once, when the database file is created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Runs after createAllTables, so the callbacks find the tables already created and
            // empty.
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // The foreign keys (and their cascades) are only enforced with this pragma on.
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // This schema has no FTS tables, so there are no sync triggers to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps stay empty because the schema has no FTS tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table is watched, so the paged lists reload when a picture or a link changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pixelarts","categories","pixelarts_categories");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The checks run at commit, so the tables can be emptied in any order.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `pixelarts_categories`");
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `pixelarts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether or not it committed, moving the write-ahead log's
      // pages into the database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had one open, endTransaction only
      // closed the nested one, inTransaction stays true and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PixelArtDao pixelArtDao() {
    if (_pixelArtDao != null) {
      return _pixelArtDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two first callers build only one DAO.
        if(_pixelArtDao == null) {
          _pixelArtDao = new PixelArtDao_Impl(this);
        }
        return _pixelArtDao;
      }
    }
  }
}
