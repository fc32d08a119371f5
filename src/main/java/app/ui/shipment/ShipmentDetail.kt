/*
 * Shows one shipment, loaded by id, with actions that depend on the user's role: SOP checklists,
 * the destination with map links, call buttons, location reports and status changes. A keyed
 * effect fills remembered state with the shipment, contact phones and destination. Each button
 * starts a coroutine on the composition scope that calls a repository, then writes back to the
 * same state or to actionError. A call is logged in two steps: its start is recorded before the
 * dialer opens, and a lifecycle observer ends it when the screen resumes. Status and location
 * changes are then sent as notifications to the shipment's participants through the helpers below.
 */
package app.ui.shipment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import app.ui.admin.NavigationAction
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController
import app.tracking.LocationTracker
import com.briteren.app.data.AppSession
import com.briteren.app.data.contact.CallEventsRepository
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.data.repository.ServerNotificationsRepository
import com.briteren.app.data.sop.SopChecklist
import com.briteren.app.data.sop.SopItem
import com.briteren.app.data.sop.SopRepository
import com.briteren.app.model.Shipment
import com.briteren.app.model.ShipmentStatus
import com.briteren.app.model.displayName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every repository and tracker is wrapped in remember, so each is built once for this screen
 * instance and not again on every recomposition.
 */
