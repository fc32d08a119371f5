package com.briteren.app.data.repository

import app.ui.shell.AdminCounts
import com.briteren.app.model.UserProfile
import com.briteren.app.model.UserStatus

import org.json.JSONException

interface UsersRepository {
    suspend fun listUsers(): List<UserProfile>
    suspend fun getUser(userId: String): UserProfile?
    suspend fun deleteUser(userId: String)
    /**
     * Declares JSONException, so callers handle it besides the Continuation outcome.
     */
    @Throws(JSONException::class)
    suspend fun updateUserStatus(userId: String, status: UserStatus)

    /** Users counted by state: pending (active, not verified), verified, and rejected (inactive). */
    suspend fun getUserCounts(): AdminCounts = listUsers().let { users ->
        AdminCounts(users.size, users.count { !it.isVerified && it.isActive }, users.count { it.isVerified }, users.count { !it.isActive })
    }
}
