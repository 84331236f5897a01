/*
 * Runs ModelApDao against a RoomDatabase. Inserts and deletes use statements prepared once in the
 * constructor and run inside transactions. findMatchingBuildings builds its SQL on every call,
 * because its two IN lists vary in length, and maps each cursor row into a BuildingMatches. Every
 * statement is handed back to Room in a finally block, so a failing query still returns it to the
 * pool.
 */
package es.zaltaren.sdk.internal.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class ModelApDao_Impl implements ModelApDao {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so inserting a row whose (buildingId, type, id) key already exists
   * overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfModelAp;

  /**
   * One delete statement shared across calls; each call must acquire it and release it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByBuildingId;

  public ModelApDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModelAp = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `model_aps`(`buildingId`,`type`,`id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object item) {
        final ModelAp value = (ModelAp) item;
        if (value.buildingId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.buildingId);
        }
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        // Bind positions 1 to 3 follow the column order written in the INSERT text: buildingId,
        // type, id.
        stmt.bindLong(3, value.id);
      }
    };
    this.__preparedStmtOfDeleteByBuildingId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM model_aps WHERE buildingId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<ModelAp> modelAps) {
    // The whole list goes in one transaction: if any row throws, endTransaction runs without
    // setTransactionSuccessful and every row of this call is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfModelAp.insert(modelAps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByBuildingId(String buildingId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBuildingId.acquire();
    __db.beginTransaction();
    try {
      // A null id binds NULL, and "buildingId = NULL" is never true in SQL, so that call deletes
      // nothing.
      if (buildingId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, buildingId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByBuildingId.release(_stmt);
    }
  }

  @Override
  public List<BuildingMatches> findMatchingBuildings(List<String> buildingIds, List<Long> ids,
      String type) {
    // Example: 2 building ids and 3 ids give "IN (?,?)" and "IN (?,?,?)", with 1 + 2 + 3 = 6 bind
    // arguments.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT buildingId, COUNT(*) as matches");
    _stringBuilder.append("\n");
    _stringBuilder.append("        FROM model_aps");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE type = ");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND buildingId IN (");
    final int _inputSize = buildingIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("            AND id IN (");
    final int _inputSize_1 = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        GROUP BY buildingId");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ORDER BY COUNT(*) DESC");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind slots: type is 1, building ids take 2 to 1 + n, and ids start at 2 + n. With n = 2 and
    // 3 ids, ids fill slots 4, 5 and 6.
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    for (String _item : buildingIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // This equals the index where the previous loop stopped. Resetting it makes the ids block
    // start right after the n building-id slots.
    _argIndex = 2 + _inputSize;
    for (Long _item_1 : ids) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfBuildingId = _cursor.getColumnIndexOrThrow("buildingId");
      final int _cursorIndexOfMatches = _cursor.getColumnIndexOrThrow("matches");
      final List<BuildingMatches> _result = new ArrayList<BuildingMatches>(_cursor.getCount());
      // Rows arrive in the query's COUNT(*) DESC order, so index 0 holds the building with the
      // most matches.
      while (_cursor.moveToNext()) {
        final BuildingMatches _item_2;
        final String _tmpBuildingId;
        _tmpBuildingId = _cursor.getString(_cursorIndexOfBuildingId);
        final int _tmpMatches;
        _tmpMatches = _cursor.getInt(_cursorIndexOfMatches);
        _item_2 = new BuildingMatches(_tmpBuildingId,_tmpMatches);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
