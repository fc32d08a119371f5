/*
 * Implements OfflineEventDao over the offline_events table using Room's adapters, shared
 * statements and coroutine bridge. Every write passes through CoroutinesRoom.execute and then runs
 * inside an explicit begin, mark-successful, end transaction, so a throwing statement rolls back.
 * Insert and update bind the seven entity fields by column position. The three fixed-SQL
 * statements are acquired from a pool and released in finally. getPending is the only read: it
 * selects events still waiting to send, oldest first, and maps each cursor row back into an
 * OfflineEventEntity.
 */
package com.briteren.app.data.local.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.briteren.app.data.local.entity.OfflineEventEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineEventDao_Impl implements OfflineEventDao {
  // Database that every adapter, statement and transaction in this class runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OfflineEventEntity> __insertionAdapterOfOfflineEventEntity;

  // Matches rows by id, so an update whose id is not in the table changes nothing.
  private final EntityDeletionOrUpdateAdapter<OfflineEventEntity> __updateAdapterOfOfflineEventEntity;

  // Statement objects are reused across calls via acquire and release instead of being compiled
  // each time.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSuccessful;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OfflineEventDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflineEventEntity = new EntityInsertionAdapter<OfflineEventEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No conflict strategy, as the DAO declares: a repeated id aborts the insert.
        return "INSERT OR ABORT INTO `offline_events` (`id`,`type`,`payloadJson`,`createdAt`,`attempts`,`status`,`idempotencyKey`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OfflineEventEntity entity) {
        // Positions 1 to 7 must follow the column list in the query above; attempts is an int
        // widened to long at position 5.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getType());
        statement.bindString(3, entity.getPayloadJson());
        statement.bindLong(4, entity.getCreatedAt());
        statement.bindLong(5, entity.getAttempts());
        statement.bindString(6, entity.getStatus());
        statement.bindString(7, entity.getIdempotencyKey());
      }
    };
    this.__updateAdapterOfOfflineEventEntity = new EntityDeletionOrUpdateAdapter<OfflineEventEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // All seven columns are rewritten, including id, with the old id in the WHERE clause.
        return "UPDATE OR ABORT `offline_events` SET `id` = ?,`type` = ?,`payloadJson` = ?,`createdAt` = ?,`attempts` = ?,`status` = ?,`idempotencyKey` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OfflineEventEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getType());
        statement.bindString(3, entity.getPayloadJson());
        statement.bindLong(4, entity.getCreatedAt());
        statement.bindLong(5, entity.getAttempts());
        statement.bindString(6, entity.getStatus());
        statement.bindString(7, entity.getIdempotencyKey());
        // Position 8 fills the WHERE placeholder with the same id as position 1, so the row keeps
        // its key.
        statement.bindString(8, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE offline_events SET status = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSuccessful = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes only rows whose status is exactly the string success; pending and failed rows
        // stay.
        final String _query = "DELETE FROM offline_events WHERE status = 'success'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM offline_events";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final OfflineEventEntity event, final Continuation $completion) {
    // The true flag routes the work to Room's transaction dispatcher; the callable still opens its
    // own transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOfflineEventEntity.insert(event);
          final Unit _result = Unit.INSTANCE;
          // Marking success before endTransaction is what commits; if insert throws, this line is
          // skipped and endTransaction rolls the insert back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final OfflineEventEntity event, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        __db.beginTransaction();
        try {
          __updateAdapterOfOfflineEventEntity.handle(event);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateStatus(final String id, final String status,
      final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        // The statement must be bound before use and released afterward, which the outer finally
        // guarantees even on failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        int _argIndex = 1;
        // Status goes to placeholder 1 and id to 2, matching SET status = ? WHERE id = ?; swapping
        // them would target the wrong row.
        _stmt.bindString(_argIndex, status);
        _argIndex = 2;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returns the statement to the shared pool so later calls can acquire it again.
          __preparedStmtOfUpdateStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSuccessful(final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSuccessful.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteSuccessful.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        // Clears every row regardless of status, unlike deleteSuccessful.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getPending(final int limit,
      final Continuation $completion) {
    // Failed events are selected together with pending ones, so they come back for another
    // attempt. Example: limit 10 with three pending and two failed rows returns five events,
    // oldest createdAt first. Under SQLite rules a negative limit means no upper bound, and 0
    // returns an empty list.
    final String _sql = "SELECT * FROM offline_events WHERE status IN ('pending', 'failed') ORDER BY createdAt ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is bound as a long at the single placeholder.
    _statement.bindLong(_argIndex, limit);
    // Lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // False because a single read needs no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<OfflineEventEntity>>() {
      @Override
      @NonNull
      public List<OfflineEventEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop; a missing column throws
          // rather than reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPayloadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadJson");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "attempts");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIdempotencyKey = CursorUtil.getColumnIndexOrThrow(_cursor, "idempotencyKey");
          // Sized from the row count so the list need not grow while rows are added.
          final List<OfflineEventEntity> _result = new ArrayList<OfflineEventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OfflineEventEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpPayloadJson;
            _tmpPayloadJson = _cursor.getString(_cursorIndexOfPayloadJson);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final int _tmpAttempts;
            _tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpIdempotencyKey;
            _tmpIdempotencyKey = _cursor.getString(_cursorIndexOfIdempotencyKey);
            _item = new OfflineEventEntity(_tmpId,_tmpType,_tmpPayloadJson,_tmpCreatedAt,_tmpAttempts,_tmpStatus,_tmpIdempotencyKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query in finally frees both even if reading a row
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column binds as a plain string or integer.
    return Collections.<Class<?>>emptyList();
  }
}
