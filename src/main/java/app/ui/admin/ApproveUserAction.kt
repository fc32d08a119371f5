package app.ui.admin

import androidx.compose.runtime.MutableState
import app.logging.ErrorEventStore
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.model.UserProfile
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.data.repository.SessionIdentityRepository
import com.briteren.app.model.UserStatus
import app.config.AppConfig
import runtime.AppRuntime
import kotlinx.coroutines.tasks.await

/**
 * Firestore users/{uid}.update {status=VERIFIED, validatedBy, validatedAt=serverTimestamp, rejectionReason=null}
 * + UI list updated once the write is done.
 */
suspend fun approveUserAction(
    fs: FirebaseFirestore,
    target: UserProfile,
    users: MutableState<List<UserProfile>>,
    error: MutableState<String?>,
    performer: UserProfile,
) {
    try {
        // Without a signed-in user (the session's under the private provider) the function returns
        // at once: nothing is written and no error is reported.
        val adminUid = (if (AppConfig.isPrivateProvider) SessionIdentityRepository(AppRuntime.app!!).currentUserId() else FirebaseAuth.getInstance().currentUser?.uid) ?: return
        // The private server takes the status through the users repository. Writing null to
        // rejectionReason clears any reason left by an earlier rejection.
        if (AppConfig.isPrivateProvider) RepositoryProvider.users(AppRuntime.app!!).updateUserStatus(target.id, UserStatus.VERIFIED) else fs.collection("users").document(target.id).update(
            mapOf(
                "status" to "VERIFIED",
                "validatedBy" to adminUid,
                "validatedAt" to FieldValue.serverTimestamp(),
                "rejectionReason" to null,
            ),
        ).await()
        // Only the entry with the target id changes; other users in the list keep their current
        // values.
        users.value = users.value.map { if (it.id == target.id) it.copy(isVerified = true) else it }
    } catch (e: Exception) {
        error.value = e.message ?: "Error aprobando"
        // The same message that is shown is also recorded with the performer's id and role.
        ErrorEventStore.publish(e.message ?: "Error aprobando", "admin_user_audit", performer.id, performer.role)
    }
}
