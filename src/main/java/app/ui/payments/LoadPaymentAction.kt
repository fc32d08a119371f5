/*
 * Clears any earlier error, then loads a shipment and its latest payment into Compose state
 * holders that the payment screen reads.
 */
package app.ui.payments

import androidx.compose.runtime.MutableState
import com.briteren.app.data.payments.PaymentsRepository
import com.briteren.app.data.repository.ShipmentsRepository

suspend fun LoadPaymentAction(errorState: MutableState<String?>, shipmentState: MutableState<Any?>, shipmentsRepository: ShipmentsRepository, shipmentId: String, paymentsRepository: PaymentsRepository, paymentState: MutableState<PaymentsRepository.PaymentInfo?>) {
    errorState.value = null
    shipmentState.value = shipmentsRepository.getShipment(shipmentId)
    // The shipment is stored before this call. A failure sets only the error and keeps any earlier
    // payment, using a Spanish fallback when the exception has no message.
    paymentsRepository.getLatestPaymentForShipment(shipmentId).onSuccess { payment ->
        paymentState.value = payment
    }.onFailure { e ->
        errorState.value = e.message ?: "No se pudo cargar pago"
    }
}
