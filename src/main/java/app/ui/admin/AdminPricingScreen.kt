/*
 * Shows an admin-only form that picks a supervisor and edits that supervisor's registration fee
 * and commission percentage, stored in the Firestore "supervisors" collection. Any other role gets
 * only an error text. On first composition the supervisor list and selection state are handed to
 * LoadSupervisorsAction, which fills them. Each selection change reads that supervisor's document
 * into the two text fields. The save button parses both fields and merges them back into the same
 * document.
 */
package app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.UserProfile

@Composable
fun AdminPricingScreen(paddingValues: PaddingValues) {
    // Only the exact string "ADMIN" passes. Any other role, including a different letter case,
    // returns before any state is remembered or any Firestore call is made.
    if (AppSession.currentRole.value != "ADMIN") {
        Column(modifier = Modifier.padding(paddingValues).padding(16.dp), verticalArrangement = Arrangement.Top) {
            Text("Solo admin puede editar precios.", color = MaterialTheme.colorScheme.error)
        }
        return
    }

    val context = LocalContext.current
    val usersRepository = remember(context) { RepositoryProvider.users(context) }
    val firestore = remember { FirebaseFirestore.getInstance() }
    // The MutableState object is kept, not only delegated, so LoadSupervisorsAction can write the
    // list that the delegate below reads.
    val supervisorsState = remember { mutableStateOf<List<UserProfile>>(emptyList()) }
    var supervisors by supervisorsState
    // Kept as a MutableState for the same reason: the loader writes the selection that drives the
    // document read below.
    val selectedSupervisorState = remember { mutableStateOf("") }
    var selectedSupervisorId by selectedSupervisorState
    // These defaults equal the fallbacks used when a document lacks the field, so the form shows
    // the same numbers before and after such a load.
    var feeText by remember { mutableStateOf("120.0") }
    var pctText by remember { mutableStateOf("3.0") }
    var error by remember { mutableStateOf<String?>(null) }
    var info by remember { mutableStateOf<String?>(null) }

    LaunchedEffect(Unit) {
        // Lists the supervisors and preselects the first one.
        LoadSupervisorsAction(supervisorsState, selectedSupervisorState, usersRepository).invoke()
    }
    // Keyed on the selected id, so every new selection restarts this effect. A blank id, as before
    // the list loads, skips the read.
    LaunchedEffect(selectedSupervisorId) {
        if (selectedSupervisorId.isBlank()) return@LaunchedEffect
        // Captures the id at request time so a late response can be matched against the current
        // selection.
        val requestedId = selectedSupervisorId
        firestore.collection("supervisors").document(requestedId).get()
            .addOnSuccessListener {
                // Drops stale results. If A is chosen, then B before A's document arrives, A's
                // values are ignored because the selection is now B.
                if (requestedId != selectedSupervisorId) return@addOnSuccessListener
                // A missing or non-numeric field falls back to 120.0, shown as "120.0".
                feeText = (it.getDouble("registrationFee") ?: 120.0).toString()
                pctText = (it.getDouble("commissionRatePct") ?: 3.0).toString()
            }
            .addOnFailureListener { error = it.message ?: "No se pudieron cargar los datos del supervisor." }
    }

    Column(modifier = Modifier.padding(paddingValues).padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Precios por supervisor", style = MaterialTheme.typography.titleLarge)
        // Tapping a button changes the selection, which triggers the document read above.
        supervisors.forEach { user ->
            Button(onClick = { selectedSupervisorId = user.id }, modifier = Modifier.fillMaxWidth()) {
                Text(if (selectedSupervisorId == user.id) "* ${user.name}" else user.name)
            }
        }
        OutlinedTextField(
            value = feeText,
            onValueChange = { feeText = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Registro (2 pasajeros)") }
        )
        OutlinedTextField(
            value = pctText,
            onValueChange = { pctText = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Comisión % (por adulto)") }
        )
        Button(
            onClick = {
                val fee = feeText.toDoubleOrNull()
                val pct = pctText.toDoubleOrNull()
                if (selectedSupervisorId.isBlank() || fee == null || pct == null) {
                    // Clears any earlier success message so it doesn't sit beside the validation
                    // error.
                    info = null
                    error = "Verifica supervisor, registro y comisión."
                    return@Button
                }
                firestore.collection("supervisors").document(selectedSupervisorId)
                    .set(mapOf("registrationFee" to fee, "commissionRatePct" to pct), SetOptions.merge())
                    .addOnSuccessListener {
                        error = null
                        info = "Precios actualizados."
                    }
                    .addOnFailureListener {
                        info = null
                        error = it.message ?: "No se pudieron guardar los precios."
                    }
            },
            modifier = Modifier.fillMaxWidth()
        ) { Text("Guardar precios del supervisor") }
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        info?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
    }
}
