/*
 * Implements UsersRepository over a private HTTP backend, using GET, PUT and DELETE calls under
 * vcw/users paths through a PrivateServerApiClient. Each user object is turned into a UserProfile
 * by toUserProfile, which reads snake_case keys first and camelCase keys second, and derives role,
 * activity, verification and last-login values from them. firstNonBlank returns an empty string
 * when nothing matches, and callers turn that into null or a default. The repository holds no
 * state apart from the client.
 */
package com.briteren.app.data.repository

import android.content.Context
import com.briteren.app.data.private_.PrivateServerApiClient
import com.briteren.app.model.UserProfile
import com.briteren.app.model.UserStatus
import java.time.Instant
import org.json.JSONArray
import org.json.JSONObject

class PrivateUsersRepository(
    context: Context,
) : UsersRepository {
    private val apiClient = PrivateServerApiClient(context)

    override suspend fun listUsers(): List<UserProfile> {
        val response = apiClient.get("vcw/users") as JSONObject
        // A missing users array gives an empty list, and non-object entries are skipped. Unlike
        // tickets, entries without an id are still added, with an empty id.
        val array = response.optJSONArray("users") ?: JSONArray()
        return buildList {
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                add(item.toUserProfile())
            }
        }
    }

    override suspend fun getUser(userId: String): UserProfile? =
        runCatching {
            if (userId.isBlank()) return@runCatching null
            val item = apiClient.get("vcw/users/$userId") as JSONObject
            // The response counts as a user only if it has an id or an email key.
            if (item.has("id") || item.has("email")) item.toUserProfile() else null
        }.getOrNull()

    override suspend fun updateUserStatus(
        userId: String,
        status: UserStatus,
    ) {
        apiClient.put(
            "vcw/users/$userId/status",
            JSONObject().put("status", status.name),
        )
    }

    override suspend fun updateUserRole(userId: String, role: String, actor: UserProfile) {
        apiClient.put("vcw/users/$userId/role", JSONObject().put("role", role))
    }

    override suspend fun deleteUser(userId: String) {
        apiClient.delete("vcw/users/$userId")
    }

    private fun JSONObject.toUserProfile(): UserProfile {
        // The role and status are uppercased, so a status of verified still counts as VERIFIED; a
        // missing role becomes CLIENT and a missing status becomes PENDING_DOCS.
        val normalizedRole = firstNonBlank("app_role", "appRole", "role")
            .ifBlank { "CLIENT" }
            .uppercase()
        val normalizedStatus = firstNonBlank("app_status", "appStatus", "status")
            .ifBlank { "PENDING_DOCS" }
            .uppercase()
        return UserProfile(
            id = firstNonBlank("id", "uid"),
            name = firstNonBlank("name").ifBlank { firstNonBlank("email").substringBefore("@") },
            email = firstNonBlank("email"),
            phone = firstNonBlank("phone"),
            avatar = firstNonBlank("avatar_url", "avatar").ifBlank { null },
            docSelfieUrl = firstNonBlank("doc_selfie_url", "docSelfieUrl").ifBlank { null },
            docFrontUrl = firstNonBlank("doc_front_url", "docFrontUrl").ifBlank { null },
            docBackUrl = firstNonBlank("doc_back_url", "docBackUrl").ifBlank { null },
            docStatus = firstNonBlank("doc_status", "docStatus").ifBlank { null },
            docOcrName = firstNonBlank("doc_ocr_name", "docOcrName").ifBlank { null },
            faceMatchStatus = firstNonBlank("face_match_status", "faceMatchStatus").ifBlank { null },
            faceMatchScore = firstPresentDouble("face_match_score", "faceMatchScore"),
            faceMatchReason = firstNonBlank("face_match_reason", "faceMatchReason").ifBlank { null },
            needsDocReview = optBoolean("needs_doc_review", optBoolean("needsDocReview", false)),
            deviceId = firstNonBlank("device_id", "deviceId").ifBlank { null },
            deviceModel = firstNonBlank("device_model", "deviceModel").ifBlank { null },
            lastLogin = parseMillis(firstNonBlank("last_login", "lastLogin", "created_at", "createdAt")),
            isActive = normalizedStatus !in setOf("REJECTED", "SUSPENDED", "BLOCKED"),
            isVerified = normalizedStatus == "VERIFIED",
            role = normalizedRole,
            lotId = firstNonBlank("lot_id", "lotId").ifBlank { null },
            lotJoinSource = firstNonBlank("lot_join_source", "lotJoinSource").ifBlank { null },
        )
    }

    // Falls back to the current time when the value is not an ISO-8601 instant.
    private fun JSONObject.parseMillis(raw: String): Long {
        return runCatching { Instant.parse(raw).toEpochMilli() }.getOrElse {
            System.currentTimeMillis()
        }
    }

    /**
     * Keys are tried in the order given; JSON values that are not strings come back as their
     * string form.
     */
    private fun JSONObject.firstNonBlank(vararg keys: String): String {
        keys.forEach { key ->
            val value = optString(key)
            if (value.isNotBlank()) return value
        }
        return ""
    }

    private fun JSONObject.firstPresentDouble(vararg keys: String): Double? {
        keys.forEach { key ->
            if (!has(key) || isNull(key)) return@forEach
            // The first present, non-null key wins even if its value is not numeric, in which case
            // optDouble gives NaN rather than trying the next key.
            return optDouble(key)
        }
        return null
    }
}
