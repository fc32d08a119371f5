/*
 * Clears the error, then fetches the latest payment for a shipment: success fills the payment
 * state, and failure writes the exception message or a Spanish fallback into the error state.
 */
package app.ui.payments

import androidx.compose.runtime.MutableState
import com.briteren.app.data.payments.PaymentsRepository

suspend fun LoadReceiptAction(errorState: MutableState<String?>, paymentsRepository: PaymentsRepository, shipmentId: String, paymentState: MutableState<PaymentsRepository.PaymentInfo?>) {
    errorState.value = null
    paymentsRepository.getLatestPaymentForShipment(shipmentId).onSuccess { payment ->
        paymentState.value = payment
    }.onFailure { e ->
        errorState.value = e.message ?: "No se pudo cargar el recibo"
    }
}
