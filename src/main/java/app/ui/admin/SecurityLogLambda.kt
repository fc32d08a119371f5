/*
 * Acts as a one-argument callback that shares one MutableState with its caller, with caseIndex
 * choosing what it does. Most indices store the argument in that state as a String, and index 25
 * stores it as a Boolean. Index 6 starts a Firestore listener that fills the state with
 * SecurityEvent objects. Indices 17 and 21 read that list back and emit one Text row per event
 * into a lazy list. Every index except 6 returns Unit.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import com.google.firebase.firestore.FirebaseFirestore

/**
 * The state is untyped, so callers must pair indices so that the state filled by index 6 is the
 * one that indices 17 and 21 read.
 */
class SecurityLogLambda(private val state: MutableState<Any?>, private val caseIndex: Int) : (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        when (caseIndex) {
            0 -> {
                // The cast throws ClassCastException if the argument is not a String, and the same
                // holds for each string case below.
                state.value = p1 as String
            }
            1 -> {
                state.value = p1 as String
            }
            2 -> {
                state.value = p1 as String
            }
            3 -> {
                state.value = p1 as String
            }
            4 -> {
                state.value = p1 as String
            }
            5 -> {
                state.value = p1 as String
            }
            6 -> {
                // Case 6 ignores p1 and subscribes to the newest 200 security_events ordered by
                // createdAt. Each snapshot replaces state with the parsed events; an error keeps them.
                val reg = 
            FirebaseFirestore.getInstance()
                .collection("security_events")
                .orderBy("createdAt")
                .limitToLast(200)
                .addSnapshotListener { snap, error ->
                    if (error != null) return@addSnapshotListener
                    // The query sorts ascending and keeps the last 200, so the list runs from
                    // oldest to newest, the reverse of the order on the screen.
                    state.value = snap?.documents
                        ?.mapNotNull { doc ->
                            val type = doc.getString("type") ?: return@mapNotNull null
                            // As on the screen, documents missing type or message are skipped.
                            val message = doc.getString("message") ?: return@mapNotNull null
                            SecurityEvent(doc.id, type, message)
                        }
                        .orEmpty()
                }

                // The registration goes back to the caller inside ListenerRemover instead of Unit,
                // so the caller keeps hold of the live listener.
                return ListenerRemover(reg, 1)
            }
            7 -> {
                state.value = p1 as String
            }
            8 -> {
                state.value = p1 as String
            }
            9 -> {
                state.value = p1 as String
            }
            10 -> {
                state.value = p1 as String
            }
            11 -> {
                state.value = p1 as String
            }
            12 -> {
                state.value = p1 as String
            }
            13 -> {
                state.value = p1 as String
            }
            14 -> {
                state.value = p1 as String
            }
            15 -> {
                state.value = p1 as String
            }
            16 -> {
                state.value = p1 as String
            }
            17 -> {
                // The state must already hold a List<SecurityEvent>, or the unchecked cast fails
                // when the list is read. Document ids serve as item keys and stay unique within
                // one collection.
                val p1_00 = p1 as  LazyListScope
            @Suppress("UNCHECKED_CAST")
            p1_00.items (
            state.value as List<SecurityEvent>,
            { event -> event.id },
        ) { event ->Text("${event.type} - ${event.message}") }
            }
            18 -> {
                state.value = p1 as String
            }
            19 -> {
                state.value = p1 as String
            }
            20 -> {
                state.value = p1 as String
            }
            21 -> {
                val p1_00 = p1 as  LazyListScope
            @Suppress("UNCHECKED_CAST")
            p1_00.items (
            state.value as List<SecurityEvent>,
            { event -> event.id },
        ) { event ->Text("${event.type} - ${event.message}") }
            }
            22 -> {
                state.value = p1 as String
            }
            23 -> {
                state.value = p1 as String
            }
            24 -> {
                state.value = p1 as String
            }
            25 -> {
                // Index 25 is the only one that expects a Boolean argument.
                state.value = p1 as Boolean
            }
            26 -> {
                state.value = p1 as String
            }
            27 -> {
                state.value = p1 as String
            }
            28 -> {
                state.value = p1 as String
            }
            else -> {
                // Any index outside 0 to 28, negative ones included, stores a String.
                state.value = p1 as String
            }
        }
        return Unit
    }
}
