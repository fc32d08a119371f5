/*
 * Renders a payment screen as a Function3 through composeWith and picks it by kind: 0 shows the QR
 * screen, any other value the cash confirmation screen.
 */
package app.nav

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.ui.payments.ClientCashConfirmScreen
import app.ui.payments.PaymentQrScreen

class PaymentStatusLambda(
    val paymentId: String?,
    // Selects which destination this instance renders.
    val kind: Int,
    val pin: String?
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(pad: PaddingValues, composer: Composer, changed: Int) = composeWith(pad, composer, changed) { Content(it) }

    @Composable
    fun Content(padding: PaddingValues) {
        when (kind) {
            // A missing paymentId or pin becomes an empty string here, while the other branch
            // passes them as nullable values together with the padding.
            0 -> PaymentQrScreen(paymentId.orEmpty(), pin.orEmpty())
            else -> ClientCashConfirmScreen(padding, paymentId, pin)
        }
    }
}
