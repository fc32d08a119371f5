/*
 * Declares user persistence keyed by a uid string, plus lookup by email, listing, status change,
 * deletion and counting.
 */
package com.briteren.app.data.local.dao;

import com.briteren.app.data.local.entity.UserEntity;

import java.util.List;

public interface UserDao {
  void upsert(UserEntity user);

  void upsertAll(List<UserEntity> users);

  UserEntity getUser(String uid);

  UserEntity getByEmail(String email);

  List<UserEntity> listUsers();

  void updateStatus(String uid, String status);

  void deleteById(String uid);

  int count();
}
