/*
 * Gives UserDao blocking access to the users table on the caller's thread. Every method checks
 * first that it is not inside a suspending transaction. Writes use the INSERT OR REPLACE adapter
 * from EntityRows, or one of two reused statements run by execute, each in its own transaction.
 * Reads go through select, which maps rows with EntityRows.readUser. Single-row lookups take the
 * first element, or null when the list is empty.
 */
package com.briteren.app.data.local.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.briteren.app.data.local.entity.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access to the users table with the plain blocking signatures of UserDao; the database
 * allows main-thread queries.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserEntity> __upsertAdapterOfUserEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertAdapterOfUserEntity = EntityRows.userUpsert(__db);
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE users SET status = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM users WHERE id = ?";
      }
    };
  }

  @Override
  public void upsert(final UserEntity user) {
    // Wraps one user in a list, so single and batch upserts share one transaction path.
    upsertAll(Collections.singletonList(user));
  }

  @Override
  public void upsertAll(final List<UserEntity> users) {
    // Room's check against blocking calls made inside a suspending transaction. It runs before the
    // database is touched.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The batch commits together. An exception skips setTransactionSuccessful, and
      // endTransaction then rolls back every row.
      __upsertAdapterOfUserEntity.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserEntity getUser(final String uid) {
    final List<UserEntity> _rows = select("SELECT * FROM users WHERE id = ?", uid);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public UserEntity getByEmail(final String email) {
    final List<UserEntity> _rows = select("SELECT * FROM users WHERE email = ? COLLATE NOCASE", email);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public List<UserEntity> listUsers() {
    // Sorted by name with SQLite's default binary collation, so uppercase names sort before
    // lowercase ones.
    return select("SELECT * FROM users ORDER BY name");
  }

  @Override
  public void updateStatus(final String uid, final String status) {
    // Arguments go in placeholder order: status fills the first ? and uid the second.
    execute(__preparedStmtOfUpdateStatus, status, uid);
  }

  @Override
  public void deleteById(final String uid) {
    // An unknown uid deletes nothing and raises no error.
    execute(__preparedStmtOfDeleteById, uid);
  }

  @Override
  public int count() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM users", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) yields one row. The 0 fallback covers only a cursor with no row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private void execute(final SharedSQLiteStatement shared, final String... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = shared.acquire();
    // Every argument binds as text at positions 1, 2 and so on.
    for (int i = 0; i < args.length; i++) {
      _stmt.bindString(i + 1, args[i]);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released even when the update throws, so the shared statement can be handed out again.
      shared.release(_stmt);
    }
  }

  private List<UserEntity> select(final String sql, final String... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      _statement.bindString(i + 1, args[i]);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized from the row count. An empty result gives an empty list, never null.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(EntityRows.readUser(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are declared, so the list is empty.
    return Collections.<Class<?>>emptyList();
  }
}
