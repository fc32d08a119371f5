/*
 * Builds the in-person payment confirmation screen: a camera-style scanner view on top, a manual
 * form below, and a shared feedback area at the bottom. All state lives in remembered Compose
 * state. The message and error states are handed to the scanner as raw MutableState objects, so
 * scans and the manual buttons write to the same feedback. The manual form switches between a
 * presential lookup-and-confirm flow on the repository and a cash-session confirm on the cash API.
 * Cancel clears the feedback and lookup result, then bumps scannerKey to rebuild the scanner.
 */
@file:JvmName("PaymentQrScanScreenKt")

package app.ui.payments

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.briteren.app.data.payments.CashPaymentApi
import com.briteren.app.data.payments.PaymentsRepository
import kotlinx.coroutines.launch

@Composable
fun PaymentQrScanScreen(
    contentPadding: PaddingValues,
) {
    // remember keeps one repository and one API instance across recompositions; the scanner
    // factory captures these same instances.
    val repository = remember { PaymentsRepository() }
    val cashApi = remember { CashPaymentApi() }
    // Coroutines launched from this scope are cancelled when the screen leaves composition, so a
    // confirm in flight stops with it.
    val scope = rememberCoroutineScope()
    // Message and error are kept as MutableState objects, not only delegates, because the scanner
    // needs the objects themselves; the delegated vars below read and write those same objects.
    val scanMessageState = remember { mutableStateOf<String?>(null) }
    var scanMessage by scanMessageState
    val scanErrorState = remember { mutableStateOf<String?>(null) }
    var scanError by scanErrorState
    // These two states are only handed to the scanner; nothing else on this screen reads them.
    val scannedCode = remember { mutableStateOf<String?>(null) }
    val scannedPaymentId = remember { mutableStateOf<String?>(null) }
    var paymentMode by remember { mutableStateOf(PaymentMode.PRESENTIAL) }
    var paymentCode by remember { mutableStateOf("") }
    var paymentId by remember { mutableStateOf("") }
    var amountInput by remember { mutableStateOf("") }
    var paymentInfo by remember { mutableStateOf<PaymentsRepository.PaymentInfo?>(null) }
    var paymentInfoError by remember { mutableStateOf<String?>(null) }
    // scannerKey is a counter used as a composition key; Cancel increments it.
    var scannerKey by remember { mutableStateOf(0) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = "Pago presencial",
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(16.dp),
        )

        Text(
            text = "Escanear QR",
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(horizontal = 16.dp),
        )

        // Changing the key recreates the scanner view.
        key(scannerKey) {
            // The factory runs once per scannerKey value, so the scanner keeps the repository,
            // cashApi and scope it was first given. A scan confirms the payment it names and shows
            // the outcome in the shared message and error.
            AndroidView(
                factory = { context ->
                    PaymentScanner(scannedCode, scannedPaymentId, scanErrorState, scanMessageState, repository, scope, cashApi)(context) as View
                },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
            )
        }

        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = "Confirmacion manual",
                style = MaterialTheme.typography.titleSmall,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(
                    selected = paymentMode == PaymentMode.PRESENTIAL,
                    onClick = {
                        paymentMode = PaymentMode.PRESENTIAL
                    },
                    label = { Text("Presencial") },
                )
                FilterChip(
                    selected = paymentMode == PaymentMode.CASH_SESSION,
                    onClick = {
                        paymentMode = PaymentMode.CASH_SESSION
                    },
                    label = { Text("Efectivo") },
                )
            }
            OutlinedTextField(
                value = paymentCode,
                onValueChange = { paymentCode = it },
                label = { Text("Codigo de cobro") },
                modifier = Modifier.fillMaxWidth(),
            )

            // Only the fields and buttons of the selected mode are composed, but paymentCode and
            // paymentId are shared by both modes.
            if (paymentMode == PaymentMode.PRESENTIAL) {
                OutlinedTextField(
                    value = paymentId,
                    onValueChange = { paymentId = it },
                    label = { Text("ID de pago") },
                    modifier = Modifier.fillMaxWidth(),
                )
                Button(
                    onClick = {
                        scope.launch {
                            // Old lookup results are cleared first, so a failed search never
                            // leaves the previous payment's details on screen.
                            paymentInfo = null
                            paymentInfoError = null
                            // The lookup uses only the typed code; the payment ID field plays no
                            // part in it.
                            val result = repository.getPaymentInfo(paymentCode)
                            result.onSuccess { info ->
                                paymentInfo = info
                            }.onFailure { error ->
                                paymentInfoError = error.message ?: "No se encontro el pago."
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text("Buscar")
                }
                paymentInfo?.let { info ->
                    Text("Lote: ${info.lotId}")
                    Text("Envio: ${info.shipmentId}")
                    Text("Monto: ${info.amount} ${info.currency}")
                    Text("Estado: ${info.status}")
                    info.expiresAtMillis?.let { expiresAt ->
                        val remaining = (expiresAt - System.currentTimeMillis()) / 1000
                        Text("Expira en: ${remaining.coerceAtLeast(0)}s")
                    }
                }
                paymentInfoError?.let { error ->
                    Text(text = error, color = MaterialTheme.colorScheme.error)
                }
                Button(
                    onClick = {
                        scope.launch {
                            // Both feedback values are reset before the call, so exactly one of
                            // them is set when it finishes.
                            scanError = null
                            scanMessage = null
                            val result = repository.confirmPresentialPayment(
                                paymentId = paymentId,
                                code6 = paymentCode,
                                channel = "CODE",
                            )
                            result.onSuccess {
                                // The message string is built before paymentId is reset on the
                                // next line. Reversing these steps would show an empty ID in the
                                // message.
                                scanMessage = "Pago actualizado: $paymentId"
                                paymentCode = ""
                                paymentId = ""
                            }.onFailure { error ->
                                scanError = error.message ?: "No se pudo confirmar el pago."
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text("Confirmar")
                }
            } else {
                // In cash mode the cash session id is stored in the same paymentId state. Switching
                // modes keeps whatever was typed in either mode.
                OutlinedTextField(
                    value = paymentId,
                    onValueChange = { paymentId = it },
                    label = { Text("Session ID") },
                    modifier = Modifier.fillMaxWidth(),
                )
                // The amount is not sent: the cash session already holds it.
                OutlinedTextField(
                    value = amountInput,
                    onValueChange = { amountInput = it },
                    label = { Text("Monto") },
                    modifier = Modifier.fillMaxWidth(),
                )
                Button(
                    onClick = {
                        scope.launch {
                            scanError = null
                            scanMessage = null
                            // runCatching turns two things into a failure: an exception from
                            // confirm, and a reply whose ok is false. In the second case error()
                            // throws with the reply's reason, or "Codigo invalido" when there is
                            // none. A blank code is sent as null.
                            val cashPayment = runCatching {
                                cashApi.confirm(sessionId = paymentId, code = paymentCode.ifBlank { null })
                                    .also { if (!it.ok) error(it.reason ?: "Codigo invalido") }
                            }
                            cashPayment.onSuccess {
                                // This message is interpolated while paymentId and amountInput
                                // still hold the typed values; the fields are cleared only
                                // afterwards.
                                scanMessage =
                                    "Pago en efectivo registrado: $paymentId $amountInput"
                                paymentCode = ""
                                paymentId = ""
                                amountInput = ""
                            }.onFailure { error ->
                                scanError = error.message ?: "No se pudo registrar el cobro."
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text("Registrar efectivo")
                }
            }
        }

        // Message and error are separate Texts, so both show if both are set, for example when a
        // scan writes one after a manual action wrote the other.
        scanMessage?.let { message ->
            Text(
                text = message,
                modifier = Modifier.padding(16.dp),
            )
        }
        scanError?.let { error ->
            Text(
                text = "Error: $error",
                color = MaterialTheme.colorScheme.error,
                modifier = Modifier.padding(16.dp),
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Cancel leaves the typed code, ID, amount and selected mode untouched; it only clears
            // the feedback and lookup result and rebuilds the scanner through scannerKey.
            Button(
                onClick = {
                    scanMessage = null
                    scanError = null
                    paymentInfo = null
                    paymentInfoError = null
                    scannerKey++
                },
                modifier = Modifier.weight(1f),
            ) {
                Text("Cancelar")
            }
            // The weighted spacer takes the other half of the row, so Cancel fills only half the
            // width.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/** How the manual confirmation is made: a presential payment by id and code, or a cash session. */
enum class PaymentMode { PRESENTIAL, CASH_SESSION }
