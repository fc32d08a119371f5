/*
 * Implements DataSyncDao's suspend functions on Room. Each takes Kotlin's continuation and returns
 * what CoroutinesRoom.execute or withTransaction returns. Inserts go through insert, which runs an
 * EntityRows upsert adapter in a transaction. Cutoff deletes go through delete, which binds one
 * time to a reused statement. Queries go through rows, which binds text arguments and maps each
 * cursor row with an EntityRows reader. The clear-and-sync calls wrap a DataSyncCall in
 * withTransaction, and the static run methods call the interface's default bodies with a given
 * DAO.
 */
package com.briteren.app.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.briteren.app.data.local.entity.ShipmentEntity;
import com.briteren.app.data.local.entity.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Room access behind DataSyncDao: users and shipments cached from the server. The two
 * clear-and-sync routines run the DAO's own default bodies inside one transaction (DataSyncCall).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataSyncDao_Impl implements DataSyncDao {
  // All adapters, statements and queries of this class run against this database.
  private final RoomDatabase __db;

  // Built by EntityRows, so inserts here replace any row they conflict with instead of failing.
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  private final EntityInsertionAdapter<ShipmentEntity> __insertionAdapterOfShipmentEntity;

  // Compiled on demand and reused across calls. delete releases each one it acquires, so the next
  // call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldUsers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldShipments;

  public DataSyncDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = EntityRows.userUpsert(__db);
    this.__insertionAdapterOfShipmentEntity = EntityRows.shipmentUpsert(__db);
    this.__preparedStmtOfDeleteOldUsers = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Strictly older only: with time 1000, a row with syncedAt 999 is deleted and one with
        // 1000 is kept.
        return "DELETE FROM users WHERE syncedAt < ?";
      }
    };
    this.__preparedStmtOfDeleteOldShipments = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM shipments WHERE syncedAt < ?";
      }
    };
  }

  @Override
  public Object insertUsers(final List users, final Continuation $completion) {
    // Goes through insert, so the whole list commits or rolls back together.
    return insert(__insertionAdapterOfUserEntity, users, $completion);
  }

  @Override
  public Object insertShipments(final List shipments, final Continuation $completion) {
    return insert(__insertionAdapterOfShipmentEntity, shipments, $completion);
  }

  @Override
  public Object getAllUsers(final Continuation $completion) {
    // false makes rows return the full list rather than a single entity.
    return users("SELECT * FROM users", false, $completion);
  }

  @Override
  public Object getUsersByRole(final String role, final Continuation $completion) {
    return users("SELECT * FROM users WHERE role = ?", false, $completion, role);
  }

  @Override
  public Object getUser(final String id, final Continuation $completion) {
    return users("SELECT * FROM users WHERE id = ?", true, $completion, id);
  }

  @Override
  public Object deleteOldUsers(final long time, final Continuation $completion) {
    return delete(__preparedStmtOfDeleteOldUsers, time, $completion);
  }

  @Override
  public Object clearAndSyncUsers(final List users, final Continuation $completion) {
    // 1 is the value passed to DataSyncCall for users and 0 for shipments. The body DataSyncCall
    // runs commits or rolls back as one transaction.
    return RoomDatabaseKt.withTransaction(__db, new DataSyncCall(this, users, 1), $completion);
  }

  // Runs DataSyncDao's default clearAndSyncUsers body with the given DAO, without the transaction
  // that clearAndSyncUsers adds around it.
  public static Object runClearAndSyncUsers(final DataSyncDao_Impl dao, final List users,
      final Continuation $completion) {
    return DataSyncDao.DefaultImpls.clearAndSyncUsers(dao, users, $completion);
  }

  @Override
  public Object getActiveShipments(final Continuation $completion) {
    // Delivered and cancelled shipments are left out. (syncedAt > 0) is 0 for rows with syncedAt 0
    // or below, so ASC lists those first, each group newest createdAt first.
    return shipments("SELECT * FROM shipments WHERE status NOT IN ('DELIVERED', 'CANCELLED') ORDER BY (syncedAt > 0) ASC, createdAt DESC", false, $completion);
  }

  @Override
  public Object getShipmentsByClient(final String clientId, final Continuation $completion) {
    return shipments("SELECT * FROM shipments WHERE senderId = ? ORDER BY createdAt DESC", false, $completion, clientId);
  }

  @Override
  public Object getShipmentsByDelivery(final String deliveryId, final Continuation $completion) {
    // Only DELIVERED is excluded here, so cancelled shipments of this delivery are returned as
    // well.
    return shipments("SELECT * FROM shipments WHERE deliveryId = ? AND status != 'DELIVERED' ORDER BY createdAt DESC", false, $completion, deliveryId);
  }

  @Override
  public Object getShipmentsBySupervisor(final String supervisorId, final Continuation $completion) {
    return shipments("SELECT * FROM shipments WHERE supervisorId = ? ORDER BY createdAt DESC", false, $completion, supervisorId);
  }

  @Override
  public Object getShipment(final String id, final Continuation $completion) {
    // true makes rows return the first match, or null when no row has this id.
    return shipments("SELECT * FROM shipments WHERE id = ?", true, $completion, id);
  }

  @Override
  public Object deleteOldShipments(final long time, final Continuation $completion) {
    return delete(__preparedStmtOfDeleteOldShipments, time, $completion);
  }

  @Override
  public Object clearAndSyncShipments(final List shipments, final Continuation $completion) {
    return RoomDatabaseKt.withTransaction(__db, new DataSyncCall(this, shipments, 0), $completion);
  }

  public static Object runClearAndSyncShipments(final DataSyncDao_Impl dao, final List shipments,
      final Continuation $completion) {
    // Like runClearAndSyncUsers: the interface's default body, with no transaction of its own.
    return DataSyncDao.DefaultImpls.clearAndSyncShipments(dao, shipments, $completion);
  }

  // true sends the work through Room's transaction path. If any row fails,
  // setTransactionSuccessful is never reached and endTransaction rolls back the rows already
  // inserted.
  private <T> Object insert(final EntityInsertionAdapter<T> adapter, final List<T> rows,
      final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        __db.beginTransaction();
        try {
          adapter.insert(rows);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The time fills the single placeholder. The outer finally releases the statement even when the
  // delete throws.
  private Object delete(final SharedSQLiteStatement shared, final long time, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() {
        final SupportSQLiteStatement _stmt = shared.acquire();
        _stmt.bindLong(1, time);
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
          shared.release(_stmt);
        }
      }
    }, $completion);
  }

  // Each element of args binds in order to the query's ? placeholders. single selects the
  // one-entity-or-null result.
  private Object users(final String sql, final boolean single, final Continuation $completion, final String... args) {
    return rows(sql, args, single, $completion, new Function1<Cursor, UserEntity>() {
      @Override
      public UserEntity invoke(final Cursor c) {
        return EntityRows.readUser(c);
      }
    });
  }

  private Object shipments(final String sql, final boolean single, final Continuation $completion, final String... args) {
    return rows(sql, args, single, $completion, new Function1<Cursor, ShipmentEntity>() {
      @Override
      public ShipmentEntity invoke(final Cursor c) {
        return EntityRows.readShipment(c);
      }
    });
  }

  /** Reads every row of the query, or with single only the first one (null when there is none). */
  private <T> Object rows(final String sql, final String[] args, final boolean single,
      final Continuation $completion, final Function1<Cursor, T> read) {
    // Sized by args.length, which must equal the number of placeholders in sql. Every argument
    // binds as text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      _statement.bindString(i + 1, args[i]);
    }
    // Tied to the coroutine, so cancelling the caller can interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false, because a read needs no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Object>() {
      @Override
      public Object call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Presized from the cursor count. With single, every row is still read, but only the
          // first is returned.
          final List<T> _result = new ArrayList<T>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(read.invoke(_cursor));
          }
          if (single) {
            return _result.isEmpty() ? null : _result.get(0);
          }
          return _result;
        } finally {
          // Runs even when a reader throws. Releasing returns the query object to Room's pool, so
          // it must not be used afterwards.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are declared, so the list is empty.
    return Collections.<Class<?>>emptyList();
  }
}
