/*
 * Implements AuthRepository against a private server: login and register go through the auth API,
 * and once that succeeds the current profile is loaded through the API client. fetchCurrentProfile
 * first asks "vcw/users/me" and uses that full app profile only when it carries a non-blank
 * app_role. Otherwise it reads "auth/me" and builds a basic, unverified profile whose role comes
 * from the session. currentUser returns null rather than failing, while login and register report
 * failures inside their Result.
 */
package com.briteren.app.data.repository

import android.content.Context
import com.briteren.app.data.AppSession
import com.briteren.app.data.private_.PrivateServerApiClient
import com.briteren.app.data.private_.PrivateServerAuthApi
import com.briteren.app.model.UserProfile
import java.time.Instant
import org.json.JSONObject

class PrivateAuthRepository(context: Context) : AuthRepository {
    private val authApi = PrivateServerAuthApi(context)
    private val apiClient = PrivateServerApiClient(context)

    /**
     * Blank optional fields become null instead of empty strings, and app_status alone decides
     * isActive and isVerified.
     */
    private fun buildVcwProfile(json: JSONObject, fallbackName: String, fallbackPhone: String): UserProfile {
        // A missing status counts as PENDING_DOCS, which is active but unverified; for example,
        // "rejected" uppercases to REJECTED and gives isActive false.
        val status = json.optString("app_status").ifBlank { "PENDING_DOCS" }.uppercase()
        return UserProfile(
            id = json.optString("id"),
            name = json.optString("name").ifBlank { fallbackName.ifBlank { json.optString("email").substringBefore("@") } },
            email = json.optString("email"),
            role = json.optString("app_role").uppercase(),
            phone = json.optString("phone").ifBlank { fallbackPhone },
            avatar = json.optString("avatar_url").takeIf { it.isNotBlank() },
            docSelfieUrl = json.optString("doc_selfie_url").takeIf { it.isNotBlank() },
            docFrontUrl = json.optString("doc_front_url").takeIf { it.isNotBlank() },
            docBackUrl = json.optString("doc_back_url").takeIf { it.isNotBlank() },
            docStatus = json.optString("doc_status").takeIf { it.isNotBlank() },
            docOcrName = json.optString("doc_ocr_name").takeIf { it.isNotBlank() },
            faceMatchStatus = json.optString("face_match_status").takeIf { it.isNotBlank() },
            faceMatchScore = if (json.isNull("face_match_score")) null else json.optDouble("face_match_score"),
            faceMatchReason = json.optString("face_match_reason").takeIf { it.isNotBlank() },
            needsDocReview = json.optBoolean("needs_doc_review", false),
            deviceId = json.optString("device_id").takeIf { it.isNotBlank() },
            deviceModel = json.optString("device_model").takeIf { it.isNotBlank() },
            lastLogin = System.currentTimeMillis(),
            isActive = status != "REJECTED" && status != "SUSPENDED",
            isVerified = status == "VERIFIED",
            lotId = json.optString("lot_id").takeIf { it.isNotBlank() },
            lotJoinSource = json.optString("lot_join_source").takeIf { it.isNotBlank() }
        )
    }

    private suspend fun fetchCurrentProfile(
        fallbackName: String = "",
        fallbackPhone: String = ""
    ): UserProfile {
        // Any failure of this request is swallowed so that the auth/me fallback is tried, but a
        // failure of auth/me itself propagates to the caller.
        val vcwProfile = runCatching { apiClient.get("vcw/users/me") }.getOrNull()
        val appRole = vcwProfile?.optString("app_role")?.uppercase()?.takeIf { it.isNotBlank() }

        if (appRole != null && vcwProfile != null) {
            return buildVcwProfile(vcwProfile, fallbackName, fallbackPhone)
        }

        // No app profile yet: fall back to the basic auth account and the role chosen in the session
        val json = apiClient.get("auth/me")
        // The role comes from the selected role, then the current role, then CLIENT, unless the
        // account's role is "admin" in any letter case, which gives ADMIN.
        val role = AppSession.selectedRole.value.ifBlank { AppSession.currentRole.value.ifBlank { "CLIENT" } }.uppercase()
        return UserProfile(
            id = json.optString("id"),
            name = json.optString("name").ifBlank { fallbackName.ifBlank { json.optString("email").substringBefore("@") } },
            email = json.optString("email"),
            role = if (json.optString("role").equals("admin", ignoreCase = true)) "ADMIN" else role,
            phone = fallbackPhone,
            avatar = null,
            lastLogin = parseIsoMillis(json.optString("last_login")),
            isActive = true,
            isVerified = false
        )
    }

    private fun parseIsoMillis(value: String): Long {
        // An empty or unparseable timestamp yields the current time.
        return runCatching { Instant.parse(value).toEpochMilli() }.getOrDefault(System.currentTimeMillis())
    }

    override suspend fun currentUser(): UserProfile? {
        // With no stored session, no network call is made.
        if (!apiClient.hasSession()) return null
        return runCatching {
            fetchCurrentProfile()
        }.getOrNull()
    }

    override suspend fun login(email: String, password: String): Result<UserProfile> {
        // mapCatching turns a profile-fetch exception into a failed Result, so a successful login
        // can still return failure.
        return authApi.syncLogin(email, password).mapCatching {
            fetchCurrentProfile()
        }
    }

    override suspend fun register(email: String, password: String, fullName: String, phone: String): Result<UserProfile> {
        return authApi.syncRegister(email, password, fullName).mapCatching {
            // fullName and phone are used only where the server's name or phone field is blank.
            fetchCurrentProfile(fallbackName = fullName, fallbackPhone = phone)
        }
    }

    override suspend fun logout(): Result<Unit> = authApi.logout()
}
