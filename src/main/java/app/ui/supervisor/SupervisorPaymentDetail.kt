/*
 * Shows a supervisor one payment and lets them mark it reviewed or flag an issue. The screen
 * creates its own MutableState holders and passes them to loadPaymentDetail. That function fills
 * the payment, shipment, profile, note and history states, either from Firestore or, when
 * AppConfig.isPrivateProvider is set, from privatePaymentFields and the shipments repository. Each
 * review button calls PaymentsRepository.reviewPaymentBySupervisor, and only after that succeeds
 * does it run loadPaymentDetail again, so the status, note and button states match what was
 * stored. loadPaymentDetails is a separate, narrower loader that fills review status, note,
 * reviewer and loading flags from the same two sources.
 */
package app.ui.supervisor

import app.config.AppConfig
import com.briteren.app.data.repository.RepositoryProvider
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.AppSession
import com.briteren.app.data.payments.PaymentsRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Screen for one payment, reachable by any role but usable only when AppSession reports
 * SUPERVISOR. Other roles see a single error line and trigger no loading.
 */
@Composable
fun SupervisorPaymentDetailScreen(
    paymentId: String,
    padding: PaddingValues
) {
    val role = AppSession.currentRole.value

    // Both the Firestore instance and the repository are remembered, so recompositions reuse one
    // instance instead of creating a new one each frame.
    val db = remember { FirebaseFirestore.getInstance() }
    val paymentsRepository = remember { PaymentsRepository() }
    val scope = rememberCoroutineScope()

    // These are kept as MutableState holders, not only as delegated vars, because
    // loadPaymentDetail receives the holders themselves and writes into them from its coroutine.
    val errorMessageState = remember { mutableStateOf<String?>(null) }
    val paymentState = remember { mutableStateOf<Map<String, Any?>>(emptyMap()) }
    val shipmentState = remember { mutableStateOf<Map<String, Any?>>(emptyMap()) }
    val userProfileState = remember { mutableStateOf<Map<String, Any?>>(emptyMap()) }
    // This stays null until a load finds a payment with a clientUid; while it is null the client
    // summary card is not drawn.
    val historyState = remember { mutableStateOf<ClientHistory?>(null) }
    val reviewNoteState = remember { mutableStateOf("") }
    var actionError by remember { mutableStateOf<String?>(null) }
    // While true, both review buttons are disabled, covering the request and the reload that
    // follows it.
    var isProcessing by remember { mutableStateOf(false) }

    // These delegates read the same holders handed to loadPaymentDetail, so its writes recompose
    // this screen.
    var errorMessage by errorMessageState
    val payment by paymentState
    val shipment by shipmentState
    val userProfile by userProfileState
    val history by historyState
    var reviewNote by reviewNoteState

    // The early return comes before the LaunchedEffect, so a non-supervisor never starts any read.
    if (role != "SUPERVISOR") {
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = "Solo supervisor puede revisar este pago.",
                color = MaterialTheme.colorScheme.error
            )
        }
        return
    }

    // Keyed on paymentId, the load reruns when the id changes and is cancelled when the screen
    // leaves composition.
    LaunchedEffect(paymentId) {
        try {
            loadPaymentDetail(
                db,
                paymentId,
                errorMessageState,
                paymentState,
                reviewNoteState,
                shipmentState,
                userProfileState,
                historyState
            )
        } catch (e: Exception) {
            // A missing payment is reported inside loadPaymentDetail itself. This catch handles
            // thrown failures instead, such as a failed Firestore get or a failed Result from the
            // private server.
            errorMessage = e.message ?: "No se pudo cargar el pago"
        }
    }

    // A missing field counts as PENDING_REVIEW. This includes the empty map shown before the first
    // load finishes, and a private payment whose blank status was mapped to null.
    val reviewStatus = payment["supervisorReviewStatus"] as? String ?: "PENDING_REVIEW"

    Column(
        modifier = Modifier
            .padding(padding)
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Detalle de pago", style = MaterialTheme.typography.titleLarge)

        errorMessage?.let {
            Text(it, color = MaterialTheme.colorScheme.error)
        }

        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text("Información del pago", style = MaterialTheme.typography.titleMedium)
                Text("ID: $paymentId")
                Text("Cliente: ${payment["clientId"] ?: "-"}")
                Text("Metodo: ${payment["method"] ?: "-"}")
                Text("Referencia: ${payment["reference"] ?: "-"}")
                Text("Cuenta: ${payment["accountType"] ?: "-"}")
                Text("Celular: ${payment["mobileNumber"] ?: "-"}")
                // A payment without an amount displays as RD$0.
                Text("Monto: RD$${payment["amount"] ?: 0}")
                Text("Estado de caja: ${payment["status"] ?: "-"}")
                Text("Estado revisión: $reviewStatus", fontWeight = FontWeight.Bold)
            }
        }

        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text("Remesa vinculada", style = MaterialTheme.typography.titleMedium)
                Text("Destino: ${shipment["destination"] ?: "-"}")
                Text("Estado remesa: ${shipment["status"] ?: "-"}")
                Text("Paga: ${shipment["paymentStatus"] ?: "-"}")
            }
        }

        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text("Perfil del cliente", style = MaterialTheme.typography.titleMedium)
                Text("Nombre: ${userProfile["name"] ?: "-"}")
                Text("Email: ${userProfile["email"] ?: "-"}")
            }
        }

        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text("Marcar revisión", fontWeight = FontWeight.Bold)

                OutlinedTextField(
                    value = reviewNote,
                    onValueChange = { reviewNote = it },
                    label = { Text("Nota del supervisor") },
                    modifier = Modifier.fillMaxWidth()
                )

                actionError?.let {
                    Text(it, color = MaterialTheme.colorScheme.error)
                }

                Spacer(modifier = Modifier.height(10.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Enabled only while the status is PENDING_REVIEW. Once the status is REVIEWED
                    // or ISSUE_FLAGGED, this button stays disabled.
                    Button(
                        enabled = !isProcessing && reviewStatus == "PENDING_REVIEW",
                        modifier = Modifier.weight(1f),
                        onClick = {
                            actionError = null
                            isProcessing = true
                            scope.launch {
                                // getOrThrow turns a failed Result into an exception. The reload
                                // is then skipped, and the message goes to actionError in this
                                // card rather than to the screen-level errorMessage.
                                try {
                                    paymentsRepository.reviewPaymentBySupervisor(
                                        paymentId = paymentId,
                                        decision = "REVIEWED",
                                        note = reviewNote
                                    ).getOrThrow()
                                    // Reloading after success pulls the stored status, which
                                    // re-evaluates both buttons' enabled rules. It also replaces
                                    // the typed note with the note the server saved.
                                    loadPaymentDetail(
                                        db,
                                        paymentId,
                                        errorMessageState,
                                        paymentState,
                                        reviewNoteState,
                                        shipmentState,
                                        userProfileState,
                                        historyState
                                    )
                                } catch (e: Exception) {
                                    actionError = e.message ?: "No se pudo marcar el pago"
                                } finally {
                                    // This runs on success and on failure alike, so the buttons
                                    // are re-enabled either way. The coroutine belongs to the
                                    // composition scope and is cancelled if the screen is left.
                                    isProcessing = false
                                }
                            }
                        }
                    ) {
                        Text("Marcado")
                    }

                    // Enabled for every status except ISSUE_FLAGGED. For example, after a payment
                    // is marked REVIEWED, "Marcado" is disabled but "Problema" can still flag it.
                    Button(
                        enabled = !isProcessing && reviewStatus != "ISSUE_FLAGGED",
                        modifier = Modifier.weight(1f),
                        onClick = {
                            actionError = null
                            isProcessing = true
                            scope.launch {
                                try {
                                    paymentsRepository.reviewPaymentBySupervisor(
                                        paymentId = paymentId,
                                        decision = "ISSUE_FLAGGED",
                                        note = reviewNote
                                    ).getOrThrow()
                                    loadPaymentDetail(
                                        db,
                                        paymentId,
                                        errorMessageState,
                                        paymentState,
                                        reviewNoteState,
                                        shipmentState,
                                        userProfileState,
                                        historyState
                                    )
                                } catch (e: Exception) {
                                    actionError = e.message ?: "No se pudo marcar el problema"
                                } finally {
                                    isProcessing = false
                                }
                            }
                        }
                    ) {
                        Text("Problema")
                    }
                }

                // The notice appears for any status other than PENDING_REVIEW, including REVIEWED
                // and ISSUE_FLAGGED.
                if (reviewStatus != "PENDING_REVIEW") {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "Este pago ya fue procesado por supervisor.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }

        // Only the Firestore path with a clientUid sets history, so the private-server path never
        // shows this card.
        history?.let {
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("Resumen de cliente", style = MaterialTheme.typography.titleMedium)
                    Text("Pagos confirmados: ${it.paymentsCount}")
                    Text("Total confirmado: RD$${it.totalPaid}")
                    Text("Remesas vinculadas al cliente: ${it.shipmentsCount}")
                    // An empty destination list joins to an empty string, which ifBlank turns into
                    // "-".
                    Text("Últimas provincias: ${it.destinations.joinToString(", ").ifBlank { "-" }}")
                }
            }
        }
    }
}

