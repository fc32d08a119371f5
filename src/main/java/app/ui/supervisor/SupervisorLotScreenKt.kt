/*
 * Shows the supervisor's lot screen: a role check, then either a form that creates a lot or the
 * current lot with its actions, three SOP checklists and two shipment lists. A LaunchedEffect
 * keyed on me.id and reloadKey loads the lot and both shipment lists from supervisorRepository
 * into Compose state. Most actions run in the remembered coroutine scope, call a repository, set
 * notice or err, and bump reloadKey so that load runs again. A second effect keyed on the current
 * lot's id loads or clears the three checklist states. ShipmentStatusRow and SopLotBlock hold no
 * repository and report the user's choices back through callbacks.
 */
@file:JvmName("SupervisorLotScreenKt")

package app.ui.supervisor

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.briteren.app.data.AppSession
import com.briteren.app.data.lots.FirebaseFunctionsRepository
import com.briteren.app.data.repository.ServerSupervisorLotRepository
import com.briteren.app.data.sop.LotSopRepository
import com.briteren.app.data.sop.SopChecklist
import com.briteren.app.data.sop.SopItem
import com.briteren.app.model.UserProfile
import com.briteren.app.model.ShipmentStatus
import kotlinx.coroutines.launch

/**
 * The options of the status dialog, in ShipmentStatus's order. The chosen string is passed
 * unchanged to updateShipmentStatus.
 */
val statuses = ShipmentStatus.entries.map { it.name }

/**
 * Shows one shipment as a card row whose button opens a dialog of radio options; onPick fires only
 * on OK and only when the picked status differs from s.status. For example, with s.status "A",
 * picking "B" then OK calls onPick("B"), while picking "A" then OK, or pressing Cancelar, calls
 * nothing.
 */
@Composable
@JvmName("shipmentStatusRow")
fun ShipmentStatusRow(s: ShipmentRow, enabled: Boolean, onPick: (String) -> Unit) {
    // Whether the dialog is composed; remember keeps it across recompositions of this row.
    var open by remember { mutableStateOf(false) }
    // The dialog's current choice. Its initial value is read from s.status only when the row first
    // enters composition; later recompositions keep the last picked value.
    val selected = remember { mutableStateOf(s.status) }

    // Dismissing outside the dialog or pressing Cancelar only closes it, and the picked value
    // stays in selected for the next opening.
    if (open) {
        AlertDialog(
            onDismissRequest = { open = false },
            confirmButton = {
                Button(onClick = {
                    open = false
                    if (selected.value != s.status) onPick(selected.value)
                }) { Text("OK") }
            },
            dismissButton = {
                TextButton(onClick = { open = false }) { Text("Cancelar") }
            },
            title = { Text("Estado del envio " + s.code) },
            text = {
                Column {
                    // One radio per status name. A radio shows as checked only when selected
                    // equals its name, so if s.status is not one of statuses, none is checked
                    // until the user picks one.
                    statuses.forEach { opt ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            RadioButton(
                                selected = (selected.value == opt),
                                onClick = { selected.value = opt }
                            )
                            Text(opt, modifier = Modifier.padding(start = 8.dp))
                        }
                    }
                }
            }
        )
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the code all remaining width, which pushes the status and the
            // button to the row's end.
            Text(s.code, modifier = Modifier.weight(1f))
            // Shows s.status, the status as last loaded from the server.
            Text(s.status)
            // When enabled is false, the dialog cannot be opened, so no status change can start
            // from this row.
            TextButton(onClick = { open = true }, enabled = enabled) { Text("Cambiar") }
        }
    }
}

/**
 * Has three cases: a null checklist shows Inicializar, which calls onCreate; an empty item list
 * shows "Sin items."; otherwise there is one button per item. Completed items are disabled, so
 * onToggle fires only for items not yet completed and a tap can never uncheck an item.
 */
