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
    /** The users of one role, optionally only the active ones. */
    suspend fun listByRole(role: String, activeOnly: Boolean = false): List<UserProfile> =
        listUsers().filter { it.role == role && (!activeOnly || it.isActive) }

    /** The clients and deliveries who joined [lotId] by invite and wait for verification. */
    suspend fun getPendingUsersForLot(lotId: String): List<UserProfile> =
        listUsers().filter {
            !it.isVerified && lotId.isNotBlank() && it.lotId == lotId && it.role in listOf("CLIENT", "DELIVERY") &&
                it.lotJoinSource.equals("INVITE", ignoreCase = true)
        }

    /** Saves [role] as the user's role; [actor] is the administrator making the change. */
    suspend fun updateUserRole(userId: String, role: String, actor: UserProfile)

    /** Marks the user verified, or back to pending documents, on behalf of [actor]. */
    suspend fun updateUserVerification(userId: String, verified: Boolean, actor: UserProfile) =
        updateUserStatus(userId, if (verified) UserStatus.VERIFIED else UserStatus.PENDING_DOCS)

    suspend fun getUserCounts(): AdminCounts = listUsers().let { users ->
        AdminCounts(users.size, users.count { !it.isVerified && it.isActive }, users.count { it.isVerified }, users.count { !it.isActive })
    }
}
