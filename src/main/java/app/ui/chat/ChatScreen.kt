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
import com.briteren.app.model.ChatMessage
import com.briteren.app.model.Shipment
import com.briteren.app.model.ShipmentStatus
import com.briteren.app.model.displayName
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ChatScreen(values: PaddingValues) {
    val session = AppSession.currentProfile()
    // The preview role replaces the session role only when preview mode is on and a preview role
    // is set. Otherwise the session role is used.
    val role = if (AppSession.previewMode.value && AppSession.previewRole.value != null) {
        AppSession.previewRole.value ?: session.role
    } else {
        session.role
    }
    val context = LocalContext.current
    val repository = remember { RepositoryProvider.shipments() }
    val chatRepository = remember { ServerChatRepository(context) }
    val scope = rememberCoroutineScope()
    var messages by remember { mutableStateOf(emptyList<ChatMessage>()) }
    var messageText by remember { mutableStateOf("") }
    var shipments by remember { mutableStateOf(emptyList<Shipment>()) }
    var selectedId by remember { mutableStateOf<String?>(null) }
    var selectedShipment by remember { mutableStateOf<Shipment?>(null) }
    var chatMode by remember { mutableStateOf("SHIPMENT") }
    var sharedLotId by remember { mutableStateOf<String?>(null) }
    var recipientType by remember { mutableStateOf<String?>(null) }
    var recipientId by remember { mutableStateOf<String?>(null) }
    var chatError by remember { mutableStateOf<String?>(null) }

    LaunchedEffect(session.id) {
        val loaded = repository.listAll()
        shipments = loaded
        // A selection that already exists survives a reload. Otherwise the first shipment is
        // picked, and an empty list leaves it null.
        selectedId = if (selectedId == null) loaded.firstOrNull()?.id else selectedId
    }

    // Recipients belong to one shipment, so any change of selection clears them. The lot id is
    // taken from the loaded detail and is null if the lookup returns nothing.
    LaunchedEffect(selectedId) {
        val currentId = selectedId
        if (currentId == null) {
            selectedShipment = null
            sharedLotId = null
            recipientType = null
            recipientId = null
            return@LaunchedEffect
        }
        val detail = repository.getById(currentId)
        selectedShipment = detail
        sharedLotId = detail?.sharedChatLotId
        recipientType = null
        recipientId = null
    }

    // Polls every 5 seconds while the screen is shown. Changing any key cancels the loop and
    // restarts it at once, so switching shipment, mode or lot triggers an immediate fetch. Each
    // pass passes a null timestamp and replaces the whole list with the server copy. A failed
    // fetch keeps the previous messages and shows only the error.
    LaunchedEffect(session.id, selectedId, chatMode, sharedLotId) {
        while (true) {
            val currentShipmentId = selectedId
            if (currentShipmentId != null) {
                // With LOT mode but no lot on the shipment, this falls to the else branch and
                // loads the shipment chat instead.
                if (chatMode == "LOT" && sharedLotId != null) {
                    val response = runCatching {
                        chatRepository.syncLot(
                            lotId = sharedLotId.orEmpty(),
                            lastUpdatedAt = null
                        )
                    }
                    response.onSuccess { payload ->
                        messages = payload.messages.map { remote ->
                            ChatMessage(
                                id = remote.id,
                                shipmentId = remote.shipmentId,
                                senderProfileId = remote.senderProfileId,
                                messageText = remote.messageText,
                                createdAt = remote.createdAt
                            )
                        }
                        // A successful poll also clears an error left by a failed send.
                        chatError = null
                    }.onFailure { throwable ->
                        chatError = throwable.message ?: "No se pudo cargar chat por lote."
                    }
                } else {
                    val response = runCatching {
                        chatRepository.syncShipment(
                            shipmentId = currentShipmentId,
                            lastUpdatedAt = null
                        )
                    }
                    response.onSuccess { payload ->
                        messages = payload.messages.map { remote ->
                            ChatMessage(
                                id = remote.id,
                                shipmentId = remote.shipmentId,
                                senderProfileId = remote.senderProfileId,
                                messageText = remote.messageText,
                                createdAt = remote.createdAt
                            )
                        }
                        chatError = null
                    }.onFailure { throwable ->
                        chatError = throwable.message ?: "No se pudo cargar chat por envio."
                    }
                }
            }
            // The wait happens even with no shipment selected, so the loop keeps idling until a
            // selection appears.
            delay(5_000)
        }
    }

    // With no shipment loaded, contains(null) is false, so the chat is not read-only.
    val isReadOnly = listOf(ShipmentStatus.DELIVERED, ShipmentStatus.CANCELLED).contains(selectedShipment?.status)
    val usesAdminRecipients = role == "ADMIN"

    // Only admins may chat per shipment; every other role is forced into lot chat.
    if (!usesAdminRecipients) {
        // This runs during composition, so it is reapplied on every recomposition. Any mode or
        // recipient set elsewhere is overwritten before drawing for non-admin roles.
        chatMode = "LOT"
        recipientType = null
        recipientId = null
    }

    // The recipients depend on role. SUPERVISOR and ADMIN get the same list, blank ids are
    // skipped, and any other role gets an empty list. The list is shown only to admins in shipment
    // mode.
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
        if (shipments.isEmpty()) {
            Text("No hay envios asignados para chat.", color = MaterialTheme.colorScheme.error)
        } else {
            if (usesAdminRecipients) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(enabled = chatMode != "SHIPMENT", onClick = { chatMode = "SHIPMENT" }) { Text("Por envio") }
                    Button(enabled = chatMode != "LOT", onClick = { chatMode = "LOT" }) { Text("Por lote") }
                }
            } else {
                Text("Modo lote activo", style = MaterialTheme.typography.labelMedium)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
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
                // The lot line is shown for every role in LOT mode. The hint below it is added
                // only for roles that cannot switch modes.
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
                            // The button for the current recipient is disabled, so selecting it
                            // again is not possible.
                            OutlinedButton(enabled = recipientId != id, onClick = { recipientType = type; recipientId = id }) { Text(label) }
                        }
                    }
                }
                LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(messages) { message ->
                        Text(message.messageText)
                    }
                }
                Spacer(Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(
                        value = messageText,
                        onValueChange = { messageText = it },
                        modifier = Modifier.weight(1f),
                        label = { Text("Mensaje") },
                    )
                    // Checks run in this order: closed shipment, missing recipient, missing lot,
                    // then empty text. Each of the first three sets an error message, but blank
                    // text is dropped silently.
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
                            // The text is trimmed when the coroutine runs, not when the button is
                            // pressed. Lot messages never carry a recipient.
                            val sendResult = runCatching {
                                if (chatMode == "LOT") {
                                    chatRepository.sendLotMessage(
                                        lotId = sharedLotId.orEmpty(),
                                        recipientType = null,
                                        recipientId = null,
                                        message = messageText.trim()
                                    )
                                } else {
                                    chatRepository.sendShipmentMessage(
                                        shipmentId = selectedId.orEmpty(),
                                        recipientType = recipientType,
                                        recipientId = recipientId,
                                        message = messageText.trim()
                                    )
                                }
                            }
                            // The returned message is appended straight away so it appears before
                            // the next poll. That poll then replaces the list with the server
                            // copy. The input is cleared only on success, so a failed send keeps
                            // the text for retry.
                            sendResult.onSuccess { queued ->
                                messageText = ""
                                messages = messages + ChatMessage(
                                    id = queued.id,
                                    shipmentId = queued.shipmentId,
                                    senderProfileId = queued.senderProfileId,
                                    messageText = queued.messageText,
                                    createdAt = queued.createdAt
                                )
                            }.onFailure { throwable ->
                                chatError = throwable.message ?: "No se pudo enviar el mensaje."
                            }
                        }
                    }) { Text("Enviar") }
                }
            }
        }
    }
}
