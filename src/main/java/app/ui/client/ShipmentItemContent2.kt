/*
 * Draws one client shipment as a card in a lazy list, showing its code, route, status and
 * receipt-code state, plus a field for entering a six-digit code that confirms reception. All
 * per-row state lives in shared MutableState maps and sets keyed by shipment id, so each row reads
 * and writes only its own entry. Every update assigns a new collection to the state rather than
 * changing it in place, so Compose sees the change. Confirming marks the row busy, clears its
 * error and calls validateDeliveryOtp on scope, then records either confirmation or an error
 * message and clears busy.
 */
package app.ui.client

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.briteren.app.data.custody.CustodyRepository
import com.briteren.app.model.Shipment
import com.briteren.app.model.displayName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fila de pedido del cliente.
 */
class ShipmentItemContent2(
    public val shipments: List<Shipment>,
    public val otps: MutableState<Map<String, ReceptionCode>>,
    public val codeInputs: MutableState<Map<String, String>>,
    public val busy: MutableState<Set<String>>,
    public val confirmed: MutableState<Set<String>>,
    public val errors: MutableState<Map<String, String>>,
    public val generating: MutableState<Set<String>>,
    public val scope: CoroutineScope,
    public val repository: CustodyRepository,
    public val codes: MutableState<Map<String, String>>
) {
    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int, ) {
        // The index comes from the lazy list, so it must be within shipments; an out-of-range
        // index throws here.
        val shipment = shipments[index]
                val otp = otps.value[shipment.id]
                // Time is read once per composition, so the countdown below changes only when this
                // row recomposes.
                val now = System.currentTimeMillis()
                // An expired code counts as absent; the comparison is strict, so a code expiring
                // exactly at now is treated as expired.
                val hasActiveOtp = otp != null && otp.expiresAtMillis > now
                // otp is non-null whenever hasActiveOtp holds, which is what the non-null
                // assertion relies on.
                val remainingMs = if (hasActiveOtp) otp!!.expiresAtMillis - now else 0L
                val inputValue = codeInputs.value[shipment.id].orEmpty()
                val isBusy = busy.value.contains(shipment.id)
                val isConfirmed = confirmed.value.contains(shipment.id)
                val errorMsg = errors.value[shipment.id]
                // All flags are read from the current state values, so any change to these maps or
                // sets recomposes the row with fresh values.
                val isGeneratingOtp = generating.value.contains(shipment.id)

                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(
                        modifier = Modifier.padding(12.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        Text(shipment.code, style = MaterialTheme.typography.titleMedium)
                        Text(shipment.origin + " -> " + shipment.destination)
                        Text("Estado: " + displayName(shipment.status))

                        // Generation takes precedence, so a code still held in otps is hidden
                        // while a new one is being requested.
                        if (isGeneratingOtp) {
                            Text(
                                text = "Generando codigo OTP...",
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        } else if (hasActiveOtp) {
                            Text(
                                text = "Codigo OTP: ${otp!!.code}",
                                style = MaterialTheme.typography.headlineSmall,
                            )
                            // Example: remainingMs 125400 gives totalSec 125, mm 2 and ss 5, shown
                            // as "Vence en 02:05."; coerceAtLeast keeps the value non-negative.
                            val totalSec = (remainingMs / 1000L).coerceAtLeast(0L)
                            val mm = totalSec / 60L
                            // Minutes are not capped at 59, so 3700 seconds shows as 61:40.
                            val ss = totalSec % 60L
                            Text(
                                text = "Vence en " + "%02d:%02d".format(mm, ss) + ".",
                                color = MaterialTheme.colorScheme.secondary,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        } else {
                            Text(
                                text = "Sin codigo activo. Genera uno para confirmar la recepcion.",
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }

                        // The action is rebuilt only when scope, repository or shipment changes;
                        // it is given the MutableState holders themselves, so later recompositions
                        // share the same state objects.
                        val requestOtpAction = remember(scope, repository, shipment) {
                            RequestOtpAction(shipment, generating, scope, repository, otps, codes)
                        }
                        RowActions(hasActiveOtp, isGeneratingOtp, requestOtpAction)

                        HorizontalDivider(modifier = Modifier.padding(vertical = 6.dp))

                        Text(
                            text = "Confirmar recepcion",
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.labelLarge,
                        )

                        // Once an id is in confirmed, the input, error and button are replaced by
                        // this message; nothing in this row removes the id again.
                        if (isConfirmed) {
                            Text(
                                text = "Recepcion confirmada correctamente.",
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        } else {
                            Text(
                                text = "Si el delivery te dio un codigo, ingresalo aqui para confirmar que recibiste tu pedido.",
                                color = MaterialTheme.colorScheme.secondary,
                                style = MaterialTheme.typography.bodySmall,
                            )

                            // The change handler is remembered per shipment; an edit that makes
                            // the text longer than six characters or adds a non-digit is ignored
                            // whole, so the field keeps its previous value, while an empty string
                            // passes and lets the user clear it.
                            OutlinedTextField(
                                value = inputValue,
                                onValueChange = remember(shipment) {
                                    { v: String ->
                                        // Solo se aceptan hasta 6 digitos.
                                        if (v.length <= 6 && v.all { it.isDigit() }) {
                                            codeInputs.value = codeInputs.value + (shipment.id to v)
                                            // Any accepted edit clears the previous error, which
                                            // also turns off the field's error styling.
                                            errors.value = errors.value - shipment.id
                                        }
                                    }
                                },
                                label = OtpInputDecor.label,
                                singleLine = true,
                                isError = errorMsg != null,
                                enabled = !isBusy,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                                modifier = Modifier.fillMaxWidth(),
                            )

                            if (errorMsg != null) {
                                Text(
                                    text = errorMsg,
                                    color = MaterialTheme.colorScheme.error,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }

                            // Keying the click handler on inputValue makes it capture the current
                            // text; without that key it would submit an older code. The button is
                            // enabled only with exactly six digits and no pending request.
                            Button(
                                onClick = remember(scope, repository, shipment, inputValue) {
                                    {
                                        // Adding the id to busy before launching disables the
                                        // field and button on the next composition, which blocks a
                                        // second submission while the first is pending.
                                        busy.value = busy.value + shipment.id
                                        errors.value = errors.value - shipment.id
                                        scope.launch {
                                            // Any exception thrown by the repository call is
                                            // turned into a failure result, and its message, or a
                                            // fixed fallback, becomes the row's error.
                                            runCatching { repository.validateDeliveryOtp(shipment.id, inputValue) }
                                                .onSuccess {
                                                    // Dejamos un estado final dentro de la misma fila.
                                                    confirmed.value = confirmed.value + shipment.id
                                                    // On success the typed code is removed, so the map
                                                    // does not keep an entry for a confirmed shipment.
                                                    codeInputs.value = codeInputs.value - shipment.id
                                                }
                                                .onFailure { error ->
                                                    errors.value = errors.value + (shipment.id to (error.message ?: "Codigo invalido o expirado."))
                                                }
                                            // This runs after either outcome, so the row always
                                            // leaves the busy state once the call returns.
                                            busy.value = busy.value - shipment.id
                                        }
                                    }
                                },
                                enabled = inputValue.length == 6 && !isBusy,
                                modifier = Modifier.fillMaxWidth(),
                            ) {
                                // The button content receives the current busy flag, so it can
                                // reflect a pending request.
                                OrderCardContent(isBusy, 0)
                            }
                        }
                    }
                }
    }
}
