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

suspend fun requestDocsUserAction(
    fs: FirebaseFirestore,
    target: UserProfile,
    users: MutableState<List<UserProfile>>,
    error: MutableState<String?>,
    performer: UserProfile,
) {
    try {
        // Without a signed-in user (the session's under the private provider) nothing is written and
        // no error is reported.
        val adminUid = (if (AppConfig.isPrivateProvider) SessionIdentityRepository(AppRuntime.app!!).currentUserId() else FirebaseAuth.getInstance().currentUser?.uid) ?: return
        // The private server takes the status through the users repository. Writing null to
        // rejectionReason clears any earlier reason while the user is sent back to PENDING_DOCS.
        if (AppConfig.isPrivateProvider) RepositoryProvider.users(AppRuntime.app!!).updateUserStatus(target.id, UserStatus.PENDING_DOCS) else fs.collection("users").document(target.id).update(
            mapOf(
                "status" to "PENDING_DOCS",
                "validatedBy" to adminUid,
                "validatedAt" to FieldValue.serverTimestamp(),
                "rejectionReason" to null,
            ),
        ).await()
        // The local entry is marked unverified once the update has completed; other users are
        // unchanged.
        users.value = users.value.map { if (it.id == target.id) it.copy(isVerified = false) else it }
    } catch (e: Exception) {
        error.value = e.message ?: "Error actualizando"
        ErrorEventStore.publish(e.message ?: "Error actualizando", "admin_user_audit", performer.id, performer.role)
    }
}
