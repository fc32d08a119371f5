package com.briteren.app.data.repository;

import com.briteren.app.model.UserStatus;

import org.json.JSONException;

import w4.Continuation;

public interface UsersRepository {
    Object listUsers(Continuation continuation);
    Object getUser(String userId, Continuation continuation);
    Object deleteUser(String userId, Continuation continuation);
    /**
     * Declares JSONException, so callers handle it besides the Continuation outcome.
     */
    Object updateUserStatus(String userId, UserStatus userStatus, Continuation continuation) throws JSONException;
}
