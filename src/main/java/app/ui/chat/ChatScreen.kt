/*
 * Renders the operations chat for the current profile. It loads the shipments visible to the
 * effective role, keeps one of them selected, loads that shipment's detail and lot, and shows a
 * message list with a send box. All screen state lives in remembered holders, and the polling loop
 * and send coroutine are handed the holders themselves rather than snapshots of their values.
 * Selecting a shipment runs the detail effect, which sets the lot and clears the recipient. The
 * polling effect is keyed on that selection, the chat mode and the lot. Sends are checked in the
 * click handler before any coroutine starts.
 */
package app.ui.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.data.repository.ServerChatRepository
import com.briteren.app.data.repository.ChatEntry
import com.briteren.app.model.Shipment
import com.briteren.app.model.ShipmentStatus
import com.briteren.app.model.displayName
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ChatScreen(values: PaddingValues) {
    val session = AppSession.currentProfile()
    // The preview role applies only when preview mode is on and a preview role is set; otherwise
    // the profile's own role is used.
    val role = if (AppSession.previewMode.value && AppSession.previewRole.value != null) {
        AppSession.previewRole.value ?: session.role
    } else {
        session.role
    }
    val context = LocalContext.current
    val repository = remember { RepositoryProvider.shipments() }
    val chatRepository = remember { ServerChatRepository(context) }
    val scope = rememberCoroutineScope()
    // The holder is nullable and read through orEmpty, so a null list renders as no messages.
    val messagesState = remember { mutableStateOf<List<ChatEntry>?>(emptyList()) }
    val messages = messagesState.value.orEmpty()
    val messageTextState = remember { mutableStateOf<String?>("") }
    val messageText = messageTextState.value.orEmpty()
    var shipments by remember { mutableStateOf(emptyList<Shipment>()) }
    val selectedIdState = remember { mutableStateOf<String?>(null) }
    var selectedId by selectedIdState
    var selectedShipment by remember { mutableStateOf<Shipment?>(null) }
    val chatModeState = remember { mutableStateOf<String?>("SHIPMENT") }
    var chatMode by chatModeState
    val sharedLotIdState = remember { mutableStateOf<String?>(null) }
    var sharedLotId by sharedLotIdState
    val recipientTypeState = remember { mutableStateOf<String?>(null) }
    var recipientType by recipientTypeState
    val recipientIdState = remember { mutableStateOf<String?>(null) }
    var recipientId by recipientIdState
    val chatErrorState = remember { mutableStateOf<String?>(null) }
    var chatError by chatErrorState

    // This runs again only when the profile id changes. An existing selection is kept; otherwise
    // the first loaded shipment is chosen. An empty result leaves selectedId null, which the next
    // effect treats as "nothing selected".
    LaunchedEffect(session.id) {
        val loaded = repository.listForRole(role, session.id)
        shipments = loaded
        selectedId = if (selectedId == null) loaded.firstOrNull()?.id else selectedId
    }

    // Each change of selection reloads the detail and resets the recipient, so a recipient picked
    // for one shipment never carries over to another. A blank lot id is stored as null, so later
    // checks only need to test for null or empty.
    LaunchedEffect(selectedId) {
        val currentId = selectedId
        if (currentId == null) {
            selectedShipment = null
            sharedLotId = null
            recipientType = null
            recipientId = null
            return@LaunchedEffect
        }
        // If getShipment returns null, selectedShipment becomes null and the UI falls back to the
        // "select a shipment" prompt, even though selectedId is still set.
        val detail = repository.getShipment(currentId)
        selectedShipment = detail
        sharedLotId = detail?.lotId?.takeIf { it.isNotBlank() }
        recipientType = null
        recipientId = null
    }

    // Polls every 5 seconds while the screen is shown. Changing any key cancels the loop and
    // restarts it at once, so switching shipment, mode or lot triggers an immediate fetch. Each
    // pass replaces the whole list with the server copy. A failed fetch keeps the previous
    // messages and shows only the error.
    LaunchedEffect(session.id, selectedId, chatMode, sharedLotId) {
        // The state holders are passed rather than their values, so the loop can read the latest
        // selection and write messages and errors into the same holders the UI observes.
        ChatPollingLoop(selectedIdState, sharedLotIdState, chatModeState, messagesState, chatRepository, chatErrorState)(this)
    }

    // With no shipment loaded, contains(null) is false, so the chat is not read-only until a
    // detail with a closed status arrives.
    val isReadOnly = listOf(ShipmentStatus.DELIVERED, ShipmentStatus.CANCELLED).contains(selectedShipment?.status)
    val usesAdminRecipients = role == "ADMIN"

    // Only admins may chat per shipment; every other role is forced into lot chat.
    if (!usesAdminRecipients) {
        // This assignment runs during composition on every pass for non-admin roles. Because
        // chatMode starts as "SHIPMENT", the first composition switches it to "LOT", which changes
        // a key of the polling effect.
        chatMode = "LOT"
        recipientType = null
        recipientId = null
    }

    // Recipients are listed in a fixed order per role and blank ids are skipped. For example, an
    // ADMIN viewing a shipment with deliveryId "d1", a blank senderId and receiverId "r1" gets
    // [DELIVERY to d1, CLIENT_RECEPTOR to r1]. Roles not matched by the when produce an empty
    // list.
    val recipients = buildList {
        val shipment = selectedShipment
        if (shipment != null) {
            when (role) {
                "DELIVERY" -> {
                    if (!shipment.supervisorId.isBlank()) add("SUPERVISOR" to shipment.supervisorId)
                    if (!shipment.senderId.isBlank()) add("CLIENT_REMITENTE" to shipment.senderId)
                    if (!shipment.receiverId.isBlank()) add("CLIENT_RECEPTOR" to shipment.receiverId)
                }

                "CLIENT" -> {
                    if (!shipment.deliveryId.isBlank()) add("DELIVERY" to shipment.deliveryId)
                    if (!shipment.supervisorId.isBlank()) add("SUPERVISOR" to shipment.supervisorId)
                }

                "SUPERVISOR", "ADMIN" -> {
                    if (!shipment.deliveryId.isBlank()) add("DELIVERY" to shipment.deliveryId)
                    if (!shipment.senderId.isBlank()) add("CLIENT_REMITENTE" to shipment.senderId)
                    if (!shipment.receiverId.isBlank()) add("CLIENT_RECEPTOR" to shipment.receiverId)
                }
            }
        }
    }
    Column(modifier = Modifier.padding(values).padding(12.dp).fillMaxSize(), verticalArrangement = Arrangement.Top) {
        Text("Chat operativo", style = MaterialTheme.typography.titleLarge)
        // When no shipments are loaded, the mode buttons, message list and input are all hidden.
        if (shipments.isEmpty()) {
            Text("No hay envios asignados para chat.", color = MaterialTheme.colorScheme.error)
        } else {
            if (usesAdminRecipients) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each mode button is disabled while its mode is active, so clicking it is
                    // only possible when it would change the mode.
                    Button(enabled = chatMode != "SHIPMENT", onClick = { chatMode = "SHIPMENT" }) { Text("Por envio") }
                    Button(enabled = chatMode != "LOT", onClick = { chatMode = "LOT" }) { Text("Por lote") }
                }
            } else {
                Text("Modo lote activo", style = MaterialTheme.typography.labelMedium)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // One button is shown per shipment, and the selected one is disabled. Clicking
                // another shipment changes selectedId, which triggers the detail effect and,
                // through its key, a restart of the polling effect.
                shipments.forEach { shipment ->
                    OutlinedButton(
                        enabled = selectedId != shipment.id,
                        onClick = { selectedId = shipment.id },
                    ) {
                        Text("${shipment.code} [${shipment.status.displayName()}]")
                    }
                }
            }
            if (selectedShipment == null) {
                Text("Selecciona un envio para chatear.")
            } else {
                Text("Contexto: ${selectedShipment?.code} - ${selectedShipment?.status?.displayName()}")
                if (isReadOnly) {
                    Text("Chat en modo solo lectura (envio cerrado).", color = MaterialTheme.colorScheme.error)
                }
                if (chatMode == "LOT") {
                    Text("Lote: ${sharedLotId ?: "Sin lote asignado"}")
                    if (!usesAdminRecipients) {
                        Text("Chat por lote obligatorio para este rol.", style = MaterialTheme.typography.labelSmall)
                    }
                }
                chatError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                if (chatMode == "SHIPMENT" && usesAdminRecipients) {
                    Text("Destinatario", style = MaterialTheme.typography.labelMedium)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        recipients.forEach { (type, id) ->
                            val label = when (type) {
                                "CLIENT_REMITENTE" -> "Cliente remitente"
                                "CLIENT_RECEPTOR" -> "Cliente receptor"
                                else -> type
                            }
                            // Buttons are disabled by id alone, so if sender and receiver share an
                            // id, picking either one disables both.
                            OutlinedButton(enabled = recipientId != id, onClick = { recipientType = type; recipientId = id }) { Text(label) }
                        }
                    }
                }
                // weight(1f) gives the list the height left after the other rows, which keeps the
                // input row pinned at the bottom.
                LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(messages) { message ->
                        ChatMessageCard(message)
                    }
                }
                Spacer(Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(
                        value = messageText,
                        onValueChange = { messageTextState.value = it },
                        modifier = Modifier.weight(1f),
                        label = { Text("Mensaje") },
                    )
                    // Checks run in a fixed order and stop at the first failure: closed shipment,
                    // then missing recipient (admin shipment mode only), then missing lot (lot
                    // mode only). Blank text is ignored without setting an error. An error stays
                    // visible until the next send clears it.
                    Button(onClick = {
                        if (isReadOnly) {
                            chatError = "Este envio esta cerrado. Solo puedes consultar mensajes."
                            return@Button
                        }
                        if (chatMode == "SHIPMENT" && usesAdminRecipients && recipientId.isNullOrEmpty()) {
                            chatError = "Selecciona un destinatario"
                            return@Button
                        }
                        if (chatMode == "LOT" && sharedLotId.isNullOrEmpty()) {
                            chatError = "Este envio no tiene lote asignado para chat."
                            return@Button
                        }
                        if (messageText.isBlank()) {
                            return@Button
                        }
                        scope.launch {
                            chatError = null
                            // The text is trimmed when the send starts. The next poll brings the
                            // sent message back from the server; the input is cleared only on
                            // success, so a failed send keeps the text for retry.
                            SendMessageCoroutine(chatRepository, session.copy(role = role), messageText.trim(), selectedIdState, sharedLotIdState, recipientIdState, chatModeState, recipientTypeState, messageTextState, chatErrorState)()
                        }
                    }) { Text("Enviar") }
                }
            }
        }
    }
}
