/*
 * Stores user profiles in the local database through the DAO, and keeps FakeUsers in step when
 * statuses change or users are deleted. Profiles become rows through mapToEntity, which folds
 * isActive and isVerified into one status name. Rows become profiles again through mapToProfile,
 * which takes name, phone, avatar and login time from a matching FakeUsers entry. Each read first
 * calls seedIfEmpty, so an empty table is filled from FakeUsers before the query runs.
 */
package com.briteren.app.data.repository

import android.content.Context

import com.briteren.app.data.FakeUsers
import com.briteren.app.data.local.AppDatabase
import com.briteren.app.data.local.dao.UserDao
import com.briteren.app.data.local.entity.UserEntity
import com.briteren.app.model.UserProfile
import com.briteren.app.model.UserStatus

/**
 * UsersRepository backed by the local database. Seeds from FakeUsers when the
 * users table is empty.
 */
class LocalUsersRepository(context: Context) : UsersRepository {

    private val dao: UserDao = AppDatabase.getInstance(context).userDao()

    init {
        // Seeding on construction uses the DAO synchronously, outside any coroutine.
        seedIfEmpty()
    }

    // Mapping helpers
    private fun mapToEntity(profile: UserProfile): UserEntity {
        // Blocked takes priority: an inactive profile that is also verified is stored as BLOCKED,
        // and an active unverified one is stored as PENDING_DOCS.
        val status = when {
            !profile.isActive -> UserStatus.BLOCKED
            profile.isVerified -> UserStatus.VERIFIED
            else -> UserStatus.PENDING_DOCS
        }
        return UserEntity(
            id = profile.id,
            email = profile.email,
            role = profile.role,
            status = status.name,
            lastLogin = profile.lastLogin
        )
    }

    private fun mapToProfile(entity: UserEntity): UserProfile {
        // Looks for a match by id first, then by email ignoring case. With no match, the name
        // falls back to the part of the email before "@" and the phone to an empty string.
        val fakeProfile = FakeUsers.all.find { it.id == entity.id } ?: FakeUsers.all.find { it.email.equals(entity.email, ignoreCase = true) }
        // valueOf throws IllegalArgumentException if the stored string names no UserStatus
        // constant.
        val status = UserStatus.valueOf(entity.status)
        return UserProfile(
            id = entity.id,
            name = fakeProfile?.name ?: entity.email.substringBefore("@"),
            email = entity.email,
            phone = fakeProfile?.phone ?: "",
            role = entity.role,
            isActive = status != UserStatus.BLOCKED && status != UserStatus.REJECTED,
            isVerified = status == UserStatus.VERIFIED,
            avatar = fakeProfile?.avatar,
            lastLogin = fakeProfile?.lastLogin ?: entity.lastLogin
        )
    }

    private fun seedIfEmpty() {
        // Any existing row skips seeding, so the table is seeded only while it is empty.
        if (dao.count() > 0) return
        val entities = FakeUsers.all.map { mapToEntity(it) }
        if (entities.isNotEmpty()) dao.upsertAll(entities)
    }

    override suspend fun listUsers(): List<UserProfile> {
        seedIfEmpty()
        return dao.listUsers().map { mapToProfile(it) }
    }

    override suspend fun getUser(id: String): UserProfile? {
        seedIfEmpty()
        return dao.getUser(id)?.let { mapToProfile(it) }
    }

    suspend fun getByEmail(email: String): UserProfile? {
        seedIfEmpty()
        return dao.getByEmail(email)?.let { mapToProfile(it) }
    }

    override suspend fun updateUserStatus(id: String, status: UserStatus) {
        // Update local DB
        dao.updateStatus(id, status.name)
        // Update in-memory FakeUsers
        when (status) {
            // PENDING_DOCS changes only the database row, with no FakeUsers call.
            UserStatus.VERIFIED -> FakeUsers.verify(id)
            UserStatus.BLOCKED -> FakeUsers.deactivate(id)
            UserStatus.REJECTED -> FakeUsers.deactivate(id)
            UserStatus.PENDING_DOCS -> { }
        }
        // Also write the status back through an upsert of the stored entity
        val entity = dao.getUser(id)
        // An unknown id skips the upsert.
        if (entity != null) {
            dao.upsert(entity.copy(status = status.name))
        }
    }

    override suspend fun updateUserRole(userId: String, role: String, actor: UserProfile) {
        // actor is not read, and an unknown userId changes nothing.
        dao.getUser(userId)?.let { dao.upsert(it.copy(role = role)) }
    }

    override suspend fun deleteUser(id: String) {
        dao.deleteById(id)
        FakeUsers.remove(id)
    }

    suspend fun upsertUser(profile: UserProfile) {
        dao.upsert(mapToEntity(profile))
    }
}