// Loads the payment, its shipment, the client profile and the client's payment/shipment history into the given states.
suspend fun loadPaymentDetail(
    db: FirebaseFirestore,
    paymentId: String,
    errorMessage: MutableState<String?>,
    payment: MutableState<Map<String, Any?>>,
    reviewNote: MutableState<String>,
    shipment: MutableState<Map<String, Any?>>,
    userProfile: MutableState<Map<String, Any?>>,
    history: MutableState<ClientHistory?>
) {
    // The private server's payment and its shipment; it names no client, so no profile or history.
    if (AppConfig.isPrivateProvider) {
        // privatePaymentFields returns null when the server has no such payment. A failed server
        // call throws from getOrThrow and reaches the caller's catch.
        val data = privatePaymentFields(paymentId) ?: run { errorMessage.value = "Pago no encontrado"; return }
        errorMessage.value = null
        payment.value = data
        reviewNote.value = data["supervisorReviewNote"] as String
        // A missing shipment gives an empty map through orEmpty. Only destination and the status
        // name are copied, so the shipment's paid line shows "-". The profile and history states
        // are left as they were, not reset.
        shipment.value = RepositoryProvider.shipments().getShipment(data["shipmentId"] as String)?.let { mapOf("destination" to it.destination, "status" to it.status.name) }.orEmpty()
        return
    }
    val paymentSnap = db.collection("payments").document(paymentId).get().await()
    // A missing payment leaves every other state untouched. errorMessage is set here and cleared
    // once a payment is found.
    if (!paymentSnap.exists()) {
        errorMessage.value = "Pago no encontrado"
        return
    }

    errorMessage.value = null
    // This falls back to an empty map, so the later lookups see missing keys instead of failing on
    // null.
    val data = paymentSnap.data ?: emptyMap()
    payment.value = data
    // A missing or non-string note becomes an empty text field.
    reviewNote.value = data["supervisorReviewNote"] as? String ?: ""

    val shipmentId = data["shipmentId"] as? String ?: ""
    // With no shipmentId the shipment state is reset to empty.
    if (shipmentId.isNotBlank()) {
        // A shipment id that points to no document yields null data, which the next line turns
        // into an empty map.
        val shipmentSnap = db.collection("shipments").document(shipmentId).get().await()
        shipment.value = shipmentSnap.data ?: emptyMap()
    } else {
        shipment.value = emptyMap()
    }

    val clientUid = data["clientUid"] as? String ?: ""
    // Without a clientUid, the profile and history are reset to empty and null.
    if (clientUid.isBlank()) {
        userProfile.value = emptyMap()
        history.value = null
        return
    }

    // A missing user document leaves the profile empty, but the history queries below still run
    // for this clientUid.
    val userSnap = db.collection("users").document(clientUid).get().await()
    userProfile.value = userSnap.data ?: emptyMap()

    // Only CONFIRMED payments count. paymentsCount includes documents whose amount is missing,
    // even though they add 0 to the total.
    val confirmedPayments = db.collection("payments")
        .whereEqualTo("clientUid", clientUid)
        .whereEqualTo("status", "CONFIRMED")
        .get()
        .await()

    // The total starts at zero and adds each confirmed payment's amount. With no confirmed
    // payments, both the total and the count stay at 0.
    var totalConfirmed = 0.0
    confirmedPayments.documents.forEach { doc ->
        totalConfirmed += doc.getDouble("amount") ?: 0.0
    }

    val shipmentsAsSender = db.collection("shipments")
        .whereEqualTo("senderId", clientUid)
        .get()
        .await()

    val shipmentsAsReceiver = db.collection("shipments")
        .whereEqualTo("receiverId", clientUid)
        .get()
        .await()

    // Keying by document id drops shipments returned by both queries, where the client is sender
    // and receiver at once. For example, 3 sender results and 2 receiver results sharing 1
    // document give 4.
    val shipmentDocs = (shipmentsAsSender.documents + shipmentsAsReceiver.documents)
        .associateBy { it.id }
        .values
        .toList()

    // The order is sender results then receiver results, as the queries returned them, with no
    // sort applied. Each shipment contributes its destination, or destinationProvince if
    // destination is absent. Shipments with neither are skipped, and the first 10 distinct values
    // are kept.
    val latestProvinces = shipmentDocs
        .mapNotNull {
            (it.getString("destination"))
                ?: (it.getString("destinationProvince"))
        }
        .distinct()
        .take(10)

    // shipmentsCount uses the deduplicated list, and paymentsCount uses the query's document
    // count.
    history.value = ClientHistory(
        totalPaid = totalConfirmed,
        paymentsCount = confirmedPayments.size(),
        shipmentsCount = shipmentDocs.size,
        destinations = latestProvinces
    )
}

