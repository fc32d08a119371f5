/*
 * Builds the shipment creation form and sends it. Every field lives in remembered Compose state.
 * When the session role is CLIENT the screen runs in lot mode: a LaunchedEffect fills the lot,
 * supervisor, driver and contact fields, and the sender and receiver inputs are replaced by
 * province, origin, destination, lot weight, value and notes. The button passes all this state to
 * submitShipment, which clears the messages, builds a ShipmentCreate request and starts the
 * repository call in the screen's coroutine scope. The outcome is written back into the same
 * success and error states the screen displays.
 */
package app.ui.shipment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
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
import com.briteren.app.data.AppSession
import com.briteren.app.data.lots.LotRepository
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.data.repository.ShipmentCreate
import com.briteren.app.data.repository.ShipmentItemCreate
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.data.repository.UsersRepository
import com.briteren.app.model.UserProfile
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fixed list of names offered by the province dropdown in lot mode; the chosen name is sent
 * unchanged as destinationProvince.
 */
val provinces: List<String> = listOf("La Habana", "Mayabeque", "Artemisa", "Matanzas", "Villa Clara", "Cienfuegos", "Sancti Spiritus", "Ciego de Avila", "Camaguey", "Las Tunas", "Holguin", "Granma", "Santiago de Cuba", "Guantanamo", "Isla de la Juventud")

/**
 * Renders the form, whose fields depend on the role, and wires its button to submitShipment. The
 * states are passed to submitShipment as MutableState objects rather than values, so the request
 * is built from whatever the fields hold at the moment of the tap.
 */