@Composable
fun ShipmentDetail(nav: NavController, shipmentId: String?) {
    val context = LocalContext.current
    val shipmentsRepo = remember { RepositoryProvider.shipments() }
    val usersRepo = remember { RepositoryProvider.users(context) }
    val callEventsRepo = remember { CallEventsRepository() }
    val serverNotif = remember { ServerNotificationsRepository(context) }
    var shipment by remember { mutableStateOf<Shipment?>(null) }
    var errorMsg by remember { mutableStateOf<String?>(null) }
    var actionError by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // Both are read again on each recomposition. Role is compared against the literal strings
    // "SUPERVISOR", "ADMIN", "DELIVERY" and "CLIENT". Any other role sees only the shared chat
    // button and the payment notice.
    val role = AppSession.currentRole.value
    val previewMode = AppSession.previewMode.value

    var courierPhone by remember { mutableStateOf<String?>(null) }
    var senderPhone by remember { mutableStateOf<String?>(null) }
    var receiverPhone by remember { mutableStateOf<String?>(null) }
    // Replaced as a whole once the shipment loads. Until then the UI reads this default instance.
    var destInfo by remember { mutableStateOf(DestinationInfo()) }
    val tracker = remember { LocationTracker(context) }
    val lifecycleOwner = LocalLifecycleOwner.current
    val sopRepo = remember { SopRepository() }
    // The checklists are kept as MutableState objects rather than delegated vars so they can be
    // handed to launchSopLoad, which writes .value from its own coroutine.
    val pickupChecklist = remember { mutableStateOf<SopChecklist?>(null) }
    val deliveryChecklist = remember { mutableStateOf<SopChecklist?>(null) }
    // pendingCall holds the id returned by startCall. awaitingCallReturn gates the resume
    // observer, so only a resume that follows a dial attempt ends a call.
    var pendingCall by remember { mutableStateOf<String?>(null) }
    var awaitingCallReturn by remember { mutableStateOf(false) }
    // The permission is checked once, when the screen is first composed. After that, the flag
    // changes only through the launcher callback below.
    var hasLocationPermission by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        )
    }
    // A grant only flips the flag. No location is sent at that point, so the user must tap the
    // button again.
    val locationPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        hasLocationPermission = granted
    }

    // Keyed on shipmentId: a new id cancels this block and runs it again. With a null id, shipment
    // stays null and errorMsg is never set, so the loading text remains.
    LaunchedEffect(shipmentId) {
        runCatching {
            shipment = shipmentId?.let { shipmentsRepo.getShipment(it) }
            // Passing this effect's scope makes the checklist loads child coroutines. They run
            // alongside the phone lookups below and are cancelled together with the effect.
            shipment?.let { launchSopLoad(this, pickupChecklist, sopRepo, it, deliveryChecklist) }
        }.onFailure {
            // Once set, this message replaces the whole detail view, because the UI checks
            // errorMsg before the shipment.
            errorMsg = "No se pudo cargar el envio: ${it.message}"
        }
        val loaded = shipment ?: return@LaunchedEffect
        // Each lookup is wrapped on its own. A failed call or a missing user leaves only that
        // phone null, and the button that depends on it stays hidden.
        senderPhone = runCatching { usersRepo.getUser(loaded.senderId)?.phone }.getOrNull()
        receiverPhone = runCatching { usersRepo.getUser(loaded.receiverId)?.phone }.getOrNull()
        courierPhone = runCatching { usersRepo.getUser(loaded.deliveryId)?.phone }.getOrNull()
        // The destination comes from the shipment; the receiver's profile fills a missing name or
        // phone, and if that lookup fails the shipment's values stand alone.
        val receiver = runCatching { usersRepo.getUser(loaded.receiverId) }.getOrNull()
        // A non-blank value on the shipment always wins. For example, a blank receiverName with a
        // profile name of "R" gives "R". If both are missing, the result is the empty string.
        destInfo = DestinationInfo(
            receiverName = loaded.receiverName.ifBlank { receiver?.name.orEmpty() },
            receiverPhone = loaded.receiverPhone.ifBlank { receiver?.phone.orEmpty() },
            receiverAddress = loaded.receiverAddress,
            receiverAddressOptional = loaded.receiverAddressOptional,
            destinationProvince = loaded.destinationProvince
        )
    }

    // Closes the pending call event once the user comes back from the dialer.
    DisposableEffect(lifecycleOwner) {
        // The observer stays registered while a call starts: one added anew would be replayed
        // ON_RESUME at once and end the call. On resume it only acts while a call is awaited.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && awaitingCallReturn) {
                // The id is copied before the state is cleared, so the coroutine below still has
                // it after pendingCall becomes null.
                val callId = pendingCall
                // Both flags are cleared before the end request is launched, so a second ON_RESUME
                // cannot end the same call twice.
                awaitingCallReturn = false
                pendingCall = null
                if (callId != null) {
                    // A failure in endCall is dropped. The coroutine runs on the screen's scope
                    // and is cancelled if the screen leaves composition.
                    scope.launch { runCatching { callEventsRepo.endCall(callId) } }
                }
            }
        }
        // The observer is keyed on lifecycleOwner. A new owner disposes the old registration
        // before the new one is added.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    Column(
        modifier = Modifier
            .padding(16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Text("Envío", fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(8.dp))
        // A local snapshot lets the null check smart-cast. The click lambdas below capture this
        // snapshot, so after a status change they see the copy made at the next recomposition.
        val current = shipment
        // The branch order decides what is shown: an error first, then the loading text while
        // shipment is null, and only then the details.
        if (errorMsg != null) {
            Text(errorMsg ?: "Error", color = MaterialTheme.colorScheme.error)
        } else if (current == null) {
            Text("Cargando envío...")
        } else {
            Text("Código: ${current.code}")
            Text("Origen: ${current.origin}")
            Text("Destino: ${current.destination}")
            Text("Estado: ${current.status.displayName()}")
            Text("Lote: ${current.lotId}")
            Spacer(modifier = Modifier.height(16.dp))

            // The same three roles see the payment and status section further down.
            if (role == "SUPERVISOR" || role == "ADMIN" || role == "DELIVERY") {
                Text("SOP", style = MaterialTheme.typography.titleMedium)
                Spacer(modifier = Modifier.height(8.dp))
                SopBlock(
                    title = "Pickup",
                    checklist = pickupChecklist.value,
                    onStart = {
                        if (!previewMode) scope.launch {
                            // After a successful init, launchSopLoad reloads both checklists, not
                            // just pickup. In preview mode the click does nothing, though the
                            // button stays enabled.
                            runCatching { sopRepo.initChecklist(current.id, "pickup") }
                                .onSuccess { launchSopLoad(scope, pickupChecklist, sopRepo, current, deliveryChecklist) }
                                .onFailure { actionError = "No se pudo iniciar SOP: ${it.message}" }
                        }
                    },
                    onItemClick = { item ->
                        if (!previewMode) scope.launch {
                            // Completion is keyed by item.key and the phase string, which must
                            // match the phase used when the checklist was started.
                            runCatching { sopRepo.completeItem(current.id, "pickup", item.key) }
                                .onSuccess { launchSopLoad(scope, pickupChecklist, sopRepo, current, deliveryChecklist) }
                                .onFailure { actionError = "No se pudo actualizar SOP: ${it.message}" }
                        }
                    }
                )
                Spacer(modifier = Modifier.height(8.dp))
                SopBlock(
                    title = "Delivery",
                    checklist = deliveryChecklist.value,
                    onStart = {
                        if (!previewMode) scope.launch {
                            // Same flow as pickup, with the "delivery" phase. A success here also
                            // reloads the pickup list.
                            runCatching { sopRepo.initChecklist(current.id, "delivery") }
                                .onSuccess { launchSopLoad(scope, pickupChecklist, sopRepo, current, deliveryChecklist) }
                                .onFailure { actionError = "No se pudo iniciar SOP: ${it.message}" }
                        }
                    },
                    onItemClick = { item ->
                        if (!previewMode) scope.launch {
                            runCatching { sopRepo.completeItem(current.id, "delivery", item.key) }
                                .onSuccess { launchSopLoad(scope, pickupChecklist, sopRepo, current, deliveryChecklist) }
                                .onFailure { actionError = "No se pudo actualizar SOP: ${it.message}" }
                        }
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            // One message slot is shared by every action on the screen, so the latest failure
            // replaces any earlier text.
            if (actionError != null) {
                Text(actionError ?: "Error", color = MaterialTheme.colorScheme.error)
            }

            if (role == "DELIVERY") {
                Text("Cliente destino", style = MaterialTheme.typography.titleMedium)
                Spacer(modifier = Modifier.height(8.dp))
                // Each field falls back in order. The phone uses the destination value, then the
                // receiver's profile phone, then the empty string.
                val name = destInfo.receiverName.ifBlank { "No especificado" }
                val phone = destInfo.receiverPhone.ifBlank { receiverPhone ?: "" }
                // A blank province falls back to the shipment's destination, so the map query
                // still has a place when the shipment carries no province.
                val province = destInfo.destinationProvince.ifBlank { current.destination }
                val mainAddress = destInfo.receiverAddress
                val optionalAddress = destInfo.receiverAddressOptional
                Text("Nombre: $name")
                if (phone.isNotBlank()) {
                    Text("Teléfono: $phone")
                }
                if (province.isNotBlank()) {
                    Text("Provincia: $province")
                }
                if (mainAddress.isNotBlank()) {
                    Text("Dirección principal: $mainAddress")
                }
                if (optionalAddress.isNotBlank()) {
                    Text("Dirección opcional: $optionalAddress")
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The query is the address joined with the province. For example, address "Calle
                // 1" and province "P" give "Calle 1, P". A blank address uses the province alone,
                // and if both are blank openMaps returns without doing anything.
                Button(
                    onClick = {
                        openMaps(context, if (mainAddress.isBlank()) province else "$mainAddress, $province")
                    },
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Abrir dirección principal en mapa") }
                // With a blank province the query ends in ", ", for example "Depto 2, ". That is
                // still non-blank, so the map opens with the address alone.
                if (optionalAddress.isNotBlank()) {
                    Spacer(modifier = Modifier.height(8.dp))
                    OutlinedButton(
                        onClick = { openMaps(context, "$optionalAddress, $province") },
                        modifier = Modifier.fillMaxWidth()
                    ) { Text("Abrir dirección opcional en mapa") }
                }
                Spacer(modifier = Modifier.height(12.dp))
                Text("Contacto", style = MaterialTheme.typography.titleMedium)
                Spacer(modifier = Modifier.height(8.dp))
                // Shown only when the sender's profile phone was loaded. The number is read again
                // on click because the state may have changed since composition.
                if (!senderPhone.isNullOrBlank()) {
                    Button(
                        onClick = {
                            val number = senderPhone
                            if (!number.isNullOrBlank()) {
                                scope.launch {
                                    runCatching {
                                        // The start is logged before the dialer opens, so the call
                                        // id exists by the time ON_RESUME closes it. If
                                        // startCall throws, the dialer never opens and
                                        // awaitingCallReturn stays false.
                                        pendingCall = callEventsRepo.startCall(current.id, current.senderId, role, "CLIENT")
                                        awaitingCallReturn = true
                                        // ACTION_DIAL only fills in the number in the dialer, so
                                        // no call permission is needed. NEW_TASK lets
                                        // startActivity work from a context that is not an
                                        // Activity.
                                        context.startActivity(
                                            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        )
                                    }.onFailure { actionError = "No se pudo iniciar la llamada: ${it.message}" }
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) { Text("Llamar remitente") }
                }
                // Hidden when the receiver is the sender, so the same person never gets two call
                // buttons.
                if (!receiverPhone.isNullOrBlank() && current.receiverId != current.senderId) {
                    Button(
                        onClick = {
                            val number = receiverPhone
                            if (!number.isNullOrBlank()) {
                                scope.launch {
                                    runCatching {
                                        // Same start-then-dial order as the sender call, logged
                                        // against the receiver's id.
                                        pendingCall = callEventsRepo.startCall(current.id, current.receiverId, role, "CLIENT")
                                        awaitingCallReturn = true
                                        context.startActivity(
                                            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        )
                                    }.onFailure { actionError = "No se pudo iniciar la llamada: ${it.message}" }
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) { Text("Llamar destinatario") }
                }
                Spacer(modifier = Modifier.height(12.dp))
                Button(
                    onClick = {
                        if (!hasLocationPermission) {
                            // Without permission, the first tap only asks for it. Nothing is sent
                            // on this tap.
                            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                        } else {
                            scope.launch {
                                runCatching {
                                    // The pair's first value is sent as latitude and its second as
                                    // longitude. The server update comes first, so if it throws,
                                    // no notification goes out.
                                    val location = tracker.getCurrentLocation()
                                    shipmentsRepo.updateLocation(current.id, location.first, location.second)
                                    notifyLocationUpdated(serverNotif, current, location.first, location.second)
                                }.onFailure { actionError = "No se pudo enviar la ubicación: ${it.message}" }
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !previewMode
                ) { Text("Enviar ubicación") }
                Spacer(modifier = Modifier.height(8.dp))
                // The route carries no shipment id. This screen passes nothing to the next one.
                Button(
                    onClick = { nav.navigate("otp_input") },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !previewMode
                ) { Text("Registrar entrega") }
                Spacer(modifier = Modifier.height(8.dp))
                Button(
                    onClick = { nav.navigate("disputes") },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !previewMode
                ) { Text("Reportar incidencia") }
                Spacer(modifier = Modifier.height(8.dp))
            }

            // The whole client contact block, including support and rating, depends on the
            // courier's phone having loaded.
            if (role == "CLIENT") {
                if (!courierPhone.isNullOrBlank()) {
                    Text("Contacto", style = MaterialTheme.typography.titleMedium)
                    Spacer(modifier = Modifier.height(8.dp))
                    Button(
                        onClick = {
                            val number = courierPhone
                            if (!number.isNullOrBlank()) {
                                scope.launch {
                                    runCatching {
                                        // Same start-then-dial order, logged against the courier's
                                        // id with "DELIVERY" as the target role.
                                        pendingCall = callEventsRepo.startCall(current.id, current.deliveryId, role, "DELIVERY")
                                        awaitingCallReturn = true
                                        context.startActivity(
                                            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        )
                                    }.onFailure { actionError = "No se pudo iniciar la llamada: ${it.message}" }
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !previewMode
                    ) { Text("Llamar repartidor") }
                    Spacer(modifier = Modifier.height(12.dp))
                    Button(
                        onClick = { nav.navigate("chat") },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !previewMode
                    ) { Text("Soporte") }
                    Spacer(modifier = Modifier.height(12.dp))
                    Button(
                        onClick = { nav.navigate("dispute_create") },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !previewMode
                    ) { Text("Calificar envío") }
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }

            // Shown to every role, whether or not a role-specific section was drawn.
            Button(
                onClick = { nav.navigate("chat") },
                modifier = Modifier.fillMaxWidth(),
                enabled = !previewMode
            ) { Text("Chat del envío") }
            Spacer(modifier = Modifier.height(12.dp))

            if (role == "SUPERVISOR" || role == "ADMIN" || role == "DELIVERY") {
                // The shipment's payment, with its QR charge and receipt.
                OutlinedButton(onClick = NavigationAction(nav, current.id, 3), modifier = Modifier.fillMaxWidth()) { Text("Pago del envío") }
                Text("Cambiar estado", style = MaterialTheme.typography.titleMedium)
                Spacer(modifier = Modifier.height(8.dp))
                // One button per enum constant in declaration order, including the status the
                // shipment already has.
                for (status in ShipmentStatus.values()) {
                    val label = status.displayName()
                    Button(
                        onClick = {
                            scope.launch {
                                runCatching {
                                    // The server is updated first. Then a local copy refreshes the
                                    // UI without a reload. The notification uses the pre-change
                                    // snapshot plus the new status, and a failure while notifying
                                    // still shows the error even though the update has already
                                    // been saved.
                                    shipmentsRepo.updateStatus(current.id, status)
                                    shipment = current.copy(status = status)
                                    notifyStatusChanged(serverNotif, current, status)
                                }.onFailure { actionError = "Error: ${it.message}" }
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp),
                        enabled = !previewMode
                    ) { Text(label) }
                }
            } else {
                // Shown to every role outside the three above.
                Text("Pago y custodia en integración.", color = MaterialTheme.colorScheme.secondary)
            }
            // Some buttons are disabled in preview mode, while the SOP clicks are guarded in their
            // handlers instead.
            if (previewMode) {
                Text("Modo observación: acciones deshabilitadas.", color = MaterialTheme.colorScheme.secondary)
            }
        }
    }
}

/**
 * Has three states. A null checklist shows only a start button. An empty one shows a notice.
 * Otherwise each item is listed, and done items get a check mark and are disabled. The final
 * banner follows checklist.completed, not a count of the items.
 */
@Composable
private fun SopBlock(
    title: String,
    checklist: SopChecklist?,
    onStart: () -> Unit,
    onItemClick: (SopItem) -> Unit
) {
    Text(title, style = MaterialTheme.typography.titleSmall)
    if (checklist == null) {
        Button(onClick = onStart, modifier = Modifier.fillMaxWidth()) {
            Text("Iniciar checklist")
        }
        return
    }
    if (checklist.items.isEmpty()) {
        Text("Sin items.")
        return
    }
    checklist.items.forEach { item ->
        val label = if (item.completed) "✔ ${item.label}" else item.label
        OutlinedButton(
            onClick = { onItemClick(item) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp),
            enabled = !item.completed
        ) { Text(label) }
    }
    if (checklist.completed) {
        Text(
            "Checklist completo",
            color = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * Loads pickup, then delivery, in one coroutine. If the pickup fetch throws, the delivery fetch is
 * skipped and both states keep their previous values, with no message shown.
 */
internal fun launchSopLoad(scope: CoroutineScope, pickupChecklist: MutableState<SopChecklist?>, sopRepo: SopRepository, s: Shipment, deliveryChecklist: MutableState<SopChecklist?>) {
    scope.launch {
        runCatching {
            pickupChecklist.value = sopRepo.getChecklist(s.id, "pickup")
            deliveryChecklist.value = sopRepo.getChecklist(s.id, "delivery")
        }
    }
}

/**
 * Sends to the sender, the receiver unless it is the sender, and the courier, skipping blank ids.
 * The sends run one after another, so a throw stops the rest and reaches the caller's runCatching.
 */
internal suspend fun notifyStatusChanged(serverNotif: ServerNotificationsRepository, s: Shipment, newStatus: ShipmentStatus) {
    // For code "C1", the message text becomes "C1: Estado actualizado a " followed by the status's
    // display name.
    val body = "Estado actualizado a ${newStatus.displayName()}"
    if (s.senderId.isNotBlank()) {
        serverNotif.send(s.senderId, "Cambio de estado", "${s.code}: $body")
    }
    if (s.receiverId.isNotBlank() && s.receiverId != s.senderId) {
        serverNotif.send(s.receiverId, "Cambio de estado", "${s.code}: $body")
    }
    if (s.deliveryId.isNotBlank()) {
        serverNotif.send(s.deliveryId, "Cambio de estado", "${s.code}: $body")
    }
}

/**
 * Goes to the sender, the receiver unless it is the sender, and the supervisor, but not the
 * courier. The same blank-id skip and stop-on-throw order apply as for status changes.
 */
internal suspend fun notifyLocationUpdated(serverNotif: ServerNotificationsRepository, s: Shipment, lat: Double, lng: Double) {
    // Plain string formatting of the doubles. For example, code "C1" with 1.5 and 2.25 gives "C1:
    // 1.5,2.25".
    val body = "${s.code}: $lat,$lng"
    if (s.senderId.isNotBlank()) {
        serverNotif.send(s.senderId, "Ubicacion actualizada", body)
    }
    if (s.receiverId.isNotBlank() && s.receiverId != s.senderId) {
        serverNotif.send(s.receiverId, "Ubicacion actualizada", body)
    }
    if (s.supervisorId.isNotBlank()) {
        serverNotif.send(s.supervisorId, "Ubicacion actualizada", body)
    }
}

internal fun openMaps(context: Context, label: String) {
    // A blank label opens nothing, so the caller gets no feedback.
    if (label.isBlank()) return
    // A geo URI with 0,0 and a q parameter asks the map app to search for the label. Encoding
    // keeps commas and spaces intact inside the query.
    val uri = Uri.parse("geo:0,0?q=${Uri.encode(label)}")
    val mapsIntent = Intent(Intent.ACTION_VIEW, uri).apply {
        // The first attempt is pinned to this one package.
        setPackage("com.google.android.apps.maps")
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    val fallbackIntent = Intent(Intent.ACTION_VIEW, uri).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // If the pinned app cannot be started, the same URI is sent without a package so any app that
    // handles geo links can open it. A second failure is ignored.
    runCatching { context.startActivity(mapsIntent) }
        .onFailure { runCatching { context.startActivity(fallbackIntent) } }
}
