/*
 * Shows a centered payment status message in a full-size box padded by 24 dp. The class serves as
 * a Function3 of padding, Composer and change flags: invoke hands those to composeWith together
 * with Content, which receives the padding.
 */
package app.nav

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class PaymentProcessingScreen(
    val status: String?
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(pad: PaddingValues, composer: Composer, changed: Int) = composeWith(pad, composer, changed) { Content(it) }

    @Composable
    fun Content(padding: PaddingValues) {
        Box(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            // Only the exact, case-sensitive status "success" gives the approval message; null or
            // any other value keeps the processing message.
            Text(
                text = if (status == "success") "Pago aprobado. Redirigiendo..." else "Procesando pago...",
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
