/*
 * Holds the session state as Compose mutable state, so screens that read it recompose when it
 * changes: the signed-in profile and its derived status, the active role, invite values, and
 * impersonation and preview flags. The private baseRole keeps the account's own role, while
 * currentRole is the role in effect, which setImpersonation and switchRole may override.
 * clearImpersonation restores currentRole from baseRole. setUser derives the status from the
 * profile, and clearAuthState resets every field for a signed-out session.
 */
package com.briteren.app.data

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.briteren.app.model.UserProfile
import com.briteren.app.model.UserStatus

import java.util.Locale

object AppSession {
    val currentRole = mutableStateOf("CLIENT")
    /**
     * Written only by setRole, setUser and clearAuthState, so overriding currentRole elsewhere
     * never loses the account's own role.
     */
    private val baseRole = mutableStateOf("CLIENT")
    private val defaultProfile = UserProfile(
        id = "",
        name = "",
        email = "",
        role = "CLIENT",
        phone = "",
        isActive = true,
        isVerified = false
    )
    val currentUser = mutableStateOf(defaultProfile)
    val locationConsent = mutableStateOf(false)
    val selectedRole = mutableStateOf("")
    val inviteLotId = mutableStateOf<String?>(null)
    val inviteCode = mutableStateOf<String?>(null)
    val currentUserStatus = mutableStateOf(UserStatus.VERIFIED)
    val impersonationActive = mutableStateOf(false)
    val impersonatedUid = mutableStateOf<String?>(null)
    val impersonationExpiresAt = mutableStateOf<Long?>(null)
    val previewMode = mutableStateOf(false)
    val previewRole = mutableStateOf<String?>(null)

    fun setRole(role: String) {
        currentRole.value = role
        baseRole.value = role
        // Builds a local profile from the role name, e.g. "ADMIN" gives id "local-admin" and name
        // "Admin".
        currentUser.value = defaultProfile.copy(
            id = "local-${role.lowercase()}",
            name = role.lowercase().replaceFirstChar { it.uppercase() },
            role = role
        )
    }

    fun setInvite(lotId: String?, code: String?) {
        // Blank strings become null, e.g. "  " is stored as null, so readers need only a null
        // check.
        inviteLotId.value = lotId?.takeIf { it.isNotBlank() }
        inviteCode.value = code?.takeIf { it.isNotBlank() }
    }

    fun clearAuthState() {
        currentRole.value = "CLIENT"
        baseRole.value = "CLIENT"
        currentUser.value = defaultProfile
        currentUserStatus.value = UserStatus.PENDING_DOCS
        selectedRole.value = ""
        inviteLotId.value = null
        inviteCode.value = null
        impersonationActive.value = false
        impersonatedUid.value = null
        impersonationExpiresAt.value = null
        previewMode.value = false
        previewRole.value = null
        locationConsent.value = false
    }

    fun setImpersonation(targetUid: String, role: String, expiresAt: Long?) {
        impersonationActive.value = true
        impersonatedUid.value = targetUid
        impersonationExpiresAt.value = expiresAt
        currentRole.value = role
    }

    fun clearImpersonation() {
        impersonationActive.value = false
        impersonatedUid.value = null
        impersonationExpiresAt.value = null
        // Goes back to the account role, so any earlier switchRole choice is not kept.
        currentRole.value = baseRole.value
    }

    fun setUser(user: UserProfile) {
        baseRole.value = user.role
        // Keeps a switched role while the same profile is refreshed. A different id or a blank
        // currentRole takes the profile's role instead.
        if (currentUser.value.id != user.id || currentRole.value.isBlank()) {
            currentRole.value = user.role
        }
        currentUser.value = user
        // Inactive wins over verified, so isActive false with isVerified true gives BLOCKED.
        currentUserStatus.value = when {
            !user.isActive -> UserStatus.BLOCKED
            user.isVerified -> UserStatus.VERIFIED
            else -> UserStatus.PENDING_DOCS
        }
    }

    fun setUserStatus(status: UserStatus) {
        currentUserStatus.value = status
    }

    fun currentProfile(): UserProfile {
        return currentUser.value
    }

    /** Bumped when the signed-in state may have changed outside a sign-in, so readers check again. */
    val authStateVersion = mutableStateOf(0)

    fun notifyAuthStateChanged() {
        // Only the change matters, not the number: each increment makes readers of
        // authStateVersion recompose.
        authStateVersion.value++
    }

    fun switchRole(role: String) {
        // Leaves baseRole alone, so clearImpersonation later restores the account role, not this
        // one.
        currentRole.value = role
    }
}
