/*
 * Shows admins a scrolling list of logged call events. The events load once, when the screen first
 * enters composition. Non-admin sessions see a message and return before any loading starts.
 * Events come from CallEventsRepository under the private provider, or otherwise from a one-shot
 * Firestore query. Either path writes into the remembered events or error state, and that
 * recomposes the list. Each event stays a raw map, and CallEventItem draws it inside a card.
 */
package app.ui.admin

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.briteren.app.data.AppSession
import com.briteren.app.data.contact.CallEventsRepository
import app.config.AppConfig

@Composable
fun AdminCallEventsScreen(padding: PaddingValues) {
    // Remembered so that every recomposition reuses the same Firestore handle.
    val db = remember { FirebaseFirestore.getInstance() }
    // Stays empty until a load succeeds, so "Sin registros." also shows while loading and after a
    // failure.
    val events = remember { mutableStateOf<List<Map<String, Any>>>(emptyList()) }
    val error = remember { mutableStateOf<String?>(null) }

    // This check comes before LaunchedEffect, so a non-admin session never starts a query.
    if (AppSession.currentRole.value != "ADMIN") {
        Column(modifier = Modifier.padding(padding).padding(16.dp)) {
            Text("Solo admin puede ver llamadas.", color = MaterialTheme.colorScheme.error)
        }
        return
    }

    // Keyed on Unit, the effect runs once per entry into composition; recompositions do not
    // reload, so new calls appear only after the screen is reopened.
    LaunchedEffect(Unit) {
        // The private server lists the calls it logged, newest first.
        if (AppConfig.isPrivateProvider) {
            // runCatching turns a thrown failure into the error text, and events keeps its
            // previous value.
            runCatching { CallEventsRepository().listCalls() }.onSuccess { events.value = it }.onFailure { error.value = it.message }
            // Returning here keeps the Firestore query from running as well under the private
            // provider.
            return@LaunchedEffect
        }
        // Firestore orderBy leaves out documents without createdAt, the time the writers stamp.
        // The rest come newest first.
        db.collection("contact_events").orderBy("createdAt", Query.Direction.DESCENDING).get()
            .addOnSuccessListener { snap ->
                events.value = snap.documents.mapNotNull { it.data }
            }
            .addOnFailureListener { e ->
                error.value = e.message
            }
    }

    Column(
        modifier = Modifier
            .padding(padding)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text("Registro de llamadas", style = MaterialTheme.typography.titleLarge)
        // The error line sits above the list, so it can show together with "Sin registros." or
        // with events already loaded.
        if (error.value != null) Text(error.value ?: "", color = MaterialTheme.colorScheme.error)
        if (events.value.isEmpty()) {
            Text("Sin registros.")
        } else {
            // The Column scrolls as a whole, so every card is composed at once, not lazily.
            events.value.forEach { event ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    CallEventItem(event)
                }
            }
        }
    }
}

/** One logged call: who called whom about which shipment, when, and for how long. */
@Composable
fun CallEventItem(event: Map<String, Any>) {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("Envio: ${event["shipmentId"] ?: "-"}", style = MaterialTheme.typography.titleSmall)
        // Missing keys fall back to "?" for roles and to blank for ids, so an event with only
        // roleTo "DELIVERY" reads "? -> DELIVERY ".
        Text("${event["roleFrom"] ?: "?"} ${event["fromUid"] ?: ""} -> ${event["roleTo"] ?: "?"} ${event["toUid"] ?: ""}")
        (event["createdAt"] as? com.google.firebase.Timestamp)?.let { Text("Inicio: ${it.toDate()}", style = MaterialTheme.typography.bodySmall) }
        // Absent durationSec drops this line, and the stored value is printed as-is before "s".
        event["durationSec"]?.let { Text("Duracion: $it s", style = MaterialTheme.typography.bodySmall) }
    }
}
