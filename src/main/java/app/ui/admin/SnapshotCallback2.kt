/*
 * Turns Firestore snapshot events into values for a shared Compose state, and mode picks how each
 * snapshot is read. Modes 0 and 1 read a user document as a profile, and mode 1 also feeds the
 * preview session. Mode 2 reads a query as a profile list, mode 3 as a document count, and any
 * other mode as payment rows. Errors only write errorState, so the value state keeps its last good
 * value.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import app.ui.supervisor.PaymentRow
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.mapToUserProfile
import com.briteren.app.model.UserProfile

@Suppress("UNCHECKED_CAST")
class SnapshotCallback2<T>(
    private val errorState: MutableState<String?>,
    value: MutableState<*>,
    private val mode: Int
) : EventListener<T> {
    /**
     * The state is widened to Any? so each mode can store its own type. Because the casts are
     * unchecked, the caller must pass a state, T and mode that agree; otherwise a
     * ClassCastException surfaces at the snapshot casts below or wherever the value is later read.
     */
    private val valueState = value as MutableState<Any?>

    override fun onEvent(value: T?, error: FirebaseFirestoreException?) {
        when (mode) {
            0 -> {
                val document = value as DocumentSnapshot?
                if (error != null) {
                    errorState.value = error.message ?: "Error cargando usuario"
                } else {
                    valueState.value = document?.let { mapToUserProfile(it) }
                }
            }
            1 -> {
                val document = value as DocumentSnapshot?
                if (error != null) {
                    errorState.value = error.message ?: "Error cargando usuario"
                } else {
                    valueState.value = document?.let { mapToUserProfile(it) }
                    // Reads back the profile just stored, so the session receives exactly the
                    // value the state now holds.
                    val profile = valueState.value as UserProfile?
                    // En modo vista previa la sesión toma el perfil cargado
                    if (profile != null && AppSession.previewMode.value) {
                        AppSession.setUser(profile)
                    }
                }
            }
            2 -> {
                val querySnapshot = value as QuerySnapshot?
                if (error != null) {
                    errorState.value = error.message ?: "Error cargando usuarios"
                } else {
                    valueState.value = if (querySnapshot != null) {
                        // mapNotNull drops documents that mapToUserProfile cannot map, so the list
                        // can be shorter than the query result.
                        querySnapshot.documents.mapNotNull { mapToUserProfile(it) }
                    } else {
                        emptyList<UserProfile>()
                    }
                }
            }
            3 -> {
                val querySnapshot = value as QuerySnapshot?
                if (error != null) {
                    errorState.value = error.message ?: "Error cargando envíos"
                } else {
                    // Stores only the count: a snapshot of 7 documents stores 7, and a null
                    // snapshot stores 0.
                    valueState.value = if (querySnapshot != null) querySnapshot.size() else 0
                }
            }
            else -> {
                val querySnapshot = value as QuerySnapshot?
                if (error != null) {
                    // Unlike the other modes, there is no fallback text here, so an error without
                    // a message sets errorState to null.
                    errorState.value = error.message
                } else {
                    valueState.value = if (querySnapshot != null) {
                        // Missing fields get defaults: empty strings, an amount of 0.0, a
                        // confirmedAt of 0 epoch milliseconds, and PENDING_REVIEW as the review
                        // status.
                        querySnapshot.documents.map { document ->
                            PaymentRow(
                                document.id,
                                document.getString("clientUid") ?: "",
                                document.getString("shipmentId") ?: "",
                                document.getDouble("amount") ?: 0.0,
                                document.getString("currency") ?: "",
                                document.getTimestamp("confirmedAt")?.let { it.toDate().time } ?: 0L,
                                document.getString("supervisorReviewStatus") ?: "PENDING_REVIEW"
                            )
                        }
                    } else {
                        emptyList<PaymentRow>()
                    }
                }
            }
        }
    }
}
