/*
 * Renders the custody hand-over screen for one shipment. An authorized role creates a transfer to
 * a chosen next holder and gets a QR token and OTP; the recipient confirms with both; admin or
 * supervisor roles can force or flag it. Three LaunchedEffects load state: the shipment keyed by
 * transferId, which seeds the default recipient and any active transfer id; the candidate users
 * when the role is admin or supervisor; and the transfer document whenever activeTransferId
 * changes. Button handlers run in the composition's coroutine scope, raise busy while a repository
 * call runs, and write results back into remembered state, which recomposes the panels.
 */
@file:JvmName("CustodyTransferScreenKt")

package app.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import com.briteren.app.data.custody.CustodyRepository
import com.briteren.app.data.custody.CustodyTransfer
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.data.repository.UsersRepository
import com.briteren.app.model.Shipment
import com.briteren.app.model.UserProfile

import kotlinx.coroutines.launch

/**
 * Pantalla de traspaso de custodia (QR + OTP) con selector de holder siguiente.
 *
 * Arquitectura (logica):
 * 1) Resolver contexto de custodia (perfil real + rol) desde AppSession.
 * 2) Sincronizar datos base (shipment, usuarios y traspaso si ya existe).
 * 3) Renderizar UI segun el estado (error/datos).
 * 4) Delegar operaciones a handlers compactos (emitir OTP, validar, admin override).
 */
