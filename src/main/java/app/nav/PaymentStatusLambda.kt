package app.nav

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.ui.payments.CashConfirmScreen
import app.ui.payments.PaymentQrScreen

class PaymentStatusLambda(
    val paymentId: String,
    // Selects which destination this instance renders.
    val kind: Int,
    val pin: String
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Kind 0 shows the QR screen without the padding. Any other kind shows cash confirmation
        // inside the padding.
        when (kind) {
            0 -> PaymentQrScreen(paymentId, pin)
            else -> CashConfirmScreen(padding, paymentId, pin)
        }
    }
}
