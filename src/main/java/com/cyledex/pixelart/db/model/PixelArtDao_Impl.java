/*
 * Implements PixelArtDao against a RoomDatabase. Writes go through two update adapters built in
 * the constructor; each binds an entity into a parameterized UPDATE, and the work runs inside a
 * transaction. Reads take one of two paths. One path runs the query at once, maps the cursor rows
 * to objects, then closes the cursor and releases the statement in finally. The other returns a
 * DataSource.Factory whose LimitOffsetDataSource pages a shared statement and maps each page in
 * convertRows. Every mapper first resolves column indices by name, then turns SQL NULLs, integers
 * and timestamps into the boxed fields and dates.
 */
package com.cyledex.pixelart.db.model;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyledex.pixelart.db.Converters;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PixelArtDao_Impl implements PixelArtDao {
  // The database that every query, transaction, adapter and paged data source in this class runs
  // against.
  public final RoomDatabase __db;

  // Built once in the constructor and reused by every updatePixelArts call. updateCategories uses
  // its own adapter in the same way.
  public final EntityDeletionOrUpdateAdapter<PixelArt> __updateAdapterOfPixelArt;

  public final EntityDeletionOrUpdateAdapter<PixelCategory> __updateAdapterOfPixelCategory;

  public PixelArtDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfPixelArt = new EntityDeletionOrUpdateAdapter<PixelArt>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched, so bind writes it into parameter 1 and again into
        // parameter 8. OR ABORT makes a constraint conflict fail this statement and undo the
        // changes it made.
        return "UPDATE OR ABORT `pixelarts` SET `id` = ?,`title` = ?,`pixels` = ?,`wip_pixels` = ?,`is_premium` = ?,`state` = ?,`update` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PixelArt value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.pixels == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.pixels);
        }
        if (value.wipPixels == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.wipPixels);
        }
        // Booleans are stored as integers: true binds 1, false binds 0 and null binds NULL.
        final Integer _tmp;
        if (value.isPremium == null) {
          _tmp = null;
        } else {
          _tmp = value.isPremium ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.state == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.state);
        }
        // Converters.dateToTimestamp turns the Date into a Long, and getPixelArt and the list
        // mappers read it back with Converters.fromTimestamp. A null result binds NULL.
        final Long _tmp_1 = Converters.dateToTimestamp(value.update);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        // Parameter 8 feeds the WHERE clause. A null id binds NULL, and because id = NULL is never
        // true in SQL, no row is updated.
        if (value.id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.id);
        }
      }
    };
    this.__updateAdapterOfPixelCategory = new EntityDeletionOrUpdateAdapter<PixelCategory>(__db) {
      @Override
      public String createQuery() {
        // Same pattern as for pixelarts, with four parameters: id goes in at 1 and again at 4 for
        // the WHERE clause.
        return "UPDATE OR ABORT `categories` SET `id` = ?,`title` = ?,`pixelarts_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PixelCategory value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.pixelArtId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.pixelArtId);
        }
        if (value.id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.id);
        }
      }
    };
  }

  @Override
  public void updatePixelArts(PixelArt... pixelArt) {
    // Throws if called from inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // All given rows are updated in one transaction. If handleMultiple throws for any row,
    // setTransactionSuccessful is skipped and endTransaction rolls back the rows already updated.
    try {
      __updateAdapterOfPixelArt.handleMultiple(pixelArt);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCategories(PixelCategory... pixelCategories) {
    __db.assertNotSuspendingTransaction();
    // Same all-or-nothing transaction as updatePixelArts, applied to categories.
    __db.beginTransaction();
    try {
      __updateAdapterOfPixelCategory.handleMultiple(pixelCategories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DataSource.Factory<Integer, PixelArt> getPixelArtsWIP() {
    final String _sql = "SELECT * FROM pixelarts WHERE wip_pixels IS NOT NULL ORDER BY `update` DESC, id DESC";
    // The statement is acquired once, outside create(), so every data source this factory creates
    // pages the same query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, PixelArt>() {
      @Override
      public LimitOffsetDataSource<PixelArt> create() {
        // Listing "pixelarts" makes the data source invalidate when that table changes, which
        // makes the paging library load a fresh one. The false argument means the page query does
        // not run in a transaction.
        return new LimitOffsetDataSource<PixelArt>(__db, _statement, false, "pixelarts") {
          @Override
          public List<PixelArt> convertRows(Cursor cursor) {
            // Indices are looked up by name once per page. getColumnIndexOrThrow throws if the
            // query stops returning one of these columns.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfPixels = CursorUtil.getColumnIndexOrThrow(cursor, "pixels");
            final int _cursorIndexOfWipPixels = CursorUtil.getColumnIndexOrThrow(cursor, "wip_pixels");
            final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(cursor, "is_premium");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(cursor, "update");
            // The list is sized to the page's row count, since each row adds exactly one item.
            final List<PixelArt> _result = new ArrayList<PixelArt>(cursor.getCount());
            while(cursor.moveToNext()) {
              final PixelArt _item;
              _item = new PixelArt();
              // Cursor.getInt has no way to report NULL, so isNull is checked first to keep a
              // missing id as null rather than a number.
              if (cursor.isNull(_cursorIndexOfId)) {
                _item.id = null;
              } else {
                _item.id = cursor.getInt(_cursorIndexOfId);
              }
              _item.title = cursor.getString(_cursorIndexOfTitle);
              _item.pixels = cursor.getBlob(_cursorIndexOfPixels);
              _item.wipPixels = cursor.getBlob(_cursorIndexOfWipPixels);
              // The integer becomes a Boolean: 0 gives false, any other value gives true, and NULL
              // stays null. For example, a stored 2 reads as true.
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsPremium)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsPremium);
              }
              final Boolean _tmp_1;
              if (_tmp == null) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _tmp != 0;
              }
              _item.isPremium = _tmp_1;
              if (cursor.isNull(_cursorIndexOfState)) {
                _item.state = null;
              } else {
                _item.state = cursor.getInt(_cursorIndexOfState);
              }
              // The stored Long timestamp, or null, goes to fromTimestamp, the counterpart of the
              // converter used in bind.
              final Long _tmp_2;
              if (cursor.isNull(_cursorIndexOfUpdate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getLong(_cursorIndexOfUpdate);
              }
              _item.update = Converters.fromTimestamp(_tmp_2);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public List<PixelArt> getPixelArtsWIPList() {
    // Unlike the paged WIP query, this orders by id alone, highest id first, and ignores update.
    final String _sql = "SELECT * FROM pixelarts WHERE wip_pixels IS NOT NULL ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs at once on the calling thread, and every row is mapped before the method
    // returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPixels = CursorUtil.getColumnIndexOrThrow(_cursor, "pixels");
      final int _cursorIndexOfWipPixels = CursorUtil.getColumnIndexOrThrow(_cursor, "wip_pixels");
      final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "update");
      final List<PixelArt> _result = new ArrayList<PixelArt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PixelArt _item;
        _item = new PixelArt();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.pixels = _cursor.getBlob(_cursorIndexOfPixels);
        _item.wipPixels = _cursor.getBlob(_cursorIndexOfWipPixels);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPremium)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
        }
        final Boolean _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp != 0;
        }
        _item.isPremium = _tmp_1;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _item.state = null;
        } else {
          _item.state = _cursor.getInt(_cursorIndexOfState);
        }
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUpdate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfUpdate);
        }
        _item.update = Converters.fromTimestamp(_tmp_2);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is always closed and the statement goes back to
      // Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataSource.Factory<Integer, PixelArt> getPixelArtsByCategory(int categoryId) {
    final String _sql = "SELECT pixelarts.* FROM pixelarts INNER JOIN pixelarts_categories ON pixelarts_categories.pixelarts_id = id WHERE pixelarts_categories.categories_id = ? ORDER BY state IS NULL, state DESC, `update` DESC, id DESC";
    // One bind argument is reserved. categoryId fills it when the factory is built, so every data
    // source from this factory serves that one category.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    return new DataSource.Factory<Integer, PixelArt>() {
      @Override
      public LimitOffsetDataSource<PixelArt> create() {
        // Watching pixelarts_categories as well means that adding or removing a link row also
        // reloads the list.
        return new LimitOffsetDataSource<PixelArt>(__db, _statement, false, "pixelarts", "pixelarts_categories") {
          @Override
          public List<PixelArt> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfPixels = CursorUtil.getColumnIndexOrThrow(cursor, "pixels");
            final int _cursorIndexOfWipPixels = CursorUtil.getColumnIndexOrThrow(cursor, "wip_pixels");
            final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(cursor, "is_premium");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(cursor, "update");
            final List<PixelArt> _result = new ArrayList<PixelArt>(cursor.getCount());
            while(cursor.moveToNext()) {
              final PixelArt _item;
              _item = new PixelArt();
              if (cursor.isNull(_cursorIndexOfId)) {
                _item.id = null;
              } else {
                _item.id = cursor.getInt(_cursorIndexOfId);
              }
              _item.title = cursor.getString(_cursorIndexOfTitle);
              _item.pixels = cursor.getBlob(_cursorIndexOfPixels);
              _item.wipPixels = cursor.getBlob(_cursorIndexOfWipPixels);
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsPremium)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsPremium);
              }
              final Boolean _tmp_1;
              if (_tmp == null) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _tmp != 0;
              }
              _item.isPremium = _tmp_1;
              if (cursor.isNull(_cursorIndexOfState)) {
                _item.state = null;
              } else {
                _item.state = cursor.getInt(_cursorIndexOfState);
              }
              final Long _tmp_2;
              if (cursor.isNull(_cursorIndexOfUpdate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getLong(_cursorIndexOfUpdate);
              }
              _item.update = Converters.fromTimestamp(_tmp_2);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, PixelArt> getPixelArtCategoriesVignette() {
    // The correlated subquery counts, for each category, the linked arts whose state is 1. The
    // outer query joins each category to its thumbnail art through categories.pixelarts_id.
    final String _sql = "SELECT categories.id, categories.title, pixelarts.pixels, NULL AS wip_pixels, 0 AS is_premium, (SELECT count(*) FROM pixelarts pixelarts2, pixelarts_categories WHERE pixelarts2.state = 1 AND pixelarts_categories.categories_id = categories.id  AND pixelarts_categories.pixelarts_id = pixelarts2.id) AS state FROM categories, pixelarts WHERE pixelarts.id = categories.pixelarts_id ORDER BY state DESC, categories.id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, PixelArt>() {
      @Override
      public LimitOffsetDataSource<PixelArt> create() {
        // All three tables are watched: the subquery reads pixelarts and pixelarts_categories, and
        // the outer query reads categories and pixelarts.
        return new LimitOffsetDataSource<PixelArt>(__db, _statement, false, "pixelarts", "pixelarts_categories", "categories") {
          @Override
          public List<PixelArt> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfPixels = CursorUtil.getColumnIndexOrThrow(cursor, "pixels");
            final int _cursorIndexOfWipPixels = CursorUtil.getColumnIndexOrThrow(cursor, "wip_pixels");
            final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(cursor, "is_premium");
            // The query selects no update column, so this mapper skips it and update stays null on
            // every vignette row.
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            final List<PixelArt> _result = new ArrayList<PixelArt>(cursor.getCount());
            while(cursor.moveToNext()) {
              final PixelArt _item;
              _item = new PixelArt();
              if (cursor.isNull(_cursorIndexOfId)) {
                _item.id = null;
              } else {
                _item.id = cursor.getInt(_cursorIndexOfId);
              }
              _item.title = cursor.getString(_cursorIndexOfTitle);
              _item.pixels = cursor.getBlob(_cursorIndexOfPixels);
              // The query selects wip_pixels as NULL, so wipPixels is null here.
              _item.wipPixels = cursor.getBlob(_cursorIndexOfWipPixels);
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsPremium)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsPremium);
              }
              final Boolean _tmp_1;
              if (_tmp == null) {
                _tmp_1 = null;
              } else {
                // The query selects is_premium as the constant 0, so vignette rows get false.
                _tmp_1 = _tmp != 0;
              }
              _item.isPremium = _tmp_1;
              if (cursor.isNull(_cursorIndexOfState)) {
                _item.state = null;
              } else {
                // Here state is the count from the subquery, not a stored state. A category with
                // four linked arts in state 1 yields 4.
                _item.state = cursor.getInt(_cursorIndexOfState);
              }
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, PixelCategory> getPixelCategories() {
    // Categories are listed highest id first, and only the categories table is watched for
    // changes.
    final String _sql = "SELECT * FROM categories ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, PixelCategory>() {
      @Override
      public LimitOffsetDataSource<PixelCategory> create() {
        return new LimitOffsetDataSource<PixelCategory>(__db, _statement, false, "categories") {
          @Override
          public List<PixelCategory> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            // pixelarts_id maps to the pixelArtId field, which names the art a category uses as
            // its thumbnail.
            final int _cursorIndexOfPixelArtId = CursorUtil.getColumnIndexOrThrow(cursor, "pixelarts_id");
            final List<PixelCategory> _result = new ArrayList<PixelCategory>(cursor.getCount());
            while(cursor.moveToNext()) {
              final PixelCategory _item;
              _item = new PixelCategory();
              if (cursor.isNull(_cursorIndexOfId)) {
                _item.id = null;
              } else {
                _item.id = cursor.getInt(_cursorIndexOfId);
              }
              _item.title = cursor.getString(_cursorIndexOfTitle);
              // The thumbnail reference may be NULL, so it is checked before getInt, as id is.
              if (cursor.isNull(_cursorIndexOfPixelArtId)) {
                _item.pixelArtId = null;
              } else {
                _item.pixelArtId = cursor.getInt(_cursorIndexOfPixelArtId);
              }
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public PixelArt getPixelArt(int pixelArtId) {
    final String _sql = "SELECT * FROM pixelarts WHERE id = ?";
    // One bind argument is reserved, and pixelArtId fills it right away because the query runs
    // immediately.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pixelArtId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPixels = CursorUtil.getColumnIndexOrThrow(_cursor, "pixels");
      final int _cursorIndexOfWipPixels = CursorUtil.getColumnIndexOrThrow(_cursor, "wip_pixels");
      final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "update");
      final PixelArt _result;
      // Only the first row is read. id is the primary key, so at most one row can match.
      if(_cursor.moveToFirst()) {
        _result = new PixelArt();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.pixels = _cursor.getBlob(_cursorIndexOfPixels);
        _result.wipPixels = _cursor.getBlob(_cursorIndexOfWipPixels);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPremium)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
        }
        final Boolean _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp != 0;
        }
        _result.isPremium = _tmp_1;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _result.state = null;
        } else {
          _result.state = _cursor.getInt(_cursorIndexOfState);
        }
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUpdate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfUpdate);
        }
        _result.update = Converters.fromTimestamp(_tmp_2);
      } else {
        // An id with no row gives null, so callers must handle a missing art.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and releases the statement whether mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }
}
