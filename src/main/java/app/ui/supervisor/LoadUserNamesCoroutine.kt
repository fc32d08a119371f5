/*
 * Caches client names for the listed payments and fetches only the uids that are not yet cached.
 */
package app.ui.supervisor

import androidx.compose.runtime.MutableState
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await

suspend fun LoadUserNamesCoroutine(paymentsState: MutableState<List<PaymentRow>>, namesState: MutableState<Map<String, String>>, firestore: FirebaseFirestore) {
    // Blank and duplicate uids are dropped, so each user document is read at most once per call.
    val uids = paymentsState.value.map { it.clientUid }.filterNot { it.isBlank() }.distinct()
    if (uids.isEmpty()) return
    val names = namesState.value.toMutableMap()
    uids.forEach { uid ->
        if (!names.containsKey(uid)) {
            val doc = firestore.collection("users").document(uid).get().await()
            names[uid] = doc.getString("name") ?: uid
        }
    }
    // Set only after every read succeeds; any thrown error leaves the state unchanged.
    namesState.value = names
}
