/*
 * Confirms a pickup for one shipment: the user types a token or code, and the Confirmar button
 * runs a ValidateActionHandler with the screen's token, error and success states, the repository
 * and pickupId. Every state and the repository are remembered, so they survive recomposition but
 * start fresh each time the screen enters composition.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.otp.ValidateActionHandler
import com.briteren.app.data.custody.CustodyRepository

@Composable
fun PickupQrValidateScreen(pickupId: String, values: PaddingValues) {
    // One repository is created each time the screen enters composition, and every click shares
    // it.
    val repository = remember { CustodyRepository() }
    val scope = rememberCoroutineScope()
    val tokenState = remember { mutableStateOf("") }
    val errorState = remember { mutableStateOf<String?>(null) }
    val successState = remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier
            .padding(values)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(text = "Confirmar recolección", style = MaterialTheme.typography.titleLarge)
        Text(text = "Envío: $pickupId")

        OutlinedTextField(
            value = tokenState.value,
            onValueChange = { tokenState.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Token o codigo") }
        )

        Button(
            onClick = remember(scope, repository, pickupId) {
                ValidateActionHandler(errorState, successState, tokenState, scope, repository, pickupId)
            },
            modifier = Modifier.fillMaxWidth(),
            content = { Text("Confirmar") }
        )

        // Each message line is drawn only while its state is non-null, and the error line uses the
        // theme's error color.
        successState.value?.let { Text(text = it) }
        errorState.value?.let {
            Text(text = it, color = MaterialTheme.colorScheme.error)
        }
    }
}
