/*
 * Keeps the column order, write statements and row readers of the users and shipments tables in
 * one place, so both DAOs bind and read rows the same way. The two upsert factories build INSERT
 * OR REPLACE adapters whose placeholders come from the column strings. bindUser and bindShipment
 * then fill those placeholders by position. readUser and readShipment look columns up by name, so
 * they don't depend on the column order of SELECT *. Adding a column means changing the column
 * string, the bind method's indexes and the reader together.
 */
package com.briteren.app.data.local.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.briteren.app.data.local.entity.ShipmentEntity;
import com.briteren.app.data.local.entity.UserEntity;

/**
 * Column lists, bindings and cursor reads of the users and shipments tables, shared by
 * UserDao_Impl and DataSyncDao_Impl. The order of each list is the bind order.
 */
final class EntityRows {
  /**
   * 25 columns, matched one to one by bindUser indexes 1 to 25 and by the UserEntity constructor
   * order in readUser.
   */
  static final String USER_COLUMNS = "`id`,`name`,`email`,`role`,`phone`,`avatar`,`doc_selfie_url`,`doc_front_url`,`doc_back_url`,`doc_status`,`doc_ocr_name`,`facematch_status`,`facematch_score`,`facematch_reason`,`needs_doc_review`,`device_id`,`device_model`,`last_login`,`is_active`,`is_verified`,`lot_id`,`lot_join_source`,`status`,`createdAt`,`syncedAt`";

  /**
   * Also 25 columns, matched by bindShipment indexes 1 to 25 and by the ShipmentEntity constructor
   * order in readShipment.
   */
  static final String SHIPMENT_COLUMNS = "`id`,`code`,`origin`,`destination`,`status`,`supervisorId`,`deliveryId`,`senderId`,`receiverId`,`lotId`,`currentHolder`,`currentTransferId`,`createdAt`,`originLat`,`originLon`,`destLat`,`destLon`,`currentLat`,`currentLon`,`destinationProvince`,`receiverName`,`receiverPhone`,`receiverAddress`,`receiverAddressOptional`,`syncedAt`";

  /** INSERT OR REPLACE of users rows, shared by UserDao_Impl and DataSyncDao_Impl. */
  static EntityInsertionAdapter<UserEntity> userUpsert(@NonNull final RoomDatabase db) {
    return new EntityInsertionAdapter<UserEntity>(db) {
      @Override
      @NonNull
      public String createQuery() {
        // With REPLACE, a row that clashes on a key or unique column is deleted and written again,
        // so every column takes the entity's value.
        return "INSERT OR REPLACE INTO `users` (" + USER_COLUMNS + ") VALUES " + placeholders(USER_COLUMNS);
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UserEntity entity) {
        bindUser(statement, entity);
      }
    };
  }

  /** INSERT OR REPLACE of shipments rows. */
  static EntityInsertionAdapter<ShipmentEntity> shipmentUpsert(@NonNull final RoomDatabase db) {
    return new EntityInsertionAdapter<ShipmentEntity>(db) {
      @Override
      @NonNull
      public String createQuery() {
        // Built the same way as the users statement, with placeholders derived from
        // SHIPMENT_COLUMNS.
        return "INSERT OR REPLACE INTO `shipments` (" + SHIPMENT_COLUMNS + ") VALUES " + placeholders(SHIPMENT_COLUMNS);
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ShipmentEntity entity) {
        bindShipment(statement, entity);
      }
    };
  }

  /**
   * Replaces each backquoted name with ? and keeps the commas, so "`id`,`name`" becomes "(?,?)".
   * The placeholder count follows the column string whenever it changes.
   */
  static String placeholders(final String columns) {
    return "(" + columns.replaceAll("`[^`]+`", "?") + ")";
  }

  /**
   * Binds SQL NULL for a null value. The direct s.bindString calls below are used for the
   * remaining text fields.
   */
  private static void bindString(final SupportSQLiteStatement s, final int i, final String v) {
    if (v == null) s.bindNull(i); else s.bindString(i, v);
  }

  private static void bindDouble(final SupportSQLiteStatement s, final int i, final Double v) {
    if (v == null) s.bindNull(i); else s.bindDouble(i, v);
  }

  /**
   * Booleans are stored as 1 or 0, so isActive true binds 1 at index 19. Timestamps bind as longs,
   * and the face-match score binds as a nullable double.
   */
  static void bindUser(@NonNull final SupportSQLiteStatement s, @NonNull final UserEntity e) {
    s.bindString(1, e.getId());
    s.bindString(2, e.getName());
    s.bindString(3, e.getEmail());
    s.bindString(4, e.getRole());
    bindString(s, 5, e.getPhone());
    bindString(s, 6, e.getAvatar());
    bindString(s, 7, e.getDocSelfieUrl());
    bindString(s, 8, e.getDocFrontUrl());
    bindString(s, 9, e.getDocBackUrl());
    bindString(s, 10, e.getDocStatus());
    bindString(s, 11, e.getDocOcrName());
    bindString(s, 12, e.getFaceMatchStatus());
    bindDouble(s, 13, e.getFaceMatchScore());
    bindString(s, 14, e.getFaceMatchReason());
    s.bindLong(15, e.getNeedsDocReview() ? 1 : 0);
    bindString(s, 16, e.getDeviceId());
    bindString(s, 17, e.getDeviceModel());
    s.bindLong(18, e.getLastLogin());
    s.bindLong(19, e.isActive() ? 1 : 0);
    s.bindLong(20, e.isVerified() ? 1 : 0);
    bindString(s, 21, e.getLotId());
    bindString(s, 22, e.getLotJoinSource());
    s.bindString(23, e.getStatus());
    s.bindLong(24, e.getCreatedAt());
    s.bindLong(25, e.getSyncedAt());
  }

