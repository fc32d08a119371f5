package app.ui.admin

import androidx.compose.runtime.MutableState
import app.ui.supervisor.PaymentRow
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.mapToUserProfile
import com.briteren.app.model.UserProfile

class SnapshotCallback2<T>(
    private val errorState: MutableState<String?>,
    private val valueState: MutableState<Any?>,
    private val mode: Int
) : n2.j_2<T> {
    /**
     * An error only sets errorState, and valueState keeps its last value. Success never clears
     * errorState.
     */
    override fun a(value: T?, error: n2.r?) {
        when (mode) {
            0 -> {
                val document = value as n2.i_2?
                if (error != null) {
                    errorState.value = error.message ?: "Error cargando usuario"
                } else {
                    // A null document sets the value to null.
                    valueState.value = document?.let { mapToUserProfile(it) }
                }
            }
            1 -> {
                val document = value as n2.i_2?
                if (error != null) {
                    errorState.value = error.message ?: "Error cargando usuario"
                } else {
                    valueState.value = document?.let { mapToUserProfile(it) }
                    // Reads back the value just written. The cast expects mapToUserProfile to
                    // yield a UserProfile or null.
                    val profile = valueState.value as UserProfile?
                    // En modo vista previa la sesión toma el perfil cargado
                    if (profile != null && AppSession.previewMode.value) {
                        AppSession.setUser(profile)
                    }
                }
            }
            2 -> {
                val querySnapshot = value as n2.A_2?
                if (error != null) {
                    errorState.value = error.message ?: "Error cargando usuarios"
                } else {
                    valueState.value = if (querySnapshot != null) {
                        // mapNotNull drops documents that map to null, so the list can be shorter
                        // than the result set.
                        querySnapshot.e().mapNotNull { mapToUserProfile(it) }
                    } else {
                        emptyList<UserProfile>()
                    }
                }
            }
            3 -> {
                val querySnapshot = value as n2.A_2?
                if (error != null) {
                    errorState.value = error.message ?: "Error cargando envíos"
                } else {
                    // Here the value is a count, and 0 when the snapshot is null.
                    valueState.value = if (querySnapshot != null) querySnapshot.b.b.a.size() else 0
                }
            }
            else -> {
                // Any mode above 3 builds payment rows. An error without a message stores null.
                val querySnapshot = value as n2.A_2?
                if (error != null) {
                    errorState.value = error.message
                } else {
                    valueState.value = if (querySnapshot != null) {
                        // Missing fields fall back to "", 0.0, 0L or "PENDING_REVIEW". A document
                        // without amount gives 0.0.
                        querySnapshot.e().map { document ->
                            PaymentRow(
                                document.g(),
                                document.h("clientUid") ?: "",
                                document.h("shipmentId") ?: "",
                                document.f("amount") ?: 0.0,
                                document.h("currency") ?: "",
                                document.i("confirmedAt")?.let { it.b().time } ?: 0L,
                                document.h("supervisorReviewStatus") ?: "PENDING_REVIEW"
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
