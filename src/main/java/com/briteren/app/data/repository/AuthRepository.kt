package com.briteren.app.data.repository

import com.briteren.app.model.UserProfile

/**
 * Each call is a suspend function; failures come back in Result.
 */
interface AuthRepository {
    suspend fun login(email: String, password: String): Result<UserProfile>
    suspend fun register(email: String, password: String, fullName: String, phone: String): Result<UserProfile>
    suspend fun currentUser(): UserProfile?
    suspend fun logout(): Result<Unit>
}