@Composable
fun CustodyTransferScreen(
    transferId: String,
    paddingValues: PaddingValues
) {
    // Coroutines started from this scope are cancelled when the screen leaves composition, so a
    // pending repository call does not outlive the screen.
    val scope = rememberCoroutineScope()
    // remember keeps one repository instance across recompositions instead of building a new one
    // on every redraw.
    val custodyRepository = remember { CustodyRepository() }
    val shipmentsRepository: ShipmentsRepository = remember { RepositoryProvider.shipments() }
    val context = LocalContext.current
    // remember has no key here, so the repository is built once with the context seen on first
    // composition.
    val usersRepository: UsersRepository = remember {
        RepositoryProvider.users(context = context)
    }

    // Read on every recomposition rather than remembered, so profile.id always reflects the real
    // signed-in user, even in preview mode.
    val profile = AppSession.currentProfile()
    // The preview role replaces the real role only when preview mode is on and a preview role is
    // set; the elvis covers the value turning null between the two reads. For example, previewMode
    // true, previewRole "SUPERVISOR" and profile.role "DELIVERY" give "SUPERVISOR", while
    // profile.id stays the real user's.
    val effectiveRole = if (AppSession.previewMode.value && AppSession.previewRole.value != null) {
        AppSession.previewRole.value ?: profile.role
    } else {
        profile.role
    }

    // Estado de datos de dominio cargados desde repositorios.
    var shipment by remember { mutableStateOf<Shipment?>(null) }
    // Traspaso de custodia cargado.
    var transferDoc by remember { mutableStateOf<CustodyTransfer?>(null) }
    // Id del traspaso activo; al cambiar se recarga transferDoc.
    var activeTransferId by remember { mutableStateOf<String?>(null) }
    // Candidate next holders; filled only for admin or supervisor roles.
    var allUsers by remember { mutableStateOf<List<UserProfile>>(emptyList()) }
    // Uid of the chosen next holder; while it is blank the create button stays disabled.
    var selectedToUid by remember { mutableStateOf("") }
    // qrToken and otpCode are set only by the create handler, from its result; they are not read
    // from a loaded transfer.
    var qrToken by remember { mutableStateOf<String?>(null) }
    var otpCode by remember { mutableStateOf<String?>(null) }
    // Raw text typed by the recipient; it goes through parseQrPayload before validation.
    var qrInput by remember { mutableStateOf("") }
    // OTP input, uppercased and trimmed on each edit.
    var codeDialog by remember { mutableStateOf("") }
    // One reason field shared by the manual-validation and incident actions, cleared after either
    // one succeeds.
    var manualOtpReason by remember { mutableStateOf("") }
    var showAdminAlert by remember { mutableStateOf(false) }
    var showRejectSubmission by remember { mutableStateOf(false) }
    // Shared guard: while true, every action button that checks it is disabled, so only one
    // repository call runs at a time from this screen.
    var busy by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    var infoMessage by remember { mutableStateOf<String?>(null) }
    // Banderas derivadas del rol para reglas de permisos.
    val isDelivery = effectiveRole == "DELIVERY"
    // DELIVERY, ADMIN and SUPERVISOR see the create block; any other role sees only the confirm
    // panel, and only when it is the recipient.
    val canSeeCreateFlow = effectiveRole == "DELIVERY" || effectiveRole == "ADMIN" || effectiveRole == "SUPERVISOR"
    val isAdminOrSupervisor = effectiveRole == "ADMIN" || effectiveRole == "SUPERVISOR"

    // Carga inicial del envio.
    LaunchedEffect(transferId) {
        // The screen's transferId parameter is used as the shipment id here and in createTransfer;
        // the effect reruns if it changes.
        shipment = shipmentsRepository.getShipment(transferId)
        if (shipment == null) {
            errorMessage = "No hay envío válido para custodia."
        } else {
            // The default recipient is the shipment's supervisor, or empty when none is assigned.
            selectedToUid = shipment?.supervisorId.orEmpty()
            // A hand-over already under way is loaded, so its recipient or staff can confirm it.
            activeTransferId = shipment?.currentTransferId?.takeIf { it.isNotBlank() }
        }
    }

    // Keyed on the role flag, so switching the preview role reloads or clears the list.
    LaunchedEffect(isAdminOrSupervisor) {
        if (!isAdminOrSupervisor) {
            allUsers = emptyList()
            return@LaunchedEffect
        }
        // The three lists are fetched one after another; if one call throws, the effect stops and
        // allUsers keeps its previous value.
        val deliveries = usersRepository.listByRole("DELIVERY", activeOnly = true)
        val admins = usersRepository.listByRole("ADMIN", activeOnly = true)
        val supervisors = usersRepository.listByRole("SUPERVISOR", activeOnly = true)
        // distinctBy keeps the first entry per id, so a user returned for both DELIVERY and ADMIN
        // appears once, under the DELIVERY entry.
        allUsers = (deliveries + admins + supervisors).distinctBy { it.id }
    }

    // Reruns each time activeTransferId changes, for example after a successful create.
    LaunchedEffect(activeTransferId) {
        val id = activeTransferId
        // A null or blank id leaves the current transferDoc as it is.
        if (id.isNullOrBlank()) return@LaunchedEffect
        transferDoc = custodyRepository.getTransfer(id)
        if (transferDoc == null) {
            errorMessage = "No se pudo cargar el traspaso."
        }
    }

    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(text = "Traspaso de custodia", style = MaterialTheme.typography.titleLarge)

        // Guard clause de contexto: sin shipment valido no se renderiza flujo.
        if (shipment == null) {
            Text(text = "No hay envío válido para custodia.", color = MaterialTheme.colorScheme.error)
        } else {
            // Falls back to transferId when the shipment has no code.
            Text(text = "Envío: ${shipment?.code ?: transferId}")
            Text(text = "Rol: $effectiveRole")
            // Mensaje de error visible.
            errorMessage?.let { Text(text = it, color = MaterialTheme.colorScheme.error) }
            infoMessage?.let { Text(text = it) }

            // The transfer summary appears only after the document has loaded.
            transferDoc?.let { t ->
                Text(text = "Transferencia: ${t.id}")
                Text(text = "Estado: ${t.status}")
                Text(text = "De: ${t.fromUid}")
                Text(text = "Para: ${t.toUid}")
            }

            // Bloque de creacion de siguiente holder (solo roles autorizados).
            if (canSeeCreateFlow) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = "Siguiente holder", style = MaterialTheme.typography.titleMedium)

                // DELIVERY cannot choose a recipient; it is always the shipment's supervisor.
                if (isDelivery) {
                    val supervisor = shipment?.supervisorId.orEmpty()
                    if (supervisor.isBlank()) {
                        Text(text = "No hay supervisor asignado.", color = MaterialTheme.colorScheme.error)
                    } else {
                        Text(text = "Supervisor asignado: $supervisor")
                        // Runs on each recomposition, so the selection is reset to the supervisor
                        // on every redraw for DELIVERY.
                        selectedToUid = supervisor
                    }
                } else {
                    // Each candidate is a button that sets the selection; the selected one gets a
                    // suffix in its label.
                    allUsers.forEach { user ->
                        Button(
                            onClick = { selectedToUid = user.id },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !AppSession.previewMode.value
                        ) {
                            Text(
                                // Etiqueta legible con nombre/correo/id.
                                buildString {
                                    append(user.role)
                                    append(" · ")
                                    append(
                                        user.name.ifBlank {
                                            user.email.ifBlank { user.id }
                                        }
                                    )
                                    if (selectedToUid == user.id) append(" (seleccionado)")
                                }
                            )
                        }
                    }
                    if (allUsers.isEmpty()) {
                        Text(text = "Sin deliveries disponibles.")
                    }
                }

                // Creation needs preview mode off, no call in flight and a non-blank recipient.
                val canCreate = !AppSession.previewMode.value && !busy && selectedToUid.isNotBlank()
                Button(
                    onClick = {
                        // Handler compacto: delega creacion a repositorio y actualiza estado local.
                        scope.launch {
                            errorMessage = null
                            infoMessage = null
                            busy = true
                            val supervisorId = selectedToUid.trim()
                            val code = transferId
                            val key = "cust_${transferId}_$supervisorId"
                            // runCatching turns any exception into null, so a thrown error and a
                            // null result both reach the same error message.
                            val created = runCatching {
                                custodyRepository.createTransfer(shipmentId = transferId, toUid = supervisorId)
                            }.getOrNull()
                            // On failure all three fields become null, clearing any earlier QR and
                            // OTP; on success the new id triggers the transfer-loading effect.
                            activeTransferId = created?.transferId
                            qrToken = created?.qrToken
                            otpCode = created?.otpCode
                            busy = false
                            if (created == null) {
                                errorMessage = "No se pudo crear la custodia. Ya tienes una activa."
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = canCreate
                ) {
                    Text(text = "Generar QR + OTP")
                }

                qrToken?.let { code ->
                    val qrPayload = activeTransferId?.takeIf { it.isNotBlank() }?.let { "v1|$it|$code" } ?: code
                    Text(text = "QR (payload): $qrPayload", style = MaterialTheme.typography.labelSmall)
                }
                // Muestra el OTP generado.
                otpCode?.let { c ->
                    Text(text = "OTP (solo uso): $c", style = MaterialTheme.typography.labelSmall)
                }
            }

            // Panel de validacion (destinatario del traspaso).
            val currentTransfer = transferDoc
            // Only the transfer's recipient, matched by the real profile id, can confirm, and only
            // while the status is PENDING.
            val canConfirm = currentTransfer != null && currentTransfer.toUid == profile.id && currentTransfer.status == "PENDING"
            if (canConfirm) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(text = "Validar traspaso", style = MaterialTheme.typography.titleMedium)
                OutlinedTextField(
                    value = qrInput,
                    onValueChange = { qrInput = it },
                    label = { Text("Código QR (línea superior)") },
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = codeDialog,
                    onValueChange = { codeDialog = it.uppercase().trim() },
                    label = { Text("OTP (6 dígitos)") },
                    modifier = Modifier.fillMaxWidth()
                )
                Button(
                    onClick = {
                        scope.launch {
                            errorMessage = null
                            busy = true
                            // The current transfer id is passed so the v1 prefix is stripped only
                            // when the scanned QR names this transfer. A QR for another transfer
                            // reaches validateTransfer whole.
                            val qr = parseQrPayload(qrInput, currentTransfer?.id.orEmpty())
                            val id = currentTransfer?.id.orEmpty()
                            // The validate call's return value is ignored and the document is
                            // re-read instead; a failure in either call gives null.
                            val done = runCatching {
                                custodyRepository.validateTransfer(transferId = id, qrToken = qr, otpCode = codeDialog)
                                custodyRepository.getTransfer(id)
                            }.getOrNull()
                            busy = false
                            if (done == null) {
                                errorMessage = "No se pudo validar. Revisa QR, OTP o acceso."
                            } else {
                                // Replacing transferDoc with the re-read copy updates the summary,
                                // and a non-PENDING status hides this panel on the next
                                // recomposition.
                                transferDoc = done
                                infoMessage = "Transferencia: ${done.id} | Estado: ${done.status}"
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !AppSession.previewMode.value && !busy
                ) {
                    Text(text = "Validar con doble factor")
                }
            }

            // Panel de administracion (solo ADMIN/SUPERVISOR).
            if (isAdminOrSupervisor && currentTransfer != null) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(text = "Validación manual (Admin/Supervisor)", style = MaterialTheme.typography.titleMedium)
                OutlinedTextField(
                    value = manualOtpReason,
                    onValueChange = { manualOtpReason = it.trimStart() },
                    label = { Text("Motivo internal (sin OTP)") },
                    modifier = Modifier.fillMaxWidth()
                )

                // Dialogos admin: confirman accion administrativa sensible.
                if (showAdminAlert) {
                    // The confirm button closes the dialog before launching the call, so a second
                    // tap cannot start a duplicate request.
                    AlertDialog(
                        onDismissRequest = { showAdminAlert = false },
                        confirmButton = {
                            Button(
                                onClick = {
                                    showAdminAlert = false
                                    scope.launch {
                                        errorMessage = null
                                        busy = true
                                        // currentTransfer is the value captured when this
                                        // composition ran, so the id is that of the transfer shown
                                        // when the dialog was opened.
                                        val x = currentTransfer.id
                                        // The reason is sent as typed; the text field strips only
                                        // leading whitespace, so an empty reason can reach
                                        // manualValidate.
                                        val done = runCatching { custodyRepository.manualValidate(x, manualOtpReason); custodyRepository.getTransfer(x) }.getOrNull()
                                        busy = false
                                        if (done == null) {
                                            errorMessage = "No se pudo completar la validación manual."
                                        } else {
                                            transferDoc = done
                                            manualOtpReason = ""
                                            infoMessage = "Transferencia: ${done.id} | Estado: ${done.status}"
                                        }
                                    }
                                }
                            ) { Text("Validar ahora") }
                        },
                        dismissButton = { TextButton(onClick = { showAdminAlert = false }) { Text("Cancelar") } },
                        title = { Text("Confirmar") },
                        text = { Text("¿Confirmar validación manual como Admin/Supervisor?") }
                    )
                }
                // Forcing is offered only while the transfer is PENDING.
                Button(
                    onClick = { showAdminAlert = true },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !AppSession.previewMode.value && !busy && currentTransfer.status == "PENDING"
                ) {
                    Text(text = "Forzar validación")
                }

                if (showRejectSubmission) {
                    AlertDialog(
                        onDismissRequest = { showRejectSubmission = false },
                        confirmButton = {
                            Button(
                                onClick = {
                                    showRejectSubmission = false
                                    scope.launch {
                                        errorMessage = null
                                        busy = true
                                        val x = currentTransfer.id
                                        // On success only the message and reason are updated;
                                        // transferDoc is not replaced, so the summary keeps its
                                        // previous status until the document is reloaded.
                                        val done = runCatching { custodyRepository.revert(x, manualOtpReason); custodyRepository.getTransfer(x) }.getOrNull()
                                        busy = false
                                        if (done == null) {
                                            errorMessage = "No se pudo marcar incidencia."
                                        } else {
                                            manualOtpReason = ""
                                            infoMessage = "Transferencia: ${done.id} | Estado: ${done.status}"
                                        }
                                    }
                                }
                            ) { Text("Guardar estado") }
                        },
                        dismissButton = { TextButton(onClick = { showRejectSubmission = false }) { Text("Cancelar") } },
                        title = { Text("Confirmar") },
                        text = { Text("¿Deseas marcar incidencia y mantener el traspaso pendiente?") }
                    )
                }
                // Marking an incident is allowed for PENDING or COMPLETED transfers.
                OutlinedButton(
                    onClick = { showRejectSubmission = true },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !AppSession.previewMode.value && !busy &&
                        (currentTransfer.status == "PENDING" || currentTransfer.status == "COMPLETED")
                ) {
                    Text(text = "Marcar incidencia/espera (estado interno)")
                }
            }
        }
    }
}

/**
 * Returns the bare token from a v1 QR payload addressed to expectedTransferId, and returns the
 * trimmed input otherwise. For example, "v1|T1|abc" with "T1" gives "abc", with "T2" it gives the
 * whole string, and "abc" gives "abc".
 */
fun parseQrPayload(payload: String, expectedTransferId: String): String {
    val source = payload.trim()
    // Input that is blank after trimming returns an empty string.
    if (source.isEmpty()) return ""
    // The split happens on every pipe, so a payload with extra pipes has more than three parts and
    // is returned whole.
    val parts = source.split("|")
    // Formato: v1|<transferId>|<codigo>.
    if (parts.size == 3) {
        val prefix = parts[0]
        if (prefix == "v1") {
            // The prefix and the transfer id must both match before the token is extracted.
            if (parts[1] == expectedTransferId) return parts[2]
        }
    }
    // Entradas sin ese formato se devuelven tal cual.
    return source
}
