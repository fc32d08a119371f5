package com.briteren.app.data.repository;

import w4.Continuation;

/**
 * Each call takes a Continuation, in suspend-function style, and returns Object.
 */
public interface AuthRepository {
    Object login_0E7RQCE(String phone, String password, Continuation continuation);
    Object register_yxL6bBk(String name, String phone, String password, String role, Continuation continuation);
    Object currentUser(Continuation continuation);
    Object logout_IoAF18A(Continuation continuation);
}
