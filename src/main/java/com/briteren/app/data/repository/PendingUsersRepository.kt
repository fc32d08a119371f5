package com.briteren.app.data.repository

import com.briteren.app.model.UserStatus

import com.google.firebase.firestore.FirebaseFirestoreException

/**
 * Repository for pending users with paginated listing.
 */
interface PendingUsersRepository {
    /** Returns the next page of pending users. Pass lastToken from the previous page to continue. */
    @Throws(FirebaseFirestoreException::class)
    suspend fun listPendingUsers(limit: Long, lastToken: Any? = null): PendingPage

    /** Updates the user's status (admin only). */
    suspend fun updateUserStatus(userId: String, status: UserStatus, note: String? = null): Result<Unit>
}