@Composable
fun SopLotBlock(title: String, list: SopChecklist?, onCreate: () -> Unit, onToggle: (SopItem) -> Unit) {
    Text(title, style = MaterialTheme.typography.titleSmall)
    if (list == null) {
        Button(onClick = onCreate, modifier = Modifier.fillMaxWidth()) { Text("Inicializar") }
    } else {
        if (list.items.isEmpty()) {
            Text("Sin items.")
        } else {
            // Completed items get a mark in front of their label, so the state is visible even
            // though the button is disabled.
            list.items.forEach { item ->
                val label = if (item.completed) "\u2714 " + item.label else item.label
                OutlinedButton(
                    onClick = { onToggle(item) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 2.dp),
                    enabled = !item.completed
                ) {
                    Text(label)
                }
            }
            // Reads list.completed as given rather than counting items. It is only reachable when
            // the list has items.
            if (list.completed) {
                Text("Checklist completo", color = MaterialTheme.colorScheme.primary)
            }
        }
    }
}

/**
 * The supervisor's lot screen. It keeps the lot, the shipment lists, the checklists and the
 * new-lot form in remembered state, and it reloads through reloadKey after most actions.
 */
@Composable
fun SupervisorLotScreen(paddingValues: PaddingValues) {
    val session = AppSession
    // Any role other than the exact string "SUPERVISOR" returns early, before any state,
    // repository or effect is created, so no load runs for other roles.
    if (session.currentRole.value != "SUPERVISOR") {
        Column(Modifier.padding(paddingValues).padding(16.dp)) {
            Text("Solo supervisor puede administrar lotes.", color = MaterialTheme.colorScheme.error)
        }
        return
    }

    // Read on every composition; me.id is one of the keys of the loading effect below.
    val me: UserProfile = session.currentProfile()
    // Remembered so one instance of each repository lives as long as this composition;
    // ServerSupervisorLotRepository is built from the current context.
    val repository = remember {
        FirebaseFunctionsRepository()
    }
    val sopRepository = remember {
        LotSopRepository()
    }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val supervisorRepository = remember {
        ServerSupervisorLotRepository(context)
    }

    // Estado base
    val currentLotState = remember { mutableStateOf<LotItem?>(null) }
    // The state holder is kept alongside the delegated var because LotSopLoader receives the
    // holder itself. errState and the three SOP holders are kept the same way for the item
    // completers.
    var currentLot by currentLotState
    val errState = remember { mutableStateOf<String?>(null) }
    var err by errState
    var notice by remember { mutableStateOf<String?>(null) }
    // Shared busy flag. Each action sets it first and clears it in finally, and every button gated
    // by !loading stays disabled meanwhile. The SOP init and toggle handlers do not touch it.
    var loading by remember { mutableStateOf(false) }
    // A counter whose only use is as an effect key; each increment, for example 0 to 1, restarts
    // the loading effect.
    var reloadKey by remember { mutableStateOf(0) }

    var shipmentsOnLot by remember { mutableStateOf<List<ShipmentRow>>(emptyList()) }
    var availableShipments by remember { mutableStateOf<List<ShipmentRow>>(emptyList()) }

    // One state per checklist block. Null shows the block's Inicializar button.
    val sopCreacionState = remember { mutableStateOf<SopChecklist?>(null) }
    var sopCreacion by sopCreacionState
    val sopConsolidState = remember { mutableStateOf<SopChecklist?>(null) }
    var sopConsolid by sopConsolidState
    val sopAduanasState = remember { mutableStateOf<SopChecklist?>(null) }
    var sopAduanas by sopAduanasState

    // Formulario de nuevo lote
    var lotLabel by remember { mutableStateOf("") }
    var lotDescription by remember { mutableStateOf("") }
    var lotCurrency by remember { mutableStateOf("UYU") }
    // Kept as text so the field can hold any input; it is parsed only when the lot is created.
    var lotAmount by remember { mutableStateOf("0") }
    var lotNotes by remember { mutableStateOf("") }
    var lotOrigin by remember { mutableStateOf("") }
    var lotDestination by remember { mutableStateOf("") }

    // Runs again when me.id or reloadKey changes. Actions that change the lot or its shipments
    // bump reloadKey after success, so currentLot and both shipment lists are loaded again.
    LaunchedEffect(me.id, reloadKey) {
        // Clearing err first lets a successful reload remove an older error. notice is not cleared
        // here, so an action's success message survives the reload it triggers.
        err = null
        try {
            // No lot of the supervisor means no current lot and no shipments on it; shipments
            // without a lot are listed either way.
            val state = supervisorRepository.loadState(me.id)
            // Copies the loaded lot into a LotItem field by field. A null lot stays null, which
            // makes the screen show the create form.
            currentLot = state.currentLot?.let { d ->
                LotItem(d.id, d.status, d.origin, d.destination, d.currency, d.basePrice, d.assignedDeliveryId, d.assignedDeliveryName, d.departureAtText, d.returnAtText, d.updatedAtMillis)
            }
            shipmentsOnLot = state.shipmentsInLot.map { ShipmentRow(it.id, it.code, it.status, it.lotId) }
            availableShipments = state.shipmentsFree.map { ShipmentRow(it.id, it.code, it.status, it.lotId) }
        } catch (e: Exception) {
            // Exceptions without a message fall back to "Error de red"; every catch on this screen
            // uses the same fallback.
            err = e.message ?: "Error de red"
        }
    }
    // Keyed on the lot's id, not the lot object, so a reload that returns the same lot does not
    // refetch the checklists, while a different lot or no lot does.
    LaunchedEffect(currentLot?.id) {
        val id = currentLot?.id
        // A null or empty id clears all three checklists, so a previous lot's checklists are not
        // shown.
        if (id.isNullOrEmpty()) {
            sopCreacion = null; sopConsolid = null; sopAduanas = null
        } else {
            // LotSopLoader is constructed with the state holders and invoked at once; it gets the
            // holders rather than their values.
            LotSopLoader(currentLotState, sopRepository, sopCreacionState, sopConsolidState, sopAduanasState)()
        }
    }

    Column(
        Modifier
            .padding(paddingValues)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Lote actual", style = MaterialTheme.typography.titleLarge)
        Text("Supervisor: " + me.name, style = MaterialTheme.typography.bodyMedium)
        // err and notice can both show. Every action clears both before it starts.
        err?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        notice?.let { Text(it) }

        // A local copy, so the null check smart-casts for the rest of this composition.
        val lot = currentLot
        if (lot == null) {
            Text("No tienes lote abierto.")
            OutlinedTextField(value = lotLabel, onValueChange = { lotLabel = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Nombre del lote") })
            OutlinedTextField(value = lotDescription, onValueChange = { lotDescription = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Descripcion") })
            OutlinedTextField(value = lotOrigin, onValueChange = { lotOrigin = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Origen") })
            OutlinedTextField(value = lotDestination, onValueChange = { lotDestination = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Destino") })
            OutlinedTextField(value = lotCurrency, onValueChange = { lotCurrency = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Moneda") })
            // Amount is typed as text and sent as a number; text that is not a number sends 0.
            OutlinedTextField(value = lotAmount, onValueChange = { lotAmount = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Monto") })
            OutlinedTextField(value = lotNotes, onValueChange = { lotNotes = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Notas") })
            Button(
                onClick = { scope.launch {
                    loading = true; err = null; notice = null
                    try {
                        repository.createLot(me.id, lotCurrency, lotAmount.toDoubleOrNull() ?: 0.0, listOf(lotLabel, lotDescription, lotNotes).filter { it.isNotBlank() }.joinToString(" - "), lotOrigin, lotDestination)
                        notice = "Lote creado"
                        // After the reload, currentLot is set, so the form is replaced by the lot
                        // card.
                        reloadKey++
                    } catch (e: Exception) {
                        err = e.message ?: "Error de red"
                    } finally {
                        loading = false
                    }
                } },
                enabled = !loading,
                modifier = Modifier.fillMaxWidth()
            ) { Text("Crear lote") }
        } else {
            // Tarjeta del lote
            val isOpen = lot.status == "OPEN"
            Card {
                Column(Modifier.padding(12.dp)) {
                    Text("${lot.origin} -> ${lot.destination}", style = MaterialTheme.typography.titleMedium)
                    Text("ID: " + lot.id, style = MaterialTheme.typography.bodySmall)
                }
            }

            // isOpen is true only for the exact status "OPEN"; any other status counts as closed
            // for the close, reopen and assign sections.
            OutlinedButton(
                onClick = { scope.launch {
                    loading = true; err = null; notice = null
                    // This call site does not reset loading itself; it passes setters for err,
                    // notice and loading to shareLotInviteAction.
                    shareLotInviteAction(lot, context, repository, supervisorRepository, { err = it }, { notice = it }, { loading = it })
                } },
                modifier = Modifier.fillMaxWidth(),
                enabled = !loading
            ) { Text("Generar link read-only (24h)") }

            // Close shows only while the lot is open and reopen only while it is not, so exactly
            // one of the two is offered.
            if (isOpen) {
                OutlinedButton(
                    onClick = { scope.launch {
                        loading = true; err = null; notice = null
                        try {
                            repository.closeLot(lot.id)
                            notice = "Lote cerrado"
                            reloadKey++
                        } catch (e: Exception) {
                            err = e.message ?: "Error de red"
                        } finally { loading = false }
                    } },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !loading
                ) { Text("Cerrar lote") }
            }

            // A blank assignedDeliveryId hides the resend and revoke actions.
            if (lot.assignedDeliveryId.isNotBlank()) {
                // Resending does not bump reloadKey, so the lot and the shipment lists are not
                // reloaded afterwards.
                OutlinedButton(
                    onClick = { scope.launch {
                        loading = true; err = null; notice = null
                        try {
                            repository.resendPickupRequest(lot.id)
                            notice = "Solicitud reenviada"
                        } catch (e: Exception) {
                            err = e.message ?: "Error de red"
                        } finally { loading = false }
                    } },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !loading
                ) { Text("Reenviar solicitud de retiro (multi-repartidor)") }
                OutlinedButton(
                    onClick = { scope.launch {
                        loading = true; err = null; notice = null
                        // Same callback pattern as the share action. No reloadKey bump happens
                        // here.
                        revokeAssignmentAction(lot, repository, { err = it }, { notice = it }, { loading = it })
                    } },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !loading
                ) { Text("Revocar asignación del delivery") }
            }

            Spacer(Modifier.height(8.dp))
            Text("SOP del lote", style = MaterialTheme.typography.titleMedium)
            // The SOP blocks ignore loading, so their buttons stay usable while another action
            // runs.
            SopLotBlock(
                "Creacion de lote",
                sopCreacion,
                {
                    scope.launch {
                        try {
                            // The checklist keys "lot_create", "consolidation" and "customs" pick
                            // which checklist the repository touches. Each block writes only its
                            // own state.
                            sopRepository.initChecklist(lot.id, "lot_create")
                            // Reads back the checklist after init, so the block shows what the
                            // repository stored. If init throws, getChecklist is skipped and the
                            // block stays on Inicializar.
                            sopCreacion = sopRepository.getChecklist(lot.id, "lot_create")
                        } catch (e: Exception) {
                            err = e.message ?: "Error de red"
                        }
                    }
                },
                { item ->
                    scope.launch {
                        try {
                            // The checklist read back replaces the whole block, so item flags and
                            // list.completed come from the repository's answer.
                            LotCreateItemCompleter(sopRepository, lot, item.key, sopCreacionState, errState)
                        } catch (e: Exception) {
                            err = e.message ?: "Error de red"
                        }
                    }
                }
            )
            Spacer(Modifier.height(6.dp))
            // Same init and read-back pattern as the block above, with the "consolidation" key and
            // sopConsolid.
            SopLotBlock(
                "Consolidacion",
                sopConsolid,
                {
                    scope.launch {
                        try {
                            sopRepository.initChecklist(lot.id, "consolidation")
                            sopConsolid = sopRepository.getChecklist(lot.id, "consolidation")
                        } catch (e: Exception) {
                            err = e.message ?: "Error de red"
                        }
                    }
                },
                { item ->
                    scope.launch {
                        try {
                            consolidationItemCompleter(sopRepository, lot, item.key, sopConsolidState, errState)
                        } catch (e: Exception) {
                            err = e.message ?: "Error de red"
                        }
                    }
                }
            )
            Spacer(Modifier.height(6.dp))
            // Same pattern with the "customs" key and sopAduanas.
            SopLotBlock(
                "Aduanas",
                sopAduanas,
                {
                    scope.launch {
                        try {
                            sopRepository.initChecklist(lot.id, "customs")
                            sopAduanas = sopRepository.getChecklist(lot.id, "customs")
                        } catch (e: Exception) {
                            err = e.message ?: "Error de red"
                        }
                    }
                },
                { item ->
                    scope.launch {
                        try {
                            customsItemCompleter(sopRepository, lot, item.key, sopAduanasState, errState)
                        } catch (e: Exception) {
                            err = e.message ?: "Error de red"
                        }
                    }
                }
            )

            // Reopening bumps reloadKey, so the reloaded lot's status recomputes isOpen and the
            // close and assign controls come back.
            if (!isOpen) {
                Text("Lote cerrado: puedes revisar historial, compartir enlace y reabrirlo si es necesario.", color = MaterialTheme.colorScheme.secondary)
                OutlinedButton(
                    onClick = { scope.launch {
                        loading = true; err = null; notice = null
                        try {
                            repository.reopenLot(lot.id)
                            notice = "Lote reabierto"
                            reloadKey++
                        } catch (e: Exception) {
                            err = e.message ?: "Error de red"
                        } finally { loading = false }
                    } },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !loading
                ) { Text("Reabrir lote") }
            }

            Text("Envíos en lote", style = MaterialTheme.typography.titleMedium)
            // Filled only by the loading effect, so this list changes only after a reload.
            if (shipmentsOnLot.isEmpty()) {
                Text("Sin envíos asignados.")
            } else {
                // Each row is disabled while loading, so no status dialog can open during another
                // action.
                shipmentsOnLot.forEach { sh ->
                    ShipmentStatusRow(
                        s = sh,
                        enabled = !loading,
                        onPick = { status ->
                            scope.launch {
                                // The dialog has already closed by the time onPick runs, so only
                                // err or notice reports the result.
                                loading = true; err = null; notice = null
                                try {
                                    // Status updates go through supervisorRepository, not
                                    // repository. shipmentsOnLot is reloaded after success, so
                                    // the row shows the stored status.
                                    supervisorRepository.updateShipmentStatus(sh.id, status)
                                    notice = "Estado actualizado"
                                    reloadKey++
                                } catch (e: Exception) {
                                    err = e.message ?: "Error de red"
                                } finally { loading = false }
                            }
                        }
                    )
                }
            }

            Spacer(Modifier.height(8.dp))
            Text("Envios sin lote", style = MaterialTheme.typography.titleMedium)
            // The empty check comes before the open check, so a closed lot with no free shipments
            // shows the empty message rather than the reopen hint.
            if (availableShipments.isEmpty()) {
                Text("No hay envios disponibles para asignar.")
            } else {
                if (!isOpen) {
                    Text("Reabre el lote para asignar envios.")
                } else {
                    availableShipments.forEach { sh ->
                        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            // Shows both id and code, since the id is what assignShipmentToLot
                            // receives.
                            Text(sh.id + " - " + sh.code)
                            Button(
                                onClick = { scope.launch {
                                    loading = true; err = null; notice = null
                                    try {
                                        // Both shipment lists are reloaded after assigning, so
                                        // the assigned shipment moves to the lot list.
                                        repository.assignShipmentToLot(lot.id, sh.id)
                                        notice = "Envío asignado al lote"
                                        reloadKey++
                                    } catch (e: Exception) {
                                        err = e.message ?: "Error de red"
                                    } finally { loading = false }
                                } },
                                modifier = Modifier.fillMaxWidth(),
                                enabled = !loading
                            ) { Text("Asignar al lote") }
                        }
                    }
                }
            }
        }
    }
}
