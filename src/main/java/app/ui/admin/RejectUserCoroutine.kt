package app.ui.admin

import androidx.compose.runtime.MutableState

import app.logging.ErrorEventStore

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.model.UserProfile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

class RejectUserCoroutine(private val users: FirebaseFirestore, private val profile: UserProfile, private val reason: String, private val functionsRepo: MutableState<List<UserProfile>>, private val lotId: MutableState<String?>, private val register: UserProfile) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    try {
  // With no signed-in user nothing is written and no error is shown.
  val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
  users.collection("users").document(profile.id).update(mapOf("status" to "REJECTED", "validatedBy" to uid, "validatedAt" to com.google.firebase.firestore.FieldValue.serverTimestamp(), "rejectionReason" to reason)).await()
  // The local list changes only after the write call returns without throwing, and the matching
  // user is marked not validated.
  functionsRepo.value = functionsRepo.value.map { u -> if (u.id == profile.id) u.copy(isVerified = false) else u }
} catch (e: Exception) {
  val message = e.message ?: "Error rechazando"
  lotId.value = message
  // The report carries the id and role of register, not of the rejected profile.
  ErrorEventStore.publish(message = message, screen = "admin_user_audit", uid = register.id, role = register.role)
}
  }
}
