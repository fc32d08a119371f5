/*
 * Finds the lot assigned to a signed-in staff profile by reading its Firestore "staff" document,
 * then fetches users and keeps only invited clients or delivery users of that lot. Results go
 * straight into Compose state holders passed in by the caller: the lot id, the filtered user list
 * and an error message. Any failure other than cancellation becomes the error message and is also
 * published to ErrorEventStore.
 */
package app.ui.supervisor

import androidx.compose.runtime.MutableState
import app.logging.ErrorEventStore
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.repository.PendingUsersRepository
import com.briteren.app.data.repository.UsersRepository
import com.briteren.app.model.UserProfile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await

class LotUsersLoader(
    private val errorState: MutableState<String?>,
    private val profile: UserProfile,
    private val lotIdState: MutableState<String?>,
    private val repository: UsersRepository,
    private val usersState: MutableState<List<UserProfile>>
) {
    suspend fun load() {
        // Cleared first because only the catch block sets it, so a successful reload would
        // otherwise keep showing an older failure.
        errorState.value = null
        try {
            val assignment = FirebaseFirestore.getInstance()
                .collection("staff")
                .document(profile.id)
                .get()
                .await()
            // Written before users are fetched, so the lot stays visible even if the user listing
            // then fails; it becomes null when the document lacks "lotId".
            lotIdState.value = assignment.getString("lotId")
            val currentLotId = lotIdState.value
            val users = if (repository is PendingUsersRepository) {
                // At most 25 pending users are fetched and filtering happens afterwards, so fewer
                // than 25 may remain.
                repository.listPendingUsers(limit = 25L).users
            } else {
                repository.listUsers()
            }
            usersState.value = users.filter {
                if (repository is PendingUsersRepository) {
                    // A null or blank lot id rejects every user, leaving an empty list. With lot
                    // "L1", a user with lotId "L1", role "DELIVERY" and source "invite" passes.
                    !currentLotId.isNullOrBlank() &&
                        it.lotId == currentLotId &&
                        it.role in listOf("CLIENT", "DELIVERY") &&
                        it.lotJoinSource.equals("INVITE", ignoreCase = true)
                } else {
                    // Only this branch also requires the user to be unverified.
                    !it.isVerified &&
                        !currentLotId.isNullOrBlank() &&
                        it.lotId == currentLotId &&
                        it.role in listOf("CLIENT", "DELIVERY") &&
                        it.lotJoinSource.equals("INVITE", ignoreCase = true)
                }
            }
        } catch (e: Exception) {
            // Rethrown so coroutine cancellation ends the load instead of being reported as a
            // user-facing error.
            if (e is CancellationException) throw e
            errorState.value = e.message ?: "Error cargando usuarios"
            ErrorEventStore.publish(errorState.value ?: "Error", "supervisor_users", profile.id, profile.role)
        }
    }
}
