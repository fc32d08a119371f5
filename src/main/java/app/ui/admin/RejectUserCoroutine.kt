/*
 * Marks one user rejected and mirrors that in the local list. Under the private provider the
 * status goes through the users repository. Otherwise the Firestore users document gets the
 * status, the acting uid, a server timestamp and the reason. Any exception puts its message in
 * lotId and publishes an error event.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState

import app.logging.ErrorEventStore

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.model.UserProfile
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.data.repository.SessionIdentityRepository
import com.briteren.app.model.UserStatus
import app.config.AppConfig
import runtime.AppRuntime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

class RejectUserCoroutine(private val users: FirebaseFirestore, private val profile: UserProfile, private val reason: String, private val functionsRepo: MutableState<List<UserProfile>>, private val lotId: MutableState<String?>, private val register: UserProfile) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    try {
  // With no signed-in user (the session's under the private provider) nothing is written and no
  // error is shown. The private server's users repository takes no reason.
  val uid = (if (AppConfig.isPrivateProvider) SessionIdentityRepository(AppRuntime.app!!).currentUserId() else FirebaseAuth.getInstance().currentUser?.uid) ?: return
  // await makes the Firestore write finish, or throw, before the local list is touched.
  if (AppConfig.isPrivateProvider) RepositoryProvider.users(AppRuntime.app!!).updateUserStatus(profile.id, UserStatus.REJECTED) else users.collection("users").document(profile.id).update(mapOf("status" to "REJECTED", "validatedBy" to uid, "validatedAt" to com.google.firebase.firestore.FieldValue.serverTimestamp(), "rejectionReason" to reason)).await()
  // Only entries whose id matches are copied with isVerified false; without a match the list keeps
  // its contents.
  functionsRepo.value = functionsRepo.value.map { u -> if (u.id == profile.id) u.copy(isVerified = false) else u }
} catch (e: Exception) {
  val message = e.message ?: "Error rechazando"
  lotId.value = message
  // The event is tagged with register's id and role, not the rejected profile's.
  ErrorEventStore.publish(message = message, screen = "admin_user_audit", uid = register.id, role = register.role)
}
  }
}