/**
 * Reads a payment's review into the review card's states: its status, the supervisor's note and
 * who reviewed it (the private server's or Firestore's payment). A missing payment sets the error.
 */
suspend fun loadPaymentDetails(
    db: FirebaseFirestore,
    paymentId: String,
    errorMessage: MutableState<String?>,
    reviewStatus: MutableState<String?>,
    reviewNote: MutableState<String>,
    reviewedBy: MutableState<String?>,
    loading: MutableState<Boolean>,
    refreshing: MutableState<Boolean>
) {
    // The loading flag is raised before the read begins.
    loading.value = true
    // On the Firestore path, a missing document yields null data. On the private path, a missing
    // payment yields null and a failed call throws.
    val review = if (AppConfig.isPrivateProvider) privatePaymentFields(paymentId) else db.collection("payments").document(paymentId).get().await().data
    // The error is only set here, never cleared. A message from an earlier call stays in place
    // after a later successful read.
    if (review == null) errorMessage.value = "Pago no encontrado"
    // A blank status is stored as null, the same as a missing one, so callers test a single empty
    // case.
    reviewStatus.value = (review?.get("supervisorReviewStatus") as? String)?.ifBlank { null }
    reviewNote.value = review?.get("supervisorReviewNote") as? String ?: ""
    reviewedBy.value = review?.get("supervisorReviewedBy") as? String
    // Both flags drop together, once all four review states have been written.
    loading.value = false
    refreshing.value = false
}

/**
 * The private server's payment under the field names of its Firestore document, a review not yet
 * made as no status; null when the server holds no such payment.
 */
private suspend fun privatePaymentFields(paymentId: String): Map<String, Any?>? =
    PaymentsRepository().getPaymentInfo(paymentId).getOrThrow()?.let {
        // The map uses the same keys as the Firestore payment document, so both screens read
        // either source with the same lookups. A blank review status becomes null, which the
        // detail screen shows as PENDING_REVIEW.
        mapOf(
            "shipmentId" to it.shipmentId, "amount" to it.amount, "status" to it.status,
            "supervisorReviewStatus" to it.supervisorReviewStatus.ifBlank { null }, "supervisorReviewNote" to it.supervisorReviewNote,
        )
    }