  /**
   * Here lotId and currentTransferId are the only text fields bound through the null-aware helper.
   * All six coordinates are nullable doubles.
   */
  static void bindShipment(@NonNull final SupportSQLiteStatement s, @NonNull final ShipmentEntity e) {
    s.bindString(1, e.getId());
    s.bindString(2, e.getCode());
    s.bindString(3, e.getOrigin());
    s.bindString(4, e.getDestination());
    s.bindString(5, e.getStatus());
    s.bindString(6, e.getSupervisorId());
    s.bindString(7, e.getDeliveryId());
    s.bindString(8, e.getSenderId());
    s.bindString(9, e.getReceiverId());
    bindString(s, 10, e.getLotId());
    s.bindString(11, e.getCurrentHolder());
    bindString(s, 12, e.getCurrentTransferId());
    s.bindLong(13, e.getCreatedAt());
    bindDouble(s, 14, e.getOriginLat());
    bindDouble(s, 15, e.getOriginLon());
    bindDouble(s, 16, e.getDestLat());
    bindDouble(s, 17, e.getDestLon());
    bindDouble(s, 18, e.getCurrentLat());
    bindDouble(s, 19, e.getCurrentLon());
    s.bindString(20, e.getDestinationProvince());
    s.bindString(21, e.getReceiverName());
    s.bindString(22, e.getReceiverPhone());
    s.bindString(23, e.getReceiverAddress());
    s.bindString(24, e.getReceiverAddressOptional());
    s.bindLong(25, e.getSyncedAt());
  }

  /**
   * getColumnIndexOrThrow throws when the query did not select this column, rather than reading
   * some other index.
   */
  private static String str(final Cursor c, final String column) {
    final int i = CursorUtil.getColumnIndexOrThrow(c, column);
    return c.isNull(i) ? null : c.getString(i);
  }

  /**
   * Checks isNull first, so a NULL comes back as null instead of a number.
   */
  private static Double dbl(final Cursor c, final String column) {
    final int i = CursorUtil.getColumnIndexOrThrow(c, column);
    return c.isNull(i) ? null : c.getDouble(i);
  }

  /**
   * Used for timestamps and for the 0/1 flags, which the readers turn into booleans.
   */
  private static long lng(final Cursor c, final String column) {
    return c.getLong(CursorUtil.getColumnIndexOrThrow(c, column));
  }

  /**
   * Any nonzero stored flag reads as true, so 2 also gives true. Every column named here must be
   * present in the cursor.
   */
  static UserEntity readUser(@NonNull final Cursor c) {
    return new UserEntity(str(c, "id"), str(c, "name"), str(c, "email"), str(c, "role"), str(c, "phone"),
        str(c, "avatar"), str(c, "doc_selfie_url"), str(c, "doc_front_url"), str(c, "doc_back_url"),
        str(c, "doc_status"), str(c, "doc_ocr_name"), str(c, "facematch_status"), dbl(c, "facematch_score"),
        str(c, "facematch_reason"), lng(c, "needs_doc_review") != 0, str(c, "device_id"), str(c, "device_model"),
        lng(c, "last_login"), lng(c, "is_active") != 0, lng(c, "is_verified") != 0, str(c, "lot_id"),
        str(c, "lot_join_source"), str(c, "status"), lng(c, "createdAt"), lng(c, "syncedAt"));
  }

  /**
   * Reads by name like readUser. The coordinates keep NULL as null through dbl.
   */
  static ShipmentEntity readShipment(@NonNull final Cursor c) {
    return new ShipmentEntity(str(c, "id"), str(c, "code"), str(c, "origin"), str(c, "destination"),
        str(c, "status"), str(c, "supervisorId"), str(c, "deliveryId"), str(c, "senderId"), str(c, "receiverId"),
        str(c, "lotId"), str(c, "currentHolder"), str(c, "currentTransferId"), lng(c, "createdAt"),
        dbl(c, "originLat"), dbl(c, "originLon"), dbl(c, "destLat"), dbl(c, "destLon"), dbl(c, "currentLat"),
        dbl(c, "currentLon"), str(c, "destinationProvince"), str(c, "receiverName"), str(c, "receiverPhone"),
        str(c, "receiverAddress"), str(c, "receiverAddressOptional"), lng(c, "syncedAt"));
  }

  /**
   * Private, since only the static members are used.
   */
  private EntityRows() {
  }
}
