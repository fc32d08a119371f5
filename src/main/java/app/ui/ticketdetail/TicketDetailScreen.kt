/*
 * Shows one ticket's detail screen to admins and supervisors, loading the ticket and its receipt
 * image URL once per ticket id. Users with any other role see only a refusal message. While the
 * screen is loading, or if the load failed or found no ticket, a single message replaces the body.
 * A SUBMITTED ticket gets approve and audit buttons. Their handlers receive the screen's
 * action-error and ticket state objects, the coroutine scope and the repositories. Tickets in any
 * other status get one navigation button.
 */
package app.ui.ticketdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ui.admin.AdminActionHandler
import app.ui.admin.AuditActionLambda
import app.ui.client.NavigationAction
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.data.repository.ServerNotificationsRepository
import com.briteren.app.data.repository.ServerTicketReceiptRepository
import com.briteren.app.model.TicketDoc
import app.ui.components.ImageFromUrl

@Composable
fun TicketDetailScreen(
    nav: NavController,
    ticketId: String,
    paddingValues: PaddingValues
) {
    val context = LocalContext.current
    val role = AppSession.currentRole.value

    // The tickets repository is created once and kept across recompositions. The receipt and
    // notification repositories are rebuilt only when the context changes, and each is given the
    // application context.
    val repo = remember { RepositoryProvider.tickets() }
    val receiptRepo = remember(context) { ServerTicketReceiptRepository(context.applicationContext) }
    val notificationsRepo = remember(context) { ServerNotificationsRepository(context.applicationContext) }
    val scope = rememberCoroutineScope()
    // This state object is passed to both action handlers, so any value they write here redraws
    // the details.
    val ticket = remember { mutableStateOf<TicketDoc?>(null) }
    val receiptUrl = remember { mutableStateOf<String?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    // Starts as true, so the first frame shows the spinner instead of flashing "Ticket no
    // encontrado." before the effect runs.
    val loading = remember { mutableStateOf(true) }
    // The audit handler receives this state object itself, not a copy of the typed text.
    val correctedUrl = remember { mutableStateOf("") }
    // Error raised by the approve / audit actions, shown below the ticket details
    val actionError = remember { mutableStateOf<String?>(null) }

    // Any role value other than these two sees only this text, and the load below never starts.
    if (role != "ADMIN" && role != "SUPERVISOR") {
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Text("Solo admin o supervisor puede gestionar tickets.", color = MaterialTheme.colorScheme.error)
        }
        return
    }

    // Keyed on ticketId, so the load runs again when the id changes, and Compose cancels the run
    // still in progress.
    LaunchedEffect(ticketId) {
        loading.value = true
        error.value = null
        try {
            val doc = repo.getTicket(ticketId)
            ticket.value = doc
            // The URL is resolved only when the ticket exists and has a receipt path. Otherwise it
            // is set to null, and the "Foto no disponible." text shows.
            receiptUrl.value = doc?.receiptPath?.let { receiptRepo.resolveUrl(ticketId, it) }
        } catch (e: Exception) {
            // Both calls fail into this branch. If the URL lookup fails, the ticket already stored
            // stays in state but is never shown, because the error branch ends the body first.
            error.value = e.message ?: "Error cargando tickets"
        } finally {
            loading.value = false
        }
    }

    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
                Text("Detalle ticket", style = MaterialTheme.typography.titleLarge)

                // Each early return leaves only the title on screen. The order matters: the
                // loading branch hides a stale error, and the error branch hides the not-found
                // text.
                if (loading.value) {
                    CircularProgressIndicator()
                    return@Column
                }

                if (error.value != null) {
                    Text(error.value ?: "Error", color = MaterialTheme.colorScheme.error)
                    return@Column
                }

                val doc = ticket.value
                if (doc == null) {
                    Text("Ticket no encontrado.")
                    return@Column
                }

                Text("ID: $ticketId", style = MaterialTheme.typography.labelMedium)
                Text("Usuario: ${doc.uid}")
                Text("Monto: ${doc.amount} ${doc.currency}")
                Text("Estado: ${doc.status}")
                Text("Recibo: ${doc.receiptPath}")

                if (receiptUrl.value != null) {
                    ImageFromUrl(receiptUrl.value, "Recibo", Modifier.fillMaxWidth())
                } else {
                    Text("Foto no disponible.")
                }

                if (actionError.value != null) {
                    Text(actionError.value ?: "Error", color = MaterialTheme.colorScheme.error)
                }

                // Only the exact status SUBMITTED offers approve and audit. Every other status,
                // including an unknown one, falls through to the navigation button.
                if (doc.status == "SUBMITTED") {
                    Spacer(Modifier.height(8.dp))
                    Button(
                        onClick = AdminActionHandler(actionError, scope, repo, ticketId, notificationsRepo, doc, ticket)
                    ) { Text("Aprobar") }

                    Spacer(Modifier.height(6.dp))
                    OutlinedTextField(
                        value = correctedUrl.value,
                        onValueChange = { correctedUrl.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Corregido - URL/referencia (opcional)") }
                    )
                    OutlinedButton(
                        onClick = AuditActionLambda(actionError, scope, repo, ticketId, correctedUrl, notificationsRepo, doc, ticket)
                    ) { Text("Auditar / Corregido") }
                } else {
                    Spacer(Modifier.height(6.dp))
                    Button(onClick = NavigationAction(nav, 11)) { Text("Ir a entrega de giro") }
                }

    }
}
