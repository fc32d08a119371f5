/*
 * Builds the scaffold body for the OTP screen as a padded column holding a button, an optional
 * error line and an optional code card. The button's click handler is a ValidateActionHandler
 * built from the scope, the states, the repository and the delivery id. What the screen shows
 * comes only from the MutableStates passed in, so values written into them appear on the next
 * recomposition.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.otp.ValidateActionHandler
import com.briteren.app.data.custody.CustodyRepository
import kotlinx.coroutines.CoroutineScope

fun OtpScreenContent(
    coroutineScope: CoroutineScope,
    custodyRepository: CustodyRepository,
    deliveryId: String,
    otpInputState: MutableState<String?>,
    errorState: MutableState<String?>,
    loadingState: MutableState<String?>
): @Composable (androidx.compose.foundation.layout.PaddingValues) -> Unit {
    return { scaffoldPadding ->
        Column(
            modifier = Modifier
                .padding(scaffoldPadding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The keys leave out the state objects, so passing new state instances with the same
            // scope, repository and id keeps the old handler bound to the old states.
            val onClick = remember(coroutineScope, custodyRepository, deliveryId) {
                ValidateActionHandler(
                    coroutineScope,
                    otpInputState,
                    errorState,
                    custodyRepository,
                    deliveryId,
                    loadingState
                )
            }
            Button(onClick = onClick) { Text("Generar OTP") }
            // A null error renders nothing, so setting errorState back to null removes the
            // message.
            errorState.value?.let { message ->
                Text(text = message, color = MaterialTheme.colorScheme.error)
            }
            // The card appears only while loadingState holds a non-null string, and that string is
            // displayed as the code.
            loadingState.value?.let { otp ->
                Card() {
                    Column(
                        modifier = Modifier.padding(24.dp),
                        verticalArrangement = Arrangement.Top
                    ) {
                        Text(text = "Código OTP", style = MaterialTheme.typography.titleMedium)
                        Text(text = otp, style = MaterialTheme.typography.displaySmall)
                    }
                }
            }
        }
    }
}
