package app.ui.payments

import androidx.compose.runtime.MutableState
import com.briteren.app.data.payments.PaymentsRepository

internal class LoadPaymentInfo(
    private val repository: PaymentsRepository,
    private val lotIdState: MutableState<String?>,
    private val infoState: MutableState<PaymentsRepository.PaymentInfo?>,
    private val errorState: MutableState<String?>
) {
    suspend fun load() {
        val lotId = lotIdState.value
        // A null lot id is sent as empty. On failure, infoState keeps its previous value.
        repository.getPaymentInfo(lotId.orEmpty())
            .onSuccess { info ->
                infoState.value = info
            }
            .onFailure { e ->
                errorState.value = e.message ?: "No se pudo leer el pago"
            }
    }
}