@Composable
fun ShipmentCreateScreen(nav: NavController, values: PaddingValues) {
    // The launch in submitShipment runs in this scope, which is tied to the composition, so
    // leaving the screen cancels a pending create call.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The repositories are wrapped in remember so that recomposition reuses the same instances
    // instead of building new ones on every frame.
    val usersRepository = remember { RepositoryProvider.users(context) }
    val shipmentsRepository = remember { RepositoryProvider.shipments() }
    val lotsRepository = remember { LotRepository() }
    val error = remember { mutableStateOf<String?>(value = null) }
    val success = remember { mutableStateOf<String?>(value = null) }
    // These session values are not remembered, so each recomposition reads them again and picks up
    // the latest role and preview flag.
    val previewMode = AppSession.previewMode.value
    val submitting = remember { mutableStateOf(value = false) }
    val currentRole = AppSession.currentRole.value
    val profile = AppSession.currentProfile()
    // A blank lot id counts as none. A profile lot id of "  " becomes null here, so the label
    // shows "N/D" and the Lote field stays empty.
    val profileLotId = profile.lotId?.takeIf { value -> value.isNotBlank() }
    // Clients create shipments for their assigned lot
    val isLotMode = currentRole == "CLIENT"
    val senderName = remember { mutableStateOf(value = "") }
    val senderPhone = remember { mutableStateOf(value = "") }
    val senderAddress = remember { mutableStateOf(value = "") }
    val receiverName = remember { mutableStateOf(value = "") }
    val receiverPhone = remember { mutableStateOf(value = "") }
    val receiverAddress = remember { mutableStateOf(value = "") }
    val length = remember { mutableStateOf(value = "") }
    val width = remember { mutableStateOf(value = "") }
    val height = remember { mutableStateOf(value = "") }
    val content = remember { mutableStateOf(value = "") }
    val items = remember { mutableStateOf(value = listOf(ShipmentItemDraft())) }
    val weight = remember { mutableStateOf(value = "") }
    val volume = remember { mutableStateOf(value = "") }
    val lotId = remember { mutableStateOf(value = "") }
    val supervisorId = remember { mutableStateOf(value = "") }
    val supervisorName = remember { mutableStateOf(value = "") }
    val driverId = remember { mutableStateOf(value = "") }
    val driverName = remember { mutableStateOf(value = "") }
    val province = remember { mutableStateOf(value = "") }
    val originText = remember { mutableStateOf(value = "") }
    val destinationText = remember { mutableStateOf(value = "") }
    val weightText = remember { mutableStateOf(value = "") }
    val valueText = remember { mutableStateOf(value = "") }
    val notesText = remember { mutableStateOf(value = "") }
    val provinceMenuExpanded = remember { mutableStateOf(value = false) }
    val contacts = remember { mutableStateOf(value = "") }
    // Loads the lot details shown in lot mode
    LaunchedEffect(key1 = isLotMode, key2 = profileLotId) {
        // Because of the keys, the load runs again only when the lot mode or the profile's lot id
        // changes, not on every recomposition. The lot's origin and destination fill the Origen and
        // Destino fields, and the delivery person's name is read from its profile.
        lotId.value = profileLotId.orEmpty()
        // originText and destinationText are passed twice, which matches the two pairs of
        // parameters that loadLotDataCoroutine takes.
        loadLotDataCoroutine(isLotMode, profileLotId, error, lotsRepository, originText, destinationText, supervisorId, driverId, usersRepository, supervisorName, contacts, originText, destinationText)
        // This runs after loadLotDataCoroutine returns, so it uses whatever driver id that step
        // stored. A blank id skips the lookup, and a user that is not found leaves the name empty.
        if (driverId.value.isNotBlank()) driverName.value = usersRepository.getUser(driverId.value)?.name.orEmpty()
    }
    Column(
        modifier = Modifier.padding(paddingValues = values).padding(all = 16.dp).verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(space = 10.dp)
    ) {
        val title = if (isLotMode) "Nuevo envio por lote" else "Nuevo envio"
        Text(text = title, style = MaterialTheme.typography.titleLarge)
        // error and success are both cleared at the start of every submit, so at most one message
        // from the last attempt is shown.
        if (error.value != null) {
            Text(text = error.value ?: "Error", color = MaterialTheme.colorScheme.error)
        }
        if (success.value != null) {
            Text(text = success.value ?: "", color = MaterialTheme.colorScheme.primary)
        }
        if (isLotMode) {
            Text(text = "Lote: " + (profileLotId ?: "N/D"))
            // Falls back from the name to the id, then to "N/D". Name "" with id "u7" shows
            // "Supervisor: u7"; if both are blank it shows "Supervisor: N/D".
            val supervisorName2 = supervisorName.value
            val supervisorName3 = if (supervisorName2.isBlank()) (if (supervisorId.value.isBlank()) "N/D" else supervisorId.value) else supervisorName2
            Text(text = "Supervisor: " + supervisorName3)
            // Lot details are read-only
            OutlinedTextField(value = lotId.value, onValueChange = {}, modifier = Modifier.fillMaxWidth(), readOnly = true, label = { Text("Lote") })
            OutlinedTextField(value = supervisorName.value, onValueChange = {}, modifier = Modifier.fillMaxWidth(), readOnly = true, label = { Text("Supervisor") })
            // A blank driver id shows "N/D". Otherwise the loaded name is shown, or the id if the
            // name lookup gave nothing.
            val value3 = if (driverId.value.isBlank()) "N/D" else driverName.value.ifBlank { driverId.value }
            OutlinedTextField(value = value3, onValueChange = {}, modifier = Modifier.fillMaxWidth(), readOnly = true, label = { Text("Chofer") })
            OutlinedTextField(value = contacts.value, onValueChange = {}, modifier = Modifier.fillMaxWidth(), readOnly = true, label = { Text("Contactos") })
        } else {
            // Sender and receiver fields exist only outside lot mode. In lot mode submitShipment
            // uses the profile for both sides instead.
            OutlinedTextField(value = senderName.value, onValueChange = { senderName.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Nombre del remitente") })
            OutlinedTextField(value = senderPhone.value, onValueChange = { senderPhone.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Telefono del remitente") })
            OutlinedTextField(value = senderAddress.value, onValueChange = { senderAddress.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Direccion del remitente") })
            OutlinedTextField(value = receiverName.value, onValueChange = { receiverName.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Nombre del destinatario") })
            OutlinedTextField(value = receiverPhone.value, onValueChange = { receiverPhone.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Telefono del destinatario") })
            OutlinedTextField(value = receiverAddress.value, onValueChange = { receiverAddress.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Direccion del destinatario") })
        }
        Text(text = "Articulos", style = MaterialTheme.typography.titleMedium)
        // Each row edits one ShipmentItemDraft by index. Every change assigns a new list to items
        // instead of changing the old one in place, so the state sees a different value and the
        // screen recomposes.
        items.value.forEachIndexed { index, item ->
            Row(horizontalArrangement = Arrangement.spacedBy(space = 8.dp)) {
                OutlinedTextField(
                    value = item.description,
                    onValueChange = { text -> items.value = items.value.toMutableList().also { list -> list[index] = item.copy(description = text) } },
                    modifier = Modifier.weight(1f),
                    label = { Text("Descripcion") }
                )
                OutlinedTextField(
                    value = item.quantityText,
                    onValueChange = { text -> items.value = items.value.toMutableList().also { list -> list[index] = item.copy(quantityText = text) } },
                    modifier = Modifier.weight(1f),
                    label = { Text("Cantidad") }
                )
            }
            // At least one item always stays in the list
            if (items.value.size > 1) {
                // Removes by position. After the removal the list is shorter and the rows are
                // drawn again with new indexes.
                OutlinedButton(onClick = { items.value = items.value.toMutableList().also { list -> list.removeAt(index) } }) {
                    Text("Quitar")
                }
            }
        }
        // Appends an empty draft. Drafts left without a description are dropped when the shipment
        // is sent.
        OutlinedButton(onClick = { items.value = items.value + ShipmentItemDraft() }, modifier = Modifier.fillMaxWidth()) {
            Text("Agregar articulo")
        }
        // Peso and Volumen appear in both modes. In lot mode Peso is only a fallback when "Peso
        // del lote" is blank, and Volumen is sent only outside lot mode, inside the notes text.
        OutlinedTextField(value = weight.value, onValueChange = { weight.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Peso") })
        OutlinedTextField(value = volume.value, onValueChange = { volume.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Volumen") })
        if (isLotMode) {
            // The Box anchors the DropdownMenu to the button, so the list opens at the button.
            // Picking a name stores it and closes the menu, and the button then shows it in place
            // of "Provincia".
            Box(modifier = Modifier.fillMaxWidth()) {
                OutlinedButton(onClick = { provinceMenuExpanded.value = true }, modifier = Modifier.fillMaxWidth()) {
                    Text(if (province.value.isBlank()) "Provincia" else province.value)
                }
                DropdownMenu(expanded = provinceMenuExpanded.value, onDismissRequest = { provinceMenuExpanded.value = false }) {
                    provinces.forEach { name ->
                        DropdownMenuItem(text = { Text(name) }, onClick = {
                            province.value = name
                            provinceMenuExpanded.value = false
                        })
                    }
                }
            }
            // These fields are editable even though the effect prefilled them. At submit time
            // typed text wins, and a blank field falls back to the lot values.
            OutlinedTextField(value = originText.value, onValueChange = { originText.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Origen") })
            OutlinedTextField(value = destinationText.value, onValueChange = { destinationText.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Destino") })
            OutlinedTextField(value = weightText.value, onValueChange = { weightText.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Peso del lote") })
            OutlinedTextField(value = valueText.value, onValueChange = { valueText.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Valor") })
            OutlinedTextField(value = notesText.value, onValueChange = { notesText.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Notas") })
        } else {
            // Outside lot mode the size and content fields are not separate request fields;
            // submitShipment joins them into the notes string.
            OutlinedTextField(value = length.value, onValueChange = { length.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Largo") })
            OutlinedTextField(value = width.value, onValueChange = { width.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Ancho") })
            OutlinedTextField(value = height.value, onValueChange = { height.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Alto") })
            OutlinedTextField(value = content.value, onValueChange = { content.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Contenido") })
        }
        Button(
            onClick = {
                if (!(submitting.value && error.value == null && success.value == null)) {
                    submitting.value = true
                    submitShipment(error, success, scope, items, weight, volume, isLotMode, profileLotId, supervisorId, province, originText, destinationText, weightText, profile, senderName, originText, destinationText, driverId, valueText, notesText, shipmentsRepository, nav, usersRepository, senderPhone, senderAddress, length, width, height, content, currentRole, receiverName, receiverPhone, receiverAddress, lotsRepository)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !previewMode && !(submitting.value && error.value == null && success.value == null)
        ) {
            Text("Crear envio")
        }
        if (previewMode) {
            Text(text = "Modo observacion: no se puede crear envios.", color = MaterialTheme.colorScheme.secondary)
        }
    }
}

/**
 * Splits free text into trimmed, non-blank entries at commas, semicolons, pipes and newlines. For
 * example "a, b;;c\n" gives ["a", "b", "c"], and null or an all-separator string gives an empty
 * list.
 */
fun splitItems(text: String?): List<String> {
    if (text == null) {
        return emptyList()
    }
    // Adjacent separators produce empty pieces, such as the one between ";;". The second pass
    // below removes them after trimming.
    val parts = text.split(",", ";", "|", "\n")
    val destination = ArrayList<String>(parts.size)
    for (part in parts) {
        destination.add(part.trim())
    }
    val destination2 = ArrayList<String>()
    for (item in destination) {
        if (item.isNotBlank()) {
            destination2.add(item)
        }
    }
    return destination2
}

/**
 * Sends the form as a new shipment. In lot mode the client ships within their lot, to the lot's
 * supervisor and delivery person and the chosen province; otherwise the typed sender and receiver
 * are used. Items without a description are left out, and a quantity that is not a number counts
 * as one. On success the new shipment's detail opens.
 */
internal fun submitShipment(
    error: MutableState<String?>, success: MutableState<String?>, scope: CoroutineScope,
    items: MutableState<List<ShipmentItemDraft>>, weight: MutableState<String>, volume: MutableState<String>,
    isLotMode: Boolean, profileLotId: String?, supervisorId: MutableState<String>, province: MutableState<String>,
    originText: MutableState<String>, destinationText: MutableState<String>, weightText: MutableState<String>,
    profile: UserProfile, senderName: MutableState<String>, lotOrigin: MutableState<String>,
    lotDestination: MutableState<String>, lotDeliveryId: MutableState<String>, valueText: MutableState<String>,
    notesText: MutableState<String>, shipmentsRepository: ShipmentsRepository, nav: NavController,
    usersRepository: UsersRepository, senderPhone: MutableState<String>, senderAddress: MutableState<String>,
    length: MutableState<String>, width: MutableState<String>, height: MutableState<String>,
    content: MutableState<String>, currentRole: String, receiverName: MutableState<String>,
    receiverPhone: MutableState<String>, receiverAddress: MutableState<String>, lotsRepository: LotRepository,
) {
    // Clearing both messages first, with submitting already true, puts the screen in the in-flight
    // state that disables the button until the launched call sets one of them.
    error.value = null
    success.value = null
    // A quantity of " 3 " becomes 3, while "tres" or an empty field becomes 1. A row whose
    // description is blank is dropped whatever its quantity.
    val lines = items.value.filter { it.description.isNotBlank() }
        .map { ShipmentItemCreate(it.description.trim(), it.quantityText.trim().toIntOrNull() ?: 1) }
    // In lot mode the client is both sender and receiver, with the receiver name and phone taken
    // from the profile. The supervisor and driver come from the lot. code is left empty, and every
    // coordinate is null.
    val request = if (isLotMode) {
        ShipmentCreate(
            code = "", origin = originText.value.ifBlank { lotOrigin.value },
            destination = destinationText.value.ifBlank { lotDestination.value },
            senderId = profile.id, receiverId = profile.id, supervisorId = supervisorId.value,
            deliveryId = lotDeliveryId.value, lotId = profileLotId,
            originLat = null, originLon = null, destLat = null, destLon = null, currentLat = null, currentLon = null,
            items = lines, totalWeightKg = (weightText.value.ifBlank { weight.value }).toDoubleOrNull(),
            estimatedValue = valueText.value.toDoubleOrNull(), destinationProvince = province.value,
            receiverName = profile.name, receiverPhone = profile.phone, clientNotes = notesText.value.ifBlank { null },
        )
    } else {
        // With content "Ropa", sizes 10, 20 and 30 and volume "6", the notes end with "Contenido:
        // Ropa; Medidas: 10x20x30; Volumen: 6". Blank fields still appear, for example "Medidas:
        // xx".
        val details = listOf("Contenido: ${content.value}", "Medidas: ${length.value}x${width.value}x${height.value}", "Volumen: ${volume.value}")
        ShipmentCreate(
            code = "", origin = senderAddress.value, destination = receiverAddress.value,
            senderId = profile.id, receiverId = "", supervisorId = if (currentRole == "SUPERVISOR") profile.id else "",
            deliveryId = "", originLat = null, originLon = null, destLat = null, destLon = null, currentLat = null, currentLon = null,
            items = lines, totalWeightKg = weight.value.toDoubleOrNull(), receiverName = receiverName.value,
            receiverPhone = receiverPhone.value, receiverAddress = receiverAddress.value,
            clientNotes = "Remitente: ${senderName.value} ${senderPhone.value}; " + details.joinToString("; "),
        )
    }
    // The request is built before the launch, so edits made while the call runs do not change what
    // is sent. createShipment gives a Result, and exactly one of the two handlers below runs.
    scope.launch {
        shipmentsRepository.createShipment(request)
            .onSuccess { id ->
                success.value = "Envio creado"
                // Opens the detail route for the returned id. For example, id "abc" opens
                // "shipment_detail/abc".
                nav.navigate("shipment_detail/$id")
            }
            .onFailure { error.value = it.message ?: "No se pudo crear el envio" }
    }
}
