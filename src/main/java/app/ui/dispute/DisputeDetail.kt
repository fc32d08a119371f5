/*
 * Shows one dispute with its evidence and, for admin or supervisor roles, controls to change its
 * status. A LaunchedEffect keyed on the dispute id loads the dispute and its evidence list into
 * remembered state. A file picker uploads evidence through the server evidence repository and then
 * reloads the list, while the status buttons update through the disputes repository and then
 * reload the dispute. Evidence failures go to their own error state, so they leave the dispute
 * visible; a dispute load or status-update failure replaces the whole body with its message.
 */
package app.ui.dispute

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.activity.result.contract.ActivityResultContracts
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.data.repository.ServerDisputeEvidenceRepository
import com.briteren.app.model.Dispute
import com.briteren.app.model.DisputeStatus
import com.briteren.app.model.DisputeEvidence
import kotlinx.coroutines.launch

/**
 * Role and profile are read from AppSession each time this function runs rather than being
 * remembered, so the role check and the uploader id reflect the session at that moment.
 */
@Composable
fun DisputeDetail(disputeId: String) {
    val context = LocalContext.current
    val disputesRepository = remember { RepositoryProvider.disputes() }
    // Keyed on context, so a new context builds a new repository; the repository is given the
    // application context rather than the screen's own.
    val evidenceRepository = remember(context) { ServerDisputeEvidenceRepository(context.applicationContext) }
    val role = AppSession.currentRole.value
    val profile = AppSession.currentProfile()
    val error = remember { mutableStateOf<String?>(null) }
    val dispute = remember { mutableStateOf<Dispute?>(null) }
    val resolutionInput = remember { mutableStateOf("") }
    val evidenceUrl = remember { mutableStateOf("") }
    val evidenceError = remember { mutableStateOf<String?>(null) }
    val evidenceList = remember { mutableStateOf(emptyList<DisputeEvidence>()) }
    val uploading = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Reruns only when disputeId changes. The two loads sit in separate try blocks so that a
    // failed dispute load still attempts the evidence list, with each failure landing in its own
    // error state.
    LaunchedEffect(disputeId) {
        error.value = null
        try {
            // A null result leaves the body showing the not-found message instead of the details.
            dispute.value = disputesRepository.getDispute(disputeId)
        } catch (ex: Exception) {
            error.value = ex.message ?: "Error cargando disputa"
        }
        try {
            evidenceList.value = evidenceRepository.listEvidence(disputeId)
        } catch (ex: Exception) {
            evidenceError.value = ex.message ?: "Error cargando evidencias"
        }
    }

    // Uploads the picked evidence for the current dispute and refreshes the list
    val pickEvidence = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { result ->
        val current = dispute.value
        // A cancelled pick yields a null result and does nothing, and the uploading flag drops any
        // result that arrives while an upload is still running.
        if (result != null && current != null && !uploading.value) {
            evidenceError.value = null
            uploading.value = true
            scope.launch {
                try {
                    // Sends the text typed in the URL field together with the picked content and
                    // the current profile's id.
                    evidenceRepository.uploadEvidence(
                        current.id,
                        profile.id,
                        evidenceUrl.value,
                        result
                    )
                    // The field is cleared and the list re-fetched only after a successful upload,
                    // so a failure keeps the typed text for another attempt.
                    evidenceUrl.value = ""
                    evidenceList.value = evidenceRepository.listEvidence(current.id)
                } catch (ex: Exception) {
                    evidenceError.value = ex.message ?: "Error adjuntando evidencia"
                } finally {
                    // Runs on success and failure alike, so the attach button is always
                    // re-enabled.
                    uploading.value = false
                }
            }
        }
    }

    Column(
        modifier = Modifier
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        val current = dispute.value
        // The error takes precedence: once the load or a status change sets it, the details stay
        // hidden even when a dispute is already loaded.
        if (error.value != null) {
            Text(error.value ?: "Error", color = MaterialTheme.colorScheme.error)
        } else if (current == null) {
            Text("Disputa no encontrada.")
        } else {
            Text(current.shipmentCode, style = MaterialTheme.typography.titleLarge)
            Text(current.reason)
            Text(current.description)
            Text("Estado: ${current.status}")
            val resolutionNote = current.resolutionNote
            if (resolutionNote != null) {
                Text("Nota: $resolutionNote")
            }
            Spacer(modifier = Modifier.height(12.dp))
            Text("Evidencia", style = MaterialTheme.typography.titleMedium)
            val evidenceErrorText = evidenceError.value
            if (evidenceErrorText != null) {
                Text(evidenceErrorText, color = MaterialTheme.colorScheme.error)
            }
            OutlinedTextField(
                value = evidenceUrl.value,
                onValueChange = { evidenceUrl.value = it },
                label = { Text("URL archivo") },
                modifier = Modifier.fillMaxWidth()
            )
            Button(
                onClick = { pickEvidence.launch("*/*") },
                enabled = !uploading.value,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(if (uploading.value) "Subiendo..." else "Adjuntar evidencia")
            }
            if (evidenceList.value.isEmpty()) {
                Text("Sin evidencia.")
            } else {
                // Each evidence item is drawn by DisputeEvidenceCard inside its own vertically
                // padded Card.
                for (evidence in evidenceList.value) {
                    Card(modifier = Modifier.padding(vertical = 6.dp)) {
                        DisputeEvidenceCard(evidence)
                    }
                }
            }
            // Roles are compared as plain strings, so any other value, including null, sees no
            // resolution controls.
            if (role == "ADMIN" || role == "SUPERVISOR") {
                Spacer(modifier = Modifier.height(8.dp))
                OutlinedTextField(
                    value = resolutionInput.value,
                    onValueChange = { resolutionInput.value = it },
                    label = { Text("Nota de resolucion") },
                    modifier = Modifier.fillMaxWidth()
                )
                // Every status button goes through here; a failure shows as the screen's error.
                fun changeStatus(status: DisputeStatus) {
                    // Sends whatever note is currently typed with the chosen status, then
                    // re-fetches the dispute so the shown status and note come from the server.
                    scope.launch {
                        try {
                            disputesRepository.updateStatus(
                                current.id,
                                status,
                                resolutionInput.value
                            )
                            dispute.value = disputesRepository.getDispute(current.id)
                        } catch (ex: Exception) {
                            error.value = ex.message ?: "Error actualizando disputa"
                        }
                    }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(onClick = { changeStatus(DisputeStatus.IN_REVIEW) }) {
                        Text("En revision")
                    }
                    Button(onClick = { changeStatus(DisputeStatus.RESOLVED) }) {
                        Text("Aprobar")
                    }
                    OutlinedButton(onClick = { changeStatus(DisputeStatus.REJECTED) }) {
                        Text("Rechazar")
                    }
                }
            }
        }
    }
}
